/*
 * One chat message: text, optional title, sender flag, user id.
 */
package com.selnevex.chat.data.model.chat

data class ChatMsg (
    val content: String,
    val title: String?,
    val isSender: Boolean =false,
    val userId: String = ""
)
