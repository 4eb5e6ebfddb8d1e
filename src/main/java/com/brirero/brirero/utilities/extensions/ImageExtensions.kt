package com.brirero.brirero.utilities.extensions

import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView

import com.draritec.steamclog.SteamcLog
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads an image from an asset, file or URL path; the callback gets whether it loaded. */
fun ImageView.loadAsset(path: String, callback: ((Boolean) -> Unit)? = null) {
    Picasso.get().load(path).into(this, object : Callback {
        override fun onSuccess() {
            callback?.invoke(true)
        }

        override fun onError(e: Exception) {
            SteamcLog.warn("Failed to load image $path: ${e.errorMessage()}")
            callback?.invoke(false)
        }
    })
}

/** Loads a remote image into the view. */
fun ImageView.loadRemote(uri: Uri) {
    Picasso.get().load(uri).into(this)
}

/** Fetches the image off the main thread; a local path needs withFileString to become a file URI. */
suspend fun Picasso.downloadBitmap(path: String, withFileString: Boolean): Bitmap? =
    withContext(Dispatchers.IO) {
        try {
            load(if (withFileString) "file://$path" else path).get()
        } catch (e: Exception) {
            SteamcLog.warn("Failed to download bitmap $path: ${e.errorMessage()}")
            null
        }
    }
