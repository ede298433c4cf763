/*
 * Sorts conversation items so that larger timestamps come first.
 */
package com.selnevex.chat.module.message.conversation

import java.util.Comparator

internal object ConversationTimeComparator : Comparator<ConversationItem> {
  override fun compare(model1: ConversationItem, model2: ConversationItem): Int {
    // Integer division groups timestamps into blocks of 1000, so 1500 and 1999 compare equal.
    return (model2.timestamp / 1000 - model1.timestamp / 1000).toInt()
  }
}
