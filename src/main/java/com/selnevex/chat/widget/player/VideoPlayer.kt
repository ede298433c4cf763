/*
 * Callback interfaces for preparation, completion and errors, each receiving the possibly null
 * player that fired it.
 */
package com.selnevex.chat.widget.player

interface VideoPlayer {
    interface OnPreparedListener {
        fun onPrepared(mediaPlayer: VideoPlayer?)
    }

    interface OnCompletionListener {
        fun onCompletion(mediaPlayer: VideoPlayer?)
    }

    interface OnErrorListener {
        fun onError(mediaPlayer: VideoPlayer?, what: String?)
    }
}
