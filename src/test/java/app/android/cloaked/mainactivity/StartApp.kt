/*
 * Runs MainActivity under Robolectric the way a real launch would and reports what it shows; it is
 * meant to be started through main. main puts the optional URI argument into the start.uri system
 * property and installs a default uncaught-exception handler. It then runs only the start method
 * through JUnitCore. start reads that property to pick its intent, waits for the first screen,
 * prints it with the main route and renders the decor view to a PNG. The process exits 0 only when
 * the run passed, nothing was skipped and no thread crashed.
 */
package app.android.cloaked.mainactivity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.navigation.NavHostController
import app.android.cloaked.database.RealmExecutorTest
import java.io.File
import kotlin.system.exitProcess
import org.junit.Assume
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.junit.runner.notification.Failure
import org.junit.runner.notification.RunListener
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app in its host, Robolectric (tools/start.sh; not a test): CloakedApp with its generated
 * component, then MainActivity from the launcher intent or, given a URI, from a VIEW intent with it.
 * Prints the first screen and the main nav controller's route and writes the window to window.png in the
 * working directory.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun start() {
        Assume.assumeTrue("Realm's native library loads only on x86-64 Linux", RealmExecutorTest.realmLoads(folder))
        val intent = System.getProperty("start.uri")?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Same wait as MainActivityTest: up to 250 rounds, 20 ms apart, of draining the main
        // looper until the first screen is set.
        repeat(250) {
            if (activity.determinedFirstScreen == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        // The navigator keeps the main nav controller to itself.
        val navController = activity.navigator.javaClass.getDeclaredField("mainNavController")
            .apply { isAccessible = true }.get(activity.navigator) as NavHostController?
        println("first screen: ${activity.determinedFirstScreen}")
        println("route: ${navController?.currentDestination?.route}")

        val window = activity.window.decorView
        // Sized from the laid-out decor view; the native graphics mode lets drawing into the
        // bitmap produce real pixels.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        val png = File("window.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("window: $png")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            args.firstOrNull()?.let { System.setProperty("start.uri", it) }
            // An uncaught exception on any thread, which ends the app on a device, is printed and fails the start.
            var crashed = false
            // The handler may run on any thread; crashed is read after the run to make the exit
            // code nonzero.
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                crashed = true
                System.err.println("uncaught in ${thread.name}: ${e.stackTraceToString()}")
            }
            val junit = JUnitCore()
            junit.addListener(object : RunListener() {
                // A skipped start, such as Realm not loading, prints only the assumption's message
                // rather than a stack trace.
                override fun testAssumptionFailure(failure: Failure) = println(failure.message)
                override fun testFailure(failure: Failure) = System.err.println(failure.trace)
            })
            val result = junit.run(Request.method(StartApp::class.java, "start"))
            // An assumption failure counts as a failure here, so a skipped start still exits with
            // 1.
            exitProcess(if (result.wasSuccessful() && result.assumptionFailureCount == 0 && !crashed) 0 else 1)
        }
    }
}
