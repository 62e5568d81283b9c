/*
 * main sets host.start, starts StubServer on port 8089, runs the start test in this JVM through
 * JUnitCore, prints failure traces, stops the server and exits with the outcome. The test follows
 * up to three in-package activity starts, then walks the last decor view for visible texts and
 * draws it into a PNG.
 */
package host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cydezo.pogodnik.MainActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command (README): boots Robolectric as the host, starts the stand-in servers, launches the launcher
 * intent, prints the texts the screen shows, in order, and saves a screenshot to target/screen.png.
 * The host answers a permission request as this machine would (no location, no notifications: denied); when the
 * screen then starts another screen (the first start opens the search), that one is built and shown instead.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // When no launcher activity resolves, an explicit MAIN intent naming MainActivity is used,
        // so the start works either way.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setClassName(context, MainActivity::class.java.name)
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // Twenty rounds of idling plus a 100 ms sleep give about two seconds in which work from
        // other threads can post to the main looper and be run.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        for (hop in 1..3) {
            shadowOf(activity).lastRequestedPermission?.let {
                println("${activity.javaClass.simpleName} asks for ${it.requestedPermissions.joinToString()}: denied")
                // -1 is PackageManager.PERMISSION_DENIED, one entry per requested permission.
                activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, IntArray(it.requestedPermissions.size) { -1 })
                ShadowLooper.idleMainLooper()
            }
            // Only an activity of this package is followed. A null component, another package or
            // no started activity ends the hops.
            val next = shadowOf(activity).nextStartedActivity?.takeIf { it.component?.packageName == context.packageName } ?: break
            println("${activity.javaClass.simpleName} opens ${next.component!!.shortClassName}")
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }
        }
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.simpleName}")
        printTexts(root)
        // coerceAtLeast(1) keeps createBitmap from failing when the view has no size, giving a 1×1
        // image instead.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screen.png")
    }

    private fun printTexts(view: View) {
        // isShown is false when this view or any ancestor is hidden, so whole hidden subtrees are
        // skipped. Children are visited in order, so texts print depth first in layout order.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Set before the run so that HostApplication.onCreate, called when Robolectric creates
            // the application, takes the manifest-provider path.
            System.setProperty("host.start", "true")
            val server = StubServer.start(8089)
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            server.stop(0)
            // exitProcess ends the JVM even if threads are still running. Any failure gives exit
            // code 1.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
