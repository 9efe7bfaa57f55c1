/*
 * Packs many one-argument callbacks into one class: invoke switches on kind, casts captured and
 * the argument to that branch's types, and returns Unit, an object built around the captured
 * value, or the result of a serialization helper. Kind 4 fills a lazy grid with hub sections and
 * passes captured on as the callback for every feature tile. Kinds 5 to 7 wrap the captured
 * bitmap, renderer or resource in a DisposeAction, and kind 8 returns an orientation-restoring
 * effect.
 */
package app.ask

import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import cards.HubFeatureItems
import common.DisposeAction
import common.IndexLambda
import app.ui.note.PdfPageRenderer
import grid.GridLambda
import hub.HubFeature
import hub.HubSection
import hub.HubSingletons
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.modules.SerializersModuleCollector
import lists.KeyedItemLambda
import media.ReleasableResource
import orientation.RestoreOrientationEffect
import app.legal.ContentRenderer
import app.util.AudioPlayerUi

/**
 * Any kind above 13 goes to the serializers-module branch.
 */
class DispatchingLambda(
    val kind: Int, val captured: Any?
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (this.kind) {
        0 -> {
            (this.captured as AiViewModel).ask(
                p1 as String, true
            )
            Unit
        }
        1 -> {
            // toInt truncates toward zero, so a value of 12.9 seeks to 12.
            AudioPlayerUi.seekTo((p1 as Float).toInt(), this.captured as MutableIntState)
            Unit
        }
        2 -> {
            (this.captured as FocusManager).moveFocus(FocusDirection.Down)
            Unit
        }
        // Replaces every point with the single offset, so the list restarts from that position.
        3 -> {
            val offset = p1 as Offset
            val points = this.captured as SnapshotStateList<Offset>
            points.clear()
            points.add(offset)
            Unit
        }
        // Lays out four sections, each as a header followed by its feature tiles, and ends with a
        // mascot item: 4 headers, 20 tiles and 1 mascot make 25 grid items.
        4 -> (p1 as LazyGridScope).let {
            val list = listOf(
                HubSection.Capture,
                HubSection.Import,
                HubSection.Ai,
                HubSection.Tools
            )
            for (element in list) {
                // Header keys are built from the section name, which keeps them distinct, as
                // LazyGrid requires for keys.
                val key = "header_" + element.name
                it.item(
                    key = key,
                    span = GridLambda(18),
                    content = composableLambdaInstance(1678820995, true, ContentRenderer(1, element))
                )
                // Selects each section's tiles in display order.
                val list2 = when (element) {
                    HubSection.Capture -> listOf(
                        HubFeature.Record, HubFeature.QuickText,
                        HubFeature.ChildClassroom, HubFeature.InternalAudio
                    )
                    HubSection.Import -> listOf(
                        HubFeature.ImportAudio, HubFeature.ImportImage, HubFeature.ScanDocument,
                        HubFeature.ScanQr, HubFeature.MitaNo
                    )
                    HubSection.Ai -> listOf(
                        HubFeature.Semantic, HubFeature.Assistant,
                        HubFeature.Templates, HubFeature.AutoTagSettings
                    )
                    HubSection.Tools -> listOf(
                        HubFeature.Library, HubFeature.Todos, HubFeature.Memos, HubFeature.RecoverRecordings,
                        HubFeature.SyncStatus,
                        HubFeature.Billing, HubFeature.SubscribeManagement
                    )
                }
                // Tile keys and content types come from helpers built over list2, and every tile's
                // content receives the captured callback.
                val itemKey = GridLambda(19)
                it.items(
                    count = list2.size,
                    key = KeyedItemLambda(10, itemKey, list2),
                    contentType = IndexLambda(list2, 19),
                    itemContent = composableLambdaInstance(
                        699646206,
                        true,
                        HubFeatureItems(list2, element, this.captured as (Any?) -> Any?, 3)
                    )
                )
            }
            it.item(key = "hub_mascot", span = GridLambda(20), content = HubSingletons.mascot)
            Unit
        }
        // These three branches return an object built around the captured resource for the
        // caller's disposable effect.
        5 -> DisposeAction(9, this.captured as Bitmap)
        6 -> DisposeAction(10, this.captured as PdfPageRenderer)
        7 -> DisposeAction(11, this.captured as ReleasableResource)
        8 -> {
            val scope = p1 as DisposableEffectScope
            // With a null activity the saved orientation is UNSPECIFIED and nothing is changed.
            val activity = this.captured as Activity?
            val i = activity?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            // runCatching drops any failure from forcing portrait, so the restoring effect is
            // still returned.
            runCatching { activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }
            // Restores the previous orientation when the effect leaves the composition.
            RestoreOrientationEffect(scope, activity, i)
        }
        9 -> {
            (this.captured as k4.f_2).C = true
            Unit
        }
        // Kinds 10 to 13 and the default branch forward captured and the argument to serialization
        // helpers and return whatever those return.
        10 -> SerialDescriptorImpl.b(this.captured as SerialDescriptorImpl, p1 as Int)
        11 -> ObjectSerializer.a(
            this.captured as ObjectSerializer<*>, p1 as ClassSerialDescriptorBuilder
        )
        12 -> PluginGeneratedSerialDescriptor.a(
            this.captured as PluginGeneratedSerialDescriptor, p1 as Int
        )
        13 -> TripleSerializer.a(
            this.captured as TripleSerializer<*, *, *>, p1 as ClassSerialDescriptorBuilder
        )
        else -> SerializersModuleCollector.DefaultImpls.a(
            this.captured as KSerializer<*>, p1 as List<*>
        )
    }
}
