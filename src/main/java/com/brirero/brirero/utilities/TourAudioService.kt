/*
 * Runs tour audio as a foreground media browser service: it drives a CustomMediaPlayer, publishes
 * its state and the tour's metadata to a MediaSessionCompat, and swaps media-style notifications
 * between playing and paused. onCreate wires the binder, noisy receiver, session callback, player
 * callbacks and session in one pass, and onDestroy detaches them and releases the player. play,
 * pause, seekTo and stop each publish a PlaybackStateCompat around their player calls, and the
 * audio focus listener maps focus changes onto them. A notification requested before loadMetadata
 * has run is parked in pendingAction and replayed once metadata is set.
 */
package com.brirero.brirero.utilities

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.MediaMetadata
import android.media.session.PlaybackState
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import app.navigation.actions.MultiActionLambda
import com.brirero.brirero.App
import com.brirero.brirero.models.catalog.v2.TourModel
import com.brirero.brirero.models.tour_data.ActivationPoint
import com.brirero.brirero.scenes.tour.AudioLocalBinder
import com.brirero.brirero.utilities.extensions.buildNotificationCompat
import com.brirero.brirero.utilities.extensions.createNotificationChannelCompat
import com.brirero.brirero.utilities.helpers.CustomMediaPlayer
import com.draritec.steamclog.SteamcLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Serves as the media browser service and the audio focus listener, and takes its coroutine scope
 * from Koin so metadata loading runs on the main dispatcher.
 */
class TourAudioService : MediaBrowserServiceCompat(), AudioManager.OnAudioFocusChangeListener, KoinComponent {

    /**
     * Null until onCreate builds the session; every use goes through a safe call.
     */
    private var mediaSession: MediaSessionCompat? = null
    /**
     * Holds a back-reference to this service, set in onCreate and cleared in onDestroy.
     */
    var mediaSessionCallback: TourAudioMediaSessionCallback? = null
    private var noisyReceiver: NoisyBroadcastReceiver? = null
    /**
     * Assigned only through setDelegate, which also stops playback and drops the notification when
     * given null.
     */
    var delegate: TourAudioDelegate? = null
        private set
    var mediaPlayer: CustomMediaPlayer? = null
    /**
     * Gates both media notifications; it turns true once loadMetadata has published metadata and
     * is not set back to false afterwards.
     */
    private var metadataReady = false

    var tour: TourModel? = null
    private var binder: AudioLocalBinder? = null

    /**
     * Last state passed to updatePlaybackState, so it can be republished with a fresh position. It
     * mixes framework PlaybackState constants with PlaybackStateCompat ones, which share the same
     * int values.
     */
    var playbackState = PlaybackState.STATE_NONE

    private val coroutineScope: CoroutineScope by inject()

    /// - region Lifecycle

    override fun onCreate() {
        super.onCreate()

        SteamcLog.info("Created audio service")

        // Must match the channel id that buildNotification passes when it builds the generic
        // notification.
        val notificationChannelID = "Tour Channel"
        createNotificationChannelCompat(notificationChannelID, "Audio Notifications", NotificationManager.IMPORTANCE_LOW)
        // Enters the foreground at once with the generic ongoing notification; the media
        // notifications later use AUDIO_NOTIFICATION_ID instead.
        startForeground(106, buildNotification())

        // The binder returned by onBind, holding this service until onDestroy clears it.
        binder = AudioLocalBinder().apply { this.service = this@TourAudioService }
        noisyReceiver = NoisyBroadcastReceiver()
        mediaSessionCallback = TourAudioMediaSessionCallback()
        mediaSessionCallback!!.audioService = this
        App.getApp().audioService = this

        // setup media player
        mediaPlayer = CustomMediaPlayer().apply {
            initialize()

            // The noisy receiver gets the player here and loses it again in onDestroy before it is
            // unregistered.
            noisyReceiver?.mediaPlayer = this
            // Each change of the playing flag swaps the notification, tells the delegate (the tour's
            // audio player bar) and republishes the current state with a fresh position.
            playingChangedCallback = { playing ->
                MultiActionLambda(this@TourAudioService, 24)(playing)
                if (playing) {
                    SteamcLog.info("CustomMediaPlayer should show playing notification")
                    showPlayingNotification()

                } else {
                    SteamcLog.info("CustomMediaPlayer should show pause notification")
                    showPausedNotification()
                }

                updateMediaPlaybackState()
            }
            // When a track ends, STOPPED is published and stop(true) drops the foreground
            // notification and audio focus.
            completionCallback = {
                updatePlaybackState(PlaybackStateCompat.STATE_STOPPED)
                stop(true)

                SteamcLog.info("CustomMediaPlayer playback ended")
            }
        }
        instance = this


        /// - region Media Session

        SteamcLog.info("Initializing media session")

        // The session is built against this receiver component, and a broadcast PendingIntent
        // aimed at the same class is set below.
        val mediaButtonReceiverComponentName =
                ComponentName(applicationContext, GuideAlongMediaButtonReceiver::class.java)

        val session =
            MediaSessionCompat(applicationContext, "TourAudioService", mediaButtonReceiverComponentName, null) // This needs to init media session (obviously)
        session.setCallback(mediaSessionCallback)

        // link media session to media button receiver
        val context = this
        val buttonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        buttonIntent.setClass(context, GuideAlongMediaButtonReceiver::class.java)
        // From Android 12 (S) a PendingIntent must state its mutability explicitly, so the flag is
        // picked by SDK level.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getBroadcast(context, 0, buttonIntent, PendingIntent.FLAG_MUTABLE)
        } else {
            PendingIntent.getBroadcast(context, 0, buttonIntent, PendingIntent.FLAG_IMMUTABLE)
        }
        session.setMediaButtonReceiver(pendingIntent)

        // Hands the session token to MediaBrowserServiceCompat so connecting browsers receive it;
        // the library allows it to be set only once per service.
        sessionToken = session.sessionToken
        mediaSession = session


        /// - region Init media receiver

        SteamcLog.info("Unregistering noisy receiver")
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, which is caught and logged so the registration below still happens.
        try {
            unregisterReceiver(noisyReceiver)

        } catch (e: Exception) {
            SteamcLog.info("Failed to unregister receiver", e)
        }

        SteamcLog.info("Initializing noisy receiver")
        val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        registerReceiver(noisyReceiver, filter)
    }

    /**
     * Tear-down clears every outside reference to the service first, then the receiver, the
     * session and the player, so late callbacks find nulls rather than a dead service.
     */
    override fun onDestroy() {
        SteamcLog.info("Called onDestroy")

        binder?.service = null
        binder = null
        instance = null
        App.getApp().audioService = null
        delegate = null

        App.getApp().abandonAudioFocus()
        noisyReceiver?.mediaPlayer = null
        unregisterReceiver(noisyReceiver)
        noisyReceiver = null

        mediaSessionCallback?.audioService = null
        mediaSessionCallback = null
        // The session is released but the field keeps the released object.
        mediaSession?.release()

        mediaPlayer?.let {
            it.logState()
            // The callbacks are removed before release and playing = false, so neither can
            // trigger a notification or a state update on a destroyed service.
            it.playingChangedCallback = null
            it.completionCallback = null
            it.mp.release()
            it.playing = false
            SteamcLog.info("Released CustomMediaPlayer")
            it.logState()
        }
        mediaPlayer = null
        // Removes the foreground notification whichever one is showing, generic or media-style.
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        App.getApp().abandonAudioFocus()

        SteamcLog.info("Unregistering noisy receiver")
        // Any exception from this unregister is only logged, so it cannot keep super.onDestroy()
        // from running.
        try {
            unregisterReceiver(noisyReceiver)

        } catch (e: Exception) {
            SteamcLog.info("Failed to unregister receiver", e)
        }

        super.onDestroy()
    }

    /**
     * Called when the app's task is swiped away; playback stops and the foreground notification is
     * removed.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        SteamcLog.info("onTaskRemoved called")

        super.onTaskRemoved(rootIntent)
        stop(true)
    }

    // endregion

    // region Service

    override fun onBind(intent: Intent?): IBinder? {
        // Every bind, including a MediaBrowser connection, receives this local binder, since
        // super.onBind is not consulted.
        return binder
    }

    /**
     * A null intent comes from a sticky restart and goes to the base class. Other intents go to
     * MediaButtonReceiver.handleIntent, which forwards a media button KeyEvent to the session
     * callback and ignores anything else. START_STICKY asks the system to recreate the service
     * after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SteamcLog.info("onStartCommand called, intent null = ${intent == null}")

        if (intent == null) return super.onStartCommand(null, flags, startId)

        MediaButtonReceiver.handleIntent(mediaSession, intent)
        return Service.START_STICKY
    }

    // endregion

    // region Media Session Helpers

    private suspend fun loadMetadata() {
        // With no tour the method returns before metadataReady is set, so a parked notification
        // stays parked.
        val tour = tour ?: run {
            SteamcLog.info("Failed to initialize metadata, tour is null")
            return
        }

        SteamcLog.info("Initializing metadata")

        val metadataBuilder = MediaMetadataCompat.Builder()

        metadataBuilder.putBitmap("android.media.metadata.DISPLAY_ICON", BitmapFactory.decodeResource(resources, com.brirero.brirero.R.mipmap.ic_launcher))

        // Load the cover image as album art, first without and then with a file:// path
        var loaded = false
        // Both attempts run in turn, and the loaded flag turns the second into a no-op once the
        // first succeeds, so album art is put at most once.
        suspend fun loadAlbumArt(withFileString: Boolean) {
            if (loaded) return
            try {
                val albumArtBitmap = tour.getCoverImageBitmap(
                        withFileString = withFileString)

                metadataBuilder.putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, albumArtBitmap)
                loaded = true

            } catch (e: Exception) {
                SteamcLog.info("loadAlbumArtException withFileString = $withFileString", e)
            }
        }
        loadAlbumArt(withFileString = false)
        loadAlbumArt(withFileString = true)

        if (!loaded) SteamcLog.error("Failed to load album art for tour ${tour.id}, both with and without file:// string")

        metadataBuilder.putBitmap(MediaMetadata.METADATA_KEY_ART,
                BitmapFactory.decodeResource(resources, com.brirero.brirero.R.mipmap.ic_launcher))

        metadataBuilder.putText(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, tour.descriptionText.title)
        metadataBuilder.putText(MediaMetadata.METADATA_KEY_DISPLAY_SUBTITLE, tour.descriptionText.location)
        metadataBuilder.putLong(MediaMetadata.METADATA_KEY_TRACK_NUMBER, 1)
        metadataBuilder.putLong(MediaMetadata.METADATA_KEY_NUM_TRACKS, 1)

        // get duration, 0 if the player can't report it yet
        val duration: Int? = try {
            mediaPlayer?.mp?.duration
        } catch (e: Exception) { 0 }

        // With no player the duration is null and the key is left out; a player that throws stores
        // a duration of 0.
        if (duration != null) {
            metadataBuilder.putLong(MediaMetadata.METADATA_KEY_DURATION, duration.toLong())
        }

        // Publishing metadata comes before metadataReady is set and the parked action replays.
        // Only the latest parked request survives, since each showing method overwrites
        // pendingAction.
        mediaSession?.setMetadata(metadataBuilder.build())
        metadataReady = true

        pendingAction?.invoke()
        pendingAction = null
    }

    /**
     * Runs once the point's audio file is prepared: publishes the tour metadata, then tells the
     * delegate the point is prepared.
     */
    fun loadMetadata(point: ActivationPoint) {
        // Launched on the main dispatcher, so the delegate is told the point is prepared only
        // after metadata is set.
        coroutineScope.launch(Dispatchers.Main) {
            loadMetadata()
            SteamcLog.info("Prepared audio")
            delegate?.prepared(point)
        }
    }

    @SuppressLint("SwitchIntDef")
    fun updatePlaybackState(state: Int) {
        playbackState = state

        val stateBuilder = PlaybackStateCompat.Builder().apply {
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_PAUSE
                )
            } else {
                setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_PLAY
                )
            }
        }
        // The position falls back to 0 when there is no player or it is in an illegal state.
        // Playback speed is published as 1 while playing and 0 otherwise.
        val playbackPosition: Long = try { mediaPlayer?.mp?.currentPosition?.toLong() ?: 0 }
            catch (e: Exception) { 0 }
        val playbackSpeed = if (state == PlaybackStateCompat.STATE_PLAYING) 1f else 0f
        stateBuilder.setState(state, playbackPosition, playbackSpeed)

        mediaSession?.setPlaybackState(stateBuilder.build())
    }

    /**
     * Republishes the stored state so controllers get the player's current position.
     */
    private fun updateMediaPlaybackState() {
        updatePlaybackState(playbackState)
    }

    /**
     * One deferred notification request, replayed and cleared at the end of loadMetadata.
     */
    private var pendingAction: (() -> Unit)? = null

    /**
     * Posting under AUDIO_NOTIFICATION_ID through startForeground replaces the earlier media
     * notification and keeps the service in the foreground.
     */
    private fun showPlayingNotification() {
        if (!metadataReady) {
            SteamcLog.info("Metadata not initialized")
            pendingAction = { showPlayingNotification() }
            return
        }

        SteamcLog.info("Showing playing notification")

        val session = mediaSession ?: return

        val builder = MediaStyleHelper.buildMediaNotification(
                this, session
        )

        // Add a pause button
        builder.addAction(
                NotificationCompat.Action(
                        android.R.drawable.ic_media_pause, "Pause",
                        MediaButtonReceiver.buildMediaButtonPendingIntent(
                                this,
                                PlaybackStateCompat.ACTION_PLAY_PAUSE
                        )
                )
        )

        builder.setStyle(
                MediaStyle()
                        .setShowActionsInCompactView(0) // Only show play/pause in compact view
                        .setMediaSession(session.sessionToken)
        )
        builder.setSmallIcon(com.brirero.brirero.R.drawable.better_map_pin)

        // Display the notification and place the service in the foreground
        startForeground(AUDIO_NOTIFICATION_ID, builder.build())
    }

    /**
     * Mirrors showPlayingNotification with a play button; it parks itself the same way when
     * metadata is not ready.
     */
    private fun showPausedNotification() {
        if (!metadataReady) {
            SteamcLog.info("Metadata not initialized")
            pendingAction = { showPausedNotification() }
            return
        }

        SteamcLog.info("Showing paused notification")

        val session = mediaSession ?: return

        val builder = MediaStyleHelper.buildMediaNotification(this, session)

        // Add a play button
        builder.addAction(NotificationCompat.Action(
                android.R.drawable.ic_media_play, "Play",
                MediaButtonReceiver.buildMediaButtonPendingIntent(this, PlaybackStateCompat.ACTION_PLAY_PAUSE)))

        builder.setStyle(MediaStyle()
                .setShowActionsInCompactView(0) // Only show play/pause in compact view
                .setMediaSession(session.sessionToken))
        builder.setSmallIcon(com.brirero.brirero.R.drawable.better_map_pin)
        startForeground(AUDIO_NOTIFICATION_ID, builder.build())
    }

    // endregion

    // region Audio Focus

    override fun onAudioFocusChange(focusChange: Int) {
        SteamcLog.info("Audio focus changed")

        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                play()
            }

            AudioManager.AUDIOFOCUS_LOSS -> {
                stop(true)
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                pause()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                pause()
            }

            else -> {
            }
        }
    }

    // endregion

    // region Playback Control

    fun pause() {
        SteamcLog.info("Pausing audio")

        mediaSession?.isActive = false // We're paused, so deactivate
        updatePlaybackState(PlaybackStateCompat.STATE_PAUSED)
        showPausedNotification()
        mediaPlayer?.pause()
    }

    /**
     * Does nothing without audio focus. If the player is already playing, start is skipped and
     * only state and notification are refreshed.
     */
    fun play() {
        if (!App.getApp().requestAudioFocus()) {
            SteamcLog.info("Tried to play audio, but failed to get audio focus")
            return
        }

        SteamcLog.info("Playing audio")

        mediaSession?.isActive = true // Just to make sure, we're playing again
        updatePlaybackState(PlaybackStateCompat.STATE_PLAYING)
        showPlayingNotification()
        mediaPlayer?.let {
            it.logState()
            if (!it.playing) {
                try {
                    // An IllegalStateException from start means the player is not in a startable
                    // state, so it is reinitialized and its last file reloaded instead of started.
                    it.mp.start()
                    it.playing = true

                } catch (e: IllegalStateException) {
                    it.initialize()
                    it.file?.let { f -> it.loadFile(f) }
                }
            }

            SteamcLog.info("Played CustomMediaPlayer")
            it.logState()
        }

        // Metadata is reloaded on every play, which also replays a notification parked by
        // showPlayingNotification above while metadata was not ready.
        coroutineScope.launch(Dispatchers.Main) {
            loadMetadata()
        }
    }

    /**
     * A failed seek is logged, and the state is republished either way so controllers see the
     * player's current position.
     */
    fun seekTo(position: Int) {
        SteamcLog.info("Seeking audio")

        mediaPlayer?.let {
            it.logState()
            try {
                it.mp.seekTo(position)

            } catch (e: IllegalStateException) {
                SteamcLog.error("seekTo", e)
            }

            SteamcLog.info("Seeked CustomMediaPlayer")
            it.logState()
        }

        updatePlaybackState(playbackState)
    }

    /**
     * Passing null, as when the tour's player goes away, stops audio and removes the notification.
     */
    fun setDelegate(delegate: TourAudioDelegate?) {
        SteamcLog.info("Setting delegate, delegate == null: ${delegate == null}")


        this.delegate = delegate
        if (delegate == null) {
            stop(true)
        }
    }

    /**
     * Publishes STOPPED and releases focus in every case, but only a player that is actually
     * playing is stopped, so a paused player keeps its position. Without dismissNotification the
     * generic notification replaces the media one and the service stays in the foreground.
     */
    internal fun stop(dismissNotification: Boolean = false) {
        SteamcLog.info("Stopping audio")

        mediaSession?.isActive = false
        updatePlaybackState(PlaybackState.STATE_STOPPED)

        mediaPlayer?.let {
            it.logState()
            try {
                if (it.mp.isPlaying) {
                    it.mp.stop()
                    it.playing = false
                }

            } catch (e: IllegalStateException) {
                SteamcLog.error("stop", e)
            }

            SteamcLog.info("Stop CustomMediaPlayer")
            it.logState()
        }


        App.getApp().abandonAudioFocus()

        if (dismissNotification) {
            SteamcLog.info("Ending foreground service")
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)

            App.getApp().abandonAudioFocus()

        } else {
            SteamcLog.info("Showing foreground notification")

            val notification = buildNotification()
            startForeground(106, notification)
        }
    }

    // endregion

    // region MediaBrowserServiceCompat

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        return if (TextUtils.equals(clientPackageName, packageName)) BrowserRoot(
                getString(com.brirero.brirero.R.string.app_name),
                null
        ) else null
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaItem>>) {
        // No media items are listed for any parent.
        result.sendResult(null)
    }

    // endregion

    // region Helpers

    private fun buildNotification(): Notification {
        val title = getString(com.brirero.brirero.R.string.tour_audio_notification_title)
        val message = getString(com.brirero.brirero.R.string.tour_audio_notification_message)

        return buildNotificationCompat(
                "Tour Channel", title, message, null, onlyAlertOnce = false, ongoing = true,
                priority = NotificationCompat.PRIORITY_MIN
        ).build()
    }

    // endregion

    companion object {
        /**
         * Id for the media-style notifications, kept apart from the id of the generic
         * notification.
         */
        @Suppress("MemberVisibilityCanBePrivate")
        const val AUDIO_NOTIFICATION_ID = 105
        const val DELAY_MS = 250L

        /**
         * Set in onCreate and cleared in onDestroy, so it is non-null only while the service
         * exists; only the class itself can assign it.
         */
        var instance: TourAudioService? = null
            private set
    }
}
