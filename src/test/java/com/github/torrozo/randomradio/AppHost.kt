/*
 * Starts MainActivity under Robolectric as a fresh process would: start() points the JVM's HTTP
 * traffic at the shared StationServer, puts the Static flags back to their start values and grants
 * the notification permission before setup(), so the activity's first lifecycle pass sees them.
 * click() and waitFor() then drive the main looper, which Robolectric does not run by itself, and
 * waitFor() also sleeps in real time so the stream's background threads can advance. Tests seed
 * preferences() before calling start().
 */
package com.github.torrozo.randomradio

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.github.torrozo.randomradio.stations.StationServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** Plays the host's part: the station stand-in, then MainActivity started as the launcher does. */
object AppHost {
    /**
     * Resolved against the working directory, so the tests must run from the folder that holds
     * stubs.
     */
    val stationFile = File("stubs/stations/stations.txt")
    /**
     * Built once, when AppHost is first used, and its socket stays open for every later test in
     * the JVM.
     */
    private val server = StationServer(stationFile)

    /** The station names that stations.txt gives the app's stations, in their order. */
    val NAMES = listOf("Groove Salad", "Drone Zone", "Radio Paradise", "FIP")

    fun preferences() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("com.github.torrozo.randomradio", Context.MODE_PRIVATE)

    /** Starts the app as a new process does: Static as at class load, notifications allowed unless asked. */
    fun start(stations: StationServer = server, notifications: Boolean = true): ActivityController<MainActivity> {
        // Done first, so the stream connection opened during setup already goes through the
        // server.
        stations.proxyThisJvm()
        Static.startup = true
        Static.pause = false
        Static.forcePause = false
        Static.CAN_GO = true
        Static.ONLY_FAVOURITE = false
        Static.headsetTappedOnce = false
        Static.prePause = false
        Static.playing = true
        if (notifications) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A headset button event as the system broadcasts it. */
    fun headset(action: Int) = Intent(Intent.ACTION_MEDIA_BUTTON)
        .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK))

    fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Waits for the stream to play: the station's name is shown. */
    fun waitForPlaying(activity: MainActivity) = waitFor(20) { Static.playing && text(activity, R.id.station_text).isNotEmpty() }

    /** Lets real and main-looper time pass until done() holds; false when seconds run out first. */
    fun waitFor(seconds: Int, done: () -> Boolean): Boolean {
        // Twenty 50 ms rounds a second: waitFor(20) tries done() up to 400 times, advancing looper
        // time by 20 s and sleeping about 20 s of real time.
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }
}
