/*
 * Supplies a fixed Google Play entry for the payment picker. Both item builders return a new
 * PayChannelItem with position 0, type "googleplay", the channel's icon, and the SKU's price as
 * its title, or a null title when no SKU is given. The loading, selection, state and release hooks
 * do nothing, and there is no channel map, so getChannelMap returns null.
 */
package com.selnevex.chat.module.billing.coin.pre.channel

import android.os.Bundle
import com.selnevex.chat.data.model.billing.pre.PayChannel
import com.selnevex.chat.module.billing.coin.pre.ChannelHandler
import com.selnevex.chat.module.billing.coin.pre.PayChannelItem
import com.selnevex.chat.module.billing.coin.pre.PaymentCallback
import com.selnevex.chat.module.billing.payment.SkuItem

class GooglePlayChannel(private val payChannel: PayChannel) : ChannelHandler {
    override fun setDataSource(source: String?) {}

    override fun getChannelMap(): MutableMap<Int, MutableList<SkuItem>>? {
        return null
    }

    override fun loadChannel(skuItem: SkuItem?, listener: PaymentCallback?) {}

    /**
     * Builds the same item as getChannelItem, and each call returns a fresh object, so a caller
     * can change one item without affecting the others.
     */
    override fun createChannelItem(sku: SkuItem?): PayChannelItem {
        val wrapper = PayChannelItem()
        wrapper.iconUrl = payChannel.icon
        wrapper.position = 0
        wrapper.channelType = "googleplay"
        wrapper.title = sku?.price
        return wrapper
    }

    override fun getChannelItem(sku: SkuItem?): PayChannelItem {
        val wrapper = PayChannelItem()
        wrapper.iconUrl = payChannel.icon
        wrapper.position = 0
        wrapper.channelType = "googleplay"
        wrapper.title = sku?.price
        return wrapper
    }

    override fun selectChannel(root: String?) {

    }

    override fun release() {}

    override fun restoreState(savedInstanceState: Bundle?) {}
}
