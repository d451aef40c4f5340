package com.github.torrozo.randomradio

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    @Test
    fun nowPlayingShowsTheStreamsCleanedStationAndTitle() {
        AppHost.preferences().edit().putInt(Static.LAST_TAG, 1).putBoolean(Static.SHOW_TAP_SKIP_TAG, false).commit()
        val activity = AppHost.start().get()
        assertTrue(AppHost.waitFor(20) { AppHost.text(activity, R.id.title_text).isNotEmpty() })
        assertEquals("Drone Zone", AppHost.text(activity, R.id.station_text))
        assertEquals("Stars of the Lid - Requiem for Dying Mot", AppHost.text(activity, R.id.title_text))
        assertEquals(activity.getString(R.string.note), AppHost.text(activity, R.id.btnNext))
    }
}
