package com.github.torrozo.randomradio

import android.Manifest
import android.content.Context
import android.os.Looper
import com.github.torrozo.randomradio.stations.StationServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.time.Duration

/** Plays the host's part: the station stand-in, then MainActivity started as the launcher does. */
object AppHost {
    private val server = StationServer(File("stubs/stations/stations.txt")).apply { proxyThisJvm() }

    fun preferences() = RuntimeEnvironment.getApplication()
        .getSharedPreferences("com.github.torrozo.randomradio", Context.MODE_PRIVATE)

    /** Starts the app as a new process does: Static as at class load, notifications allowed. */
    fun start(): ActivityController<MainActivity> {
        server.port
        Static.startup = true
        Static.pause = false
        Static.forcePause = false
        Static.CAN_GO = true
        Static.ONLY_FAVOURITE = false
        Static.doubleBackToExitPressedOnce = false
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    /** Lets real and main-looper time pass until done() holds; false when seconds run out first. */
    fun waitFor(seconds: Int, done: () -> Boolean): Boolean {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }
}
