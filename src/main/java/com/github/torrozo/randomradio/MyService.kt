/*
 * Clears CAN_GO when the user removes the app's task, so later play requests stay paused; binding
 * is not offered.
 */
package com.github.torrozo.randomradio

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.github.torrozo.randomradio.Static.Companion.CAN_GO

class MyService : Service() {
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        CAN_GO = false
    }

    override fun onBind(p0: Intent?): IBinder? {
        return null
    }
}
