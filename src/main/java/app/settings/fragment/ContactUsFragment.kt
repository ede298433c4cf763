/*
 * Shows a static contact-us screen: a default title header above the inflated fragment_contact_us
 * layout, with the toolbar title set once the view exists. It loads no data and handles no clicks.
 */
package app.settings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.list.BaseFragment
import app.common.list.EmptyPresenter
import com.selnevex.chat.R

class ContactUsFragment : BaseFragment<EmptyPresenter>() {

    companion object {
        /**
         * The screen reads no arguments, so this returns an empty Bundle.
         */
        fun createArguments(): Bundle = Bundle()

        fun newInstance(args: Bundle?): ContactUsFragment = ContactUsFragment().apply {
            arguments = args
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar!!.setTbTitle(R.string.contact_us)
    }

    override fun createHeaderView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_default_title, container, false)
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_contact_us, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
