package countdown.listener

/**
 * Two onComplete overloads: one reports a ready flag, one carries none.
 */
interface ReadyCallback {
    fun onComplete(readyStatus: Boolean)
    fun onComplete()
}
