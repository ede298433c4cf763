/*
 * Orders props by ascending priority value: lower numbers come first, and equal priorities compare
 * as zero.
 */
package com.selnevex.chat.module.live.adapter

import com.selnevex.chat.data.model.chat.VPBProp
import java.util.Comparator

internal object PriorityComparator : Comparator<VPBProp> {
    override fun compare(lhs: VPBProp, rhs: VPBProp): Int {
        val lhsPriority = lhs.priority
        val rhsPriority = rhs.priority
        return lhsPriority - rhsPriority
    }
}
