package com.selnevex.chat.app.service

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.core.app.JobIntentService

import com.selnevex.chat.data.api.AccountUtils
import com.selnevex.chat.data.api.MiscApi
import com.selnevex.chat.data.local.ConfigPreferences
import com.selnevex.chat.module.upgrade.NabuUpgradeDialogActivity
import com.selnevex.chat.util.Logger
import com.selnevex.chat.util.network.ApiClient

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class UpgradeService : JobIntentService() {

    companion object {
        @JvmStatic
        fun enqueue(context: Context?) {
            val intent = Intent().apply {
            }
            try {
                // Job id 1000 identifies this service's work; enqueue errors are printed and
                // dropped.
                enqueueWork(context!!, UpgradeService::class.java, 1000, intent)
            } catch (exception: IllegalArgumentException) {
                exception.printStackTrace()
            } catch (exception: SecurityException) {
                exception.printStackTrace()
            }

        }
    }

    @SuppressLint("CheckResult")
    override fun onHandleWork(intent: Intent) {

        ApiClient.retrofit.create(MiscApi::class.java)
            .checkUpdate("com.selnevex.chat", 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())  //执行之后变更到主线程
            .subscribe({ response ->
                if (!AccountUtils.isError(response)) {
                    val updateInfo = response.data
                    // Null info or an empty updateUrl ends handling here, even for an internal
                    // update.
                    if (updateInfo == null || TextUtils.isEmpty(updateInfo.updateUrl)) {
                        Logger.log("UpgradeService", "get update info empty")
                        return@subscribe
                    }

                    Logger.log("UpgradeService", "get update info success"
                            + updateInfo)

                    // isInternal is checked first, so an internal update that is also forced opens
                    // the link, not the dialog.
                    if (updateInfo.isInternal()) {
                        val intent =
                            Intent(Intent.ACTION_VIEW,
                                Uri.parse("nabu://check_update"))
                        // Needed because startActivity is called from a service context rather
                        // than from an activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    } else if (updateInfo.isForce) {
                        NabuUpgradeDialogActivity.start(
                            this@UpgradeService, updateInfo.isForce,
                            updateInfo.changelog, updateInfo.updateUrl, updateInfo.versionCode
                        )
                    } else {
                        // Same dialog as in the forced case, but here isForce is false and the
                        // never-remind set filters it.
                        if (shouldRemindVersion(updateInfo.versionCode)) {
                            NabuUpgradeDialogActivity.start(
                                this@UpgradeService, updateInfo.isForce,
                                updateInfo.changelog, updateInfo.updateUrl, updateInfo.versionCode
                            )
                        }
                    }

                }

            }, { t ->
                Logger.log("UpgradeService", "get update info error")
            })
    }

    /**
     * Entries are strings, so versionCode is compared as text; for example, 42 matches the entry
     * "42". With no stored set, every version is reminded.
     */
    private fun shouldRemindVersion(versionCode: Int): Boolean {
        val neverRemindSet =
            ConfigPreferences.getInstance().getStringSet("versions_never_remind")
        return if (null != neverRemindSet) {
            !neverRemindSet.contains(versionCode.toString())
        } else true

    }
}
