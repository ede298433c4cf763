/*
 * Lets a screen get an avatar image from the gallery or the camera, optionally crop it with UCrop,
 * and pass the resulting Uri to a callback. Each constructor binds to an activity or fragment and
 * creates a temp_upload_avatar folder in the external cache. openCamera and openGallery launch
 * external activities, and the host must forward its onActivityResult here, where results are
 * routed by request code. With cropping on, both sources go through cropImage, and its output
 * returns under UCrop.REQUEST_CROP. The callback and size limit should be set before any result
 * arrives.
 */
package com.selnevex.chat.module.user.avatar

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.selnevex.chat.R
import com.selnevex.chat.util.Logger
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class AvatarPicker {
    private var activity: AppCompatActivity? = null
    private var fragment: Fragment? = null
    /**
     * Built on the first crop and reused for later crops, so the colors are read from resources
     * only once.
     */
    private var cropOptions: com.yalantis.ucrop.UCrop.Options? = null
    /**
     * The fragment constructor never sets this, so fragment-based pickers always crop.
     */
    private var cropEnabled = true
    /**
     * Created lazily by openCamera or setPhotoFile, and kept so the photo path survives between
     * launching the camera and receiving its result.
     */
    private var photoHelper: PhotographHelper? = null
    private var tempDir: File? = null
    private var callback: ResultCallback2? = null
    /**
     * Both stay 0 until setMaxResultSize is called, and are passed to UCrop unchanged.
     */
    private var maxWidth = 0
    private var maxHeight = 0

    /**
     * The field is assigned before the null check, but a null activity still throws before any
     * folder is created.
     */
    constructor(activity: AppCompatActivity?, cropEnabled: Boolean) {
        this.activity = activity
        this.cropEnabled = cropEnabled
        if (activity == null) {
            throw IllegalArgumentException("activity is null".toString())
        }
        tempDir = File(activity.externalCacheDir, "temp_upload_avatar")
        if (tempDir != null && !tempDir!!.exists()) {
            tempDir!!.mkdirs()
        }
    }

    /**
     * Requires an attached fragment whose host is an AppCompatActivity. The cast throws
     * ClassCastException for any other Activity subclass.
     */
    constructor(fragment: Fragment?) {
        this.fragment = fragment
        this.activity = fragment?.activity as AppCompatActivity?
        if (this.activity == null) {
            throw IllegalArgumentException("fragment has detached".toString())
        }
        tempDir = File(this.activity!!.externalCacheDir, "temp_upload_avatar")
        if (tempDir != null && !tempDir!!.exists()) {
            tempDir!!.mkdirs()
        }
    }

    /**
     * A fragment-backed helper starts the camera from the fragment, so the result reaches the
     * fragment's onActivityResult rather than the activity's.
     */
    private fun createHelper(): PhotographHelper? {
        return if (fragment != null) {
            PhotographHelper(fragment!!, tempDir, REQUEST_CODE_TAKE_PHOTO)
        } else {
            PhotographHelper(activity, tempDir, REQUEST_CODE_TAKE_PHOTO)
        }
    }

    /**
     * The localized message reaches the callback only when one is set. The log line is written in
     * every case.
     */
    private fun reportError() {
        if (callback != null) {
            val error = activity?.getString(R.string.select_pic_error)
            if (error != null) callback?.onError(error)
        }
        Logger.log("SelectPicHandler", "select image error")
    }

    /**
     * Reuses one helper, but each call makes a new timestamped file, so photoFile points at the
     * latest capture.
     */
    fun openCamera() {
        if (photoHelper == null) {
            photoHelper = createHelper()
        }
        photoHelper?.takePhoto()
    }

    fun openGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // With no app that handles ACTION_PICK, the call only logs, and the callback hears
        // nothing.
        if ((activity?.packageManager?.let { intent.resolveActivity(it) }) != null) {
            if (fragment != null) {
                fragment!!.startActivityForResult(
                        Intent.createChooser(intent, activity?.getString(R.string.pick_picture)),
                        REQUEST_CODE_CHOOSE_PHOTO)
            } else {
                activity?.startActivityForResult(
                        Intent.createChooser(intent, activity!!.getString(R.string.pick_picture)),
                        REQUEST_CODE_CHOOSE_PHOTO)
            }
        } else {
            Logger.log("SelectPicHandler", "system can not support gallery")
        }
    }

    /**
     * Stays null until a helper exists and has a file, either from takePhoto or from setPhotoFile.
     */
    val photoFile: File?
        get() = photoHelper?.getPhotoFile()

    /**
     * Creates the helper if needed, so a TAKE_PHOTO result handled afterwards finds this file
     * instead of failing the photoHelper null check.
     */
    fun setPhotoFile(file: File?) {
        if (photoHelper == null) {
            photoHelper = createHelper()
        }
        photoHelper?.setPhotoFile(file)
    }

    fun setResultCallback(callback: ResultCallback2?): AvatarPicker {
        this.callback = callback
        return this
    }

    /**
     * Returns this, so it can be chained with setResultCallback.
     */
    fun setMaxResultSize(width: Int, height: Int): AvatarPicker {
        maxWidth = width
        maxHeight = height
        return this
    }



    /**
     * The output gets a random UUID name in tempDir, so earlier crops are never overwritten. The
     * 9:9 aspect ratio makes the result square.
     */
    private fun cropImage(sourceUri: Uri) {
        val targetFile = File(tempDir, UUID.randomUUID().toString() + ".jpg")

        if (cropOptions == null) {
            cropOptions= UCrop.Options()
            cropOptions?.setStatusBarColor(ContextCompat.getColor(activity!!, R.color.colorPrimaryDark))
            cropOptions?.setToolbarColor(ContextCompat.getColor(activity!!, R.color.colorPrimary))
            cropOptions?.setToolbarWidgetColor(ContextCompat.getColor(activity!!, R.color.colorAccent))
            cropOptions?.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        }

        // Starting with the fragment routes REQUEST_CROP back to the fragment, matching how the
        // pick or photo was launched.
        if (fragment != null) {
            UCrop.of(sourceUri, Uri.fromFile(targetFile))
                    .withOptions(cropOptions!!)
                    .withAspectRatio(9f, 9f)
                    .withMaxResultSize(maxWidth, maxHeight)
                    .start(activity!!, fragment!!)
        } else {
            UCrop.of(sourceUri, Uri.fromFile(targetFile))
                    .withOptions(cropOptions!!)
                    .withAspectRatio(9f, 9f)
                    .withMaxResultSize(maxWidth, maxHeight)
                    .start(activity!!)
        }
    }

    /**
     * Request codes other than these three are ignored. A non-OK result for any of them goes to
     * reportError.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_CHOOSE_PHOTO -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK with no data Uri ends quietly, with neither onSuccess nor
                    // onError.
                    val uri = data?.data
                    if (cropEnabled) {
                        if (uri != null) {
                            cropImage(uri)
                        }
                    } else {
                        if (callback != null && uri != null) {
                            callback!!.onSuccess(uri)
                        }
                    }
                } else {
                    reportError()
                }
            }
            REQUEST_CODE_TAKE_PHOTO -> {
                // The helper is null if no camera launch or setPhotoFile happened on this
                // instance, for example when a new instance receives the result. That case is
                // reported as an error.
                if (resultCode != Activity.RESULT_OK || photoHelper == null) {
                    reportError()
                    return
                }
                val file = photoHelper?.getPhotoFile()
                if (cropEnabled) {
                    // The image is read from the file given as EXTRA_OUTPUT, not from the returned
                    // Intent.
                    val uri = Uri.fromFile(file)
                    cropImage(uri)
                } else {
                    if (callback != null) {
                        val uri = Uri.fromFile(file)
                        callback?.onSuccess(uri)
                    }
                }
            }
            UCrop.REQUEST_CROP -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (callback != null) {
                        // UCrop.getOutput reads the destination Uri that UCrop stored in the
                        // result Intent.
                        val uri = data?.let { UCrop.getOutput(it) }
                        if (uri != null) {
                            callback?.onSuccess(uri)
                        }
                    }
                } else {
                    reportError()
                }
            }
        }
    }

    /**
     * Prepares a file for the camera, launches the capture intent, and remembers the file so the
     * outer class can read it when the result comes back.
     */
    private class PhotographHelper {
        private var activity: Activity? = null
        private var photoFile: File? = null
        private var fragment: Fragment? = null
        private var dir: File? = null
        private var requestCode = 0

        constructor(fragment: Fragment, dir: File?, requestCode: Int) {
            // Fails right away for a detached fragment, since the FileProvider call and package
            // lookups need an activity.
            activity = fragment.activity ?: throw IllegalArgumentException("Activity is null")
            this.fragment = fragment
            this.dir = dir
            this.requestCode = requestCode
        }

        constructor(activity: Activity?, dir: File?, requestCode: Int) {
            this.activity = activity
            this.dir = dir
            this.requestCode = requestCode
        }

        private fun createPhotoFile(): Boolean {
            if (dir == null) {
                Logger.log("PhotographHelper", "photo dir is null")
                return false
            }
            if (!dir!!.exists()) {
                dir!!.mkdirs()
            }
            // The names have one-second resolution. Two captures within the same second produce
            // the same name, createNewFile returns false, and takePhoto logs and stops.
            val timeStamp = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ENGLISH).format(Date())
            photoFile = File(dir, "${timeStamp}.jpg")
            var created = false
            try {
                // An IOException is printed and treated as failure, so takePhoto aborts without
                // launching the camera.
                created = photoFile!!.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return created
        }

        private fun hasCameraApp(): Boolean {
            val packageManager = activity?.packageManager
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            return packageManager?.let { intent.resolveActivity(it) } != null
        }

        fun getPhotoFile() = photoFile

        fun setPhotoFile(file: File?) {
            photoFile = file
        }

        fun takePhoto() {
            if (!hasCameraApp()) {
                Logger.log("PhotographHelper", "platform unsupport take photos")
                return
            }
            if (!createPhotoFile()) {
                Logger.log("PhotographHelper", "can not create temp file")
                return
            }

            val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            takePhotoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val uri: Uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { // from N, fileProvider required
                Uri.fromFile(photoFile)
            } else {
                // The authority is packageName plus ".provider", and it must match a FileProvider
                // declared in the manifest, or getUriForFile throws.
                FileProvider.getUriForFile(activity!!,
                        activity?.packageName + ".provider",
                        photoFile!!)
            }

            // The camera app writes the full-size image to this Uri.
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // The fragment takes priority, so the result returns to the same component that
            // createHelper chose.
            if (fragment != null) {
                fragment!!.startActivityForResult(takePhotoIntent, requestCode)
            } else if (activity != null) {
                activity!!.startActivityForResult(takePhotoIntent, requestCode)
            } else {
                Logger.log("PhotographHelper", "fragment or activity can not null")
            }
        }


    }

    /**
     * onSuccess receives the picked, captured or cropped Uri. onError receives the localized
     * select_pic_error text.
     */
    interface ResultCallback2 {
        fun onSuccess(destiny: Uri)
        fun onError(msg: String)
    }

    /**
     * These must stay distinct from each other and from UCrop.REQUEST_CROP, because
     * onActivityResult routes on them alone.
     */
    companion object {
        const val REQUEST_CODE_CHOOSE_PHOTO = 101
        const val REQUEST_CODE_TAKE_PHOTO = 100
    }


}
