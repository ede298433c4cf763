package com.selnevex.chat.module.state

/**
 * An activity that knows where the user came from (the "source" its purchase screens report), so
 * that a dialog it shows reports the same source.
 */
interface StateActivity {
    fun getSource(): String?
}
