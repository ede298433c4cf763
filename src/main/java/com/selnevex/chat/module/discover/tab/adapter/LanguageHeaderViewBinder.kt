/*
 * Renders a TabItem as a language header row in a MultiType list. The holder binds
 * ContentViewBaseBinding views once. Each bind shows the title, reports taps on the row container
 * by passing the item itself to the callback, and styles the text by the item's selected flag.
 * Selection state lives on the item, so the list owner must toggle selected and rebind before the
 * look changes.
 */
package com.selnevex.chat.module.discover.tab.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.callback.ParamCallback
import app.databinding2.ContentViewBaseBinding
import com.selnevex.chat.R
import com.selnevex.chat.module.discover.tab.model.TabItem
import com.selnevex.chat.util.ResourceUtils
import me.drakeet.multitype.ItemViewBinder

internal class LanguageHeaderViewBinder(private val callback: ParamCallback<Any>?) : ItemViewBinder<TabItem,LanguageHeaderViewBinder.LanguageHeaderViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LanguageHeaderViewHolder {
        val itemView = inflater.inflate(R.layout.item_language_header,parent,false)
        return LanguageHeaderViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: LanguageHeaderViewHolder, item: TabItem) {
        holder.textView.text = item.title
        // A new listener is set on every bind, so a recycled holder reports the item it currently
        // shows; a null callback makes taps do nothing.
        holder.requestButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                callback?.onValue(item)
            }

        })
        // Both branches set the typeface and the background, so a recycled view never keeps the
        // previous item's selected styling.
        if(item.selected){
            holder.textView.setTypeface(item.selectedTypeface)
            holder.textView.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.textView.setBackgroundResource(R.drawable.bg_discovery_language_selected)
        }else{
            holder.textView.setTypeface(item.unSelectedTypeface)
            holder.textView.setTextColor(ResourceUtils.getColor(R.color.white))
            holder.textView.background = null
        }

    }


    /**
     * Looks its views up once at creation, so every later bind reuses them.
     */
    class LanguageHeaderViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView){
        var textView:TextView
            private set
        var requestButton:ConstraintLayout
            private set
        private var divider:View
        init {
            val binding = ContentViewBaseBinding.bind(itemView)
            textView = binding.content
            requestButton = binding.contentLayout
            divider = binding.view
        }
    }

}
