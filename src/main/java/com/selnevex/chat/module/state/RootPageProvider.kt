package com.selnevex.chat.module.state

/** A screen that knows the page it was opened from (the "root" extra), for the count-down page. */
interface RootPageProvider {
    fun getRootPage(): String?
}
