/*
 * Row state for one payment channel; iconUrl and channelType must be set before they are read.
 */
package com.selnevex.chat.module.billing.coin.pre

class PayChannelItem {
    lateinit var iconUrl: String
    lateinit var channelType: String
    var title: String? = null
    var position = 0
    var checked = false
    var selected = false
}
