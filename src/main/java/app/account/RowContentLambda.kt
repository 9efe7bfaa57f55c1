package app.account

import android.content.Context
import androidx.compose.foundation.layout.d_2
import app.data.local.SyncOpDto
import app.data.repository.NoteRepository
import app.ui.note.ActionDispatcher2
import app.util.ComposeComponents
import app.util.TagComposables
import com.altalio.app.data.model.TagDto
import com.altalio.app.data.model.TodoDto
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.Lambda
import o0.V2_2

/**
 * Lazy list item content shared by three lists; [kind] selects which item type is rendered.
 */
class RowContentLambda private constructor(
    @JvmField val kind: Int,
    @JvmField val items: List<*>,
    @JvmField val context: Context,
    @JvmField val state: s0.W_2,
    @JvmField val extra: s0.W_2,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : Lambda<Unit>(4), Function4<Z.c_2, Int, s0.q_2, Int, Unit> {

    /**
     * Kind 1: first holds the repository, second the scope, and third the tag callback, later cast
     * to (Int) -> Unit.
     */
    constructor(
        items: List<*>,
        repository: NoteRepository,
        coroutineScope: v8.e_2,
        context: Context,
        onTagAction: Function1<*, *>,
        state: s0.W_2,
        extra: s0.W_2,
    ) : this(1, items, context, state, extra, repository, coroutineScope, onTagAction)

    /**
     * Kind 0: first is the formatter, and second and third are passed on into
     * FetchNoteContinuation.
     */
    constructor(
        items: List<*>,
        formatter: DateTimeFormatter,
        context: Context,
        state: s0.W_2,
        extra: s0.W_2,
        second: s0.W_2,
        third: s0.W_2,
    ) : this(0, items, context, state, extra, formatter, second, third)

    /**
     * Kind 2: first is the scope, second the repository, and third the text.
     */
    constructor(
        items: List<*>,
        coroutineScope: v8.e_2,
        repository: NoteRepository,
        text: String,
        context: Context,
        state: s0.W_2,
        extra: s0.W_2,
    ) : this(2, items, context, state, extra, coroutineScope, repository, text)

    override fun invoke(scope: Z.c_2, index: Int, composer: s0.q_2, changed: Int) {
        // Example: changed 0x80 with both checks false gives 0x80 or 2 or 16 = 0x92, which stays
        // 146 after masking with 0x93, so the early return is taken if composer.F() is true; with
        // changed 0 the result is 18, which never matches.
        var dirty = changed
        // The bits under 6 belong to scope and the bits under 0x30 to index; each pair is filled
        // from the check only when the caller left it at zero.
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.g(scope)) 4 else 2)
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.e(index)) 32 else 16)
        }
        // Nothing changed and the composer may skip: leave the group as it is.
        if ((dirty and 0x93) == 146 && composer.F()) {
            composer.U()
            return
        }
        when (kind) {
            0 -> {
                val sync = items[index] as SyncOpDto
                composer.a0(584760793)
                val m = d_2.f(E0.n_2.b, 1f)
                val shape = g0.e_2.a(16)
                val color = ComposeComponents.textColor(composer)
                val secondaryContainer = A0.e_2.c(
                    -1891953177,
                    FetchNoteContinuation(
                        sync,
                        first as DateTimeFormatter,
                        context,
                        state,
                        extra,
                        second as s0.W_2,
                        third as s0.W_2,
                    ),
                    composer,
                )
                V2_2.a(m, shape, color, 0L, 0f, 0f, null, secondaryContainer, composer, 12582918, 120)
                composer.r(false)
            }
            1 -> {
                val sync2 = items[index] as TagDto
                composer.a0(-1730748626)
                composer.a0(2022380965)
                val coroutineScope = second as v8.e_2
                // Non-short-circuit or makes composer.i run for all three inputs every time.
                val invalid = composer.i(coroutineScope) or composer.i(first as NoteRepository) or composer.i(context)
                var dispatcher = composer.P()
                // The value from composer.P is kept unless an input changed or it is identical to
                // s0.n_2.a; only then is a new ActionDispatcher2 built and handed to composer.k0.
                if (invalid || dispatcher === s0.n_2.a) {
                    dispatcher = ActionDispatcher2(
                        coroutineScope,
                        first as NoteRepository,
                        state,
                        context,
                        extra,
                    )
                    composer.k0(dispatcher)
                }
                // This matches the second a0 call, and the r(false) after TagItem matches the
                // first, keeping the calls balanced.
                composer.r(false)
                TagComposables.TagItem(
                    sync2,
                    first as NoteRepository,
                    dispatcher as () -> Unit,
                    third as (Int) -> Unit,
                    composer,
                    0,
                )
                composer.r(false)
            }
            else -> {
                val todo = items[index] as TodoDto
                composer.a0(1765417383)
                // Kinds 0 and 2 build the same modifier, shape and color and differ only in the
                // content lambda and its key.
                val m2 = d_2.f(E0.n_2.b, 1f)
                val shape2 = g0.e_2.a(16)
                val color2 = ComposeComponents.textColor(composer)
                val secondaryContainer2 = A0.e_2.c(
                    -1028244955,
                    FetchNoteContinuation(
                        todo,
                        first as v8.e_2,
                        second as NoteRepository,
                        third as String,
                        context,
                        state,
                        extra,
                    ),
                    composer,
                )
                V2_2.a(m2, shape2, color2, 0L, 0f, 0f, null, secondaryContainer2, composer, 12582918, 120)
                composer.r(false)
            }
        }
    }
}
