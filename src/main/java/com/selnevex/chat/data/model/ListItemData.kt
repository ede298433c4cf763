package com.selnevex.chat.data.model

/** A page of items in a list reply. */
class ListItemData<T> {
    var items: MutableList<T>? = null
}
