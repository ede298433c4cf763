/*
 * Stateless marker type; an instance means something only through its class.
 */
package com.selnevex.chat.app.session

class LogoutEvent
