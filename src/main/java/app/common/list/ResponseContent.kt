package app.common.list

import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.model.ListItemData

/**
 * True when a response that is not an error carries no items: no data, an empty page, or an empty
 * collection, map or array. The list fragments treat such a response as "nothing (more) to show",
 * and an error as a failure to retry.
 */
val ApiResponse<*>.isEmpty: Boolean
    get() = !isError && when (val d = data) {
        null -> true
        is ListItemData<*> -> d.items.isNullOrEmpty()
        is Collection<*> -> d.isEmpty()
        is Map<*, *> -> d.isEmpty()
        is Array<*> -> d.isEmpty()
        else -> false
    }
