/*
 * Acts as a callback that either fills a LazyListScope with a stats header, a spacer and one row
 * per detail item, or copies a pairing preset's name, platform and device type into three states.
 */
package app.admin.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.devices.ui.DevicePairingPreset
import app.navigation.SwitchLambda

// kind 0 builds the admin list content; any other kind copies a preset into the three states.
internal class TemplatePresetScreen(
    private val nameState: MutableState<Any?>,
    private val summaryState: MutableState<Any?>,
    private val detailState: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
        // In this branch o must be a LazyListScope and detailState must hold a List, otherwise the
        // casts throw ClassCastException.
        val list = o as LazyListScope
        list.item {
            TemplateSectionContent(nameState, summaryState, 0)(this)
        }
        list.item {
            Spacer(Modifier.height(8.dp))
        }
        // With no detail items, a second 8 dp spacer stands in for the rows, so the list always
        // has at least three entries.
        if ((detailState.value as List<*>).isEmpty()) {
            list.item {
                Spacer(Modifier.height(8.dp))
            }
        } else {
            val a = detailState.value as List<*>
            // Each row's key comes from its item passed through SwitchLambda(2), and every row
            // gets a null content type.
            list.items(a.size, ListItemLookup(0, SwitchLambda(2) as (Any?) -> Any, a), { null }, DtoItemContent(a, 0) as @Composable LazyItemScope.(Int) -> Unit)
        }
    }
            else -> { val action = o as DevicePairingPreset
        nameState.value = action.defaultName
        summaryState.value = action.platform
        detailState.value = action.deviceType }
        }
        // Both branches return Unit, so callers receive no result.
        return Unit
    }
}
