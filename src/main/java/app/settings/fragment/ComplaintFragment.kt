/*
 * Collects a complaint reason and a free-text description and submits them through ApiRequests.
 * createContentView inflates the binding that onViewCreated and submitComplaint dereference, so it
 * must run before them. The form starts with the first reason checked. The hint text submits the
 * form, and the close image and title both go back.
 */
package app.settings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.callback.TypedCallback
import app.common.list.BaseFragment
import app.common.list.EmptyPresenter
import app.databinding2.ComplaintsFragmentBinding
import com.selnevex.chat.R
import com.selnevex.chat.app.App
import com.selnevex.chat.data.api.ApiRequests
import com.selnevex.chat.util.ToastUtils

class ComplaintFragment : BaseFragment<EmptyPresenter>() {
    private var binding: ComplaintsFragmentBinding? = null

    companion object {
        fun newInstance(args: Bundle?): ComplaintFragment = ComplaintFragment().apply {
            arguments = args
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.radioReason1.isChecked = true
        binding!!.textHint.setOnClickListener { view -> submitComplaint(view) }
        binding!!.imageClose.setOnClickListener { view -> onBackClicked(view) }
        binding!!.textTitle.setOnClickListener { view -> onBackClicked(view) }
    }

    /**
     * Hands the tap to the host activity's back handling.
     */
    fun onBackClicked(v: View?) {
        this.hostActivity!!.onBackPressed()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ComplaintsFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 投诉举报 api
     */
    private fun submitComplaint(view: View?) {
        // Maps the checked radio button id to a reason code from 1 to 7. No match, for example
        // when nothing is checked, gives 0. With rb_option_3 checked, 3 is sent.
        val reason =
            when (binding!!.radioGroupReason.checkedRadioButtonId) {
                R.id.rb_option_1 -> {
                    1
                }

                R.id.rb_option_2 -> {
                    2
                }

                R.id.rb_option_3 -> {
                    3
                }

                R.id.rb_option_4 -> {
                    4
                }

                R.id.rb_option_5 -> {
                    5
                }

                R.id.rb_option_6 -> {
                    6
                }

                R.id.rb_option_7 -> {
                    7
                }

                else -> {
                    0
                }
            }

        // The trim removes leading and trailing characters at or below a space, which covers
        // whitespace and control characters.
        val description = binding!!.editDescription.text.toString().trim { it <= ' ' }
        // The toast shows only when the callback receives a non-null response.
        ApiRequests.fetchStringByTypeAndKey(reason, description, object : TypedCallback<String?> {
            override fun onItem(response: String?) {
                response?.let {
                    ToastUtils.show(App.getContext(),R.string.objection_submit)
                }
            }
        })
        // The host activity is finished right after the request is issued, without waiting for the
        // callback.
        hostActivity!!.finish()
    }
}
