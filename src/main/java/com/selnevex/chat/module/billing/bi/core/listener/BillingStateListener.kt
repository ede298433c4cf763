package com.selnevex.chat.module.billing.bi.core.listener

import com.selnevex.chat.module.billing.bi.iab.model.IabResult

/** Told how the connection to Play Billing went. */
interface BillingStateListener {
    fun onBillingSetupFinished(result: IabResult<*>)
    fun onBillingServiceDisconnected()
}
