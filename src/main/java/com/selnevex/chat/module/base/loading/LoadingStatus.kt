/*
 * Contract for switching a view among loading, content, reload, empty.
 */
package com.selnevex.chat.module.base.loading

interface LoadingStatus {

    fun showLoading()

    fun showContent()

    fun showReload()

    fun showEmpty()

}
