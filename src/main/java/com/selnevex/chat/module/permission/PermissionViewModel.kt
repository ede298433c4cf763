/*
 * Holds the dialog's permission rows in LiveData, starting from an empty list rather than null.
 */
package com.selnevex.chat.module.permission

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PermissionViewModel: ViewModel() {

    val permissionStatus = MutableLiveData<List<PermissionStatus>>()
    init {
        permissionStatus.value = ArrayList()
    }
}
