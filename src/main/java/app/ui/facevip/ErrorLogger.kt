/*
 * Rx error consumer that only prints each error's stack trace.
 */
package app.ui.facevip

import io.reactivex.rxjava3.functions.Consumer

object ErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }

}
