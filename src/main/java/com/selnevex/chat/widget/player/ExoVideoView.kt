/*
 * A PlayerView without on-screen controls that drives an ExoMediaPlayer held in mediaPlayer. Every
 * control method casts that field and silently does nothing while it is null. Callers create the
 * player with initPlayer, then set listeners and looping, then call setVideoPath, and finally call
 * start. setVideoPath picks a DASH, SmoothStreaming, HLS or progressive source from the URI and
 * prepares it. release tears everything down so that initPlayer can build a fresh player.
 */
package com.selnevex.chat.widget.player

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.util.Util

open class ExoVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : PlayerView(context, attrs) {
    /**
     * Public and replaceable, but every method casts it to ExoMediaPlayer, so assigning any other
     * VideoPlayer implementation makes those casts throw ClassCastException.
     */
    var mediaPlayer: VideoPlayer? = null

    init {
        // Hides the built-in playback controls, so all control goes through the methods of this
        // class.
        useController = false
    }

    /**
     * Falls back to 0 both when no wrapper exists and when the wrapper's inner player is null;
     * duration below behaves the same way.
     */
    val currentPosition: Long
        get() = mediaPlayer?.let { (it as ExoMediaPlayer).player?.currentPosition ?: 0 } ?: 0

    val duration: Long
        get() = mediaPlayer?.let { (it as ExoMediaPlayer).player?.duration ?: 0 } ?: 0

    /**
     * The looping flag is stored in prepared and only read by setVideoPath, so it must be set
     * before the path to take effect.
     */
    fun setLooping(looping: Boolean) {
        mediaPlayer?.let { (it as ExoMediaPlayer).prepared = looping }
    }

    /**
     * Muting saves a positive current volume into player.volume before zeroing it, and unmuting
     * restores that value, e.g. 0.6 becomes 0, then 0.6 again. Unmuting does nothing if no
     * positive volume was ever saved.
     */
    fun setMute(mute: Boolean) {
        mediaPlayer?.let {
            val player = (it as ExoMediaPlayer)
            if (mute) {
                val current = player.player?.volume ?: 0f
                if (current > 0f) player.volume = current
                player.player?.setVolume(0f)
            } else if (player.volume > 0f) player.player?.setVolume(player.volume)
        }
    }

    /**
     * Like the other listener setters, this is a no-op before initPlayer, so a listener set
     * earlier is dropped.
     */
    fun setOnCompletionListener(listener: VideoPlayer.OnCompletionListener?) {
        mediaPlayer?.let { (it as ExoMediaPlayer).endListener = listener }
    }

    fun setOnErrorListener(listener: VideoPlayer.OnErrorListener) {
        mediaPlayer?.let { (it as ExoMediaPlayer).errorListener = listener }
    }

    fun setOnPreparedListener(listener: VideoPlayer.OnPreparedListener?) {
        mediaPlayer?.let { (it as ExoMediaPlayer).readyListener = listener }
    }

    fun start() {
        mediaPlayer?.let {
            val player = (it as ExoMediaPlayer)
            player.let {
                // The start time is stamped before play is requested.
                it.startTime = System.currentTimeMillis()
                it.player?.setPlayWhenReady(true)
            }
        }
    }

    fun initPlayer() {
        // A second call keeps the existing player instead of creating another.
        if (mediaPlayer == null) mediaPlayer = ExoMediaPlayer(context, this)
    }

    fun pause() {
        mediaPlayer?.let { (it as ExoMediaPlayer).player?.setPlayWhenReady(false) }
    }

    fun release() {
        mediaPlayer?.let {
            val player = (it as ExoMediaPlayer)
            player.player?.let {p->
                p.removeListener(player.playerEventListener)
                p.removeVideoListener(player.videoListener)
                p.removeAnalyticsListener(player.analyticsListener)
                p.stop(true)
                p.release()
            }
            player.player = null
            player.prepared = false
            // Clearing the field turns later calls into no-ops until initPlayer creates a new
            // wrapper.
            mediaPlayer = null
        }
    }

    /**
     * Only a player in the ready state is resumed; in any other state, or with no player, the call
     * does nothing.
     */
    fun resume() {
        mediaPlayer?.let { player ->
            (player as ExoMediaPlayer).let {
                // 3: the player is ready to play
                if ((it.player?.playbackState ?: 0) == 3)
                    it.player?.setPlayWhenReady(true)
            }
        }
    }

    fun setVideoPath(path: String) {
        // With no player, no URL is stored and no source is built, so nothing is prepared.
        val player = mediaPlayer as ExoMediaPlayer?
        val simplePlayer = player?.player
        var videoSource: MediaSource? = null
        if (mediaPlayer != null) {
            player?.videoUrl = path
            val uri = Uri.parse(path)
            val type: Int = Util.inferContentType(uri)
            // content types: 0 DASH, 1 SmoothStreaming, 2 HLS, C.TYPE_OTHER other (4 in this ExoPlayer, where 3 is RTSP)
            when (type) {
                0 -> {
                    videoSource = DashMediaSource.Factory(ExoMediaPlayer.dataSourceFactory)
                        .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                        .setCompositeSequenceableLoaderFactory(com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory())
                        .setManifestParser(DashManifestParser())
                        .createMediaSource(uri)
                }

                1 -> {
                    videoSource = SsMediaSource.Factory(ExoMediaPlayer.dataSourceFactory)
                        .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                        .setCompositeSequenceableLoaderFactory(com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory())
                        .setManifestParser(SsManifestParser())
                        .createMediaSource(uri)
                }

                2 -> {
                    videoSource = HlsMediaSource.Factory(ExoMediaPlayer.dataSourceFactory)
                        .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                        .setCompositeSequenceableLoaderFactory(com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory())
                        .setPlaylistParserFactory(com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory())
                        .createMediaSource(uri)
                }

                // Progressive handles plain media files; any other inferred type leaves
                // videoSource null, so nothing is prepared.
                C.TYPE_OTHER -> {
                    videoSource =
                        ProgressiveMediaSource.Factory(ExoMediaPlayer.dataSourceFactory).setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy())
                            .createMediaSource(uri)

                }

            }
        }
        if (player != null)
            // Wraps the source in a LoopingMediaSource when the flag written by setLooping is set.
            if (player.prepared) videoSource = videoSource?.let { LoopingMediaSource(it) }

        // Prepares with the position reset but the player state kept.
        videoSource?.let { simplePlayer?.prepare(it, true, false) }
    }

    /**
     * Behaves the same as pause: the player keeps its source and is not released.
     */
    fun stop() {
        mediaPlayer?.let {
            (it as ExoMediaPlayer).player?.setPlayWhenReady(false)
        }
    }
}
