package com.altalio.app

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.unit.toSize
import androidx.startup.AppInitializer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.WorkManager
import androidx.work.WorkManagerInitializer
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowView
import stubs.server.StubBackend
import java.io.File
import java.time.Duration

/**
 * The start command (README, "Start"): runs the program under Robolectric as its host would. The base-URL setting
 * points at the stub backend on 127.0.0.1; then the Application that the manifest names starts, the launcher
 * activity that the manifest names is launched, and after each step a PNG of the screen goes to target/start/ and
 * the texts on it are printed.
 *
 *     mvn -B test -Dtest=StartProgram -Dsteps='tap:Next;type:Email=ann@example.org;back;wait:2'
 *
 * Steps, separated by ';': tap:TEXT[@N] (the N-th element with that text or content description in the topmost
 * window holding one), tapxy:X,Y (a pixel of the PNG), scroll:TEXT (swipe its list until it shows),
 * type:LABEL=TEXT (the text field whose label or placeholder holds LABEL), back, wait:SECONDS. The normal test run
 * leaves this class out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartProgram {
    // Effects and their coroutines run on the main thread, as on a device.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    private val out = File("target/start")

    @Test
    fun start() {
        // The window manager's part as on a device: a window gets the size it asks for, placed by its gravity (a
        // dialog in the middle), and every window is drawn each frame. Compose ends a relayout inside a window in
        // its draw pass; Robolectric by default draws no window, so a dialog whose text field asked for one never
        // went idle.
        System.setProperty("robolectric.windowManager.useRequestedSize", "true")
        ShadowView.setUseRealDrawTraversals(true)
        val backend = StubBackend.start()
        try {
            saveSetting("server_config_prefs", "base_url", backend.baseUrl())
            val context = ApplicationProvider.getApplicationContext<Context>()
            println("base_url = " + context.getSharedPreferences("server_config_prefs", Context.MODE_PRIVATE).getString("base_url", null))
            // What the manifest's androidx.startup provider does on a device; Robolectric does not run it.
            if (!WorkManager.isInitialized()) AppInitializer.getInstance(context).initializeComponent(WorkManagerInitializer::class.java)

            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: return fail("The manifest names no launcher activity.")
            // The launcher entry may be an activity-alias: its target is the class that runs.
            val info = context.packageManager.resolveActivity(launch, 0)?.activityInfo
            val name = info?.targetActivity ?: launch.component!!.className
            try {
                Class.forName(name)
            } catch (e: ClassNotFoundException) {
                return fail("The launcher activity $name is not built yet (left-out.txt lists it), so there is no screen to show.")
            }
            out.deleteRecursively()
            out.mkdirs()
            ActivityScenario.launch<Activity>(launch).use {
                show(0, "start")
                System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
                    .forEachIndexed { i, step ->
                        println("> $step")
                        perform(step)
                        show(i + 1, step)
                    }
            }
        } finally {
            backend.stop()
        }
    }

    /** Writes one string setting where the app's SharedPreferences will find it, before the Application exists. */
    private fun saveSetting(file: String, key: String, value: String) {
        val prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.altalio.app-dataDir").resolve("shared_prefs").toFile()
        prefs.mkdirs()
        val escaped = value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")
        File(prefs, "$file.xml").writeText("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n    <string name=\"$key\">$escaped</string>\n</map>\n")
    }

    private fun perform(step: String) {
        val verb = step.substringBefore(':')
        val arg = step.substringAfter(':', "")
        when (verb) {
            "tap" -> {
                val n = arg.substringAfterLast('@', "").toIntOrNull()
                val text = if (n == null) arg else arg.substringBeforeLast('@')
                act(find(step, n ?: 1, hasText(text) or hasContentDescription(text), hasText(text, substring = true))).performClick()
            }
            "tapxy" -> arg.split(',').map { it.trim().toFloat() }.let { (x, y) -> touch(x, y) }
            "scroll" -> scrollTo(arg, step)
            "type" -> {
                val label = arg.substringBefore('=')
                act(find(step, 1, hasSetTextAction() and hasText(label), hasSetTextAction() and hasText(label, substring = true)))
                    .performTextInput(arg.substringAfter('=', ""))
            }
            "back" -> Espresso.pressBackUnconditionally()
            "wait" -> repeat(((arg.toDoubleOrNull() ?: 1.0) * 10).toInt()) { settle(100) }
            else -> fail("Unknown step '$step': use tap:TEXT[@N], tapxy:X,Y, scroll:TEXT, type:LABEL=TEXT, back or wait:SECONDS.")
        }
        settle(300)
    }

    /** The windows on the screen (Robolectric's root views), bottom to top, as the window manager stacks them. */
    private fun windows(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        return global.viewRootNames.map { global.getRootView(it) }.withIndex()
            .sortedWith(compareBy({ (it.value.layoutParams as? WindowManager.LayoutParams)?.type ?: 0 }, { it.index }))
            .map { it.value }.filter { it.isShown && it.width > 0 && it.height > 0 }
    }

    /** The Compose roots of the windows on the screen, bottom to top. */
    private fun roots(): List<SemanticsNode> {
        fun composeRoots(view: View): List<RootForTest> = when (view) {
            is RootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
            else -> emptyList()
        }
        return windows().flatMap(::composeRoots).map { it.semanticsOwner.rootSemanticsNode }
    }

    /** The [n]-th node, in tree order, that the first of [matchers] to find one finds in the topmost window holding one. */
    private fun find(step: String, n: Int, vararg matchers: SemanticsMatcher): SemanticsNode {
        for (matcher in matchers) for (root in roots().asReversed()) {
            val found = mutableListOf<SemanticsNode>()
            fun walk(node: SemanticsNode) {
                if (matcher.matches(node)) found += node
                node.children.forEach(::walk)
            }
            walk(root)
            if (found.size >= n) return found[n - 1]
        }
        throw AssertionError("Step '$step': nothing on the screen matches. Texts:\n" + texts().joinToString("\n"))
    }

    private fun act(node: SemanticsNode) = compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id })

    /** A user's tap at pixel ([x], [y]) of the screen (and of its PNG), to the window that the window manager gives it. */
    private fun touch(x: Float, y: Float) {
        val automation = InstrumentationRegistry.getInstrumentation().uiAutomation
        val down = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            event.source = InputDevice.SOURCE_TOUCHSCREEN
            automation.injectInputEvent(event, true)
            event.recycle()
            settle(60)
        }
    }

    /**
     * Swipes the scrollable that holds [text] (while the text is not composed yet, the largest scrollable of the
     * topmost window) until the text shows whole inside it, as a user swipes a list; after an overshoot it swipes back.
     */
    private fun scrollTo(text: String, step: String) {
        val matcher = hasText(text) or hasContentDescription(text)
        var back = false
        repeat(40) {
            val node = runCatching { find(step, 1, matcher) }.getOrNull()
            val list = generateSequence(node) { it.parent }.firstOrNull { it.isScrollable() }
                ?: roots().asReversed().firstNotNullOfOrNull { root ->
                    generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
                        .filter { it.isScrollable() }.maxByOrNull { it.size.width * it.size.height }
                } ?: throw AssertionError("Step '$step': nothing on the screen scrolls. Texts:\n" + texts().joinToString("\n"))
            val vertical = SemanticsProperties.VerticalScrollAxisRange in list.config
            val range = list.config[if (vertical) SemanticsProperties.VerticalScrollAxisRange else SemanticsProperties.HorizontalScrollAxisRange]
            val view = list.boundsInWindow
            if (node != null) {
                val at = Rect(node.positionInWindow, node.size.toSize())
                val (start, end, low, high) = if (vertical) listOf(at.top, at.bottom, view.top, view.bottom) else listOf(at.left, at.right, view.left, view.right)
                if (start >= low - 1 && end <= high + 1 || end - start > high - low && start <= low + 1) return
                back = start < low
            } else if (range.value() >= range.maxValue()) back = true
            else if (range.value() <= 0f) back = false
            act(list).performTouchInput {
                val (from, to) = if (back) 0.3f to 0.7f else 0.7f to 0.3f
                if (vertical) swipe(Offset(centerX, height * from), Offset(centerX, height * to), 400)
                else swipe(Offset(width * from, centerY), Offset(width * to, centerY), 400)
            }
            settle(300)
        }
        throw AssertionError("Step '$step': '$text' never showed. Texts:\n" + texts().joinToString("\n"))
    }

    private fun SemanticsNode.isScrollable() = SemanticsActions.ScrollBy in config &&
        (SemanticsProperties.VerticalScrollAxisRange in config || SemanticsProperties.HorizontalScrollAxisRange in config)

    /** Lets the main looper, and work that other threads posted to it, run for [millis] of wall and clock time. */
    private fun settle(millis: Long) {
        Thread.sleep(millis)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        compose.waitForIdle()
    }

    /** Saves the screen (every window on it, composited as the window manager stacks them) and prints its texts. */
    private fun show(index: Int, step: String) {
        settle(300)
        val screen = ApplicationProvider.getApplicationContext<Context>().resources.displayMetrics
        val shot = Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shot)
        for (window in windows()) {
            val params = window.layoutParams as? WindowManager.LayoutParams
            if (params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb(params.dimAmount, 0f, 0f, 0f))
            val at = IntArray(2).also(window::getLocationOnScreen)
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        val file = File(out, "%02d-%s.png".format(index, step.replace(Regex("[^A-Za-z0-9]+"), "_").take(40)))
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${file.path}")
        texts().forEach { println("  $it") }
    }

    /** The texts of every window on the screen, bottom to top, in tree order; fields show their label and value. */
    private fun texts(): List<String> {
        val lines = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            val config = node.config
            val text = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
            val field = config.getOrNull(SemanticsProperties.EditableText)?.text
            val description = config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
            when {
                field != null -> lines += "[field] ${text.orEmpty()}: $field"
                text != null -> lines += text
                description != null -> lines += "[$description]"
            }
            node.children.forEach(::walk)
        }
        roots().forEach(::walk)
        return lines.ifEmpty { listOf("(no Compose content)") }
    }
}
