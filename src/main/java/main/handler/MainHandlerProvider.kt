/*
 * Each invoke creates a new Handler on the main looper; INSTANCE shares the factory itself.
 */
package main.handler

import android.os.Handler
import android.os.Looper

class MainHandlerProvider : Function0<Handler> {
    override operator fun invoke(): Handler = Handler(Looper.getMainLooper())

    companion object {
        val INSTANCE = MainHandlerProvider()
    }
}
