/*
 * Shows a prompt as a MaterialDialog whose buttons, colors, texts and image all come from one
 * PromptConfig. The dialog property is built first, and then init fills the custom layout's title,
 * subtext and image. Kotlin runs these in declaration order, so customView already exists when
 * init reads it. Each button click passes that button's call-to-action to ActionHelper.
 * showIfNeeded decides from a stored prompt version whether to display, so a caller only
 * constructs the dialog and then calls that method.
 */
package app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.view.SimpleDraweeView
import com.selnevex.chat.R
import com.selnevex.chat.data.local.ConfigPreferences
import com.selnevex.chat.data.model.other.PromptConfig
import com.selnevex.chat.util.ActionHelper

class PromptDialog(val context: Context, private val promptConfig: PromptConfig) {
    /**
     * A blocker prompt cannot be cancelled with the back button, and touching outside never
     * cancels any prompt. Each of the three buttons is added only when its show flag is set.
     */
    private val dialog: MaterialDialog = MaterialDialog.Builder(context).customView(R.layout.prompt_dialog, false)
        .backgroundColor(Color.WHITE).cancelable(!promptConfig.isBlocker).canceledOnTouchOutside(false).apply {
            if (promptConfig.showPositiveButton) {
                positiveText(promptConfig.positiveText)

                // The color string must be in a form Color.parseColor accepts, such as #FF0000. An
                // unreadable one throws IllegalArgumentException while the dialog is being built,
                // and the same applies to the negative and neutral colors.
                if (!TextUtils.isEmpty(promptConfig.positiveButtonColor)) {
                    positiveColor(Color.parseColor(promptConfig.positiveButtonColor))
                }

                onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction?) {
                        // A blocker stays open after any button click, so it keeps demanding a
                        // response. The call-to-action runs whether or not the dialog was
                        // dismissed, and the other two buttons behave the same way.
                        if (!config.isBlocker) {
                            dialog.dismiss()
                        }
                        ActionHelper.handleAction(context, config.positiveCallToAction)
                    }
                })
            }
            if (promptConfig.showNegativeButton) {
                negativeText(promptConfig.negativeText)

                if (!TextUtils.isEmpty(promptConfig.negativeButtonColor)) {
                    negativeColor(Color.parseColor(promptConfig.negativeButtonColor))
                }

                onNegative(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction?) {
                        if (!config.isBlocker) {
                            dialog.dismiss()
                        }
                        ActionHelper.handleAction(context, config.negativeCallToAction)
                    }
                })
            }
            if (promptConfig.showNeutralButton) {
                neutralText(promptConfig.neutralText)
                if (!TextUtils.isEmpty(promptConfig.neutralButtonColor)) {
                    neutralColor(Color.parseColor(promptConfig.neutralButtonColor))
                }

                onNeutral(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction?) {
                        if (!config.isBlocker) {
                            dialog.dismiss()
                        }
                        ActionHelper.handleAction(context, config.neutralCallToAction)
                    }
                })
            }
        }.build()

    /**
     * An empty title, subtext or image URL hides its view instead of leaving blank space. The safe
     * calls let a missing custom view pass without effect.
     */
    init {
        val view = dialog.customView
        val titleView = view?.findViewById<TextView>(R.id.prompt_title)
        if (TextUtils.isEmpty(promptConfig.title)) {
            titleView?.visibility = View.GONE
        } else {
            titleView?.text = promptConfig.title
        }

        val subTextView = view?.findViewById<TextView>(R.id.prompt_subtext)
        if (TextUtils.isEmpty(promptConfig.subText)) {
            subTextView?.visibility = View.GONE
        } else {
            subTextView?.text = promptConfig.subText
        }

        val imageView = view?.findViewById<SimpleDraweeView>(R.id.prompt_image)
        if (TextUtils.isEmpty(promptConfig.imageUrl)) {
            imageView?.visibility = View.GONE
        } else {
            imageView?.visibility = View.VISIBLE
            imageView?.setImageURI(promptConfig.imageUrl)

            val layoutParams = imageView?.layoutParams as ConstraintLayout.LayoutParams
            // dimensionRatio takes ConstraintLayout's ratio string, for example "16:9", so the
            // image's size follows the configured shape.
            layoutParams.dimensionRatio = promptConfig.imageAspectRatio
        }
    }

    /**
     * A read-only view of the constructor's config, read by the button callbacks and by
     * showIfNeeded.
     */
    val config: PromptConfig
        get() = promptConfig

    /**
     * A non-blocker prompt is shown only once per version. With a stored last_prompt_version of 3,
     * a config version of 3 returns early, while version 4 shows the dialog and stores 4. A
     * blocker is shown on every call, whatever version is stored.
     */
    fun showIfNeeded() {
        val configPreferences = ConfigPreferences.getInstance()
        val lastVersion = configPreferences.getInt("last_prompt_version")
        if (lastVersion >= config.version && !config.isBlocker) {
            return
        }

        dialog.show()

        // The version is stored after show, so the next call with the same version skips a
        // non-blocker.
        configPreferences.putInt2("last_prompt_version", promptConfig.version)
    }
}
