/*
 * Keeps badge counts in one eagerly created instance reached through getInstance. Setting
 * friendCount or calling updateNoticeCount posts a NoticeEvent on the default EventBus, so
 * subscribers learn only that something changed and then read total; for example, notice 3 plus
 * friend 2 gives 5.
 */
package com.selnevex.chat.app.session

class BadgeCounter private constructor() {
    private var chatCount: Int = 0
    private var noticeCount: Int = 0
    var friendCount: Int = 0
        set(value) {
            field = value
            postBadgeChanged()
        }
    val total: Int
        get() = (chatCount + noticeCount + friendCount)

    fun reset() {
        // Returns early when all three counts are already zero, so a redundant reset posts no
        // event.
        if (chatCount == 0 && noticeCount == 0 && friendCount == 0) return
        chatCount = 0
        noticeCount = 0
        friendCount = 0
        postBadgeChanged()
    }

    fun updateNoticeCount(count: Int) {
        noticeCount = count
        postBadgeChanged()
    }

    private fun postBadgeChanged() {
        postEvent(NoticeEvent())
    }

    companion object InstanceProvider {
        private val instance: BadgeCounter = BadgeCounter()

        fun getInstance(): BadgeCounter = instance
    }
}
