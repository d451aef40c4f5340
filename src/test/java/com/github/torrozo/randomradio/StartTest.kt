/*
 * Checks what one start of MainActivity sets up: the bottom bar, the skip hint, the started
 * service, audio focus, notification 1 and the saved station, and that the notification waits for
 * the permission the activity asks for.
 */
package com.github.torrozo.randomradio

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startShowsBottomBarAndSkipButtonAndJoinsTheSystem() {
        val activity = AppHost.start().get()
        val menu = activity.findViewById<BottomNavigationView>(R.id.nav_view).menu
        assertEquals(listOf("All radios", "Favourites", "Pause"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        assertEquals(activity.getString(R.string.click_skip), AppHost.text(activity, R.id.btnNext))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // nextStartedService takes the earliest start intent Robolectric recorded, the one this
        // start sent.
        assertEquals(MyService::class.java.name, app.nextStartedService.component!!.className)
        assertNotNull(shadowOf(activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager).lastAudioFocusRequest)
        assertNotNull(shadowOf(activity.getSystemService(NotificationManager::class.java)).getNotification(1))
        // The station chosen at start is already saved under LAST_TAG.
        assertEquals(Static.ID_STATION, AppHost.preferences().getInt(Static.LAST_TAG, -1))
    }

    @Test
    fun notificationIsPostedOnceTheAskedPermissionIsGranted() {
        val activity = AppHost.start(notifications = false).get()
        val notifications = shadowOf(activity.getSystemService(NotificationManager::class.java))
        // Without the permission, notification 1 is not posted.
        assertNull(notifications.getNotification(1))
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Robolectric does not answer the request itself, so the test grants the permission and
        // then delivers the result by hand.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The posted notification's first action carries the pause text.
        assertEquals(activity.getString(R.string.pause), notifications.getNotification(1).actions[0].title)
    }
}
