/*
 * Renders a TabModels item as a search button row in a MultiType list. The holder binds
 * ItemSearchBinding views once. Binding only wires the button to hand the item to the callback.
 * The item carries no fields, so every such row looks exactly as its layout defines.
 */
package com.selnevex.chat.module.discover.tab.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.callback.ParamCallback
import app.base.core.databinding.ItemSearchBinding
import com.selnevex.chat.R
import com.selnevex.chat.module.discover.tab.model.TabModels
import me.drakeet.multitype.ItemViewBinder

internal class SearchItemViewBinder(private val callback: ParamCallback<Any>?): ItemViewBinder<TabModels, SearchItemViewBinder.SearchViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SearchViewHolder {
        val itemView = inflater.inflate(R.layout.item_search,parent,false)
        return SearchViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SearchViewHolder, item: TabModels) {
        // Re-set on each bind so a recycled holder reports the item it now shows; a null callback
        // leaves taps without effect.
        holder.requestButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                callback?.onValue(item)
            }

        })
    }

    /**
     * Caches the button view at creation so that binds need no lookups.
     */
    class SearchViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var contentView:ImageView
        var requestButton:ConstraintLayout
            private set
        init {
            val binding = ItemSearchBinding.bind(itemView)
            contentView = binding.content
            requestButton = binding.btnRequest
        }


    }


}
