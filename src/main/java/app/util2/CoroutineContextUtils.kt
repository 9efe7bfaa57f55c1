/*
 * Gives a single coroutine context element the get, minusKey and plus behaviour of a one-element
 * context, matching only by key equality, and turns tag names into tag ids.
 */
package app.util2

import com.altalio.app.data.model.TagDto

operator fun kotlin.coroutines.CoroutineContext.Element.get(key: kotlin.coroutines.CoroutineContext.Key<*>): kotlin.coroutines.CoroutineContext.Element? =
    if (this.key == key) this else null

fun kotlin.coroutines.CoroutineContext.Element.minusKey(key: kotlin.coroutines.CoroutineContext.Key<*>): kotlin.coroutines.CoroutineContext =
    if (this.key == key) kotlin.coroutines.EmptyCoroutineContext else this

/**
 * Folds each element of the given context onto this one with the standard context plus, so an
 * incoming element with an equal key replaces this one.
 */
operator fun kotlin.coroutines.CoroutineContext.Element.plus(context: kotlin.coroutines.CoroutineContext): kotlin.coroutines.CoroutineContext =
    if (context === kotlin.coroutines.EmptyCoroutineContext) this
    else context.fold(this as kotlin.coroutines.CoroutineContext) { acc, element -> acc + element }

/** Returns the ids of the tags whose name is contained in [names]. */
fun tagIdsForNames(tags: List<TagDto>, names: List<String>) =
    tags.filter { names.contains(it.name) }.map { it.id }
