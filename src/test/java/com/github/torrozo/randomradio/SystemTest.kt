/*
 * Drives MainActivity through the system's entry points: notification action intents sent with
 * newIntent, headset broadcasts timed on the main looper, an audio focus loss, a stream the server
 * refuses, the service's task removal and a second start after destroy. Several tests clear
 * LAST_TAG before acting, so the saved value proves the action ran. The exit test swaps in a
 * SecurityManager so that System.exit throws instead of ending the JVM.
 */
package com.github.torrozo.randomradio

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.os.Looper
import android.view.KeyEvent
import com.github.torrozo.randomradio.AppHost.text
import com.github.torrozo.randomradio.stations.StationServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.Permission
import java.time.Duration

/** The notification, the headset, the system's calls and a restart. */
@RunWith(RobolectricTestRunner::class)
class SystemTest {
    /**
     * A private type, so the catch below can only take the exit check's throw.
     */
    private class ExitCalled : SecurityException()

    @Test
    fun notificationActionsSkipTogglePauseAndExit() {
        val controller = AppHost.start()
        val activity = controller.get()
        assertTrue(AppHost.waitForPlaying(activity))
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        /**
         * Each action's PendingIntent keeps the intent it fires; here index 0 pauses, 1 skips and
         * 2 exits.
         */
        val intents = notifications.getNotification(1).actions.map { shadowOf(it.actionIntent).savedIntent }
        AppHost.preferences().edit().remove(Static.LAST_TAG).commit()
        controller.newIntent(intents[1])
        assertEquals(Static.ID_STATION, AppHost.preferences().getInt(Static.LAST_TAG, -1))
        controller.newIntent(intents[0])
        assertTrue(Static.pause)
        assertTrue(Static.forcePause)
        /**
         * checkPermission allows everything, so setting the manager back to null still works; only
         * checkExit throws.
         */
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw ExitCalled()
        })
        try {
            controller.newIntent(intents[2])
            throw AssertionError("exit not reached")
        } catch (_: ExitCalled) {
        } finally {
            System.setSecurityManager(null)
        }
        /**
         * Since exit threw, the notification was cancelled and the activity finished before it.
         */
        assertNull(notifications.getNotification(1))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun headsetButtonOnePressTogglesTwoPressesSkip() {
        // A screen closed earlier in the same process leaves nothing that hears the button.
        AppHost.start().pause().stop().destroy()
        // Built directly, not through start(), so Static keeps what the first activity left.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(AppHost.waitForPlaying(activity))
        val press = AppHost.headset(KeyEvent.ACTION_UP)
        val looper = shadowOf(Looper.getMainLooper())
        AppHost.preferences().edit().remove(Static.LAST_TAG).commit()
        activity.sendBroadcast(press)
        // A second press 30 ms after the first falls inside the double-press window: it skips, as
        // the saved station shows, and does not pause.
        looper.idleFor(Duration.ofMillis(30))
        activity.sendBroadcast(press)
        looper.idleFor(Duration.ofMillis(100))
        assertEquals(Static.ID_STATION, AppHost.preferences().getInt(Static.LAST_TAG, -1))
        assertFalse(Static.pause)
        activity.sendBroadcast(press)
        // A lone press, given 100 ms to get past the window, toggles pause.
        looper.idleFor(Duration.ofMillis(100))
        assertTrue(Static.pause)
        assertEquals("||", text(activity, R.id.btnNext))
    }

    @Test
    fun permanentFocusLossPausesByForce() {
        val activity = AppHost.start().get()
        val audio = shadowOf(activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        // Called straight on the listener the app registered, as the system would call it on a
        // permanent loss.
        audio.lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        assertTrue(Static.pause)
        assertTrue(Static.forcePause)
        assertEquals("||", text(activity, R.id.btnNext))
    }

    @Test
    fun streamErrorPlaysAnotherStation() {
        // The second URL of R.array.stations; its lines are removed from a copy of the station
        // file, so the server answers it with 404.
        val failing = RuntimeEnvironment.getApplication().resources.getStringArray(R.array.stations)[1]
        val file = File.createTempFile("stations", ".txt")
        file.writeText(AppHost.stationFile.readLines().filterNot { it.startsWith(failing) }.joinToString("\n"))
        // use closes this server at the end; later start() calls point the proxy back at AppHost's
        // own server.
        StationServer(file).use { server ->
            AppHost.preferences().edit().putInt(Static.LAST_TAG, 1).commit()
            val activity = AppHost.start(server).get()
            // Allows up to 60 s for the app to give up on station 1 and play another.
            assertTrue(AppHost.waitFor(60) { Static.ID_STATION != 1 && text(activity, R.id.station_text).isNotEmpty() })
            assertEquals(AppHost.NAMES[Static.ID_STATION], text(activity, R.id.station_text))
        }
    }

    @Test
    fun taskRemovedStopsPlaybackFromStartingAgain() {
        val activity = AppHost.start().get()
        assertTrue(AppHost.waitForPlaying(activity))
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        // A fresh service instance, built with the start intent, takes the task-removed call.
        Robolectric.buildService(MyService::class.java, started).create().get().onTaskRemoved(started)
        AppHost.click(activity, R.id.btnNext)
        // Playing must stay false for all 5 s after the skip.
        assertFalse(AppHost.waitFor(5) { Static.playing })
        assertEquals("", text(activity, R.id.station_text))
        assertEquals("buffering...", text(activity, R.id.btnNext))
        assertFalse(activity.findViewById<android.widget.Button>(R.id.btnAddRemFav).isEnabled)
    }

    @Test
    fun restartKeepsFavouritesLastStationAndTapFlag() {
        val first = AppHost.start()
        assertTrue(AppHost.waitForPlaying(first.get()))
        AppHost.click(first.get(), R.id.btnAddRemFav)
        AppHost.click(first.get(), R.id.btnNext)
        val favourites = Static.FAVOURITES
        val last = Static.ID_STATION
        first.pause().stop().destroy()
        // start() resets the flags but leaves FAVOURITES and ID_STATION, and its startup flag
        // keeps the known station.
        val activity = AppHost.start().get()
        assertEquals(favourites, Static.FAVOURITES)
        assertEquals(last, Static.ID_STATION)
        assertTrue(AppHost.waitFor(20) { text(activity, R.id.station_text) == AppHost.NAMES[last] })
        // Shows the note rather than the skip hint, as after the earlier tap.
        assertEquals(activity.getString(R.string.note), text(activity, R.id.btnNext))
    }
}
