/*
 * Wraps the ExoVideoView so a screen can play a muted clip by URL and get the results through one
 * PlayerListener. playUrl stores the listener, sets up the player, registers this view for
 * completion, prepare and error events, and starts playback. Each event is logged and passed on to
 * whichever listener was set last.
 */
package com.selnevex.chat.module.faceu.player

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import com.selnevex.chat.widget.player.ExoVideoView
import com.selnevex.chat.widget.player.VideoPlayer
import timber.log.Timber

class ShowVideoWrapPlayer : ExoVideoView, VideoPlayer.OnCompletionListener, VideoPlayer.OnPreparedListener, VideoPlayer.OnErrorListener {
    /**
     * Replaced by both setListener and playUrl; while null, forwarded events go nowhere.
     */
    var livePlayProListener: PlayerListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setListener(listener: PlayerListener?) {
        livePlayProListener = listener
    }

    fun resetState() {
        release()
    }

    fun slideOut() {
        if (parent is ViewGroup) {
            val vp = parent as ViewGroup
            // Shifts the parent left by its right edge. For example, a parent with right 1080 gets
            // translationX -1080, which puts it fully off-screen when its left edge is 0.
            vp.translationX = (-vp.right).toFloat()
        }
    }

    fun slideBackIn() {
        if (parent is ViewGroup) {
            val vp = parent as ViewGroup
            vp.translationX = 0f
        }
    }

    override fun onCompletion(mediaPlayer: VideoPlayer?) {
        Timber.d("onCompletion")
        livePlayProListener?.onCompletion()
    }

    override fun onPrepared(mediaPlayer: VideoPlayer?) {
        Timber.d("onPrepared")
        livePlayProListener?.onPrepared()
    }

    override fun onError(mediaPlayer: VideoPlayer?, s: String?) {
        Timber.d("onError")
        livePlayProListener?.onError(s)
    }

    fun playUrl(url: String?, listener: PlayerListener?) {
        Timber.d("play url is %s", url)
        livePlayProListener = listener
        // A null or empty URL reports an error and skips player setup, so url is non-null at the
        // !! below.
        if (TextUtils.isEmpty(url)) {
            livePlayProListener?.onError("url is error")
            return
        }
        resizeMode = 4
        initPlayer()
        setOnCompletionListener(this)
        setOnPreparedListener(this)
        setOnErrorListener(this)
        setVideoPath(url!!)
        start()
        // Muting comes after start, so every clip started here plays silent.
        setMute(true)
    }
}
