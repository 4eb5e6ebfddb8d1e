// Stand-in for the com.draritec.steamclog logging library, which is not served: the log level
// presets, each naming the lowest android.util.Log priority that is written.
package com.draritec.steamclog

import android.util.Log

enum class LogLevelPreset(internal val lowestPriority: Int) {
    // Everything is written; the level in force until a caller picks another.
    Debug(Log.VERBOSE),
    ReleaseAdvanced(Log.INFO),
}
