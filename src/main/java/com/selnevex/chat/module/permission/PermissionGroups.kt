/*
 * Holds fixed permission arrays: audio alone, camera alone, and camera, audio and phone state
 * together for callers that request all three.
 */
package com.selnevex.chat.module.permission

import android.Manifest

object PermissionGroups {
    @JvmField
    val audioPermissions = arrayOf(Manifest.permission.RECORD_AUDIO)
    val cameraPermissions = arrayOf(Manifest.permission.CAMERA)
    val allPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
}
