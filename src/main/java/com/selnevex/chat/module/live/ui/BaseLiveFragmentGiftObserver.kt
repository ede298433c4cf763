package com.selnevex.chat.module.live.ui

import android.view.View
import androidx.lifecycle.Observer
import com.selnevex.chat.data.model.chat.VPBProp
import com.selnevex.chat.module.chat.helper.ChatHelper
import com.selnevex.chat.module.chat.helper.GiftImageHelper
import com.tencent.qcloud.tim.uikit.modules.chat.model.ReceivedDemandGiftMessage
import java.util.concurrent.TimeUnit

internal class BaseLiveFragmentGiftObserver<T>(private val fragment: BaseLiveFragment) : Observer<T> {

    override fun onChanged(message: T) {
        // The cast is unchecked, so T must be ReceivedDemandGiftMessage or this throws.
        val giftMessage = message as ReceivedDemandGiftMessage
        // The message is ignored unless userId equals the anchor's userId. With no anchor info, only a
        // null userId passes.
        if (giftMessage.userId != fragment.anchorInfoOf?.userId) return
        var gift: VPBProp? = null
        // The first prop whose title equals the message's title wins. With no match, nothing is shown.
        for (prop in ChatHelper.getInstance().getGiftList()) {
            if (giftMessage.title.equals(prop.title)) {
                gift = prop
                break
            }
        }
        if (gift != null) {
            // Cancelling the pending hide first restarts the 12-second window, so an earlier post
            // cannot hide this gift early.
            fragment.dataBinding.root.removeCallbacks(fragment.hideAskGiftRunnable)
            val giftView = fragment.dataBinding.playerTop.rlContainer
            giftView.visibility = View.VISIBLE
            val image = fragment.dataBinding.playerTop.imgLivePic
            image.setImageURI(GiftImageHelper.getImageUri(gift))
            val button = fragment.dataBinding.playerTop.liveDesc
            button.setOnClickListener { fragment.sendGift(gift) }
            // The view hides after 12 s, which is 12000 ms.
            fragment.dataBinding.root.postDelayed(
                fragment.hideAskGiftRunnable,
                TimeUnit.SECONDS.toMillis(12)
            )
        }
    }
}
