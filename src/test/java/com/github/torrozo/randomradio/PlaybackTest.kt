package com.github.torrozo.randomradio

import android.widget.TextView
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
        val title = activity.findViewById<TextView>(R.id.title_text)
        assertTrue(AppHost.waitFor(20) { title.text.isNotEmpty() })
        assertEquals("Drone Zone", activity.findViewById<TextView>(R.id.station_text).text.toString())
        assertEquals("Stars of the Lid - Requiem for Dying Mot", title.text.toString())
        assertEquals(activity.getString(R.string.note), activity.findViewById<android.widget.Button>(R.id.btnNext).text)
    }
}
