/*
 * Checks the rules the app rests on, directly on Static and through MainActivity: how favourites
 * are parsed and saved, which station getRandomStation picks, how headset presses are timed and
 * when a forced pause ends.
 */
package com.github.torrozo.randomradio

import android.os.Looper
import android.view.KeyEvent
import com.github.torrozo.randomradio.AppHost.click
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rules the app rests on: favourites format, station choice, headset window, forced pause. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test
    fun favouritesAreReadDroppingBadPiecesAndStoredCommaSeparated() {
        // Of "2,, x,1," only 2 and 1 parse; the empty pieces and " x" are dropped.
        AppHost.preferences().edit().putString("FAVOURITE", "2,, x,1,").commit()
        val activity = AppHost.start().get()
        assertEquals(setOf(2, 1), Static.FAVOURITES)
        Static.addFavourite(activity, 0)
        // Insertion order is kept: the read 2 and 1 come first, the added 0 last.
        assertEquals("2,1,0", AppHost.preferences().getString("FAVOURITE", null))
    }

    @Test
    fun randomStationKeepsTheKnownOneAtStartupAndPicksAFavouriteWhenAsked() {
        // Sets Static directly with no activity, so these four URLs stand for stations 0 to 3.
        Static.RADIO_URLS = arrayOf("a", "b", "c", "d")
        Static.startup = true
        Static.ID_STATION = 2
        // At startup a known ID_STATION, here 2, is kept, giving "c".
        assertEquals("c", Static.getRandomStation(true))
        Static.ID_STATION = -1
        assertTrue(Static.getRandomStation(false) in Static.RADIO_URLS)
        Static.startup = false
        Static.FAVOURITES = setOf(3)
        // With startup over and favourites only {3}, every favourite pick must give "d" and set
        // ID_STATION to 3.
        repeat(5) { assertEquals("d", Static.getRandomStation(true)) }
        assertEquals(3, Static.ID_STATION)
    }

    @Test
    fun headsetPressesOutsideTheWindowEachToggle() {
        val activity = AppHost.start().get()
        val press = AppHost.headset(KeyEvent.ACTION_UP)
        val looper = shadowOf(Looper.getMainLooper())
        activity.sendBroadcast(press)
        // 60 ms between presses is past the double-press window, so each ACTION_UP toggles pause
        // alone; SystemTest's 30 ms gap skips instead.
        looper.idleFor(Duration.ofMillis(60))
        assertTrue(Static.pause)
        activity.sendBroadcast(press)
        looper.idleFor(Duration.ofMillis(60))
        assertFalse(Static.pause)
        // Only ACTION_UP counts; a lone ACTION_DOWN leaves pause as it was.
        activity.sendBroadcast(AppHost.headset(KeyEvent.ACTION_DOWN))
        looper.idleFor(Duration.ofMillis(60))
        assertFalse(Static.pause)
    }

    @Test
    fun forcedPauseHoldsThroughATabChangeUntilATabIsTapped() {
        AppHost.preferences().edit().putString("FAVOURITE", "2").putInt(Static.LAST_TAG, 2).commit()
        val activity = AppHost.start().get()
        click(activity, R.id.navigation_pause)
        assertTrue(Static.forcePause)
        click(activity, R.id.navigation_pause)
        assertFalse(Static.forcePause)
        click(activity, R.id.navigation_pause)
        // Setting selectedItemId changes the tab without a tap, so the forced pause set by the
        // third click still holds.
        activity.navView.selectedItemId = R.id.navigation_favourites
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(Static.ONLY_FAVOURITE)
        assertTrue(Static.pause)
        click(activity, R.id.navigation_allradios)
        assertFalse(Static.forcePause)
        assertFalse(Static.pause)
    }
}
