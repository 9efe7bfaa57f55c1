/*
 * ActionDispatcher2 is a no-argument callback whose three untyped slots (target, provider, item)
 * are cast differently depending on kind. Kind 0 launches a job that removes a favorite and
 * reloads the likes. Kind 1 deletes a cached file and then recomputes the cache size. Any other
 * kind launches a tag sync. A slot holding the wrong type throws ClassCastException only when the
 * callback is invoked.
 */
package app.ui.note

import android.content.Context
import app.data.local.CacheFileStat
import app.data.local.OfflineStore
import app.data.repository.NoteRepository
import app.notion.ui.formatCacheSize
import app.ui.tags.syncTagsCoroutine
import androidx.compose.runtime.MutableState
import com.altalio.app.data.model.LikeDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File
import java.text.DecimalFormat

// One callback shared by several actions; kind selects which one runs.
class ActionDispatcher2(
    private val target: Any?,
    private val provider: Any?,
    private val item: Any?,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    /**
     * Reorders the arguments so the context lands in the item slot, which the else branch reads as
     * a Context. The fixed kind of 2 always reaches that branch.
     */
    constructor(
        scope: CoroutineScope,
        repository: NoteRepository,
        firstState: MutableState<*>,
        context: Context,
        secondState: MutableState<*>,
    ) : this(scope, repository, context, firstState, secondState, 2)

    override fun invoke() {
        when (kind) {
            0 -> {
                val repository = provider as NoteRepository
                val like = item as LikeDto
                (target as CoroutineScope).launch {
                    LikeSyncJob(repository, like, firstState.cast(), secondState.cast()).run()
                }
            }
            1 -> {
                val name = (target as CacheFileStat).name
                val dir = OfflineStore.baseDir
                // When no base directory is set, nothing is deleted, but the size is still
                // reformatted below.
                if (dir != null) {
                    // The delete result is ignored, and an exception from delete is caught, so the
                    // size refresh always runs.
                    runCatching { File(dir, name).delete() }.getOrDefault(false)
                }
                formatCacheSize(provider as Context, item as DecimalFormat, firstState.cast(), secondState.cast())
            }
            else -> {
                val repository = provider as NoteRepository
                val context = item as Context
                (target as CoroutineScope).launch {
                    syncTagsCoroutine(repository, context, firstState.cast(), secondState.cast())
                }
            }
        }
    }
}

/**
 * The cast is unchecked, so a wrong type argument fails only when the state's value is used as
 * that type.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> MutableState<*>.cast(): MutableState<T> = this as MutableState<T>
