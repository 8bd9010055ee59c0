/*
 * Renders MainActivity off-device with native graphics. The fully set-up activity's decor view is
 * drawn into a bitmap and written as PNG, then the drawer is opened and captured the same way. A
 * recursive walk prints the texts of each part.
 */
package com.apps.age_calculator_bangla

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.apps.age_calculator_bangla.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command, not a test (mvn -B test -Dtest=AppStart): launches MainActivity through the
 * manifest's application, saves the screen as target/main-screen.png and, with the drawer open,
 * target/main-drawer.png, and prints the texts that it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // visible() attaches the window, so the decor view gets laid out at a real size; a zero
        // width or height would make createBitmap throw.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        val root = activity.window.decorView
        save(root, "target/main-screen.png")
        println("Main screen:")
        printTexts(root)

        // Opening without animation puts the drawer fully out at once, so no frames need drawing
        // before the second capture.
        activity.findViewById<DrawerLayout>(R.id.activity_main).openDrawer(GravityCompat.START, false)
        save(root, "target/main-drawer.png")
        println("Drawer:")
        printTexts(activity.findViewById(R.id.nav_view))
    }

    private fun save(root: View, path: String) {
        // Pending main-looper work such as layout runs first, so the capture shows the settled
        // screen.
        ShadowLooper.idleMainLooper()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(path).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved $path")
    }

    private fun printTexts(view: View) {
        // A hidden view ends the walk, so nothing inside a gone or invisible group is printed.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && (view.text.isNotEmpty() || view.hint != null)) {
            // A field with no text shows its hint in brackets instead.
            println("  " + (if (view.text.isNotEmpty()) view.text else "[${view.hint}]"))
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
