/*
 * Shows an app-upgrade prompt as a dialog hosted by its own activity. start packs the upgrade
 * details into intent extras, onCreate copies them into fields, and onResume builds the dialog
 * from those fields the first time it runs. In forced mode the dialog offers only an update button
 * that opens the download URL in a viewing app. Otherwise it also has a cancel button that adds
 * the version code to the "versions_never_remind" string set in ConfigPreferences and then
 * finishes the activity.
 */
package com.selnevex.chat.module.upgrade

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import com.selnevex.chat.R
import com.selnevex.chat.data.local.ConfigPreferences
import java.util.HashSet

class NabuUpgradeDialogActivity : Activity() {

    /**
     * Created on the first onResume and kept, so later resumes do not inflate a second dialog.
     */
    private var dialog: AlertDialog? = null

    private var versionCode: Int = 0
    private var description: String? = null
    private var forceUpgrade: Boolean = false
    private var downloadUrl: String? = null


    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets this be called from a context that is not an Activity, such
         * as the application or a service.
         */
        fun start(context: Context, isForceUpgrade: Boolean, description: String?, downloadUrl: String?, versionCode: Int) {
            val intent = Intent(context, NabuUpgradeDialogActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("update_info_isforceupgrade", isForceUpgrade)
            intent.putExtra("update_info_description", description)
            intent.putExtra("update_info_down_url", downloadUrl)
            intent.putExtra("update_info_version_code", versionCode)
            context.startActivity(intent)
        }
    }

    override fun finish() {
        super.finish()
        // Passing 0 for both animations makes the activity close with no exit transition.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        // With no intent there are no upgrade details to show, so the activity closes straight
        // away.
        if (null == intent) {
            finish()
            return
        }

        forceUpgrade = intent.getBooleanExtra("update_info_isforceupgrade", false)
        description = intent.getStringExtra("update_info_description")
        downloadUrl = intent.getStringExtra("update_info_down_url")
        // Falls back to -1 when the extra is absent; the cancel button would then store "-1" as
        // the skipped version.
        versionCode = intent.getIntExtra("update_info_version_code", -1)
    }

    override fun onResume() {
        super.onResume()
        // Returning here stops a dialog that is already on screen from being built again when the
        // activity resumes.
        if (dialog != null && dialog!!.isShowing) {
            return
        }

        if (null == dialog) {
            val dialogView = LayoutInflater.from(this).inflate(R.layout.upgrade_dialog_layout, null)
            val descriptionView = dialogView.findViewById<TextView>(R.id.tv_description)!!
            descriptionView.text = description
            // The forced dialog has no cancel button and is not cancelable, so the update button
            // is its only action.
            if (forceUpgrade) {
                val builder = AlertDialog.Builder(this)
                builder.setView(dialogView)
                builder.setCancelable(false)
                builder.setPositiveButton(R.string.upgrade_dialog_update_now, object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                })
                dialog = builder.show()
            } else {
                val builder = AlertDialog.Builder(this)
                builder.setView(dialogView)
                builder.setCancelable(false)
                builder.setPositiveButton(R.string.upgrade_dialog_update_now, object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl))
                        // Unlike the forced branch, this also sets FLAG_ACTIVITY_CLEAR_TASK on the
                        // intent that opens the download URL.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        startActivity(intent)
                    }
                })
                builder.setNegativeButton(R.string.cancel, object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, i: Int) {
                        // Remember this version so the upgrade prompt is not shown for it again
                        var setVersion = ConfigPreferences.getInstance().getStringSet("versions_never_remind")
                        // A missing preference is treated as an empty set, so the first skipped
                        // version starts a new set.
                        if (null == setVersion) {
                            setVersion = HashSet()
                        }
                        // Stored as a string, so versionCode 57 becomes "57". Because this is a
                        // set, skipping the same version twice still leaves one entry.
                        setVersion.add(versionCode.toString())
                        ConfigPreferences.getInstance().putStringSet2("versions_never_remind", setVersion)
                        dialogInterface.dismiss()
                        finish()
                    }
                })
                // Any cancel of the dialog also closes the activity, so it is not left on screen
                // without its dialog.
                builder.setOnCancelListener { dialog -> finish() }
                dialog = builder.show()
            }

        }
    }

}
