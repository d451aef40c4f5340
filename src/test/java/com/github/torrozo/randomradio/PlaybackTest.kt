/*
 * Plays a stream from the station server through MainActivity and checks what reaches the screen,
 * also across a rotation.
 */
package com.github.torrozo.randomradio

import android.content.res.Configuration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    @Test
    fun nowPlayingShowsTheStreamsCleanedStationAndTitle() {
        // Seeds index 1, Drone Zone in NAMES, and turns the tap-to-skip hint off, so the big
        // button shows the note rather than the click_skip text that StartTest sees by default.
        AppHost.preferences().edit().putInt(Static.LAST_TAG, 1).putBoolean(Static.SHOW_TAP_SKIP_TAG, false).commit()
        val activity = AppHost.start().get()
        assertTrue(AppHost.waitFor(20) { AppHost.text(activity, R.id.title_text).isNotEmpty() })
        assertEquals("Drone Zone", AppHost.text(activity, R.id.station_text))
        // The stream title arrives cut to 40 characters, as CleanTest shows for Static.clean.
        assertEquals("Stars of the Lid - Requiem for Dying Mot", AppHost.text(activity, R.id.title_text))
        assertEquals(activity.getString(R.string.note), AppHost.text(activity, R.id.btnNext))
    }

    @Test
    fun rotationKeepsTheStationPlaying() {
        val controller = AppHost.start()
        assertTrue(AppHost.waitForPlaying(controller.get()))
        val station = AppHost.text(controller.get(), R.id.station_text)
        RuntimeEnvironment.setQualifiers("+land")
        // The controller hands the new landscape configuration to the activity, and get()
        // afterwards returns whatever activity it then holds.
        controller.configurationChange(Configuration(RuntimeEnvironment.getApplication().resources.configuration))
        assertTrue(Static.playing)
        assertEquals(station, AppHost.text(controller.get(), R.id.station_text))
    }
}
