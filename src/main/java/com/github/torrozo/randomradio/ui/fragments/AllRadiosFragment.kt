/*
 * Drives the all-stations screen: it inflates a view binding, sizes the next button from MAIN_Y,
 * and forwards button presses to the host MainActivity, calling setText after each action. On
 * resume it clears the shared ONLY_FAVOURITE flag and calls togglePause(false) unless forcePause
 * is set. The binding exists only between onCreateView and onDestroyView.
 */
package com.github.torrozo.randomradio.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.github.torrozo.randomradio.MainActivity
import com.github.torrozo.randomradio.Static.Companion.MAIN_Y
import com.github.torrozo.randomradio.Static.Companion.ONLY_FAVOURITE
import com.github.torrozo.randomradio.Static.Companion.forcePause
import com.github.torrozo.randomradio.databinding.FragmentAllradiosBinding

class AllRadiosFragment : Fragment() {

    private var _binding: FragmentAllradiosBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, while _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var mainActivity: MainActivity

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _binding = FragmentAllradiosBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Fails with a cast exception unless the host activity is a MainActivity.
        mainActivity = activity as MainActivity

        // For example, MAIN_Y 1550 gives 1550 / 3.1 = 500; the width then copies the height so the
        // button stays square.
        binding.btnNext.layoutParams.height = (MAIN_Y / 3.1).toInt()
        binding.btnNext.layoutParams.width = binding.btnNext.layoutParams.height

        binding.btnNext.setOnClickListener {
            // Passes false here, while the favourites screen passes true.
            mainActivity.goNext(false)
            mainActivity.setText()
        }
        binding.btnAddRemFav.setOnClickListener {
            mainActivity.addRemFav()
            mainActivity.setText()
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        ONLY_FAVOURITE = false
        if (!forcePause) mainActivity.togglePause(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
