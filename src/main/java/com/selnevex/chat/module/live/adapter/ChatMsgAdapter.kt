/*
 * Shows chat messages in a RecyclerView from an in-memory list that only grows. addMessage appends
 * a message and reports the insert. onBindViewHolder then passes the message at each position to
 * its holder, which sets the text and the colour.
 */
package com.selnevex.chat.module.live.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ItemChatMsgBinding
import com.selnevex.chat.R
import com.selnevex.chat.data.model.chat.ChatMsg
import com.selnevex.chat.util.ResourceUtils

internal class ChatMsgAdapter : RecyclerView.Adapter<ChatMsgAdapter.MsgViewHolder>() {

    private val messages: MutableList<ChatMsg> = mutableListOf()

    fun addMessage(msg: ChatMsg) {
        messages += msg
        // The notify call comes after the append, so the index is the new last one: with 3
        // messages already held, the new one is at 2.
        notifyItemInserted(messages.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chat_msg, parent, false)
        return MsgViewHolder(view)
    }

    override fun onBindViewHolder(holder: MsgViewHolder, position: Int) {
        holder.bind(position, messages[position])
    }

    override fun getItemCount(): Int = messages.size

    inner class MsgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val itemChatMsgBinding = ItemChatMsgBinding.bind(itemView)

        /**
         * position is not used; only the model decides what is shown.
         */
        fun bind(position: Int, model: ChatMsg) {
            itemChatMsgBinding.contentText.text = model.content
            // The sender's messages use the red_ee3e3e colour resource; all others are opaque
            // white.
            itemChatMsgBinding.contentText.setTextColor(if (model.isSender) ResourceUtils.getColor(R.color.red_ee3e3e) else 0xFFFFFFFF.toInt())
        }
    }
}
