package com.selnevex.chat.module.billing.bi.core.listener

import com.selnevex.chat.module.billing.bi.iab.model.IabResult

/** Told the result of consuming a purchase; the data is its purchase token. */
interface ConsumeListener {
    fun onConsumeResult(result: IabResult<String>?)
}
