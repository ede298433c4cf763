/*
 * Contract for one payment channel: it builds the PayChannelItem shown for a SkuItem, loads the
 * channel and reports through PaymentCallback, and is released by its owner.
 */
package com.selnevex.chat.module.billing.coin.pre

import android.os.Bundle
import com.selnevex.chat.module.billing.payment.SkuItem

interface ChannelHandler {

    fun createChannelItem(skuItem: SkuItem?): PayChannelItem?
    fun getChannelItem(skuItem: SkuItem?): PayChannelItem?
    fun setDataSource(dataSource: String?)
    fun selectChannel(channelType: String?)
    fun loadChannel(skuItem: SkuItem?, callback: PaymentCallback?)
    fun getChannelMap(): Map<Int, MutableList<SkuItem>>?
    fun release()

    fun restoreState(b: Bundle?)
}
