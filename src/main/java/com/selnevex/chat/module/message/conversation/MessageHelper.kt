package com.selnevex.chat.module.message.conversation

import android.content.Context
import android.widget.Toast
import app.common.callback.TypedCallback
import com.alibaba.fastjson.JSON
import com.selnevex.chat.R
import com.selnevex.chat.app.sdks.LiveManager
import com.selnevex.chat.data.model.chat.VPBProp
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom
import java.util.regex.Pattern

/**
 * Sends the app's custom chat messages over IM (a gift, a video call's outcome) and filters the
 * text users type. Custom messages are a MessageCustom JSON envelope: businessID "gift",
 * "video_call_status" or "remote_voice", with a JSON content.
 */
object MessageHelper {
    /** Links, e-mail addresses and runs of 7 or more digits (phone numbers) are not allowed. */
    private val BLOCKED = Pattern.compile(
        "(https?://|www\\.)\\S+|[\\w.+-]+@[\\w-]+\\.[\\w.]+|(\\d[\\s-]?){7,}",
        Pattern.CASE_INSENSITIVE
    )

    /**
     * Sends the gift to userId as a "gift" message. The callback gets the sent message, or a
     * String describing the failure.
     */
    @JvmStatic
    fun sendGift(userId: String?, userName: String?, prop: VPBProp, callback: TypedCallback<Any>?) {
        val content = JSON.toJSONString(
            linkedMapOf(
                "userId" to userId,
                "userName" to userName,
                "giftId" to prop.id,
                "title" to prop.title,
                "giftUrl" to prop.iconUrl,
                "price" to prop.gemsPrice
            )
        )
        sendCustom(userId, "gift", content, callback)
    }

    /**
     * Tells userId how a video call ended ("video_call_status"): the call's length as shown
     * (e.g. "01:05") and its outcome.
     */
    @JvmStatic
    fun sendVideoCallStatus(
        userId: String?, userName: String?, duration: String?, status: LiveManager.MessageStatus?,
        callback: TypedCallback<Any>?,
    ) {
        val content = JSON.toJSONString(
            linkedMapOf(
                "userId" to userId,
                "userName" to userName,
                "duration" to duration,
                "status" to status?.name
            )
        )
        sendCustom(userId, "video_call_status", content, callback)
    }

    /**
     * Sends a voice note to userId as a "remote_voice" message: the uploaded recording's address
     * (also the key of its local copy) and its length in seconds.
     */
    @JvmStatic
    fun sendVoice(userId: String?, url: String, seconds: Int, callback: TypedCallback<Any>?) {
        sendCustom(userId, "remote_voice", JSON.toJSONString(linkedMapOf("uuid" to url, "duration" to seconds)), callback)
    }

    /** False, with a toast, when the text contains a link, an e-mail address or a phone number. */
    @JvmStatic
    fun isContentAllowed(context: Context, message: String?): Boolean {
        if (message.isNullOrEmpty() || !BLOCKED.matcher(message).find()) {
            return true
        }
        Toast.makeText(context, R.string.message_content_not_allowed, Toast.LENGTH_SHORT).show()
        return false
    }

    private fun sendCustom(userId: String?, businessId: String, content: String, callback: TypedCallback<Any>?) {
        if (userId.isNullOrEmpty()) {
            callback?.onItem("no receiver")
            return
        }
        val envelope = MessageCustom()
        envelope.businessID = businessId
        envelope.content = content
        V2TIMManager.getInstance().sendC2CCustomMessage(
            JSON.toJSONString(envelope).toByteArray(),
            userId,
            object : V2TIMValueCallback<V2TIMMessage> {
                override fun onSuccess(message: V2TIMMessage) {
                    callback?.onItem(message)
                }

                override fun onError(code: Int, desc: String?) {
                    callback?.onItem("send failed: $code $desc")
                }
            })
    }
}
