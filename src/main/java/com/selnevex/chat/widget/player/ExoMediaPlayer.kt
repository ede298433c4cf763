/*
 * Builds an ExoPlayer instance on the main looper, binds it to the given PlayerView and turns its
 * playback events into the VideoPlayer prepared, completion and error callbacks. Callers set
 * readyListener, endListener and errorListener, which the player event listener invokes as state
 * changes and errors arrive. The same listener logs each transition together with videoUrl and the
 * time since startTime. A separate analytics listener logs each media load's start, completion,
 * cancellation and error. The companion object holds one data source factory, built from the
 * application context.
 */
package com.selnevex.chat.widget.player

import android.content.Context
import android.os.Looper
import android.util.ArrayMap

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.video.VideoListener
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.util.ActionHelper
import com.selnevex.chat.util.Logger
import com.selnevex.chat.util.ResourceUtils

import java.io.IOException
import java.util.LinkedHashMap
import timber.log.Timber

/**
 * The context must be non-null, because init dereferences it with !! and a null throws
 * NullPointerException during construction.
 */
internal class ExoMediaPlayer(context: Context?, playerView: PlayerView) : VideoPlayer {
    /**
     * Assigned once in init, so it is non-null after construction unless some caller clears it.
     */
    var player: SimpleExoPlayer? = null
    var prepared: Boolean = false
    var readyListener: VideoPlayer.OnPreparedListener? = null
    var endListener: VideoPlayer.OnCompletionListener? = null
    var errorListener: VideoPlayer.OnErrorListener? = null
    var videoUrl: String? = null
    var volume: Float = 0f
    /**
     * Baseline for the logged duration. The absolute difference is logged, so a startTime later
     * than the current clock still gives a positive number.
     */
    var startTime: Long = 0
    /**
     * Registered in init. Because the player is built on the main looper, these callbacks run on
     * the main thread.
     */
    var playerEventListener: Player.EventListener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            val stateString: String
            when (playbackState) {
                Player.STATE_IDLE -> {
                    stateString = "STATE_IDLE"
                }
                Player.STATE_BUFFERING -> {
                    stateString = "STATE_BUFFERING"
                }
                Player.STATE_READY -> {
                    stateString = "STATE_READY"
                    // This branch runs on every transition into READY, including after a rebuffer
                    // or seek, so onPrepared can be called more than once per video.
                    readyListener?.onPrepared(this@ExoMediaPlayer)
                }
                Player.STATE_ENDED -> {
                    stateString = "STATE_ENDED"
                    // ENDED is reported once playback reaches the end of the media. This is the
                    // only path that calls onCompletion.
                    endListener?.onCompletion(this@ExoMediaPlayer)
                }
                else -> stateString = ""
            }
            val params: MutableMap<String, Any?> = ArrayMap()
            params.put("video_url", videoUrl)
            params.put("state:", stateString)
            params.put("playWhenReady", playWhenReady)
            params.put("url:", videoUrl)
            // For example, with startTime 1000 and a current clock of 4000, the logged duration is
            // 3000 ms.
            params.put("duration", Math.abs(System.currentTimeMillis() - startTime))
            Logger.d("ExoMediaPlayer", "onPlayerStateChanged: $params")
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            val params: MutableMap<String, Any?> = LinkedHashMap()
            params.put("video_url", videoUrl)
            params.put("url", videoUrl)
            // Each branch reads only the exception accessor that matches error.type. It passes
            // that exception's message, which may be null, to the error listener. A type outside
            // these three calls no listener and is logged without a type or reason.
            when (error.type) {
                ExoPlaybackException.TYPE_SOURCE -> {
                    errorListener?.onError(this@ExoMediaPlayer, error.sourceException.message)

                    params.put("type", "TYPE_SOURCE")
                    params.put("error_reason", error.sourceException.message)
                }
                ExoPlaybackException.TYPE_RENDERER -> {
                    errorListener?.onError(this@ExoMediaPlayer, error.rendererException.message)

                    params.put("type", "TYPE_RENDERER")
                    params.put("error_reason", error.rendererException.message)
                }
                ExoPlaybackException.TYPE_UNEXPECTED -> {
                    errorListener?.onError(this@ExoMediaPlayer, error.unexpectedException.message)

                    params.put("type", "TYPE_UNEXPECTED")
                    params.put("error_reason", error.unexpectedException.message)
                }
            }
            Logger.d("ExoMediaPlayer", "onPlayerError: $params")
        }

        override fun onPositionDiscontinuity(reason: Int) {
            // The reason is logged as the raw integer code from ExoPlayer.
            Logger.d("ExoMediaPlayer", "onPositionDiscontinuity%s", reason)
        }
    }
    var videoListener: VideoListener = object : VideoListener {
    }
    /**
     * Registered in init. Each load callback logs its event name and then builds the two
     * descriptions below.
     */
    var analyticsListener: AnalyticsListener = object : AnalyticsListener {
        override fun onLoadStarted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            Timber.d("onLoadStarted")
            describeLoadEventInfo(loadEventInfo)
            describeMediaLoadData(mediaLoadData)
        }

        override fun onLoadCompleted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            Timber.d("onLoadCompleted")
            describeLoadEventInfo(loadEventInfo)
            describeMediaLoadData(mediaLoadData)
        }

        override fun onLoadCanceled(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            Timber.d("onLoadCanceled")
            describeLoadEventInfo(loadEventInfo)
            describeMediaLoadData(mediaLoadData)
        }

        override fun onLoadError(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData,
            error: IOException,
            wasCanceled: Boolean
        ) {
            Timber.d("onLoadError")
            describeLoadEventInfo(loadEventInfo)
            describeMediaLoadData(mediaLoadData)
            error.message
        }

        // Returns a fixed text for a null argument and "no format" when the load carries no track
        // format. Unlike describeLoadEventInfo, it only returns the string and does not log it.
        fun describeMediaLoadData(mediaLoadData: MediaLoadData?): String =
            mediaLoadData?.let {
                val sb = StringBuilder()
                    .append(" MediaLoadData dataType: ").append(mediaLoadData.dataType)
                    .append(" Format: ").append(mediaLoadData.trackFormat?.toString() ?: "no format")
                    .append(" mediaStartTimeMs： ").append(mediaLoadData.mediaStartTimeMs)
                    .append(" mediaEndTimeMs: ").append(mediaLoadData.mediaEndTimeMs)
                sb.toString()
            } ?: "mediaLoadData is null"

        // This method logs the description through Timber and also returns it. The return inside
        // let exits the whole function, so the elvis fallback applies only when the argument is
        // null.
        fun describeLoadEventInfo(loadEventInfo: LoadEventInfo?): String {
            return loadEventInfo?.let {
                val sb = StringBuilder()
                sb.append(" loadInfo byteLoaded: ")
                sb.append(loadEventInfo.bytesLoaded)
                sb.append(" DataSpec: ")
                sb.append(loadEventInfo.dataSpec.toString())
                sb.append(" loadDuration: ")
                sb.append(loadEventInfo.loadDurationMs)
                Timber.d(sb.toString())
                return sb.toString()
            } ?: "loadEventInfo is null"
        }
    }

    /**
     * The order here matters. The player is built, paused, given its listeners and only then
     * handed to the view, so the view never sees a player without listeners.
     */
    init {
        val trackSelector = DefaultTrackSelector()
        val renderersFactory = DefaultRenderersFactory(context!!)
        val loadControl = DefaultLoadControl()
        // Pinning the player to the main looper means it must be used from the main thread.
        val mainLooper = Looper.getMainLooper()
        player = SimpleExoPlayer.Builder(context!!, renderersFactory)
            .setTrackSelector(trackSelector)
            .setLoadControl(loadControl)
            .setLooper(mainLooper)
            .build()
        // With playWhenReady false, reaching READY does not start playback by itself.
        player?.setPlayWhenReady(false)
        player?.addListener(playerEventListener)
        player?.addVideoListener(videoListener)
        player?.addAnalyticsListener(analyticsListener)
        playerView.player = player
    }

    companion object {
        /**
         * Built once per process, when the companion is first used, and shared by every instance.
         * Its user agent is derived from the app name string resource.
         */
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(
            App.getContext(),
            ActionHelper.buildUserAgent(App.getContext() as Context, ResourceUtils.getString(R.string.app_name))
        )
    }
}
