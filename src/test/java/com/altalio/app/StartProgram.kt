package com.altalio.app

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.startup.AppInitializer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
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
 * Steps, separated by ';': tap:TEXT (a text or content description), type:LABEL=TEXT (the text field whose label
 * or placeholder holds LABEL), back, wait:SECONDS. The normal test run leaves this class out.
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
            ActivityScenario.launch<Activity>(launch).use { scenario ->
                show(scenario, 0, "start")
                System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
                    .forEachIndexed { i, step ->
                        println("> $step")
                        perform(step)
                        show(scenario, i + 1, step)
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
            "tap" -> first(hasText(arg) or hasContentDescription(arg), hasText(arg, substring = true), step).performClick()
            "type" -> {
                val label = arg.substringBefore('=')
                first(hasSetTextAction() and hasText(label), hasSetTextAction() and hasText(label, substring = true), step)
                    .performTextInput(arg.substringAfter('=', ""))
            }
            "back" -> Espresso.pressBackUnconditionally()
            "wait" -> repeat(((arg.toDoubleOrNull() ?: 1.0) * 10).toInt()) { settle(100) }
            else -> fail("Unknown step '$step': use tap:TEXT, type:LABEL=TEXT, back or wait:SECONDS.")
        }
        settle(300)
    }

    private fun first(exact: SemanticsMatcher, loose: SemanticsMatcher, step: String) =
        listOf(exact, loose).map { compose.onAllNodes(it) }.firstOrNull { it.fetchSemanticsNodes().isNotEmpty() }?.onFirst()
            ?: throw AssertionError("Step '$step': nothing on the screen matches. Texts:\n" + texts().joinToString("\n"))

    /** Lets the main looper, and work that other threads posted to it, run for [millis] of wall and clock time. */
    private fun settle(millis: Long) {
        Thread.sleep(millis)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        compose.waitForIdle()
    }

    private fun show(scenario: ActivityScenario<Activity>, index: Int, step: String) {
        settle(300)
        var shot: Bitmap? = null
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        }
        val file = File(out, "%02d-%s.png".format(index, step.replace(Regex("[^A-Za-z0-9]+"), "_").take(40)))
        file.outputStream().use { shot!!.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== ${file.path}")
        texts().forEach { println("  $it") }
    }

    /** The texts of every Compose root on the screen, in tree order; fields show their label and value. */
    private fun texts(): List<String> {
        val roots = runCatching { compose.onAllNodes(isRoot()).fetchSemanticsNodes() }.getOrDefault(emptyList())
        if (roots.isEmpty()) return listOf("(no Compose content)")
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
        roots.forEach(::walk)
        return lines
    }
}
