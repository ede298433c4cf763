/*
 * Stateless signal that BadgeCounter posts whenever a badge count changes.
 */
package com.selnevex.chat.app.session

class NoticeEvent
