/*
 * Builds the sign-in UI in Compose. WelcomeHeader fills the screen with a cropped top image and
 * lays a bottom sheet over it that hosts InitialLoginScreen. That screen keeps all form state in
 * remembered MutableStates and shows only a single button until the user taps it to reveal the
 * email and password fields. Both the submit button and the password IME action go through
 * handleLoginClick, which ignores taps while loading and insists on the TermsAgreement checkbox
 * before launching the login coroutine. The file also builds a graduation-cap vector icon once and
 * caches it, and adds a String extension that normalizes account names.
 */
@file:JvmName("AuthScreens")

package app.util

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.auth.LoginSuspendLambda
import app.data.repository.AuthRepository
import app.ui.components.AuthTextField
import app.storage.localizedString
import app.storage.localizedString as localizedText
import app.theme.ColorPalette
import app.theme.SpacingDefaults
import app.util2.ApiServiceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Null until the first getGraduationCapIcon call; after that it holds the built vector, which
 * every later call returns.
 */
var cachedGraduationCapIcon: ImageVector? = null

/**
 * Stateless toggle: the caller owns agreed and flips it in onClick. Only openDocument is local,
 * holding "terms", "privacy" or null, and it decides whether PolicyDialog is composed.
 */
@Composable
fun TermsAgreement(agreed: Boolean, onClick: () -> Unit) {
    // Document currently shown in the policy dialog, null when closed
    val openDocument = remember { mutableStateOf<String?>(null) }
    // Each label is resolved once per composition and used both inside the sentence and in the
    // link row below, so the two always show the same wording.
    val prefix = localizedText("查看并同意 ", "I have read and agree to ")
    val terms = localizedText("《服务条款》", "Terms")
    val and = localizedText(" 和 ", " and ")
    val policy = localizedText("《隐私政策》", "Privacy Policy")

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The whole row is one click target, so a tap on the underlined words inside the sentence
        // toggles agreement. It does not open a document; only the separate link row does that.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .clickable { onClick() },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Radio-style indicator whose border is accent when agreed and divider otherwise.
            Surface(
                modifier = Modifier.size(22.dp),
                shape = CircleShape,
                color = Color.Transparent,
                border = BorderStroke(2.dp, if (agreed) ColorPalette.accent else ColorPalette.divider)
            ) {
                if (agreed) {
                    // Surface stretches its content to its own 22dp, so the 5dp padding leaves a
                    // filled dot 22 - 2×5 = 12dp wide.
                    Box(
                        modifier = Modifier
                            .padding(5.dp)
                            .background(ColorPalette.accent, CircleShape)
                    )
                }
            }

            Spacer(modifier = Modifier.size(12.dp))

            // Limited to two lines; on narrow screens the rest of the sentence is cut off.
            Text(
                text = buildAnnotatedString {
                    append(prefix)
                    withStyle(style = SpanStyle(color = ColorPalette.accent, textDecoration = TextDecoration.Underline)) {
                        append(terms)
                    }
                    append(and)
                    withStyle(style = SpanStyle(color = ColorPalette.accent, textDecoration = TextDecoration.Underline)) {
                        append(policy)
                    }
                },
                color = ColorPalette.secondaryText,
                fontSize = SpacingDefaults.smallFontSize,
                lineHeight = SpacingDefaults.smallLineHeight,
                maxLines = 2
            )
        }

        Spacer(modifier = Modifier.size(6.dp))

        // The clickable links: each stores its document key in openDocument, which brings up the
        // dialog below on the next recomposition.
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            Text(
                text = terms,
                modifier = Modifier.clickable { openDocument.value = "terms" },
                color = ColorPalette.accent,
                fontSize = SpacingDefaults.smallFontSize,
                fontWeight = FontWeight.Normal,
                textDecoration = TextDecoration.Underline
            )
            Text(
                text = policy,
                modifier = Modifier.clickable { openDocument.value = "privacy" },
                color = ColorPalette.accent,
                fontSize = SpacingDefaults.smallFontSize,
                fontWeight = FontWeight.Normal,
                textDecoration = TextDecoration.Underline
            )
        }
    }

    // The dialog sits outside the Column. Its dismiss callback resets the state to null, which
    // removes the dialog from composition.
    openDocument.value?.let { document ->
        PolicyDialog(document) { openDocument.value = null }
    }
}

/**
 * Hosts the sign-in panel. Every field is remembered here and passed down as MutableState, so
 * handleLoginClick and the login lambda can read and write the same values the UI shows.
 */
@Composable
fun InitialLoginScreen(
    onLoginSuccess: () -> Unit,
    onOpenRegister: () -> Unit,
    modifier: Modifier
) {
    // Coroutines launched from this scope are cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Remembered, so one repository lives as long as this composable stays in composition rather
    // than being rebuilt on each recomposition.
    val repository = remember { AuthRepository(ApiServiceFactory.create()) }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // Null or blank hides the message. The text edits, the agreement toggle and the reveal button
    // all reset it to null.
    val error = remember { mutableStateOf<String?>(null) }
    // Guard read by handleLoginClick: while it is true, submit taps do nothing and the button
    // shows a spinner.
    val loading = remember { mutableStateOf(false) }
    // Starts false, so only the reveal button is visible; nothing sets it back to false.
    val showForm = remember { mutableStateOf(false) }
    // Starts unchecked, so a first submit without ticking the box only sets the terms error.
    val termsAccepted = remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(18.dp)
    ) {
        // Drag handle of the bottom sheet
        Box(
            modifier = Modifier
                .size(50.dp, 6.dp)
                .background(ColorPalette.divider, RoundedCornerShape(999.dp))
        )

        Text(
            text = localizedText("登录AI语音笔记", "Sign in to AI Voice Note"),
            modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
            color = ColorPalette.titleText,
            fontSize = SpacingDefaults.titleFontSize,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = SpacingDefaults.titleLineHeight
        )

        // Reveal button: clears any error and shows the form. Tapping it again changes nothing,
        // because the form is already visible.
        FieldLabel(
            localizedText("手机号或邮箱", "Phone or email"),
            ColorPalette.accent,
            Color.White,
            { Icon(Icons.Filled.Email, contentDescription = null) }
        ) {
            error.value = null
            showForm.value = true
        }

        if (showForm.value) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Every keystroke clears the error, so a stale message disappears while the user
                // edits.
                AuthTextField(
                    value = email.value,
                    onValueChange = {
                        email.value = it
                        error.value = null
                    },
                    label = stringResource(2131558580),
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                )
                // The keyboard action on the password field submits exactly like the button below,
                // using the same arguments.
                AuthTextField(
                    value = password.value,
                    onValueChange = {
                        password.value = it
                        error.value = null
                    },
                    label = stringResource(2131558581),
                    isPassword = true,
                    keyboardType = KeyboardType.Password,
                    onImeAction = {
                        handleLoginClick(scope, loading, context, termsAccepted, error, repository, onLoginSuccess, email, password)
                    }
                )
                FieldLabel(
                    stringResource(2131558579),
                    ColorPalette.accent,
                    Color.White,
                    {
                        // The icon slot is empty unless loading, but FieldLabel's spacer still
                        // shifts the label 8dp to the right.
                        if (loading.value) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                color = Color.White,
                                strokeWidth = 2.dp
                            )
                        }
                    }
                ) {
                    handleLoginClick(scope, loading, context, termsAccepted, error, repository, onLoginSuccess, email, password)
                }
                TextButton(
                    onClick = onOpenRegister,
                    modifier = Modifier.align(Alignment.End)
                ) {
                    Text(localizedText("注册账号", "Create account"))
                }
            }
        }

        // A blank string is treated like null and shows nothing.
        error.value?.let { errorText ->
            if (errorText.isNotBlank()) {
                Text(
                    text = errorText,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.error,
                    fontSize = SpacingDefaults.errorFontSize,
                    lineHeight = SpacingDefaults.errorLineHeight
                )
            }
        }

        // Toggling also clears the error, so the "accept the terms" message goes away as soon as
        // the box is tapped.
        TermsAgreement(
            agreed = termsAccepted.value,
            onClick = {
                termsAccepted.value = !termsAccepted.value
                error.value = null
            }
        )
    }
}

/**
 * Checks run in a fixed order. While loading is true, a tap does nothing at all and sets no error.
 * If loading is false and the terms are unchecked, only the error is set. If loading is false and
 * the terms are checked, the login lambda is launched. This function never sets loading itself; it
 * passes that state on to LoginSuspendLambda together with the other states.
 */
fun handleLoginClick(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    context: Context,
    termsAccepted: MutableState<Boolean>,
    error: MutableState<String?>,
    repository: AuthRepository,
    onSuccess: () -> Unit,
    email: MutableState<String>,
    password: MutableState<String>
) {
    if (!loading.value) {
        if (termsAccepted.value) {
            scope.launch {
                // A new LoginSuspendLambda is built on each accepted tap and invoked at once
                // inside the launched coroutine.
                LoginSuspendLambda(context, repository, onSuccess, loading, error, email, password)()
            }
            // Returns early so the terms error below is never written on the success path.
            return
        }
        // Uses the Context overload because this plain function cannot call composable helpers.
        error.value = localizedString(
            context,
            "请先查看并同意《服务条款》和《隐私政策》",
            "Please read and accept the Terms and Privacy Policy first."
        )
    }
}

/**
 * Full-width, 60dp-high rounded button. It is used both as the reveal button and as the submit
 * button, and places the icon slot, an 8dp gap and the label side by side in the center.
 */
@Composable
fun FieldLabel(
    text: String,
    color: Color,
    textColor: Color,
    icon: @Composable () -> Unit,
    onClick: () -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp),
        shape = RoundedCornerShape(16.dp),
        color = color
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            icon()
            Spacer(modifier = Modifier.size(8.dp))
            Text(text = text, color = textColor)
        }
    }
}

@Composable
fun WelcomeHeader(
    onLoginSuccess: () -> Unit,
    onOpenRegister: () -> Unit
) {
    // Called with true before the layout below is emitted.
    StatusBarAppearance(true)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.background)
    ) {
        // Drawn first, so the sheet added later paints over it wherever the two overlap. On a
        // 360dp-wide screen the image is 360 - 28 = 332dp wide, and aspectRatio 0.75 makes it 332
        // / 0.75 ≈ 443dp tall; Crop fills that box.
        Image(
            painter = painterResource(2131165344),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(start = 14.dp, top = 6.dp, end = 14.dp)
                .clip(RoundedCornerShape(24.dp))
                .aspectRatio(0.75f),
            contentScale = ContentScale.Crop
        )

        // Bottom sheet holding the sign-in panel
        Surface(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp),
            color = ColorPalette.surface
        ) {
            // The 24dp padding becomes the column modifier, framing the whole sign-in panel inside
            // the sheet.
            InitialLoginScreen(onLoginSuccess, onOpenRegister, Modifier.padding(24.dp))
        }
    }
}

/**
 * Lazily builds the icon on first use and returns the cached instance afterwards. The icon uses a
 * 24×24 viewport with three stroke-only paths: transparent fill, black stroke of width 2, and
 * round caps and joins.
 */
fun getGraduationCapIcon(): ImageVector {
    if (cachedGraduationCapIcon != null) {
        return cachedGraduationCapIcon!!
    }

    val graduationCapIcon = ImageVector.Builder(
        name = "graduation-cap",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f
    ).apply {
        // Mortarboard top
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4.0f
        ) {
            moveTo(21.42f, 10.922f)
            // The relative arcs with radius 1 and 2 round off the corners between the straight
            // edges.
            arcToRelative(1.0f, 1.0f, 0.0f, false, false, -0.019f, -1.838f)
            lineTo(12.83f, 5.18f)
            arcToRelative(2.0f, 2.0f, 0.0f, false, false, -1.66f, 0.0f)
            lineTo(2.6f, 9.08f)
            arcToRelative(1.0f, 1.0f, 0.0f, false, false, 0.0f, 1.832f)
            lineToRelative(8.57f, 3.908f)
            arcToRelative(2.0f, 2.0f, 0.0f, false, false, 1.66f, 0.0f)
            close()
        }
        // Tassel
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4.0f
        ) {
            moveTo(22.0f, 10.0f)
            verticalLineToRelative(6.0f)
        }
        // Side parts
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2.0f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4.0f
        ) {
            moveTo(6.0f, 12.5f)
            verticalLineTo(16.0f)
            // Starts from (6, 16) and ends 12 units to the right at (18, 16), tracing a
            // half-ellipse with radii 6 and 3 that links the two vertical sides.
            arcToRelative(6.0f, 3.0f, 0.0f, false, false, 12.0f, 0.0f)
            verticalLineToRelative(-3.5f)
        }
    }.build()

    // Store before returning so every later call takes the early return above.
    cachedGraduationCapIcon = graduationCapIcon
    return graduationCapIcon
}

/** The account as the server knows it: trimmed, and a name without "@" gets "@example.com". */
fun String.normalizeEmail(): String = trim().let { if ('@' in it) it else "$it@example.com" }
