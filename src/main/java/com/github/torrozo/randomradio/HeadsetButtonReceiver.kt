/*
 * Turns each media-button key release into a broadcast of "service.to.activity.transfer", which
 * MainActivity's receiver treats as one headset tap; key presses, other actions and intents
 * without a key event are ignored.
 */
package com.github.torrozo.randomradio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent

class HeadsetButtonReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        if (Intent.ACTION_MEDIA_BUTTON == intent.action) {
            val event =
                intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                    ?: return
            if (event.action == KeyEvent.ACTION_UP) {
                context!!.sendBroadcast(Intent("service.to.activity.transfer"))
            }
        }
    }
}
