/*
 * Wraps one of two deferred UI actions in a no-argument function, so it can be handed to anything
 * expecting () -> Unit. Each public constructor fixes a mode and packs mode-specific values into
 * the untyped primary and secondary fields. invoke casts those fields back according to the mode.
 * In mode 0 the shared Compose states and the current file go to CropPageJob inside a coroutine;
 * in mode 1 an AI result is resolved to an action item and handed with the same states to
 * runScenario. No state is read until invoke runs, so the values used are those current at the
 * call.
 */
package app.ocr

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.notes.ui2.runScenario
import app.notes.ui2.toScenarioItem
import app.notes.ui2.QuickAction
import app.storage.SmartCardCatalog
import com.altalio.app.data.model.AiActionResultDto
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Mode 0 crops the current page; mode 1 runs the action matching an AI result.
internal class ActionResultHandler private constructor(
    private val mode: Int,
    private val scope: CoroutineScope,
    private val fileState: MutableState<File?>,
    private val replaceExisting: Boolean,
    private val context: Context,
    private val resultState: MutableState<Boolean>,
    private val selectedState: MutableState<Boolean>,
    private val previewState: MutableState<String>,
    private val cropState: MutableState<Boolean>,
    private val rotateState: MutableState<String>,
    private val saveState: MutableState<String>,
    private val doneState: MutableState<String>,
    private val primary: Any?,
    private val repository: NoteRepository,
    private val text: String,
    private val secondary: Any?
) : () -> Unit {
    /**
     * Crop-mode constructor. primary carries a MutableState<Any?> and secondary a
     * MutableState<String>, which the mode 0 branch casts back to exactly these types.
     */
    constructor(
        scope: CoroutineScope,
        fileState: MutableState<File?>,
        replaceExisting: Boolean,
        context: Context,
        resultState: MutableState<Boolean>,
        selectedState: MutableState<Boolean>,
        previewState: MutableState<String>,
        cropState: MutableState<Boolean>,
        rotateState: MutableState<String>,
        saveState: MutableState<String>,
        doneState: MutableState<String>,
        primary: MutableState<Any?>,
        repository: NoteRepository,
        text: String,
        secondary: MutableState<String>
    ) : this(
        0,
        scope,
        fileState,
        replaceExisting,
        context,
        resultState,
        selectedState,
        previewState,
        cropState,
        rotateState,
        saveState,
        doneState,
        primary,
        repository,
        text,
        secondary
    )

    /**
     * Action-mode constructor. The DTO goes into primary and the quick action list into secondary,
     * matching the casts in the mode 1 branch.
     */
    constructor(
        dto: AiActionResultDto,
        list: List<QuickAction>,
        context: Context,
        replaceExisting: Boolean,
        text: String,
        scope: CoroutineScope,
        fileState: MutableState<File?>,
        resultState: MutableState<Boolean>,
        selectedState: MutableState<Boolean>,
        previewState: MutableState<String>,
        cropState: MutableState<Boolean>,
        rotateState: MutableState<String>,
        saveState: MutableState<String>,
        doneState: MutableState<String>,
        repository: NoteRepository
    ) : this(
        1,
        scope,
        fileState,
        replaceExisting,
        context,
        resultState,
        selectedState,
        previewState,
        cropState,
        rotateState,
        saveState,
        doneState,
        dto,
        repository,
        text,
        list
    )

    override fun invoke() {
        // The primary constructor is private, so only modes 0 and 1 can be built, and else always
        // means mode 1.
        when (this.mode) {
            0 -> {
                // The file is read before launching, so the job crops the page that was current at
                // call time even if fileState changes later; with no file nothing happens.
                val file = this.fileState.value
                if (file != null) {
                    scope.launch {
                        // Arguments are passed by position, with the captured file placed after
                        // the preview state. The job's parameter names differ from these field
                        // names, so reordering would silently rewire the states.
                        CropPageJob(
                            this@ActionResultHandler.replaceExisting,
                            this@ActionResultHandler.context,
                            this@ActionResultHandler.resultState,
                            this@ActionResultHandler.selectedState,
                            this@ActionResultHandler.previewState,
                            file,
                            this@ActionResultHandler.cropState,
                            this@ActionResultHandler.fileState,
                            this@ActionResultHandler.rotateState,
                            this@ActionResultHandler.saveState,
                            this@ActionResultHandler.doneState,
                            this@ActionResultHandler.primary as MutableState<Any?>,
                            this@ActionResultHandler.repository,
                            this@ActionResultHandler.text,
                            this@ActionResultHandler.secondary as MutableState<String>
                        ).invoke()
                    }
                }
            }

            else -> {
                val dto = this.primary as AiActionResultDto
                val list = this.secondary as List<QuickAction>
                // Quick actions take precedence; the smart card catalog is loaded from context
                // only when no quick action has the same actionId.
                val quickAction = list.find { it.actionId == dto.actionId }
                val item = quickAction ?: SmartCardCatalog.loadCards(context).find { it.id == dto.actionId }?.let { toScenarioItem(it) }
                // When neither source matches the id, invoke returns without changing any state.
                if (item != null) {
                    // runScenario is called directly on the invoking thread and receives the scope
                    // together with all the shared states and the resolved item.
                    runScenario(
                        this.replaceExisting,
                        this.text,
                        this.scope,
                        this.fileState,
                        this.resultState,
                        this.selectedState,
                        this.previewState,
                        this.context,
                        this.cropState,
                        this.rotateState,
                        this.saveState,
                        this.doneState,
                        this.repository,
                        item
                    )
                }
            }
        }
    }
}
