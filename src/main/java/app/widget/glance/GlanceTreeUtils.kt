/*
 * Prepares a Glance emittable tree for RemoteViews. wrapRootContent first gives each size box, or
 * else the root, a single child. It then propagates fill sizes upward with applyFillModifiers and
 * finally replaces every node with the result of normalizeChild through mapChildren.
 * collectActionKeys is a separate pass that re-keys lambda actions by child index and groups them
 * by key. isRapidRepeat is a three-second debounce whose timestamp lives in this object and is
 * guarded by a class lock.
 */
package app.widget.glance

import android.os.SystemClock
import androidx.glance.EmittableWithChildren
import androidx.glance.GlanceModifier
import androidx.glance.action.ActionModifier
import androidx.glance.action.LambdaAction
import androidx.glance.appwidget.EmittableSizeBox
import androidx.glance.appwidget.RemoteViewsRoot
import androidx.glance.layout.EmittableBox
import androidx.glance.layout.HeightModifier
import androidx.glance.layout.WidthModifier
import androidx.glance.unit.Dimension

internal object GlanceTreeUtils {
    /**
     * Time of the last accepted call in elapsedRealtime milliseconds, or -1 before any call.
     */
    private var lastClickTime = -1L

    // True when called again within 3 seconds of the last accepted call.
    fun isRapidRepeat(): Boolean =
        synchronized(GlanceTreeUtils::class.java) {
            val now = SystemClock.elapsedRealtime()
            // Example: last accepted at 10000, a call at 12500 gives 2500 and is rejected without
            // moving the timestamp, so the window counts from the accepted call; a call at 13000
            // is accepted.
            if (now - lastClickTime < 3000L) {
                true
            } else {
                lastClickTime = now
                false
            }
        }

    // Makes every size box (or else the root itself) hold exactly one child,
    // wrapping several children in a box.
    fun wrapRootContent(root: RemoteViewsRoot) {
        val children = root.children
        // all() is true on an empty list, so the isNotEmpty check sends an empty root down the
        // single-root path, where size 0 gets an empty wrapper box.
        val areRowsAlreadyWrapped = children.isNotEmpty() && children.all { it is EmittableSizeBox }

        if (areRowsAlreadyWrapped) {

            for (child in children) {
                val rowContent = (child as EmittableSizeBox)
                // A size box with zero or several children gets a fresh box holding them; one with
                // exactly one child is left as is.
                if (rowContent.children.size != 1) {
                    val wrapper = EmittableBox()
                    wrapper.children.addAll(rowContent.children)
                    rowContent.children.clear()
                    rowContent.children.add(wrapper)
                }
            }
            // Both paths run fill propagation before mapping.
            applyFillModifiers(root)
            mapChildren(root)
            return
        }

        if (children.size != 1) {
            val wrapper = EmittableBox()
            wrapper.children.addAll(children)
            children.clear()
            children.add(wrapper)
        }
        applyFillModifiers(root)
        mapChildren(root)
    }

    /**
     * A container whose width or height wraps its content is switched to fill
     * that dimension when any of its children fills it.
     */
    fun applyFillModifiers(parent: EmittableWithChildren) {
        // Children are handled first, so a fill set on a deep child can travel up through several
        // wrapping containers.
        for (child in parent.children) {
            if (child is EmittableWithChildren) applyFillModifiers(child)
        }
        // foldIn keeps the last WidthModifier in the chain; no width modifier counts as wrap.
        val isWidthWrap = (parent.modifier.foldIn<WidthModifier?>(null) { found, element ->
            if (element is WidthModifier) element else found
        }?.width ?: Dimension.Wrap) is Dimension.Wrap

        if (isWidthWrap && parent.children.any {
                it.modifier.foldIn<WidthModifier?>(null) { found, element ->
                    if (element is WidthModifier) element else found
                }?.width is Dimension.Fill
            }) {
            // then appends, so this Fill becomes the last WidthModifier and wins later folds.
            parent.modifier = parent.modifier.then(WidthModifier(Dimension.Fill))
        }
        val isHeightWrap = (parent.modifier.foldIn<HeightModifier?>(null) { found, element ->
            if (element is HeightModifier) element else found
        }?.height ?: Dimension.Wrap) is Dimension.Wrap

        if (isHeightWrap && parent.children.any {
                it.modifier.foldIn<HeightModifier?>(null) { found, element ->
                    if (element is HeightModifier) element else found
                }?.height is Dimension.Fill
            }) {
            parent.modifier = parent.modifier.then(HeightModifier(Dimension.Fill))
        }
    }

    fun mapChildren(parent: EmittableWithChildren) {
        parent.children.forEachIndexed { i, child ->
            val mapped = normalizeChild(child)
            parent.children[i] = mapped
            // Recursion descends into the mapped replacement, not the old child.
            if (mapped is EmittableWithChildren) mapChildren(mapped)
        }
    }

    /**
     * Gives every lambda action in the tree a key made unique by the child's index
     * and collects the re-keyed actions by their new key. Size boxes keep their actions.
     */
    fun collectActionKeys(parent: EmittableWithChildren): LinkedHashMap<String, MutableList<LambdaAction>> {
        val result = LinkedHashMap<String, MutableList<LambdaAction>>()

        parent.children.forEachIndexed { index, child ->
            val modifiers = child.modifier
            val (rootAction, contentModifiers) =
                if (modifiers.any { it is ActionModifier }) {
                    // The last ActionModifier is kept; every other element is rebuilt in order, so
                    // all action modifiers are dropped from contentModifiers.
                    modifiers.foldIn(Pair<ActionModifier?, GlanceModifier>(null, GlanceModifier)) { acc, element ->
                        if (element is ActionModifier) {
                            Pair(element, acc.second)
                        } else {
                            Pair(acc.first, acc.second.then(element))
                        }
                    }
                } else {
                    Pair(null, modifiers)
                }
            val innerAction = rootAction?.action
            val (action, remainingModifiers) =
                if (innerAction is LambdaAction) {
                    Pair(innerAction, contentModifiers)
                } else {
                    Pair(null, contentModifiers)
                }

            // Size boxes keep their action unchanged, but their children are still visited below.
            if (action != null && child !is EmittableSizeBox) {
                // Example: key "open" on the child at index 2 becomes "open+2". The index is
                // relative to the parent, so children at the same index under different parents
                // can share a key and land in one list.
                val effectiveKey = "${action.key}+$index"
                val keyedAction = LambdaAction(effectiveKey, action.block)
                result.getOrPut(effectiveKey) { mutableListOf() }.add(keyedAction)
                child.modifier = remainingModifiers.then(ActionModifier(keyedAction))
            }
            if (child is EmittableWithChildren) {
                // Nested results are merged in, appending to any list already under the same key.
                collectActionKeys(child).forEach { (key, actions) ->
                    result.getOrPut(key) { mutableListOf() }.addAll(actions)
                }
            }
        }
        return result
    }
}
