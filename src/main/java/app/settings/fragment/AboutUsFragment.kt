/*
 * Shows a fixed About Us list: a header with a version text and three rows for privacy policy,
 * terms of service and contact. BaseListFragment drives it: requestPage builds the three row
 * titles locally, AboutUsItemHolder binds each title and routes its tap by row position, and
 * AboutUsHeaderHolder fills the header. The row order in requestPage and the position branches in
 * the click handler must stay in step.
 */
package app.settings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.list.BaseListFragment
import app.common.list.ItemViewBinder
import app.common.list.Presenter
import app.databinding2.AboutUsHeaderBinding
import app.databinding2.ItemAboutUsViewBinding
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuHostActivity
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ViewUtils

class AboutUsFragment: BaseListFragment<String?, Presenter>() {

    companion object {
        fun newInstance(args: Bundle?): AboutUsFragment {
            val fragment = AboutUsFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Turns loading on at start and sets both the refresh flag and the load-more flag to
         * false, since one requestPage call already returns every row.
         */
        fun createArguments(): Bundle {
            val bundle = Bundle()
            bundle.putBoolean("arg_load_on_start", true)
            bundle.putBoolean("arg_need_refresh", false)
            bundle.putBoolean("NEED_LOAD_MORE", false)
            return bundle
        }
    }

    override fun createHeaderHolder(): ItemViewBinder<Any>? {
        return AboutUsHeaderHolder()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar!!.setTbTitle(R.string.about_us)
    }

    /**
     * Reports success with a bare Any object as data instead of reading a cache, and ignores
     * useCache; the header holder never reads its item, so a placeholder serves.
     */
    override fun loadLocalData(useCache: Boolean): ApiResponse<*> {
        val response = ApiResponse<Any?>()
        response.setError(false)
        response.data = Any()
        return response
    }

    override fun createHeaderView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_default_title, container, false)
    }

    override fun createViewHolder(viewType: Int): ItemViewBinder<*>? {
        return AboutUsItemHolder()
    }

    /**
     * Ignores refresh, page and offset and returns the same three titles on every call, in the
     * order privacy policy, terms of service, contact us; onClick maps positions 0, 1 and 2 to
     * exactly this order.
     */
    override fun requestPage(refresh: Boolean, page: Int, offset: Int): ApiResponse<*> {
        var privacyPolicy: String
        var termsOfService: String
        var contactUs: String
        val items = ArrayList<String?>()

        privacyPolicy = ResourceUtils.getString(R.string.privacy_policy);
        items.add(privacyPolicy);
        termsOfService = ResourceUtils.getString(R.string.terms_of_service);
        items.add(termsOfService);
        contactUs = ResourceUtils.getString(R.string.contact_us);
        items.add(contactUs);

        val response = ApiResponse<List<String?>?>()
        response.data = items
        response.setError(false)
        return response
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * onItemAction uses the binding with !!, so onChildAction must have bound the inflated view
     * first.
     */
    inner class AboutUsItemHolder : ItemViewBinder<String> {

        private var binding: ItemAboutUsViewBinding? = null

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
            return inflater.inflate(R.layout.item_about_us_view, parent, false);
        }

        override fun onChildAction(itemRoot: View?, viewType: Int) {
            binding = ItemAboutUsViewBinding.bind(itemRoot!!)
        }

        override fun onItemAction(position: Int, item: String, type: Int) {
            binding!!.title.text = item

            // The listener captures the bind-time position, and each rebind replaces it. Row 2
            // starts NabuHostActivity with screen number 10 and ContactUsFragment arguments, the
            // same pair SettingFragment's feedback row uses.
            binding!!.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    when (position) {
                        0 -> {
                            ViewUtils.openUrl(hostActivity, "https://chatapp.example/privacy")
                        }
                        1 -> {
                            ViewUtils.openUrl(hostActivity, "https://chatapp.example/terms")
                        }
                        2 -> {
                            NabuHostActivity.start(
                                context!!,
                                10,
                                ContactUsFragment.createArguments(),
                            )
                            hostActivity!!.overridePendingTransition(
                                R.anim.slide_right_in,
                                R.anim.no_slide,
                            )
                        }
                    }
                }
            })
        }
    }

    /**
     * A nested rather than inner class, so it holds no fragment reference; it ignores its position
     * and item and always shows the same fixed literal.
     */
    class AboutUsHeaderHolder : ItemViewBinder<Any> {

        private var binding: AboutUsHeaderBinding? = null

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
            return inflater.inflate(R.layout.item_about_us_header, parent, false)
        }

        override fun onChildAction(itemRoot: View?, viewType: Int) {
            binding = AboutUsHeaderBinding.bind(itemRoot!!)
        }

        override fun onItemAction(position: Int, item: Any, type: Int) {
            binding!!.versionText.text = "1.0.210611_1421_chatapp"
        }
    }
}
