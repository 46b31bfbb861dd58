package com.zenrenia.quietlycall

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`; left out of the plain test run): starts the
 * stand-in server, launches the app from its launcher activity and follows the screens it opens, printing
 * each (activity and visible texts) and saving it as a PNG under target/screens. A dialog a screen shows is
 * printed too and agreed to, as a new user would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Touching the url starts the server before the app is created.
            println("stand-in server: " + TestServer.url)
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The loop follows at most ten screens, and n counts dialogs too. A null intent ends it.
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var n = 0
        while (intent != null && n < 10) {
            // The screen's class comes from the intent's component name.
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            // The condition never holds, so this always runs the main looper for the full 500 ms
            // and lets server replies land.
            TestServer.idleUntil(500) { false }
            show(++n, activity.javaClass.name, activity.window.decorView)
            // The latest dialog may belong to an earlier screen and be gone, so only a showing one
            // counts.
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            if (dialog != null) {
                show(++n, activity.javaClass.name + " (dialog)", dialog.window!!.decorView)
                // A new user agrees.
                find(dialog.window!!.decorView, "同意")?.performClick()
            }
            // A splash ad may hold the next screen for a few seconds.
            for (i in 0 until 10) {
                if (shadowOf(app).peekNextStartedActivity() != null) break
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            }
            // Taking the intent consumes it, so the next round does not see it again.
            intent = shadowOf(app).nextStartedActivity
        }
    }

    /**
     * Matches the whole text exactly, hidden views included.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun show(n: Int, name: String, root: View) {
        println("== screen $n: $name")
        texts(root).forEach { println("   $it") }
        // Fixed 1080×1920 bounds give the view tree a size to draw at.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // For example, screen 3 of a dialog over com.x.MainActivity is saved as
        // 3-MainActivity-dialog.png.
        val file = File("target/screens/$n-${name.substringAfterLast('.').replace(" (dialog)", "-dialog")}.png")
        file.parentFile!!.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   saved ${file.path}")
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view hides its whole subtree.
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
