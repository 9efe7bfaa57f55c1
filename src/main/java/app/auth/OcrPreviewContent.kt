/*
 * Builds a ScreenContent for mode 1 and draws its image preview panel with its buttons.
 * OcrPreviewContent passes each of its arguments through unchanged after the leading 1. OcrPreview
 * then reads some of them back by cast: payload as the image, onAction as the NoteRepository and
 * extra as the title, so those members must hold those types. The buttons hand the shared
 * MutableState holders to SaveNoteAction, CapturePrimaryAction and CaptureSecondaryAction. Every
 * one of them is disabled while errorMessage holds true. Without an image only a hint text shows,
 * chosen by codeSent.
 */
package app.auth

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.account.ProgressLabel
import app.capture.CaptureLabels
import app.capture.CapturePrimaryAction
import app.capture.CaptureSecondaryAction
import app.data.repository.NoteRepository
import app.storage.localizedString
import app.ocr.SaveNoteAction
import app.util.ComposeComponents.secondaryTextColor
import app.ui.labels.ModeLabel
import kotlinx.coroutines.CoroutineScope

/**
 * The OCR preview panel that ScreenContent drew in its mode 1, moved out of app/auth/ScreenContent.kt:
 * nothing creates it, and it waits for ProgressLabel, CaptureLabels, CapturePrimaryAction,
 * CaptureSecondaryAction, app.ocr.SaveNoteAction and ModeLabel, written nowhere (see left-out.txt).
 */

fun OcrPreviewContent(
    image: ImageBitmap?,
    context: Context,
    codeSent: Boolean,
    scope: CoroutineScope,
    repository: NoteRepository,
    title: String,
    email: MutableState<*>,
    errorMessage: MutableState<*>,
    password: MutableState<*>,
    confirmPassword: MutableState<*>,
    inviteCode: MutableState<*>,
    loading: MutableState<*>,
    pendingRegistration: MutableState<*>,
    verificationCode: MutableState<*>,
    devCode: MutableState<*>,
    countdown: MutableState<*>,
): ScreenContent = ScreenContent(
    1,
    image,
    context,
    codeSent,
    scope,
    repository,
    title,
    email,
    errorMessage,
    password,
    confirmPassword,
    inviteCode,
    loading,
    pendingRegistration,
    verificationCode,
    devCode,
    countdown,
)

/**
 * As an extension on ScreenContent, it takes email, password, scope, context, codeSent and the
 * other states from the receiver's members. The casts of payload, onAction, extra and
 * errorMessage.value fail at run time if those members hold other types.
 */
@Composable
fun ScreenContent.OcrPreview() {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // payload is read as a nullable image, so a null payload selects the hint branch below
            // instead of failing the cast.
            val image = payload as ImageBitmap?
            if (image != null) {
                // heightIn keeps the preview between 180 and 300 dp tall, and ContentScale.Fit
                // scales the whole bitmap inside that box without cropping. A tall page is
                // therefore letterboxed rather than cut.
                Image(
                    bitmap = image,
                    contentDescription = localizedString("\u5f85\u8bc6\u522b\u56fe\u7247\u9884\u89c8", "OCR preview image"),
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(180.dp, 300.dp)
                        .clip(RoundedCornerShape(16.dp)),
                    contentScale = ContentScale.Fit,
                )
                // The row holds the save button, which shows only while codeSent is false, and the
                // outlined primary action. Once codeSent is true, the outlined button stands alone
                // in the row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // onAction and extra serve as the repository and the title. Both are remember
                    // keys below, so a new repository or title rebuilds the click actions.
                    val repository = onAction as NoteRepository
                    val title = extra as String
                    // busy is the errorMessage holder read as the flag that disables the buttons,
                    // so its value must be a Boolean here for the casts to pass.
                    val busy = errorMessage
                    if (!codeSent) {
                        Button(
                            onClick = remember(scope, context, repository, title) {
                                // The action object itself is the click handler. remember keeps
                                // one instance per key set, and the MutableState holders go in as
                                // holders rather than values, so they are not keys.
                                SaveNoteAction(
                                    email,
                                    scope,
                                    context,
                                    busy,
                                    password,
                                    confirmPassword,
                                    repository,
                                    title,
                                    inviteCode,
                                    loading,
                                    pendingRegistration,
                                )
                            },
                            enabled = !(busy.value as Boolean),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                            content = ProgressLabel(busy, 11),
                        )
                    }
                    // codeSent is a plain Boolean captured when the action is built, so it is one
                    // of the remember keys. Without it, the action would keep the value from its
                    // first composition after a code was sent.
                    OutlinedButton(
                        onClick = remember(scope, codeSent, context, repository, title) {
                            CapturePrimaryAction(
                                scope,
                                email,
                                codeSent,
                                context,
                                busy,
                                password,
                                confirmPassword,
                                verificationCode,
                                devCode,
                                inviteCode,
                                loading,
                                countdown,
                                repository,
                                title,
                                pendingRegistration,
                            )
                        },
                        enabled = !(busy.value as Boolean),
                        shape = RoundedCornerShape(12.dp),
                        content = ModeLabel(2, context, codeSent),
                    )
                }
                // This full-width button sits under the row and is keyed only on context and
                // codeSent, the two plain values CaptureSecondaryAction takes. It reads
                // errorMessage directly, the same flag as busy.
                OutlinedButton(
                    onClick = remember(context, codeSent) {
                        CaptureSecondaryAction(
                            email,
                            context,
                            codeSent,
                            verificationCode,
                            devCode,
                            inviteCode,
                            loading,
                            countdown,
                            password,
                            confirmPassword,
                            pendingRegistration,
                        )
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !(errorMessage.value as Boolean),
                    shape = RoundedCornerShape(12.dp),
                    content = CaptureLabels.secondaryLabel,
                )
            } else {
                // Hint shown when there is no image. With codeSent true it is an inline localized
                // text whose English wording is given in the call; otherwise it is the string
                // resource with the given id.
                Text(
                    if (codeSent) {
                        localizedString(
                            context,
                            "\u62cd\u6444\u6216\u6dfb\u52a0\u56fe\u7247\u540e\uff0c\u53ef\u5728\u8fd9\u91cc\u9884\u89c8\u5f53\u524d\u9875\u3002",
                            "After capturing or adding an image, preview the current page here.",
                        )
                    } else {
                        stringResource(2131558668)
                    },
                    color = secondaryTextColor(),
                )
            }
        }
}
