/*
 * Keeps app-wide state in a companion object: station URLs, the current station index, playback
 * flags and the shared MyExoPlayer. initStatic must run first; it loads the URLs, restores the
 * last station, the tap-to-skip flag and the favourites from shared preferences, then builds the
 * player. getRandomStation picks the next index, and clean prepares metadata text for display.
 */
package com.github.torrozo.randomradio

import android.content.Context
import android.util.Log
import java.util.Arrays
import java.util.Random

class Static {

    companion object {
        const val CHANNEL_ID = "channel_id01"
        /**
         * Reading this before initStatic throws UninitializedPropertyAccessException.
         */
        lateinit var RADIO_URLS: Array<String>
        var MAIN_Y: Float = 0f
        var pause: Boolean = false
        var CAN_GO: Boolean = true
        var ID_STATION: Int = 0
        var startup: Boolean = true
        var playing: Boolean = true
        var showTapToSkip: Boolean = true

        var ONLY_FAVOURITE: Boolean = false
        var prePause: Boolean = false
        var forcePause: Boolean = false

        var wasPause: Boolean = false
        var headsetTappedOnce: Boolean = false

        lateinit var simpleExoPlayer: MyExoPlayer
        private const val FAVOURITE_TAG = "FAVOURITE"
        const val LAST_TAG = "LAST"
        const val SHOW_TAP_SKIP_TAG = "SHOW_TAP_SKIP_TAG"


        fun initStatic(mainActivity: MainActivity) {
            // The URLs are loaded first because fetchFavourite calls fetchLast, which can call
            // getRandomStation, which indexes this array.
            RADIO_URLS = mainActivity.resources.getStringArray(R.array.stations)
            fetchFavourite(mainActivity)
            simpleExoPlayer = MyExoPlayer(mainActivity)


        }


        /**
         * Matched against trimmed, lowercased text.
         */
        private val blackList =
            listOf(
                "undefined",
                "unknown",
                "my station name",
                "unnamed server",
                "no name..",
                "null",
                "no name",
                "this is my server name",
                "-"
            )

        private fun clean0(ss: String): String {
            val s = ss.trim()
            // For example, "  Unknown " gives "", and "Song\nName" gives "Song Name"; the
            // blacklist is checked before newlines are replaced.
            return if (blackList.contains(s.lowercase())) "" else s.replace("\n", " ").trim()
                .let { it.substring(0, Integer.min(40, it.length)) }
        }

        /**
         * A null argument becomes the string "null", which is blacklisted, so the result is "".
         */
        fun clean(ss: CharSequence?): CharSequence = clean0(ss.toString())

        fun clean(s: String): String {
            return clean0(s)
        }


        private fun fetchLast(context: Context) {
            val s = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            // -1 means no station was stored; with startup still true, getRandomStation then falls
            // through to a random pick from all stations.
            ID_STATION = s.getInt(LAST_TAG, -1)
            if (ID_STATION == -1) getRandomStation(false)
            showTapToSkip = s.getBoolean(SHOW_TAP_SKIP_TAG, true)
        }


        var FAVOURITES: Set<Int> = mutableSetOf()

        fun getRandomStation(onlyFavorite: Boolean): String {
            // At startup a restored index is kept. Otherwise the pick is random among favourites
            // or all stations; an empty favourites set makes nextInt(0) throw
            // IllegalArgumentException.
            ID_STATION =
                if (startup && ID_STATION != -1) ID_STATION
                else if (onlyFavorite) FAVOURITES.toTypedArray()[Random().nextInt(FAVOURITES.size)]
                else Random().nextInt(RADIO_URLS.size)
            Log.d("station: ", RADIO_URLS[ID_STATION])
            return RADIO_URLS[ID_STATION]
        }

        fun addFavourite(c: Context, i: Int) {
            // A new set is built, so adding an existing index changes nothing.
            FAVOURITES = FAVOURITES + i
            storeFavourite(c)
        }

        fun storeFavourite(c: Context) {
            val pref = c.getSharedPreferences(c.packageName, Context.MODE_PRIVATE)
            val list = FAVOURITES.toTypedArray()
            // For example, {3, 12} becomes "[3, 12]" and then "3,12".
            val listToString = Arrays.toString(list).removePrefix("[").removeSuffix("]").replace(" ", "")
            pref.edit().putString(FAVOURITE_TAG, listToString).apply()
        }

        private fun fetchFavourite(context: Context) {
            fetchLast(context)
            val pref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            val s = pref.getString(FAVOURITE_TAG, "")
            // An empty stored string splits into one blank entry, which toIntOrNull drops, giving
            // an empty set.
            FAVOURITES = s?.split(",")?.map { it.toIntOrNull() }?.filterNotNull()!!.toSet()
        }
    }
}
