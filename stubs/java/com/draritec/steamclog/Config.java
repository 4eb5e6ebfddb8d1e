// Stand-in for the com.draritec.steamclog logging library, which is not served: the type of
// SteamcLog.config. Written in Java so that Kotlin callers may both assign config.logLevel and call
// config.setLogLevel(...), as the app does.
package com.draritec.steamclog;

import androidx.annotation.NonNull;

public final class Config {
    private volatile LogLevelPreset logLevel = LogLevelPreset.Debug;

    Config() {
    }

    @NonNull
    public LogLevelPreset getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(@NonNull LogLevelPreset logLevel) {
        this.logLevel = logLevel;
    }
}
