package com.brirero.brirero.tour

import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaController

/**
 * Stands in for the platform's media session service (test code only, README "Stand-ins"): what a session publishes as
 * its metadata is what its controllers read. Robolectric's MediaController answers only what a test sets, so the tour
 * tests register these two shadows in place of Robolectric's.
 */
@Implements(MediaSession::class)
class HostMediaSession {
    @RealObject
    private lateinit var session: MediaSession

    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) {
        published[session.sessionToken] = metadata
    }

    companion object {
        val published = HashMap<MediaSession.Token, MediaMetadata?>()
    }
}

@Implements(MediaController::class)
class HostMediaController : ShadowMediaController() {
    @RealObject
    private lateinit var controller: MediaController

    @Implementation
    public override fun getMetadata(): MediaMetadata? = HostMediaSession.published[controller.sessionToken]
}
