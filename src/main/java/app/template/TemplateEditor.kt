/*
 * Builds the template create and edit screens around one MutableState<TemplateFormState>:
 * TemplateFormFields shows it and reports each edit as a new copy, which the screens write back.
 * The edit screen loads the template once per templateId, then hands its state holders to the
 * scene that shows the editor. saveTemplate sends the current form to updateTemplate in a
 * coroutine, setting saving and clearing the error before the request and resetting saving after
 * it. The create screen's button stays disabled while saving is true.
 */
package app.template

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.data.repository.NoteRepository
import app.notes.ui.ComposeSceneLambda
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.util2.ApiServiceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Labels of the template editor's buttons. */
object TemplateEditorLabels {
    /**
     * A RowScope receiver lets this lambda be passed straight into a Button's content slot.
     */
    val save: @Composable RowScope.() -> Unit = { Text(localizedString("保存", "Save")) }
}

/** The template form: name, category, description and the prompt that generates the result. */
@Composable
fun TemplateFormFields(form: TemplateFormState, onChange: (TemplateFormState) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Each field hands onChange a copy of the whole form with one property replaced, so the
        // caller keeps a single state value; typing in Name yields form.copy(name = it).
        OutlinedTextField(form.name, { onChange(form.copy(name = it)) }, Modifier.fillMaxWidth(),
            label = { Text(localizedString("名称", "Name")) }, singleLine = true)
        OutlinedTextField(form.category, { onChange(form.copy(category = it)) }, Modifier.fillMaxWidth(),
            label = { Text(localizedString("分类", "Category")) }, singleLine = true)
        OutlinedTextField(form.description, { onChange(form.copy(description = it)) }, Modifier.fillMaxWidth(),
            label = { Text(localizedString("说明", "Description")) })
        OutlinedTextField(form.prompt, { onChange(form.copy(prompt = it)) }, Modifier.fillMaxWidth(),
            label = { Text(localizedString("提示词", "Prompt")) }, minLines = 4)
    }
}

/**
 * Saves the edited template [templateId]; [onSaved] runs once the server has it, a failure shows
 * in [errorMessage]. A blank category is sent as "custom", a blank description as none.
 */
fun saveTemplate(
    scope: CoroutineScope,
    saving: MutableState<Boolean>,
    repository: NoteRepository,
    templateId: String,
    form: MutableState<TemplateFormState>,
    onSaved: () -> Unit,
    context: Context,
    errorMessage: MutableState<String>,
) {
    // Set before launching, so the screen shows the busy state and a cleared error on the same
    // frame as the click.
    saving.value = true
    errorMessage.value = ""
    scope.launch {
        // Read once when the coroutine starts; edits made after this read are not part of this
        // save.
        val draft = form.value
        runCatching {
            // Example: category "" or "   " is sent as "custom", and description "  " is sent as
            // null.
            repository.updateTemplate(templateId, draft.name, draft.category.ifBlank { "custom" }, draft.description.ifBlank { null }, draft.prompt)
        }.onSuccess { response ->
            if (response.data != null) onSaved() else errorMessage.value = response.message
        }.onFailure {
            // An exception without a message falls back to the localized "Save failed"; a response
            // with null data shows response.message instead.
            errorMessage.value = it.message ?: context.pickLocalizedText("保存失败", "Save failed")
        }
        // runCatching keeps a failed request from escaping the coroutine, so this also runs after
        // a failure.
        saving.value = false
    }
}

/** The "template_editor/{templateId}" screen: loads the template (LoadTemplateForEdit) into the editor card. */
@Composable
fun TemplateEditorScreen(templateId: String, onSaved: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps one repository and API service for the screen's lifetime instead of building
    // new ones on every recomposition.
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    val loaded = remember { mutableStateOf(false) }
    val form = remember { mutableStateOf(TemplateFormState()) }
    val saving = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf("") }
    val editable = remember { mutableStateOf(false) }
    // Keyed on templateId, so the load is cancelled and restarted if the screen is shown for
    // another template.
    LaunchedEffect(templateId) {
        LoadTemplateForEdit(scope, context, repository, templateId, errorMessage, form, editable, loaded).load()
    }
    // Rebuilt on each recomposition from the same remembered holders and invoked with Unit right
    // away.
    ComposeSceneLambda(scope, repository, templateId, onSaved, context, loaded, form, saving, errorMessage, editable)(Unit)
}

/** The "template_create" screen: the template form and a button that creates it (CreateTemplateAction). */
@Composable
fun TemplateCreateScreen(onCreated: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    val form = remember { mutableStateOf(TemplateFormState()) }
    val saving = remember { mutableStateOf(false) }
    // Null means no error here, unlike the edit screen, whose error holder starts as an empty
    // string.
    val errorMessage = remember { mutableStateOf<String?>(null) }
    Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        TemplateFormFields(form.value) { form.value = it }
        // Enabled only while no save runs and both name and prompt have non-whitespace text; name
        // "A" with prompt " " keeps it disabled. The coroutine belongs to the screen's scope, so
        // it is cancelled when the screen leaves composition.
        Button(
            onClick = { scope.launch { CreateTemplateAction(scope, saving, repository, form, onCreated, context, errorMessage).create() } },
            enabled = !saving.value && form.value.name.isNotBlank() && form.value.prompt.isNotBlank(),
            modifier = Modifier.fillMaxWidth(),
        ) { Text(localizedString("创建模板", "Create template")) }
        errorMessage.value?.let { Text(it) }
    }
}
