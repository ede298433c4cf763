/*
 * Callbacks that MultiPaymentDialog implements, so that its presenter can show loading, fill the
 * channel list or close the sheet.
 */
package com.selnevex.chat.module.billing.coin.multipay

import com.selnevex.chat.module.billing.coin.multipay.pricing.PriceInfo

interface MultiPaymentView {
    open fun showLoading()

    open fun onRechargeResult(source: String?)

    open fun onPaymentChannelsLoaded(priceInfos: List<PriceInfo>?)
    open fun dismissDialog()

}
