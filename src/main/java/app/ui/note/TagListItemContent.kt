/*
 * Supplies tag and topic editing pieces: a tag row that switches between showing a tag and editing
 * it inline, and a form that creates a topic. Both take their state as MutableState objects owned
 * by the caller and run network calls on the caller's CoroutineScope through NoteRepository. The
 * tag row's first button turns editing on and off; save and delete call the repository and then
 * onChanged so the caller can reload. Topic creation goes from the Create button to submitTopic,
 * which turns away blank names and repeated taps through isSubmitting.
 */
package app.ui.note

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.altalio.app.R
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.TagDto
import app.util.ComposeComponents.AppIcon
import app.util.ComposeComponents.LabeledTextField
import app.util.TopicTextField as TopicNameField
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.accentContentColor as onAccentColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor
import app.data.repository.NoteRepository
import app.legal.AssistantIcon as AppIconType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme.AppColors
import app.theme.AppTextSizes
import app.storage.localizedString as tr
import app.storage.pickLocalizedText

/**
 * A tag row that switches between display mode and inline editing of name and color,
 * followed by the edit / save / delete buttons.
 */
@Composable
fun TagListItemContent(
    nameInput: MutableState<String>,
    colorInput: MutableState<String>,
    onTagClick: (TagDto) -> Unit,
    tag: TagDto,
    editing: MutableState<Boolean>,
    scope: CoroutineScope,
    repository: NoteRepository,
    onChanged: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // In edit mode the clickable display row is not shown, so onTagClick cannot fire while a
        // tag is being edited.
        if (editing.value) {
            // nameInput and colorInput belong to the caller and nothing here fills them from tag,
            // so editing starts with whatever they already hold.
            LabeledTextField(
                value = nameInput.value,
                onValueChange = { nameInput.value = it },
                label = stringResource(2131558856),
            )
            // The color is plain text; the display row later runs it through parseColor, so a
            // value parseColor rejects is drawn in the fallback color.
            LabeledTextField(
                value = colorInput.value,
                onValueChange = { colorInput.value = it },
                label = stringResource(2131558851),
            )
        } else {
            // A tap anywhere in the display row hands the whole tag to onTagClick.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onTagClick(tag) },
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Invalid or missing color strings fall back to the primary color.
                val tagColor = runCatching {
                    // A null color is replaced by the literal before parsing, so only a string
                    // that parseColor rejects, which throws, ends up as AppColors.primary.
                    Color(android.graphics.Color.parseColor(tag.color ?: "#2F54EB"))
                }.getOrDefault(AppColors.primary)
                // A 16 dp circle filled with the parsed tag color.
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .background(tagColor, CircleShape),
                )
                // weight(1f) gives the name column the space left by the dot and the icon, which
                // keeps the icon at the end of the row.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = tag.name,
                        color = primaryTextColor(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // The second line puts the raw color string, or a placeholder resource when it
                    // is null, into a resource format, so it shows the text even when parsing
                    // failed above.
                    Text(
                        text = stringResource(2131558854, tag.color ?: stringResource(2131558853)),
                        color = secondaryTextColor(),
                        fontSize = 13.sp,
                    )
                }
                // The trailing search icon carries a content description from a string resource.
                AppIcon(
                    AppIconType.Search,
                    Modifier.size(16.dp),
                    secondaryTextColor(),
                    stringResource(2131558741),
                )
            }
        }
        // The buttons sit under both modes; only Save depends on editing.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Turning editing off clears nothing, so the typed values remain in the caller's
            // states for the next edit.
            OutlinedButton(
                onClick = { editing.value = !editing.value },
                shape = RoundedCornerShape(12.dp),
            ) {
                EditToggleLabel(editing.value)
            }
            if (editing.value) {
                // Save sends the current name and color inputs under this tag's id.
                Button(
                    onClick = {
                        scope.launch {
                            // editing is cleared and onChanged runs only after updateTag returns
                            // normally inside the coroutine.
                            repository.updateTag(tag.id, nameInput.value, colorInput.value)
                            editing.value = false
                            onChanged()
                        }
                    },
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = accentColor()),
                ) {
                    SaveLabel()
                }
            }
            TextButton(
                onClick = {
                    scope.launch {
                        // The delete button is shown in both modes. onChanged runs only after
                        // deleteTag returns normally.
                        repository.deleteTag(tag.id)
                        onChanged()
                    }
                },
            ) {
                DeleteLabel()
            }
        }
    }
}

/** Form content for creating a new topic: name field and full-width create button. */
@Composable
fun NewTopicContent(
    context: Context,
    scope: CoroutineScope,
    repository: NoteRepository,
    topicName: MutableState<String>,
    isSubmitting: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    topics: MutableState<List<String>>,
    showDialog: MutableState<Boolean>,
) {
    // The form's field writes topicName, and the button hands every piece of state to submitTopic.
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        TopicNameField(
            value = topicName.value,
            onValueChange = { topicName.value = it },
            label = tr("\u8bdd\u9898\u540d\u79f0", "Topic name"),
        )
        // The button stays enabled while a submit runs; submitTopic itself ignores taps while
        // isSubmitting is true.
        Button(
            onClick = {
                submitTopic(repository, context, topicName, isSubmitting, errorMessage, topics, showDialog, scope)
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = onAccentColor(),
            ),
        ) {
            CreateTopicLabel()
        }
    }
}

/**
 * Reads Cancel while editing and Edit otherwise, matching what a tap on the toggle will do.
 */
@Composable
private fun EditToggleLabel(editing: Boolean) {
    Text(if (editing) stringResource(R.string.cancel) else tr("\u7f16\u8f91", "Edit"))
}

@Composable
private fun SaveLabel() {
    Text(stringResource(R.string.save))
}

/**
 * Used in both modes, since delete is offered in both.
 */
@Composable
private fun DeleteLabel() {
    Text(tr("\u5220\u9664", "Delete"))
}

@Composable
private fun CreateTopicLabel() {
    Text(tr("\u521b\u5efa", "Create"))
}

/**
 * Creates the topic named in [topicName] (trimmed; a blank name does nothing). On success the
 * name is cleared, the title joins [topics] and the dialog closes; a failure shows its message.
 */
fun submitTopic(
    repository: NoteRepository,
    context: Context,
    topicName: MutableState<String>,
    isSubmitting: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    topics: MutableState<List<String>>,
    showDialog: MutableState<Boolean>,
    scope: CoroutineScope,
) {
    // The name is trimmed once and that value is both sent and added to topics, so "  Work " is
    // created as "Work".
    val title = topicName.value.trim()
    // A blank name or a submit already in flight returns before any state changes, so errorMessage
    // keeps its old text.
    if (title.isEmpty() || isSubmitting.value) return
    // Set before the launch, so a tap that arrives before the coroutine starts already sees it.
    isSubmitting.value = true
    // Each attempt clears the previous error.
    errorMessage.value = null
    scope.launch {
        // runCatching catches any error from createTopic, so a failing call still reaches the line
        // that clears isSubmitting.
        runCatching { repository.createTopic(title) }
            .onSuccess {
                topicName.value = ""
                // The caller's list is replaced with a new one, not changed in place, and a name
                // already in topics is added again.
                topics.value = topics.value + title
                showDialog.value = false
            }
            .onFailure { errorMessage.value = app.storage.MediaHelper.toUserErrorMessage(context, it, context.pickLocalizedText("\u521b\u5efa\u8bdd\u9898\u5931\u8d25", "Failed to create topic")) }
        // Reset after either outcome so the form accepts another submit.
        isSubmitting.value = false
    }
}
