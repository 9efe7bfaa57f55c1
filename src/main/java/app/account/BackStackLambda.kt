/*
 * Supplies a fixed set of composable content blocks, used as button labels and card bodies, as one
 * Function3 whose integer index picks which block runs. Each shared instance in the companion
 * carries its own index. A caller hands it the Compose receiver scope, the current Composer and
 * the changed-flags integer, in that order. invoke casts those three arguments, uses the flags and
 * composer.skipping to decide whether to emit content or skip it, and returns Unit. Bilingual
 * labels come from localizedString with a Chinese and an English literal, other labels come from
 * stringResource with a numeric id, and the two card bodies also read profile and sync settings
 * while they compose.
 */
package app.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.AppSettings
import app.storage.UserProfileStore
import app.storage.authToken
import app.storage.localizedString
import app.ui3.LabelValueRow
import app.util.ComposeComponents
import app.util2.stringResource

/** Button and card content lambdas; [index] selects which one is drawn. */
class BackStackLambda(val index: Int) : Function3<Any?, Any?, Any?, Any?> {

    companion object {
        /**
         * Index 0 reaches the first branch of invoke and draws the Clear label inside a row.
         */
        @JvmField val clearButton = BackStackLambda(0)
        /**
         * Index 1 is a card body: it needs a ColumnScope receiver rather than the RowScope that
         * the button labels expect.
         */
        @JvmField val ideaCard = BackStackLambda(1)
        @JvmField val refreshButton = BackStackLambda(2)
        @JvmField val clearCacheButton = BackStackLambda(3)
        @JvmField val deleteButton = BackStackLambda(4)
        @JvmField val redeemButton = BackStackLambda(5)
        @JvmField val submitButton = BackStackLambda(6)
        /**
         * notificationCard (7) and accountCard (8) are the only entries whose content depends on
         * values read at composition time: sync mode, user id, email and token.
         */
        @JvmField val notificationCard = BackStackLambda(7)
        @JvmField val accountCard = BackStackLambda(8)
        @JvmField val saveButton = BackStackLambda(9)
        @JvmField val iconButton = BackStackLambda(10)
        @JvmField val textButton = BackStackLambda(11)
        /**
         * languageButton draws a literal that does not go through localizedString or
         * stringResource.
         */
        @JvmField val languageButton = BackStackLambda(12)
        @JvmField val dialogTextButtonA = BackStackLambda(13)
        @JvmField val dialogTextButtonB = BackStackLambda(14)
        @JvmField val dialogTextButtonC = BackStackLambda(15)
        @JvmField val dialogTextButtonD = BackStackLambda(16)
        @JvmField val dialogTextButtonE = BackStackLambda(17)
        @JvmField val dialogTextButtonF = BackStackLambda(18)
        @JvmField val dialogTextButtonG = BackStackLambda(19)
        @JvmField val dialogTextButtonH = BackStackLambda(20)
        @JvmField val dialogTextButtonI = BackStackLambda(21)
        @JvmField val sheetButton = BackStackLambda(22)
        @JvmField val dialogTextButtonJ = BackStackLambda(23)
        @JvmField val outlinedIconButton = BackStackLambda(24)
        @JvmField val dialogTextButtonK = BackStackLambda(25)
        @JvmField val outlinedTextButton = BackStackLambda(26)
        @JvmField val dialogTextButtonL = BackStackLambda(27)
        @JvmField val withdrawButton = BackStackLambda(28)
        /**
         * Index 29 has no branch of its own in invoke, so it falls into the else branch and shows
         * the same resource id as several of the dialog buttons.
         */
        @JvmField val defaultTextButton = BackStackLambda(29)
    }

    /**
     * p1 is the receiver scope, p2 the Composer and p3 the changed flags. A value of the wrong
     * type in any of them makes its cast throw before anything is drawn, and a null p3 also fails
     * its cast. Every branch that finishes returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // This is the bare Modifier companion, shared as the starting point; only the card
        // branches add padding to it.
        val modifier = Modifier
        // Every branch repeats the same cast, check and skip steps, and differs only in the
        // receiver type it expects and the content it emits.
        when (index) {
            0 -> {
                // The cast does no drawing, but it makes the branch fail fast if a caller passes a
                // receiver of the wrong kind.
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                // The flags arrive boxed as Any?, so they are cast to Number and narrowed with
                // toInt before bit tests.
                val changed = (p3 as Number).toInt()
                // Content is skipped only when bit 16 is set, bit 1 is clear and the composer
                // reports skipping. With changed = 16, 16 and 17 is 16, so the branch can skip.
                // With 17 or 0 the masked value is 17 or 0, not 16, so the content is always
                // emitted whatever composer.skipping says.
                if ((changed and 17) != 16 || !composer.skipping) {
                    // localizedString takes the Chinese text first and the English text second,
                    // then the composer. Every call in this file passes the constant 54 as its
                    // last argument.
                    Text(localizedString("清空", "Clear", composer, 54))
                } else {
                    // This lets the composer jump past this group's content so the output from the
                    // previous composition stays in place. Leaving it out on the skip path would
                    // leave the group without its content.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val scope = p1 as androidx.compose.foundation.layout.ColumnScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // The card body uses 14 dp padding on every side and 6 dp between its two text
                    // lines.
                    Column(modifier = modifier.padding(horizontal = 14.dp, vertical = 14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        // The first line uses the muted color at 16 sp with a 22 sp line height.
                        // The second line below is smaller, at 13 sp and 18 sp, and uses the
                        // tertiary color.
                        Text(localizedString("把想法先收起来，再慢慢整理成行动。", "Capture ideas first, organize into action later.", composer, 54), color = ComposeComponents.mutedTextColor(composer), fontSize = 16.sp, lineHeight = 22.sp)
                        Text(localizedString("字号会即时应用到全应用的正文与标题。", "Font size applies instantly across the whole app.", composer, 54), color = ComposeComponents.tertiaryTextColor(composer), fontSize = 13.sp, lineHeight = 18.sp)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                // The Refresh label follows the same pattern as index 0, with only the text
                // changed.
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Text(localizedString("刷新", "Refresh", composer, 54))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // The Clear all cache label is a separate entry from index 0's shorter Clear
                    // label, even though both are bilingual literals.
                    Text(localizedString("清空全部缓存", "Clear all cache", composer, 54))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Text(localizedString("删除", "Delete", composer, 54))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Text(localizedString("兑换", "Redeem", composer, 54))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Text(localizedString("提交反馈", "Submit", composer, 54))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                val scope = p1 as androidx.compose.foundation.layout.ColumnScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // This card uses 12 dp vertical padding and 10 dp spacing between rows, the
                    // same layout the account card uses below.
                    Column(modifier = modifier.padding(horizontal = 14.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        // Each LabelValueRow gets a bilingual label, a bilingual value, the
                        // composer and 0. The first three rows show fixed explanatory text.
                        LabelValueRow(localizedString("录音", "Recording", composer, 54), localizedString("录音时在通知栏显示前台服务,避免被系统回收。", "Shows a foreground service while recording to avoid being killed.", composer, 54), composer, 0)
                        LabelValueRow(localizedString("任务完成", "Task done", composer, 54), localizedString("录音转写、AI 整理完成后系统通知提醒。", "Notifies when transcription and AI organization finish.", composer, 54), composer, 0)
                        LabelValueRow(localizedString("待办提醒", "Todo reminder", composer, 54), localizedString("待办创建后可在系统通知中按时提醒。", "Reminds you on time after a todo is created.", composer, 54), composer, 0)
                        // The sync row is the only row here whose value changes.
                        // AppSettings.isSyncWifiOnly is read whenever this branch composes: true
                        // shows the Wi-Fi-only text, and false shows the mobile-data text.
                        LabelValueRow(localizedString("同步", "Sync", composer, 54), if (AppSettings.isSyncWifiOnly()) localizedString("仅 Wi-Fi 同步", "Wi-Fi only", composer, 54) else localizedString("移动网络也同步", "Mobile data allowed", composer, 54), composer, 0)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val scope = p1 as androidx.compose.foundation.layout.ColumnScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Column(modifier = modifier.padding(horizontal = 14.dp, vertical = 12.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                        // userId is read through .value. A blank id such as "" or "   " is
                        // replaced by the localized Local guest text; any other id is shown as it
                        // is.
                        LabelValueRow(localizedString("账号", "Account", composer, 54), UserProfileStore.userId.value.ifBlank { localizedString("本地访客", "Local guest", composer, 54) }, composer, 0)
                        // The email is shown unchanged unless it is blank, in which case the
                        // localized Not linked text takes its place.
                        LabelValueRow(localizedString("邮箱", "Email", composer, 54), UserProfileStore.email.ifBlank { localizedString("未绑定", "Not linked", composer, 54) }, composer, 0)
                        // A null, empty or whitespace-only authToken counts as signed out; any
                        // other value counts as signed in. The token itself is never shown.
                        LabelValueRow(localizedString("登录状态", "Login status", composer, 54), if (!authToken.isNullOrBlank()) localizedString("已登录", "Signed in", composer, 54) else localizedString("未登录", "Signed out", composer, 54), composer, 0)
                        // The membership value is the same Basic text in every case; nothing read
                        // here changes it.
                        LabelValueRow(localizedString("会员", "Membership", composer, 54), localizedString("基础版", "Basic", composer, 54), composer, 0)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // Save is the last bilingual button label before the entries that switch to
                    // resource ids.
                    Text(localizedString("保存", "Save", composer, 54))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // From here on, most labels come from stringResource with a numeric id and the
                    // composer, so the shown text depends on the app's resources rather than on
                    // literals in this file.
                    Text(text = stringResource(2131558690, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Text(text = stringResource(2131558570, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // The fixed literal is shown unchanged whatever language the rest of the
                    // screen uses.
                    Text(text = "English")
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // Index 13 and index 15 pass the same resource id, so they draw identical
                    // text.
                    Text(text = stringResource(2131558806, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            14 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // This id is shared by indices 14, 16, 19, 20, 21, 25 and 27 and by the else
                    // branch, so all of them draw the same label.
                    Text(text = stringResource(2131558450, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            15 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Text(text = stringResource(2131558806, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            16 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Text(text = stringResource(2131558450, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            17 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // Index 17 uses an id that no other branch uses.
                    Text(text = stringResource(2131558773, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            18 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // Index 18 also has a resource id used by no other entry.
                    Text(text = stringResource(2131558582, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            19 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Text(text = stringResource(2131558450, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            20 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Text(text = stringResource(2131558450, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            21 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Text(text = stringResource(2131558450, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            22 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // The sheet button's id differs from the dialog buttons' ids.
                    Text(text = stringResource(2131558738, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            23 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // This id is one above the id used by indices 13 and 15, but it is a separate
                    // resource and may show different text.
                    Text(text = stringResource(2131558807, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            24 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // The outlined icon button's id, like the outlined text button's id at index
                    // 26, is used only once in this file.
                    Text(text = stringResource(2131558486, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            25 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Text(text = stringResource(2131558450, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            26 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Text(text = stringResource(2131558487, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            27 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    Text(text = stringResource(2131558450, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            28 -> {
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // Index 28 goes back to a bilingual literal rather than a resource id.
                    Text(localizedString("撤回并退出", "Withdraw & sign out", composer, 54))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Every index without its own branch ends up here, including 29 and any negative
                // value or value above 29. All of them are treated as row content and need a
                // RowScope receiver.
                val scope = p1 as androidx.compose.foundation.layout.RowScope
                val composer = p2 as androidx.compose.runtime.Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 17) != 16 || !composer.skipping) {
                    // The label matches the shared id used by many of the dialog buttons above, so
                    // an unmatched index still shows that same text.
                    Text(text = stringResource(2131558450, composer))
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
