/*
 * Declares the loading and success hooks that a purchase screen implements.
 */
package app.billing.state

interface PurchaseCallback {

    fun onLoading(show: Boolean)

    fun onSuccess()

}
