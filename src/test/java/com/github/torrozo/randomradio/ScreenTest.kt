/*
 * Drives MainActivity as a user would, through clicks on the skip and favourite buttons and the
 * three tabs, and checks the texts, background drawables, saved preferences, selected tab, toast
 * and notification actions that follow. Each test starts its own activity and, where it needs one,
 * waits for the stream first.
 */
package com.github.torrozo.randomradio

import android.app.NotificationManager
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.widget.Button
import com.github.torrozo.randomradio.AppHost.click
import com.github.torrozo.randomradio.AppHost.text
import com.github.torrozo.randomradio.databinding.ActivitySplashBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What a user does on MainActivity's screen. */
@RunWith(RobolectricTestRunner::class)
class ScreenTest {
    /**
     * Robolectric records which drawable resource the background was loaded from, so colours are
     * compared as R.drawable ids.
     */
    private fun background(activity: MainActivity, id: Int) =
        shadowOf(activity.findViewById<Button>(id).background).createdFromResId

    private fun selectedTab(activity: MainActivity) = activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId

    @Test
    fun skipPlaysAnotherRandomStationAndSavesIt() {
        val activity = AppHost.start().get()
        assertTrue(AppHost.waitForPlaying(activity))
        // Removed first, so the next assertion shows that the click itself saved the new station.
        AppHost.preferences().edit().remove(Static.LAST_TAG).commit()
        click(activity, R.id.btnNext)
        assertEquals(Static.ID_STATION, AppHost.preferences().getInt(Static.LAST_TAG, -1))
        // Waits until the shown name is the new station's, which arrives only once its stream
        // plays.
        assertTrue(AppHost.waitFor(20) { text(activity, R.id.station_text) == AppHost.NAMES[Static.ID_STATION] })
    }

    @Test
    fun favouriteButtonAddsAndRemovesTheStation() {
        val activity = AppHost.start().get()
        // Adding turns the button yellow with the remove text and saves only the current index.
        click(activity, R.id.btnAddRemFav)
        assertEquals(activity.getString(R.string.remove_favourite), text(activity, R.id.btnAddRemFav))
        assertEquals(R.drawable.oval_yellow, background(activity, R.id.btnAddRemFav))
        assertEquals("${Static.ID_STATION}", AppHost.preferences().getString("FAVOURITE", null))
        click(activity, R.id.navigation_favourites)
        // Removing the only favourite while on that tab turns the button green, saves an empty
        // string and sends the tab back to all radios.
        click(activity, R.id.btnAddRemFav)
        assertEquals(activity.getString(R.string.add_favourite), text(activity, R.id.btnAddRemFav))
        assertEquals(R.drawable.oval_green, background(activity, R.id.btnAddRemFav))
        assertEquals("", AppHost.preferences().getString("FAVOURITE", null))
        assertEquals(R.id.navigation_allradios, selectedTab(activity))
    }

    @Test
    fun favouritesTabPlaysOnlyFavourites() {
        // Favourite 2 differs from last station 0, so switching to the favourites tab must change
        // station.
        AppHost.preferences().edit().putString("FAVOURITE", "2").putInt(Static.LAST_TAG, 0).commit()
        val activity = AppHost.start().get()
        click(activity, R.id.navigation_favourites)
        assertTrue(Static.ONLY_FAVOURITE)
        assertEquals(2, Static.ID_STATION)
        // Red marks favourites-only mode; blue, in a later test, marks all radios.
        assertEquals(R.drawable.oval_red, background(activity, R.id.btnNext))
        assertTrue(AppHost.waitFor(20) { text(activity, R.id.station_text) == AppHost.NAMES[2] })
    }

    @Test
    fun favouritesTabWithoutFavouritesGoesBackToAllRadios() {
        val activity = AppHost.start().get()
        click(activity, R.id.navigation_favourites)
        // With no favourites the tab refuses: a toast shows, and all radios stays selected.
        assertEquals(activity.getString(R.string.favourites_is_empty), ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.navigation_allradios, selectedTab(activity))
        assertFalse(Static.ONLY_FAVOURITE)
    }

    @Test
    fun allRadiosTabEndsFavouritesOnlyAndResumes() {
        AppHost.preferences().edit().putString("FAVOURITE", "2").commit()
        val activity = AppHost.start().get()
        click(activity, R.id.navigation_favourites)
        // Pausing here checks that going back to all radios also resumes.
        click(activity, R.id.navigation_pause)
        click(activity, R.id.navigation_allradios)
        assertFalse(Static.ONLY_FAVOURITE)
        assertFalse(Static.pause)
        assertEquals(R.drawable.oval_blue, background(activity, R.id.btnNext))
    }

    @Test
    fun pauseTogglesPlaybackButtonAndNotification() {
        val activity = AppHost.start().get()
        assertTrue(AppHost.waitForPlaying(activity))
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        // Reads the titles of notification 1's actions; paused shows Play and an empty second
        // action, playing shows Pause and Next.
        fun actions() = notifications.getNotification(1).actions.map { it.title.toString() }
        click(activity, R.id.navigation_pause)
        assertEquals("||", text(activity, R.id.btnNext))
        // While paused, the animated button background stops.
        assertFalse((activity.findViewById<Button>(R.id.btnNext).background as AnimationDrawable).isRunning)
        assertEquals(listOf("Play", ""), actions().take(2))
        click(activity, R.id.navigation_pause)
        // Resuming goes through buffering, so this waits for the note to come back.
        assertTrue(AppHost.waitFor(20) { text(activity, R.id.btnNext) == activity.getString(R.string.note) })
        assertEquals(listOf("Pause", "Next"), actions().take(2))
    }

    @Test
    fun splashLayoutInflatesWithItsImageAndTexts() {
        // Inflated from the application context with no activity, only to check the layout's
        // contents.
        val binding = ActivitySplashBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))
        assertTrue(binding.imageView.drawable != null)
        assertEquals("Random Radio", binding.txtV.text.toString())
        assertEquals("Tap to skip", binding.txtV2.text.toString())
    }
}
