/*
 * Wraps one ExoPlayer that reads streams through a default media source factory and registers
 * itself as that player's listener, so playback callbacks update the views of MainActivity.
 * Commands from outside go straight to the player, but play() also honours the shared CAN_GO flag.
 * The callbacks read and write flags held in Static: playing follows every change, pause decides
 * whether the screen is reset when playback stops, and showTapToSkip is cleared after the first
 * playback. A playback error hands control back to MainActivity.goNext to choose another station.
 */
package com.github.torrozo.randomradio

import android.graphics.drawable.AnimationDrawable
import android.util.Log
import android.widget.Button
import android.widget.TextView
import com.github.torrozo.randomradio.Static.Companion.CAN_GO
import com.github.torrozo.randomradio.Static.Companion.ID_STATION
import com.github.torrozo.randomradio.Static.Companion.ONLY_FAVOURITE
import com.github.torrozo.randomradio.Static.Companion.RADIO_URLS
import com.github.torrozo.randomradio.Static.Companion.clean
import com.github.torrozo.randomradio.Static.Companion.pause
import com.github.torrozo.randomradio.Static.Companion.playing
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource

class MyExoPlayer(private val mainActivity: MainActivity) : Player.Listener {
    private val simpleExoPlayer: ExoPlayer =
        ExoPlayer.Builder(mainActivity).setMediaSourceFactory(
            DefaultMediaSourceFactory(
                DefaultDataSource.Factory(
                    mainActivity
                )
            )
        ).build()

    init {
        // Registering in init means callbacks arrive from the first prepare; without it the views
        // would never change.
        simpleExoPlayer.addListener(this)
    }

    fun play(p: Boolean) {
        // Playback starts only when the caller asks and CAN_GO is still true; after MyService
        // clears CAN_GO, play(true) leaves the player paused.
        simpleExoPlayer.playWhenReady = p && CAN_GO
    }

    override fun onMetadata(metadata: Metadata) {
        super.onMetadata(metadata)
        try {
            // Expects the first entry to be IcyInfo with a non-null title; any other entry type or
            // a null title throws and lands in the catch, which blanks the title.
            val s: String = (metadata[0] as IcyInfo).title!!

            // Trims the text, blanks placeholder names and keeps at most 40 characters.
            val clean = Static.clean(s)
            mainActivity.findViewById<TextView>(R.id.title_text).setText(clean, TextView.BufferType.EDITABLE)
        } catch (e: Exception) {
            mainActivity.findViewById<TextView>(R.id.title_text).setText("", TextView.BufferType.EDITABLE)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // ID_STATION still points at the stream that failed, so its URL is what gets logged.
        Log.e("onPlayerError", RADIO_URLS[ID_STATION])
        // Moves on to another station in the same favourites-only mode.
        mainActivity.goNext(ONLY_FAVOURITE)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        playing = isPlaying
        if (isPlaying) {
            (mainActivity.findViewById<Button>(R.id.btnNext).background as AnimationDrawable).start()
            mainActivity.findViewById<Button>(R.id.btnAddRemFav).isEnabled = true
            // On the first playback the tap-to-skip hint stays on the button; only later playbacks
            // replace it with the note text.
            if (!Static.showTapToSkip) {
                mainActivity.findViewById<Button>(R.id.btnNext).text = mainActivity.getString(R.string.note)
                mainActivity.findViewById<Button>(R.id.btnNext).textSize = 45f
            }
            Static.showTapToSkip = false
            mainActivity.findViewById<TextView>(R.id.station_text).setText(
                clean(simpleExoPlayer.mediaMetadata.station),
                TextView.BufferType.EDITABLE
            )
            mainActivity.findViewById<TextView>(R.id.title_text).setText(
                clean(simpleExoPlayer.mediaMetadata.title),
                TextView.BufferType.EDITABLE
            )
        } else {
            // With pause set, the station, title and animation stay as they are; otherwise the
            // stop is shown as buffering.
            if (!pause) {
                (mainActivity.findViewById<Button>(R.id.btnNext).background as AnimationDrawable).stop()
                mainActivity.findViewById<Button>(R.id.btnAddRemFav).isEnabled = false
                mainActivity.findViewById<TextView>(R.id.station_text).setText("", TextView.BufferType.EDITABLE)
                mainActivity.findViewById<TextView>(R.id.title_text).setText("", TextView.BufferType.EDITABLE)
                mainActivity.findViewById<Button>(R.id.btnNext).text = "buffering..."
                mainActivity.findViewById<Button>(R.id.btnNext).textSize = 25f
            }
        }
    }

    fun clearMediaItems() {
        simpleExoPlayer.clearMediaItems()
    }

    fun stop() {
        simpleExoPlayer.stop()
    }

    fun setMediaItems(newItems: List<MediaItem>, b: Boolean) {
        simpleExoPlayer.setMediaItems(newItems, b)
    }

    fun prepare() {
        simpleExoPlayer.prepare()
    }

    fun setPlayWhenReady(b: Boolean) {
        // Unlike play(), this ignores CAN_GO.
        simpleExoPlayer.playWhenReady = b
    }
}
