/*
 * Drives the favourites screen with the same square next button as the all-stations screen, but
 * its actions pass true or the current ONLY_FAVOURITE flag to MainActivity.goNext. On resume it
 * takes one of three paths. If FAVOURITES is empty, it shows a toast and switches the navigation
 * selection to all radios. If favourites mode is on or the current station is a favourite, it
 * keeps that station. Otherwise it advances with goNext(true).
 */
package com.github.torrozo.randomradio.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.github.torrozo.randomradio.MainActivity
import com.github.torrozo.randomradio.R
import com.github.torrozo.randomradio.Static.Companion.FAVOURITES
import com.github.torrozo.randomradio.Static.Companion.ID_STATION
import com.github.torrozo.randomradio.Static.Companion.MAIN_Y
import com.github.torrozo.randomradio.Static.Companion.ONLY_FAVOURITE
import com.github.torrozo.randomradio.Static.Companion.forcePause
import com.github.torrozo.randomradio.Static.Companion.pause
import com.github.torrozo.randomradio.Static.Companion.playing
import com.github.torrozo.randomradio.databinding.FragmentFavouritesBinding

class FavouritesFragment : Fragment() {

    private var _binding: FragmentFavouritesBinding? = null

    private val binding get() = _binding!!

    private lateinit var mainActivity: MainActivity

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _binding = FragmentFavouritesBinding.inflate(inflater, container, false)
        val root: View = binding.root

        mainActivity = activity as MainActivity
        binding.btnNext.layoutParams.height = (MAIN_Y / 3.1).toInt()
        binding.btnNext.layoutParams.width = binding.btnNext.layoutParams.height

        binding.btnNext.setOnClickListener {
            mainActivity.goNext(true)
            mainActivity.setText()
        }
        binding.btnAddRemFav.setOnClickListener {
            mainActivity.addRemFav()
            // Once the last favourite is removed, clearing the flag makes the following goNext
            // call receive false.
            if (FAVOURITES.isEmpty()) ONLY_FAVOURITE = false
            mainActivity.goNext(ONLY_FAVOURITE)
            mainActivity.setText()
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        if (FAVOURITES.isEmpty()) {
            Toast.makeText(mainActivity, getString(R.string.favourites_is_empty), Toast.LENGTH_SHORT).show()
            ONLY_FAVOURITE = false
            // Moves the bottom navigation selection to the all-radios item.
            mainActivity.navView.selectedItemId = R.id.navigation_allradios
        } else if (ONLY_FAVOURITE || FAVOURITES.contains(ID_STATION)) {
            ONLY_FAVOURITE = true
            // playing is set to the inverse of pause before togglePause is considered.
            playing = !pause
            if (!forcePause) mainActivity.togglePause(false)
            mainActivity.setText()
        } else mainActivity.goNext(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
