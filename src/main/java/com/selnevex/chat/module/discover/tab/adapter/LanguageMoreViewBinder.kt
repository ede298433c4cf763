/*
 * Renders a TabTypeface as the "more" row of the language list. The holder binds
 * ItemLanguageMoreBinding views once. Each bind sends the item to the callback when the container
 * is tapped and switches the title's typeface and background by the item's selected flag. As with
 * the header rows, the owner flips selected and rebinds to change the look.
 */
package com.selnevex.chat.module.discover.tab.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.callback.ParamCallback
import app.databinding2.ItemLanguageMoreBinding
import com.selnevex.chat.R
import com.selnevex.chat.module.discover.tab.model.TabTypeface
import com.selnevex.chat.util.ResourceUtils
import me.drakeet.multitype.ItemViewBinder

internal class LanguageMoreViewBinder(private val callback: ParamCallback<Any>?) : ItemViewBinder<TabTypeface, LanguageMoreViewBinder.LanguageMoreViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LanguageMoreViewHolder {
        val itemView = inflater.inflate(R.layout.item_language_more,parent,false)
        return LanguageMoreViewHolder(itemView)
    }

    /**
     * No text is written here, so tvTitle keeps whatever the layout gives it; only its typeface
     * and background follow the item.
     */
    override fun onBindViewHolder(holder: LanguageMoreViewHolder, item: TabTypeface) {
        // Replaced on each bind, so a recycled holder reports its current item; with a null
        // callback, taps are ignored.
        holder.requestButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                callback?.onValue(item)
            }

        })
        // Setting the background in both branches clears a selected highlight left over from a
        // recycled view.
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


    class LanguageMoreViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView){
        var textView:TextView
            private set
        var requestButton:ConstraintLayout
            private set
        private var divider:View
        init {
            val binding = ItemLanguageMoreBinding.bind(itemView)
            textView = binding.tvTitle
            requestButton = binding.clContainer
            divider = binding.vDivider
        }
    }
}
