package com.selnevex.chat.util.network

import com.selnevex.chat.R
import com.selnevex.chat.app.App

/** The app's short name as used in headers and push topics ("nabu"): the app name, lower case, letters and digits only. */
object HeaderUtil {
    @JvmStatic
    fun getHeaderPrefix(): String =
        App.getContext().getString(R.string.app_name).lowercase().filter { it.isLetterOrDigit() }
}
