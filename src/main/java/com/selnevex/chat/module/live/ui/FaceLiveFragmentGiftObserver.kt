package com.selnevex.chat.module.live.ui

import android.view.View
import androidx.lifecycle.Observer
import com.selnevex.chat.data.model.chat.VPBProp
import com.selnevex.chat.module.chat.helper.ChatHelper
import com.selnevex.chat.module.chat.helper.GiftImageHelper
import com.tencent.qcloud.tim.uikit.modules.chat.model.ReceivedDemandGiftMessage
import java.util.concurrent.TimeUnit

internal class FaceLiveFragmentGiftObserver<T>(private val fragment: FaceLiveFragment) : Observer<T> {

    override fun onChanged(message: T) {
        // The cast is unchecked, so T must be ReceivedDemandGiftMessage or this throws.
        val giftMessage = message as ReceivedDemandGiftMessage
        // The message is ignored unless userId equals the matched anchor's userId. A null matchItem or
        // anchorInfo lets only a null userId through.
        if (giftMessage.userId != fragment.matchItem?.anchorInfo?.userId) {
            return
        }
        var gift: VPBProp? = null
        // The first prop whose title equals the message's title wins. With no match, nothing is shown.
        for (prop in ChatHelper.getInstance().getGiftList()) {
            if (giftMessage.title.equals(prop.title)) {
                gift = prop
                break
            }
        }
        if (gift != null) {
            // Cancelling the pending hide first restarts the 12-second window for each new ask.
            fragment.dataBinding.root.removeCallbacks(fragment.hideAskGiftRunnable)
            val giftView = fragment.dataBinding.conversation.rlContainer
            giftView.visibility = View.VISIBLE
            val image = fragment.dataBinding.conversation.imgLivePic
            image.setImageURI(GiftImageHelper.getImageUri(gift))
            val button = fragment.dataBinding.conversation.liveDesc
            // The listener captures this gift and replaces any earlier one.
            button.setOnClickListener { fragment.sendGift(gift) }
            fragment.dataBinding.root.postDelayed(
                fragment.hideAskGiftRunnable,
                TimeUnit.SECONDS.toMillis(12)
            )
        }
    }
}
