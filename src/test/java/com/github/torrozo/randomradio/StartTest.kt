package com.github.torrozo.randomradio

import android.widget.Button
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsBottomBarAndSkipButton() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val menu = activity.findViewById<BottomNavigationView>(R.id.nav_view).menu
        assertEquals(listOf("All radios", "Favourites", "Pause"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertEquals(activity.getString(R.string.click_skip), activity.findViewById<Button>(R.id.btnNext).text)
    }
}
