package app.common.list

import com.selnevex.chat.data.ApiResponse

/**
 * True when the response carries no items: no data, or an empty collection, map or array. The
 * list fragments treat such a response as "nothing (more) to show".
 */
val ApiResponse<*>.isEmpty: Boolean
    get() = when (val d = data) {
        null -> true
        is Collection<*> -> d.isEmpty()
        is Map<*, *> -> d.isEmpty()
        is Array<*> -> d.isEmpty()
        else -> false
    }
