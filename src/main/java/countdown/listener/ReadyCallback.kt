package countdown.listener

/**
 * Two onComplete overloads: one reports a ready flag, one carries none.
 */
interface ReadyCallback {
    fun onComplete(readyStatus: Boolean)
    fun onComplete()

    /** The screen was closed without a result; the same as onComplete() unless overridden. */
    fun onClose() {
        onComplete()
    }
}
