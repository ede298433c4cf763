/*
 * Turns a PayChannel description into the ChannelHandler objects that drive it, choosing the
 * implementation by channelType. "googleplay" maps to GooglePlayChannel; any other type maps to
 * web or coin-pay handlers, which get the product infos of the cached ChannelDataManager response.
 */
package com.selnevex.chat.module.billing.coin.pre

import android.content.Context
import com.selnevex.chat.data.model.billing.pre.PayChannel
import com.selnevex.chat.module.billing.coin.pre.channel.CoinPayPresenter
import com.selnevex.chat.module.billing.coin.pre.channel.GooglePlayChannel
import com.selnevex.chat.module.billing.coin.pre.channel.WebPayChannel
import com.selnevex.chat.util.ActionHelper
import java.util.ArrayList

object ChannelFactory {

    @JvmStatic
    fun createChannelItems(context: Context?, payChannel: PayChannel): List<ChannelHandler> {
        val list: MutableList<ChannelHandler> = ArrayList()
        when (payChannel.channelType) {
            "googleplay" -> list.add(GooglePlayChannel(payChannel))
            else -> if (payChannel.filter == null || ActionHelper.isEmpty(payChannel.filter?.subPayChannels)) {
                // Non-Google channels need ChannelDataManager.instance.response to be loaded
                // before this call.
                list.add(WebPayChannel(payChannel, ChannelDataManager.instance.response!!.productInfos, context))
            } else{
                for (subPayChannel in payChannel.filter?.subPayChannels!!) {
                    list.add(CoinPayPresenter(payChannel, subPayChannel, ChannelDataManager.instance.response!!.productInfos, context))

                }
            }
        }
        return list
    }

    @JvmStatic
    fun createChannelItem(context: Context?, payChannel: PayChannel): ChannelHandler {
        val handler: ChannelHandler = when (payChannel.channelType) {
            "googleplay" -> GooglePlayChannel(payChannel)
            else -> WebPayChannel(payChannel, ChannelDataManager.instance.response!!.productInfos, context)
        }
        return handler
    }

}
