/*
 * Runs the app for 15 seconds against the station server, prints the station, the title, both
 * buttons' text and the selected tab, then draws the whole window into a PNG.
 */
package com.github.torrozo.randomradio

import android.graphics.Bitmap
import android.graphics.Canvas
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The README's start command: runs the app on Robolectric, its host here, against the station
 * stand-in, prints what the screen shows and saves target/screenshot.png. Not a test.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @Test
    fun run() {
        val activity = AppHost.start().get()
        // done() never holds, so this always runs the full 15 seconds and gives the stream time to
        // start.
        AppHost.waitFor(15) { false }
        fun text(id: Int) = AppHost.text(activity, id)
        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        println("station: ${text(R.id.station_text)}\ntitle: ${text(R.id.title_text)}")
        println("big button: ${text(R.id.btnNext)}\nfavourite button: ${text(R.id.btnAddRemFav)}")
        println("tab: ${nav.menu.findItem(nav.selectedItemId).title}")
        val view = activity.window.decorView
        // NATIVE graphics mode makes draw() produce real pixels; the bitmap takes the decor view's
        // laid-out size.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // FileOutputStream does not create directories, so target must exist or this throws.
        FileOutputStream("target/screenshot.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/screenshot.png")
    }
}
