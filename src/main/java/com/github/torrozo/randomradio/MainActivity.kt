/*
 * Runs the radio's main screen and ties bottom navigation, a pause tab, the skip and favourite
 * buttons, an ongoing three-action notification, audio focus and headset taps to shared playback
 * state held in Static. Headset presses go from the system to HeadsetButtonReceiver, come back as
 * a broadcast to headsetReceiver, and reach headsethook, which tells a single tap from a double
 * tap. Notification actions reopen this activity and arrive in onNewIntent, where they pause, skip
 * or exit. Playback changes happen in goNext, which swaps the player's item for a random station,
 * and togglePause, which applies the pause flag to the player, the buttons and the notification.
 * showNotification builds the notification before the first goNext, so togglePause can edit and
 * post it.
 */
package com.github.torrozo.randomradio

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.github.torrozo.randomradio.databinding.ActivityMainBinding
import com.google.android.exoplayer2.MediaItem
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarItemView
import com.google.common.collect.ImmutableList

import kotlin.system.exitProcess

class MainActivity : AppCompatActivity() {
    private var mFocusGranted = false
    private lateinit var mAudioFocusChangeListener: AudioFocusChangeListenerImpl
    /**
     * Bound in onCreate; removeFavourite uses it to switch back to the all-radios tab once the
     * last favourite is gone.
     */
    lateinit var navView: BottomNavigationView
    private lateinit var binding: ActivityMainBinding
    private lateinit var mAudioManager: AudioManager
    /**
     * Built once by showNotification; togglePause edits its action titles in place and reposts it
     * under id 1, and removeNotification cancels that id.
     */
    private lateinit var notification: Notification
    /**
     * Registered in onCreate for the action HeadsetButtonReceiver sends, and unregistered in
     * onDestroy.
     */
    private lateinit var headsetReceiver: BroadcastReceiver

    /**
     * Only a permanent focus loss changes playback: it keeps the current pause flag in wasPause,
     * marks the pause as forced and pauses the player. Gain and the transient losses are only
     * logged.
     */
    private class AudioFocusChangeListenerImpl(private val mainActivity: MainActivity) :
        AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            Log.i("", "Focus changed")
            when (focusChange) {
                AudioManager.AUDIOFOCUS_GAIN -> {
                    Log.i("", "AUDIOFOCUS_GAIN")
                }
                AudioManager.AUDIOFOCUS_LOSS -> {
                    Log.i("", "AUDIOFOCUS_LOSS")
                    Static.wasPause = Static.pause
                    Static.forcePause = true

                    mainActivity.togglePause(true)
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                    Log.i("", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    Log.i("", "AUDIOFOCUS_LOSS_TRANSIENT")
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val size = Point()
        this.windowManager.defaultDisplay.getSize(size)
        // The display height in pixels is kept in Static.MAIN_Y.
        Static.MAIN_Y = size.y.toFloat()


        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // startService on a service that is already running only delivers another start command,
        // so recreating the activity does not start a second instance.
        startService(Intent(this, MyService::class.java))

        navView = binding.navView
        val navController = findNavController(R.id.nav_host_fragment_activity_main)

        // Both radio tabs are top-level destinations, so the action bar shows no Up arrow on
        // either; with no openable layout and a fallback that returns false, Up from them does
        // nothing further.
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.navigation_allradios,
                R.id.navigation_favourites
            )
        )
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)

        navView.setupWithNavController(navController)
        // Replacing the item's click listener means a tap only clears forcePause and sets
        // selectedItemId, and that selection is what drives the navigation set up above.
        findViewById<NavigationBarItemView>(R.id.navigation_allradios).setOnClickListener {
            Static.forcePause = false
            findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = it.id
        }

        findViewById<NavigationBarItemView>(R.id.navigation_favourites).setOnClickListener {
            Static.forcePause = false
            findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = it.id
        }

        // The pause tab has no destination. Each tap flips pause and the forced flag follows it,
        // so a user pause counts as forced and a user resume clears it.
        findViewById<NavigationBarItemView>(R.id.navigation_pause).setOnClickListener {
            Static.pause = !Static.pause
            Static.forcePause = Static.pause
            togglePause(Static.pause)
        }

        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        mAudioFocusChangeListener = AudioFocusChangeListenerImpl(this)

        // Requests permanent focus on the music stream through the older listener-based call; the
        // listener is kept in a field so that onDestroy abandons the same instance.
        val result = mAudioManager.requestAudioFocus(
            mAudioFocusChangeListener,
            // Use the music stream.
            AudioManager.STREAM_MUSIC,
            // Request permanent focus.
            AudioManager.AUDIOFOCUS_GAIN
        )
        when (result) {
            AudioManager.AUDIOFOCUS_REQUEST_FAILED -> mFocusGranted = false
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> mFocusGranted = true
        }



        // Sends hardware media buttons to HeadsetButtonReceiver, which rebroadcasts key releases;
        // the receiver below turns each non-null intent it gets into one headset tap.
        mAudioManager.registerMediaButtonEventReceiver(
            ComponentName(
                applicationContext.packageName,
                HeadsetButtonReceiver::class.java.name
            )
        )

        headsetReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent != null) {
                    headsethook()
                }
            }
        }
        registerReceiver(headsetReceiver, IntentFilter().apply { addAction("service.to.activity.transfer") })


        // Static is initialised before goNext, which reads Static's player and picks a random
        // station. A new screen may play again, though an earlier onDestroy or task removal in
        // this process cleared CAN_GO.
        Static.CAN_GO = true
        Static.initStatic(this)
        // The notification must exist before goNext, whose togglePause changes its action titles
        // and posts it.
        showNotification()

        // Uses the saved ONLY_FAVOURITE mode. If pause is already set at this point, this call
        // only resumes and does not pick a station; startup is cleared only after this first call.
        goNext(Static.ONLY_FAVOURITE)

        Static.startup = false

        findViewById<Button>(R.id.btnNext).text = getString(R.string.click_skip)
        findViewById<Button>(R.id.btnNext).textSize = 25f
        // The banner request is sent without waiting for the initialisation callback, which is
        // empty.
        MobileAds.initialize(this) {}
        val adView = findViewById<AdView>(R.id.adBannerView)
        adView.loadAd(AdRequest.Builder().build())
    }


    /**
     * Tells a single tap from a double tap within 50 ms. The first tap sets headsetTappedOnce and
     * prePause and posts a check. A second tap inside the window clears prePause and skips to the
     * next station, so the check only resets the flags. If no second tap comes, the check sees
     * prePause still set and toggles pause. Example: taps 30 ms apart skip once; taps 80 ms apart
     * toggle pause twice, because the first check has already run and reset the flags.
     */
    private fun headsethook() {
        if (Static.headsetTappedOnce) {
            Static.prePause = false
            goNext(Static.ONLY_FAVOURITE)
        } else {
            Static.headsetTappedOnce = true
            Static.prePause = true
            Handler(Looper.getMainLooper()).postDelayed({
                Static.headsetTappedOnce = false
                if (Static.prePause) togglePause(!Static.pause)
                Static.prePause = false
            }, 50)
        }
    }


    /**
     * Index 0 is the play/pause action and 1 is Next, following the addAction order in
     * showNotification.
     */
    private fun setNotification(i: Int, value: String) {
        // A missing index or an unbuilt notification throws, and the exception is swallowed, so
        // the title is silently left unchanged.
        try {
            notification
                .actions[i]
                .title = value
        } catch (_: Exception) {
        }
    }

    /**
     * Makes p the new pause state: the player receives the opposite as its play flag, the
     * favourite button is refreshed, the skip button and notification action titles follow, and
     * the notification is reposted if posting is allowed. Any exception stops the update at that
     * step and is swallowed, so the steps after it are skipped.
     */
    fun togglePause(p: Boolean) {
        try {
            Static.pause = p

            Static.simpleExoPlayer.play(!Static.pause)

            setText()
            if (Static.pause) {
                setNotification(0, getString(R.string.play))
                // While paused, the Next action keeps its slot but shows an empty title.
                setNotification(1, "")
                // The skip button shows || and its background animation stops; the cast expects
                // that background to be an AnimationDrawable.
                findViewById<Button>(R.id.btnNext).text = "||"
                (findViewById<Button>(R.id.btnNext)
                    .background as AnimationDrawable)
                    .stop()
            } else {
                setNotification(0, getString(R.string.pause))
                setNotification(1, getString(R.string.next))
                // A red background marks favourites-only mode and a blue one marks all stations;
                // the drawable is replaced only when the comparison says it differs.
                if (Static.ONLY_FAVOURITE) {
                    if (findViewById<Button>(R.id.btnNext).background
                        != getDrawable(R.drawable.oval_red)
                    ) findViewById<Button>(
                        R.id.btnNext
                    ).background = getDrawable(R.drawable.oval_red)
                } else {
                    if (findViewById<Button>(R.id.btnNext).background
                        != getDrawable(R.drawable.oval_blue)
                    ) findViewById<Button>(
                        R.id.btnNext
                    ).background = getDrawable(R.drawable.oval_blue)
                }
                // The animation runs only when playing is set as well as the pause flag being
                // clear.
                if (Static.playing) {
                    (findViewById<Button>(R.id.btnNext)
                        .background as AnimationDrawable)
                        .start()
                }
            }
            // Posting again with id 1 updates the existing notification in place instead of adding
            // a second one.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                NotificationManagerCompat.from(this).notify(1, notification)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Builds the ongoing notification with Pause, Next and Exit actions. Each action opens this
     * activity with a NotificationMessage extra that onNewIntent reads.
     */
    private fun showNotification() {
        try {
            // POST_NOTIFICATIONS must be requested at run time only above SDK 32; 200 is the
            // request code that onRequestPermissionsResult checks.
            if (Build.VERSION.SDK_INT > 32) ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                200
            )
        } catch (_: Exception) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = "RR"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(
                Static.CHANNEL_ID,
                name,
                importance
            )
            val description = "Random Radio"
            mChannel.description = description
            val mNotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            mChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            // Creating a channel whose id already exists updates that channel rather than adding
            // another, so running this on each onCreate keeps a single channel.
            mNotificationManager.createNotificationChannel(mChannel)
        }

        // The three intents also differ in action (A, B, C). Extras are ignored when
        // PendingIntents are matched, so without the different actions all three would match under
        // request code 0, and FLAG_CANCEL_CURRENT on each call would cancel the one before.
        val toggleNotifyIntent = Intent(this, MainActivity::class.java)
        toggleNotifyIntent.putExtra("NotificationMessage", "toggle_pause")
        toggleNotifyIntent.action = "A"
        // CLEAR_TOP with SINGLE_TOP sends the tap to the running instance through onNewIntent
        // instead of starting another one.
        toggleNotifyIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP

        val exitNotifyIntent = Intent(this, MainActivity::class.java)
        exitNotifyIntent.putExtra("NotificationMessage", "exit")
        exitNotifyIntent.action = "B"
        exitNotifyIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP

        val nextNotifyIntent = Intent(this, MainActivity::class.java)
        nextNotifyIntent.putExtra("NotificationMessage", "next")
        nextNotifyIntent.action = "C"
        nextNotifyIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP


        val toggleActionIntent = PendingIntent.getActivity(
            this, 0,
            toggleNotifyIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        )

        val exitActionIntent = PendingIntent.getActivity(
            this, 0,
            exitNotifyIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        )


        val nextActionIntent = PendingIntent.getActivity(
            this, 0,
            nextNotifyIntent,
            PendingIntent.FLAG_CANCEL_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        )


        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(this, Static.CHANNEL_ID)
        builder.setSmallIcon(R.mipmap.ic_icon_tray)
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        // Ongoing and not auto-cancelled, so the user cannot swipe it away and tapping an action
        // leaves it in place.
        builder.setAutoCancel(false)
        builder.setOngoing(true)

        // The order matters: setNotification treats Pause as index 0 and Next as index 1, and Exit
        // at index 2 is never retitled.
        builder.addAction(
            com.google.android.exoplayer2.R.drawable.exo_controls_pause,
            "Pause",
            toggleActionIntent
        )
        builder.addAction(
            com.google.android.material.R.drawable.ic_arrow_back_black_24,
            "Next",
            nextActionIntent
        )

        builder.addAction(
            com.google.android.material.R.drawable.ic_arrow_back_black_24,
            "Exit",
            exitActionIntent
        )
        builder.setShowWhen(false)
        builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_icon_tray))
        builder.setContentTitle("Random Radio")
        // Without the permission the notification is built but not posted; togglePause posts it
        // once onRequestPermissionsResult reports the permission granted.
        notification = builder.build()
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        NotificationManagerCompat.from(this).notify(1, notification)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request 200 from showNotification is handled; togglePause with the unchanged pause
        // state just refreshes and posts the notification.
        if (requestCode == 200) togglePause(Static.pause)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The intent is taken as non-null; intents with no extras, or with a message other than
        // the three below, have no effect.
        val extras = intent!!.extras
        if (extras != null) {
            val message = extras.getString("NotificationMessage")
            if (message != null) {
                when (message) {
                    "exit" -> {
                        // Exit pauses and stops the player, cancels the notification, finishes the
                        // activity, runs onDestroy's cleanup directly and ends the process with
                        // status 0.
                        togglePause(true)
                        Static.simpleExoPlayer.stop()
                        removeNotification()
                        finish()
                        onDestroy()
                        exitProcess(0)
                    }
                    "toggle_pause" -> {
                        // A pause toggled from the notification counts as forced and a resume
                        // clears it, just like the on-screen pause button.
                        Static.forcePause = !Static.pause
                        togglePause(!Static.pause)
                    }
                    "next" -> {
                        // Next clears forcePause; goNext then resumes if paused, or else picks a
                        // new random station in the current mode.
                        Static.forcePause = false
                        goNext(Static.ONLY_FAVOURITE)
                    }
                }
            }
        }
    }

    private fun removeNotification() {
        val notificationManager =
            applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Id 1 is the id that every notify call in this class uses.
        notificationManager.cancel(1)
    }

    /**
     * Records the mode, then either resumes a paused player without changing station or replaces
     * the queue with one random station. In that case it stops playback, clears the items, sets
     * the new item, prepares and starts. togglePause(false) then refreshes the buttons and
     * notification, and ID_STATION is saved.
     */
    fun goNext(onlyFavourite: Boolean) {
        Static.ONLY_FAVOURITE = onlyFavourite
        if (Static.pause) {
            togglePause(false)
            return
        }
        val player = Static.simpleExoPlayer
        player.play(false)
        player.clearMediaItems()
        val mediaItem = MediaItem.fromUri(
            Static
                .getRandomStation(onlyFavourite)
        )

        player.stop()
        // true resets the playback position to the start of the new item.
        player.setMediaItems(ImmutableList.of(mediaItem), true)
        player.prepare()
        player.play(true)
        togglePause(false)

        setText()
        storeLast(this)
    }

    /**
     * Saves ID_STATION under LAST_TAG and the showTapToSkip flag in preferences named after the
     * package; apply writes them to disk asynchronously.
     */
    private fun storeLast(c: Context) {
        val sp = c.getSharedPreferences(c.packageName, Context.MODE_PRIVATE)
        sp.edit()
            .putInt(Static.LAST_TAG, Static.ID_STATION)
            .apply()
        sp.edit()
            .putBoolean(Static.SHOW_TAP_SKIP_TAG, Static.showTapToSkip)
            .apply()

    }

    /**
     * Clears CAN_GO, stops the shared player, and undoes the notification, headset receiver and
     * audio focus set up in onCreate.
     */
    override fun onDestroy() {
        Static.CAN_GO = false
        val simpleExoPlayer = Static.simpleExoPlayer
        simpleExoPlayer.setPlayWhenReady(false)
        simpleExoPlayer.stop()
        removeNotification()
        unregisterReceiver(headsetReceiver)
        mAudioManager.abandonAudioFocus(mAudioFocusChangeListener)
        super.onDestroy()
    }


    /**
     * Removes station i and saves the favourites. When none remain, it leaves favourites-only
     * mode: it selects the all-radios tab and plays a random station from all of them. Example:
     * removing the last favourite while in favourites mode switches to all radios and skips to a
     * new station.
     */
    private fun removeFavourite(i: Int) {
        Static.FAVOURITES = Static.FAVOURITES - i

        Static.storeFavourite(this)
        if (Static.FAVOURITES.isEmpty()) {
            Static.ONLY_FAVOURITE = false
            navView.selectedItemId = R.id.navigation_allradios
            goNext(false)
        }
    }


    /**
     * Labels the favourite button by whether the current station is a favourite: a yellow remove
     * button if it is, a green add button if not. Failures such as a missing button are swallowed.
     */
    fun setText() {
        try {
            if (Static.FAVOURITES.contains(Static.ID_STATION)) {
                findViewById<Button>(R.id.btnAddRemFav).text = getString(
                    R.string.remove_favourite
                )
                findViewById<Button>(R.id.btnAddRemFav)
                    .background =
                    resources.getDrawable(R.drawable.oval_yellow)
            } else {
                findViewById<Button>(R.id.btnAddRemFav).text = getString(
                    R.string.add_favourite
                )
                findViewById<Button>(R.id.btnAddRemFav).background =
                    resources.getDrawable(R.drawable.oval_green)
            }
        } catch (_: Exception) {
        }
    }

    fun addRemFav() {
        // Removal goes through removeFavourite, so emptying the favourites this way also switches
        // the mode and the tab.
        if (Static.FAVOURITES.contains(Static.ID_STATION)) removeFavourite(Static.ID_STATION) else Static.addFavourite(
            this,
            Static.ID_STATION
        )
    }
}
