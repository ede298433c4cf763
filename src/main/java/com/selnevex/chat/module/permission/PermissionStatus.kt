/*
 * Describes one dialog row: a title, an icon and the permissions it covers, plus two theme colours
 * and a grant flag computed at construction from the app context.
 */
package com.selnevex.chat.module.permission

import android.content.Context
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.util.ResourceUtils
import pub.devrel.easypermissions.EasyPermissions

class PermissionStatus(val titleRes: Int, val iconRes: Int, val permissions: Array<String>) {
    val lightColor = ResourceUtils.getColor(R.color.colorAccent_30)
    val accentColor = ResourceUtils.getColor(R.color.colorAccent)
    var granted = checkGranted(App.getContext())
        set(value) {
            field = value
        }
    /**
     * Returns true only when every listed permission is held; a null context or any exception from
     * the check gives false.
     */
    fun checkGranted(context: Context?): Boolean {
        var hasPermision = false
        try {
            hasPermision = EasyPermissions.hasPermissions(context!!, *permissions)
        } catch (e: Exception) {
        }
        return hasPermision
    }
}
