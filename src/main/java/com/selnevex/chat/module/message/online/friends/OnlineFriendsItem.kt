/*
 * Sets up a list row for a list of users: createView inflates the row layout, and onChildAction
 * binds it, hides it and attaches a click that starts NabuHostActivity with 11 and ChatRoute
 * default args. onItemAction ignores the users and the position.
 */
package com.selnevex.chat.module.message.online.friends

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.ui.databinding.ItemOnlineFriendsBinding
import app.common.list.ItemViewBinder
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuHostActivity
import com.selnevex.chat.data.model.user.User
import com.selnevex.chat.module.message.history.ChatRoute

class OnlineFriendsItem : ItemViewBinder<List<User>> {

    private var itemOnlineFriendsBinding: ItemOnlineFriendsBinding? = null

    override fun onChildAction(view: View?, position: Int) {
        // The binding is kept in a field and replaced on each call, so the click listener reads
        // the context of the most recently bound view.
        this.itemOnlineFriendsBinding = ItemOnlineFriendsBinding.bind(view!!)
        // GONE hides the row and takes it out of the layout, so it takes no space and cannot be
        // clicked.
        itemOnlineFriendsBinding!!.root.visibility = View.GONE
        itemOnlineFriendsBinding!!.root.setOnClickListener {
            val context = itemOnlineFriendsBinding!!.root.context
            NabuHostActivity.start(context, 11, ChatRoute.defaultArgs())
        }
    }

    override fun onItemAction(position: Int, items: List<User>, childAction: Int) {
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.item_online_friends, parent, false)
    }

}
