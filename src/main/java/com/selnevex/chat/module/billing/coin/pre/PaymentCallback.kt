/*
 * Outcome of ChannelHandler.loadChannel, with one method for success and one for failure.
 */
package com.selnevex.chat.module.billing.coin.pre

interface PaymentCallback {

    fun onSuccess()
    fun onFailure()

}
