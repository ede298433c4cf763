/*
 * Empty marker type with no fields; an instance carries no data beyond its type.
 */
package com.selnevex.chat.app.session;

public class TimLoginEvent {

}
