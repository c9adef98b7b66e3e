/*
 * Shows the home screen: it sets the host header to the app name and wires four buttons. Each
 * button calls Player.playAudio with the same asset name and its own number: 9, 27, 54 or 108. The
 * fragment must sit in a HostActivity, because the unchecked cast throws otherwise.
 */
package com.app.lordmuruga.feature.home

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import com.app.lordmuruga.HostActivity
import com.app.lordmuruga.R
import com.app.lordmuruga.common.Player

class HomeFragment : Fragment(R.layout.fragment_home) {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (context as HostActivity).setHeader(getString(R.string.app_name))

        // requireContext() runs when the button is clicked, not when the listener is set, so a
        // click that arrives after the fragment detaches would throw.
        requireView().findViewById<Button>(R.id.btn9).setOnClickListener {
            Player.playAudio(requireContext(), "audio_saravanabava.mp3", 9)
        }

        requireView().findViewById<Button>(R.id.btn27).setOnClickListener {
            Player.playAudio(requireContext(), "audio_saravanabava.mp3", 27)
        }

        requireView().findViewById<Button>(R.id.btn54).setOnClickListener {
            Player.playAudio(requireContext(), "audio_saravanabava.mp3", 54)
        }

        requireView().findViewById<Button>(R.id.btn108).setOnClickListener {
            Player.playAudio(requireContext(), "audio_saravanabava.mp3", 108)
        }

    }
}
