/*
 * Builds the first-run welcome flow in Compose. It shows a five-page HorizontalPager of feature
 * slides with a dot indicator and one pill button, a workspace picker on the last slide, and two
 * overlays drawn above the pager. WelcomeScreen owns all state as remembered MutableState holders:
 * whether both legal documents are on record, the chosen workspace code, and whether the consent
 * notice or the login prompt is visible. The button pages forward until the last slide, then hands
 * those holders to OnboardingCompletion. PrivacyNotice and BottomActions report back only through
 * callbacks, which WelcomeScreen turns into state changes.
 */
@file:JvmName("WelcomeComposables")

package app.util2

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.invite.AppActionHandler
import app.legal.AssistantIcon
import app.onboarding.OnboardingCompletion
import app.onboarding.OnboardingPage
import app.onboarding.OnboardingPersona
import app.storage.AppSettings
import app.storage.localizedString
import app.theme.AccentColor
import app.theme.ButtonFontSize
import app.theme.ButtonSurface
import app.theme.ButtonText
import app.theme.GradientBottom
import app.theme.GradientMiddle
import app.theme.GradientTop
import app.theme.IndicatorActive
import app.theme.IndicatorInactive
import app.theme.PrimaryButtonBrush
import app.theme.SectionFontSize
import app.theme.SubtitleFontSize
import app.theme.SubtitleLineHeight
import app.theme.SubtitleText
import app.theme.TitleFontSize
import app.theme.TitleLineHeight
import app.theme.TitleText
import app.util.PolicyDialog
import app.util.StatusBarAppearance
import com.altalio.app.R
import kotlinx.coroutines.launch
import app.util.ComposeComponents.icon

/**
 * Pill-shaped tappable surface. The caller's modifier comes first and the fixed 52dp height is
 * chained after it, so any width or weight the caller sets is kept.
 */
@Composable
fun ActionButton(
    text: String,
    containerColor: Color,
    contentColor: Color,
    modifier: Modifier,
    onClick: () -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = modifier.height(52.dp),
        shape = RoundedCornerShape(16.dp),
        color = containerColor
    ) {
        Text(
            text = text,
            color = contentColor
        )
    }
}

/**
 * Consent card centred on the screen, holding the full notice text, one link button per document
 * and the Disagree/Agree pair. Its only state is which document dialog is open; what agreeing or
 * refusing does is left to the two callbacks.
 */
@Composable
fun PrivacyNotice(
    onAgree: () -> Unit,
    onDisagree: () -> Unit
) {
    // Null means no dialog is open. Otherwise it holds the label of the tapped document, which the
    // check near the end maps back to a document key.
    var dialogTitle by remember { mutableStateOf<String?>(null) }
    val termsLabel = localizedString("《服务条款》", "Terms of Service")
    val policyLabel = localizedString("《隐私政策》", "Privacy Policy")
    val separator = localizedString("、", ", ")
    val body = localizedString(
        "为了更好地保护您的权益，此为您介绍在服务的过程中我们将如何规范安全地收集、存储、保护、使用及对外提供您的信息，请您充分了解：",
        "To better protect your rights, please review how we collect, store, protect, use, and provide your information during our service: "
    )
    val suffix = localizedString(
        "。如您同意以上内容，请点击“同意”，开始使用我们的产品和服务！",
        ". Tap Agree to start using the product and service."
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(24.dp),
            color = Color.White
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The two document labels appear in this sentence as plain text; only the buttons
                // in the next row open the documents.
                Text(
                    text = body + termsLabel + separator + policyLabel + suffix
                )
                Row {
                    TextButton(onClick = { dialogTitle = termsLabel }) {
                        Text(termsLabel)
                    }
                    TextButton(onClick = { dialogTitle = policyLabel }) {
                        Text(policyLabel)
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Both buttons are weighted 1f, so they split the row equally after the 12dp
                    // gap.
                    TextButton(onClick = onDisagree, modifier = Modifier.weight(1f)) {
                        Text(localizedString("不同意", "Disagree"))
                    }
                    Button(onClick = onAgree, modifier = Modifier.weight(1f)) {
                        Text(localizedString("同意", "Agree"))
                    }
                }
            }
        }
        // The title is compared only with termsLabel, so any other value opens the privacy
        // document. Dismissing the dialog sets the state back to null, which removes the dialog
        // from composition.
        dialogTitle?.let { title ->
            PolicyDialog(if (title == termsLabel) "terms" else "privacy") {
                dialogTitle = null
            }
        }
    }
}

/**
 * Login prompt shown as a modal layer: a 45% black scrim covers the whole screen, and a white card
 * holds two full-width buttons, login first and the settings hint second.
 */
@Composable
fun BottomActions(
    onContinue: () -> Unit,
    onOpenRegister: () -> Unit,
    onDisagree: () -> Unit
) {
    // A tap anywhere on the scrim outside the card counts as dismissal and calls onDisagree.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.45f))
            .clickable(onClick = onDisagree),
        contentAlignment = Alignment.Center
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                // swallows taps so they don't reach the dimmed background
                .clickable(onClick = {}),
            shape = RoundedCornerShape(24.dp),
            color = Color.White
        ) {
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Filled accent button with white text. It opens registration and does not hide
                // the prompt itself.
                ActionButton(
                    localizedString("登录", "Login"),
                    AccentColor,
                    Color.White,
                    Modifier.fillMaxWidth(),
                    onOpenRegister
                )
                // Inverted colours mark this as the secondary choice. It calls onContinue, which
                // WelcomeScreen wraps so the prompt is hidden first.
                ActionButton(
                    localizedString("稍后在设置中再次查看", "See again in settings"),
                    Color.White,
                    AccentColor,
                    Modifier.fillMaxWidth(),
                    onContinue
                )
            }
        }
    }
}

/**
 * Lays out one slide: the image at the top, then the title and subtitle pushed toward the bottom,
 * each text capped at two lines.
 */
@Composable
fun FeatureItem(item: OnboardingPage) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(40.dp))

        // Height follows width through aspectRatio(0.92f): a 300dp-wide slide gets an image box
        // about 326dp tall, and ContentScale.Fit keeps the whole drawable visible inside that box.
        Image(
            painter = painterResource(item.image),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.92f),
            contentScale = ContentScale.Fit
        )

        // This weighted spacer takes all leftover height, so the title and subtitle sit at the
        // same height on every page.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = localizedString(item.titleZh, item.titleEn),
            color = TitleText,
            fontSize = TitleFontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = TitleLineHeight,
            maxLines = 2
        )

        Spacer(modifier = Modifier.height(18.dp))

        Text(
            text = localizedString(item.subtitleZh, item.subtitleEn),
            color = SubtitleText,
            fontSize = SubtitleFontSize,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = SubtitleLineHeight,
            maxLines = 2
        )

        Spacer(modifier = Modifier.height(40.dp))
    }
}

/**
 * Entry screen of onboarding. onOpenRegister is reached only from the login prompt, while
 * onContinue goes both to OnboardingCompletion and to the prompt's second button.
 */
@Composable
fun WelcomeScreen(
    onContinue: () -> Unit,
    onOpenRegister: () -> Unit
) {
    StatusBarAppearance(false)
    val context = LocalContext.current
    // Read once, when the screen first composes: true only when both version_terms and
    // version_privacy hold a value in legal_acceptance_prefs. Later changes reach this screen only
    // through this state holder, which is passed to the consent and completion handlers.
    val legalAcceptedState = remember {
        mutableStateOf(
            context.getSharedPreferences("legal_acceptance_prefs", Context.MODE_PRIVATE)
                .getString("version_" + "terms", null) != null &&
                context.getSharedPreferences("legal_acceptance_prefs", Context.MODE_PRIVATE)
                    .getString("version_" + "privacy", null) != null
        )
    }
    var legalAccepted by legalAcceptedState
    // Starts from the stored primary persona. If that code matches none of the four selector
    // options, no card is highlighted until the user taps one.
    val selectedWorkspaceCodeState = remember {
        mutableStateOf(AppSettings.getPrimaryPersona())
    }
    var selectedWorkspaceCode by selectedWorkspaceCodeState
    // The consent notice opens right away only when acceptance is missing on entry. The handlers
    // below receive these holder objects, not the delegated vars, so they can change the values
    // themselves.
    val showPrivacyConsentState = remember { mutableStateOf(!legalAccepted) }
    var showPrivacyConsent by showPrivacyConsentState
    val showLoginPromptState = remember { mutableStateOf(false) }
    var showLoginPrompt by showLoginPromptState
    val scope = rememberCoroutineScope()
    // The slide content is fixed and remembered, so the pager has 5 pages and page indices 0 to 4
    // map straight into this list.
    val onboardingPages = remember {
        listOf(
            OnboardingPage(
                image = R.drawable.onboard_1,
                titleEn = "AI Voice Note",
                subtitleEn = "Speak. Capture. Remember.",
                titleZh = "AI Voice Note",
                subtitleZh = "你的语音，AI 帮你记录"
            ),
            OnboardingPage(
                image = R.drawable.onboard_2,
                titleEn = "Speak it, save it",
                subtitleEn = "Meetings, ideas and tasks — done in one sentence",
                titleZh = "开口即记，解放双手",
                subtitleZh = "会议、灵感、待办，一句话搞定"
            ),
            OnboardingPage(
                image = R.drawable.onboard_3,
                titleEn = "AI organizes it for you",
                subtitleEn = "Auto transcribe, summarize and extract tasks",
                titleZh = "AI 智能整理，一键生成",
                subtitleZh = "自动转文字、生成摘要、提取待办"
            ),
            OnboardingPage(
                image = R.drawable.onboard_4,
                titleEn = "Capture life, anywhere",
                subtitleEn = "Work, study and life — every voice is worth keeping",
                titleZh = "随时随地，记录生活",
                subtitleZh = "工作、学习、生活，每个声音都值得被记住"
            ),
            OnboardingPage(
                image = R.drawable.onboard_5,
                titleEn = "Start your voice journey",
                subtitleEn = "100k+ users have chosen AI Voice Note",
                titleZh = "开始你的语音之旅",
                subtitleZh = "已有 10万+ 用户选择 AI Voice Note"
            )
        )
    }
    // The page count is read from the remembered list, so it stays at 5 for the life of the
    // screen.
    val pagerState = rememberPagerState { onboardingPages.size }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.radialGradient(listOf(GradientTop, GradientMiddle, GradientBottom)))
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(horizontal = 30.dp, vertical = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // 图片 + 文案
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalAlignment = Alignment.Top
            ) { page ->
                FeatureItem(onboardingPages[page])
            }

            // 指示点
            Row(
                modifier = Modifier.padding(bottom = 22.dp),
                horizontalArrangement = Arrangement.spacedBy(9.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each dot is 8dp wide; the dot for the current page stretches to 22dp, and the
                // 999dp corner radius rounds both ends into a pill. With 5 pages and 9dp gaps the
                // row is 22 + 4×8 + 4×9 = 90dp wide.
                onboardingPages.indices.forEach { index ->
                    val selected = index == pagerState.currentPage
                    Box(
                        modifier = Modifier
                            .height(8.dp)
                            .width(if (selected) 22.dp else 8.dp)
                            .clip(RoundedCornerShape(999.dp))
                            .background(if (selected) IndicatorActive else IndicatorInactive)
                    )
                }
            }

            // True on page 4 of 0..4. This one flag switches the picker, the button brush, the
            // label and the click action together, and it is recomputed whenever currentPage
            // changes.
            val isLastPage = pagerState.currentPage == onboardingPages.lastIndex
            if (isLastPage) {
                // Shown only on the last slide. Picking a card only changes selectedWorkspaceCode
                // in memory.
                WorkspaceSelector(
                    selectedCode = selectedWorkspaceCode,
                    onSelect = { selectedWorkspaceCode = it }
                )
                Spacer(Modifier.height(18.dp))
            }
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(58.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .then(
                        if (isLastPage) Modifier.background(PrimaryButtonBrush)
                        else Modifier.background(ButtonSurface)
                    )
                    .clickable {
                        // Reached only when this is not the last page, so currentPage + 1 is at
                        // most lastIndex. The scroll runs in the screen's coroutine scope because
                        // animateScrollToPage suspends.
                        if (!isLastPage) {
                            scope.launch {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        } else {
                            // Consent comes before the rest. Once legalAccepted is true, either
                            // from storage or from onAgree, the workspace is saved and onboarding
                            // is marked done; then the login prompt shows, or onContinue runs
                            // when a session is stored.
                            OnboardingCompletion(true, scope, context, onContinue, pagerState, legalAcceptedState,
                                showPrivacyConsentState, selectedWorkspaceCodeState, showLoginPromptState).invoke()
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // Label and colour follow isLastPage: white text on the gradient brush for the
                // last slide, ButtonText on ButtonSurface elsewhere.
                Text(
                    text = if (isLastPage)
                        localizedString("立即使用", "Start now")
                    else
                        localizedString("下一步", "Next"),
                    color = if (isLastPage) Color.White else ButtonText,
                    fontSize = ButtonFontSize,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        // Both overlays come after the Column inside the same Box, so they are drawn above the
        // pager. If both are visible at once, the login prompt is drawn on top.
        if (showPrivacyConsent) {
            // onAgree records both documents as accepted at the bundled baseline, starts the
            // application's background work and then sets legalAccepted in memory. Because apply()
            // writes asynchronously, the in-memory flag is what gates the next tap. onDisagree
            // only finishes when the context is an Activity; otherwise the notice stays open.
            @Suppress("UNCHECKED_CAST")
            PrivacyNotice(
                onAgree = AppActionHandler(context, legalAcceptedState as MutableState<Any?>, showPrivacyConsentState as MutableState<Any?>, 1),
                onDisagree = { (context as? Activity)?.finish() }
            )
        }
        // Tapping the scrim and the second button both close the prompt, but only the second
        // button also continues. Login leaves the prompt state unchanged.
        if (showLoginPrompt) {
            BottomActions(
                onContinue = {
                    showLoginPrompt = false
                    onContinue()
                },
                onOpenRegister = onOpenRegister,
                onDisagree = { showLoginPrompt = false }
            )
        }
    }
}

/**
 * Selectable card for one persona. The caller sets the width through modifier, and this card adds
 * the fixed 74dp height.
 */
@Composable
fun WorkspaceOption(
    item: OnboardingPersona,
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // A selected card gets a 16% accent fill and a solid accent border. Other cards get a 6% white
    // fill and a 10% white border.
    Surface(
        onClick = onClick,
        modifier = modifier.height(74.dp),
        shape = RoundedCornerShape(16.dp),
        color = if (selected) AccentColor.copy(alpha = 0.16f) else Color.White.copy(alpha = 0.06f),
        border = BorderStroke(1.dp, if (selected) AccentColor else Color.White.copy(alpha = 0.1f))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so accessibility services read only the two texts beside
            // the icon.
            Icon(item.icon.imageVector, null)
            Spacer(Modifier.width(8.dp))
            Column {
                Text(localizedString(item.titleZh, item.titleEn))
                Text(localizedString(item.subtitleZh, item.subtitleEn))
            }
        }
    }
}

/**
 * Single-choice picker. The highlight is derived from selectedCode on every composition, and a tap
 * only reports a code through onSelect, leaving storage to the caller.
 */
@Composable
fun WorkspaceSelector(
    selectedCode: String,
    onSelect: (String) -> Unit
) {
    // Each persona holds its code followed by a Chinese and an English title and subtitle. The
    // code is what onSelect reports and what selectedCode is compared with.
    val options = remember {
        listOf(
            OnboardingPersona("work", AssistantIcon.Todo, "职场会议", "Work", "纪要与待办", "Minutes and tasks"),
            OnboardingPersona("student", AssistantIcon.School, "学生课堂", "Student", "长课与复习", "Classes and review"),
            OnboardingPersona("idea", AssistantIcon.Mic, "灵感随笔", "Ideas", "闪念零负担", "Fast capture"),
            OnboardingPersona("parent", AssistantIcon.Image, "育儿教育", "Parent", "成长与课堂", "Growth and lessons")
        )
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = localizedString("选择你的默认工作台", "Choose your default workspace"),
            color = TitleText,
            fontSize = SectionFontSize,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
        // chunked(2) lays the four options out as two rows of two. Each card is weighted 1f, so a
        // pair splits the width less the 10dp gap, and a single item left in the last row would
        // fill that row alone.
        options.chunked(2).forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                row.forEach { item ->
                    WorkspaceOption(
                        item = item,
                        selected = selectedCode == item.code,
                        modifier = Modifier.weight(1f),
                        onClick = { onSelect(item.code) }
                    )
                }
            }
        }
    }
}
