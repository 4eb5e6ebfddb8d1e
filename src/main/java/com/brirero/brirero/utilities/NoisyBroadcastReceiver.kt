/*
 * Pauses the assigned media player whenever any broadcast arrives; if no player has been set,
 * received broadcasts do nothing.
 */
package com.brirero.brirero.utilities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.brirero.brirero.utilities.helpers.CustomMediaPlayer

class NoisyBroadcastReceiver : BroadcastReceiver() {

	var mediaPlayer: CustomMediaPlayer? = null

	override fun onReceive(context: Context?, intent: Intent?) {
		mediaPlayer?.run {
			pause()
		}
	}

}
