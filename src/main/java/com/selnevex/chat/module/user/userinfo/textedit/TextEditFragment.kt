/*
 * Provides a single-field text editor screen that hands the edited text back to its host activity.
 * Callers build the arguments with createArguments and pass them to newInstance. onViewCreated
 * reads them, cuts the original text to the limit and fills the field. Each edit then passes
 * through onTextChanged, which drops a trailing line break, enforces the limit, updates the
 * counter and enables confirm only for changed, non-blank text. Confirm returns the trimmed text
 * as the "text" extra with RESULT_OK and finishes the activity.
 */
package com.selnevex.chat.module.user.userinfo.textedit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ViewUtils
import app.common.list.BaseFragment
import app.common.list.Presenter
import app.databinding2.FragmentTextEditBinding2

class TextEditFragment : BaseFragment<Presenter?>(), TextWatcher {

    /**
     * Set in createContentView, which runs before onViewCreated, so later uses can rely on !!.
     */
    private var fragmentTextEditBinding: FragmentTextEditBinding2? = null
    /**
     * Set in onViewCreated and compared in onTextChanged to tell whether the user changed
     * anything.
     */
    private lateinit var mOriginText: String
    /**
     * Maximum character count; it stays 0 until onViewCreated reads it.
     */
    private var limit = 0

    companion object {
        /**
         * onViewCreated reads arguments with !!, so the fragment needs a non-null bundle, normally
         * one from createArguments.
         */
        fun newInstance(arguments: Bundle?): TextEditFragment {
            val fragment = TextEditFragment()
            fragment.arguments = arguments
            return fragment
        }

        fun createArguments(titleRes: Int, limit: Int, originText: String?, hint: String?): Bundle {
            val arguments = Bundle()
            arguments.putInt("titleRes", titleRes)
            arguments.putInt("limit", limit)
            arguments.putString("originText", originText)
            arguments.putString("hint", hint)
            return arguments
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.clearInputMethodFields(context)
    }

    override fun createContentView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        fragmentTextEditBinding = FragmentTextEditBinding2.inflate(inflater, container, false)
        return fragmentTextEditBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments!!
        val titleRes = arguments.getInt("titleRes", -1)
        limit = arguments.getInt("limit")
        // The default also covers a null originText, so mOriginText is never null.
        mOriginText = arguments.getString("originText", "")
        val hint = arguments.getString("hint")
        fragmentTextEditBinding!!.toolbar.setTbTitle(titleRes)
        fragmentTextEditBinding!!.toolbar.refreshTextConfirm()
        // A limit above 22 gives a taller field, e.g. limit 30 sets the minimum height to 100dp.
        if (limit > 22) {
            fragmentTextEditBinding!!.etContent.minHeight = ResourceUtils.dpToPx((100).toFloat())
        }
        fragmentTextEditBinding!!.etContent.addTextChangedListener(this)
        fragmentTextEditBinding!!.etContent.hint = hint
        // With limit 5, "abcdefg" becomes "abcde". The truncated value is also what later edits
        // are compared against.
        if (mOriginText.length > limit) {
            mOriginText = mOriginText.substring(0, limit)
        }
        // The listener is already attached, so this triggers onTextChanged, which sets the counter
        // and leaves confirm disabled because the text equals the original.
        setTextAndMoveCursor(mOriginText)
        fragmentTextEditBinding!!.toolbar.setOnConfirmClickListener(View.OnClickListener {
            val editIntent = Intent()
            // Trims spaces and control characters (all chars up to ' ') from both ends.
            editIntent.putExtra("text", fragmentTextEditBinding!!.etContent.text.toString().trim { it <= ' ' })
            hostActivity!!.setResult(Activity.RESULT_OK, editIntent)
            hostActivity!!.finish()
        })
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    /**
     * Only the last character is checked, so "ab\n" becomes "ab". The setText call re-enters this
     * method with the shortened text.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // A typed line break is dropped instead of being kept in the text.
        if (charSequence.isNotEmpty() && charSequence[charSequence.length - 1] == '\n') {
            setTextAndMoveCursor(charSequence.toString().substring(0, charSequence.length - 1))
        } else {
            val textLength = charSequence.toString().length
            // With limit 10, pasting 12 characters keeps the first 10. The return skips the
            // counter because the re-entrant call sets it to "10/10".
            if (textLength > limit) {
                setTextAndMoveCursor(charSequence.toString().substring(0, limit))
                return
            } else {
                fragmentTextEditBinding!!.tvTitle.text = "$textLength/$limit"
            }
            // Confirm is only enabled for changed, non-blank text.
            if (!TextUtils.isEmpty(charSequence) && charSequence.toString() != mOriginText
            ) {
                // Whitespace-only text such as "   " keeps confirm disabled.
                if (!TextUtils.isEmpty(charSequence.toString().trim { it <= ' ' })) {
                    fragmentTextEditBinding!!.toolbar.setTextConfirmEnabled(true)
                } else {
                    fragmentTextEditBinding!!.toolbar.setTextConfirmEnabled(false)
                }
            } else {
                fragmentTextEditBinding!!.toolbar.setTextConfirmEnabled(false)
            }
        }
    }

    override fun afterTextChanged(s: Editable) {}

    /**
     * setText fires onTextChanged, and the cursor is then placed after the last character.
     */
    fun setTextAndMoveCursor(text: String?) {
        fragmentTextEditBinding!!.etContent.setText(text)
        fragmentTextEditBinding!!.etContent.setSelection(fragmentTextEditBinding!!.etContent.length())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
