package common.core.internal.functions

/** A task run when an animation or another step ends. */
fun interface RunnableCallback {
    fun run()
}
