/*
 * Builds the settings screen: a fixed list of eight titled rows and, for a logged-in user, a title
 * that asks for confirmation and then logs out. SettingAdapter hands every row to
 * SettingItemHolder, which remembers its row index at bind time and, on a tap, picks an action by
 * that index: open another screen, a web page or the store, start the help SDK, or restore
 * purchases behind a timed dialog. createContentView must run before onViewCreated, since it
 * assigns the lateinit binding that onViewCreated fills. The order of settingItems has to match
 * the branches in onClick.
 */
package app.settings.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.callback.TypedCallback
import app.common.list.BaseFragment
import app.common.list.DelegatingAdapter
import app.common.list.ItemViewBinder
import app.common.list.Presenter
import app.databinding2.FragmentSettingBinding
import app.databinding2.ItemSettingViewBinding
import app.ui.dialog.TwoButtonDialog
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuBaseActivity
import com.selnevex.chat.activity.NabuHostActivity
import com.selnevex.chat.activity.NabuLoginActivity
import com.selnevex.chat.app.sdks.AiHelpManager
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.module.billing.payment.BillingRestorer
import com.selnevex.chat.module.user.account.LoginFragment
import com.selnevex.chat.util.ViewUtils

class SettingFragment : BaseFragment<Presenter?>() {

    companion object {
        fun newInstance(args: Bundle?): SettingFragment {
            val fragment = SettingFragment()
            fragment.arguments = args
            return fragment
        }

        fun createArguments(): Bundle {
            return Bundle()
        }
    }

    /**
     * Assigned only in createContentView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var settingBinding: FragmentSettingBinding

    private val settingItems: MutableList<String> = ArrayList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cleared first because the list lives on the fragment, not the view: without this, each
        // recreation of the view would append another eight titles. The index order here is what
        // SettingItemHolder.onClick switches on, 0 for the blocked list through 7 for about us.
        settingItems.clear()
        settingItems.add(getString(R.string.blocked_list))
        settingItems.add(getString(R.string.restore_purchases))
        settingItems.add(getString(R.string.faq))
        settingItems.add(getString(R.string.feedback))
        settingItems.add(getString(R.string.privacy_policy))
        settingItems.add(getString(R.string.comlaints_title))
        settingItems.add(getString(R.string.rate_us))
        settingItems.add(getString(R.string.about_us))

        val adapter = SettingAdapter(hostActivity!!, settingItems)
        settingBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        settingBinding.recyclerView.adapter = adapter
        // The logout title is shown, with its listener attached, only if a user is logged in when
        // the view is created.
        if (UserSession.isLoggedIn) {
            settingBinding.titleText.visibility = View.VISIBLE
            settingBinding.titleText.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View?) {
                    val dialog = TwoButtonDialog(context)
                    dialog.setListener(object :TwoButtonDialog.ButtonListener {
                        // Dismisses the dialog, logs out, then opens the login screen with
                        // LoginFragment arguments built from the string SettingFragment and false;
                        // without a host activity, the logout still happens but no screen opens.
                        override fun onConfirm(v: View) {
                            dialog.dismiss()
                            UserSession.getInstance().logout();
                            hostActivity?.let {
                                NabuLoginActivity.start(it, null, LoginFragment.buildArguments("SettingFragment", false))
                            }
                        }

                        override fun onCancel(v: View) {
                            dialog.dismiss()
                        }

                    })
                    dialog.show()
                }
            });
        } else {
            settingBinding.titleText.visibility = View.GONE
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceSate: Bundle?
    ): View? {
        settingBinding = FragmentSettingBinding.inflate(inflater, container, false)
        return settingBinding.root
    }

    /** The restore calls have had their time: closes the "Restore Purchases" dialog. */
    private fun onRestoreFinished() {
        dismissDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class SettingAdapter(context: Context, list: MutableList<String>) :
        DelegatingAdapter<String>(context, list) {

        /**
         * Every row reports view type 0, and createDelegate builds a SettingItemHolder for any
         * type it is passed.
         */
        override fun getViewType(position: Int, item: String): Int {
            return 0
        }

        override fun createDelegate(type: Int): ItemViewBinder<String>? {
            return SettingItemHolder()
        }
    }

    /**
     * Acts as its own click listener, and the position field carries the bind-time row index into
     * onClick; onItemAction uses binding with !!, so onChildAction must have run on the view
     * first.
     */
    inner class SettingItemHolder : ItemViewBinder<String>, View.OnClickListener {

        private var binding: ItemSettingViewBinding? = null
        private var position = 0

        override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
            return inflater.inflate(R.layout.item_setting_view, container, false)
        }

        override fun onChildAction(itemView: View?, viewType: Int) {
            binding = ItemSettingViewBinding.bind(itemView!!)
        }

        override fun onItemAction(position: Int, item: String, type: Int) {
            this.position = position
            binding!!.title.text = item
            // Only the row at index 2, the one titled from R.string.faq, shows its divider. Every
            // other row sets it to GONE, which a recycled view needs, since it keeps the last
            // visibility it was given.
            binding!!.divider.visibility = if(position == 2) View.VISIBLE else View.GONE;
            binding!!.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // Read from the fragment at tap time; branches 0, 3 and 7 use it with !! to set the
            // slide animation after starting the new screen.
            val activity: FragmentActivity? = this@SettingFragment.activity
            when(position) {
                0 -> {
                    hostActivity?.let {
                        NabuHostActivity.start(it, 8, BlockedUsersFragment.createArguments())
                    }
                    activity!!.overridePendingTransition(R.anim.slide_right_in, R.anim.no_slide);
                }

                1 -> {
                    // The dialog goes up before the four restore calls, which run in order
                    // starting with reconnect. The delayed onRestoreFinished closes it 2000 ms
                    // after the tap.
                    showMessageDialog("Restore Purchases", false);
                    // Connects on the first tap; its setup restores what Play holds.
                    BillingRestorer.getInstance().reconnect();
                    BillingRestorer.getInstance().restoreSubPurchases();
                    BillingRestorer.getInstance().restoreInAppPurchases();
                    BillingRestorer.getInstance().restorePendingOrders();
                    postRunnableDelayed({ onRestoreFinished() }, 2000);
                }

                2 -> {
                    (activity as NabuBaseActivity).showLoading(false)
                    val helpManager = AiHelpManager.getInstance();
                    val pushToken: String? = UserSession.getInstance().getPushToken()
                    val user = UserSession.currentLoginUser()

                    helpManager.init(activity, pushToken, user?.userName
                    , object : TypedCallback<Boolean> { override fun onItem(response: Boolean?) {
                            if (activity == null) {
                                return
                            }
                            (activity as NabuBaseActivity).dismissLoading();
                            AiHelpManager.getInstance().updateUserSettings();
                        } })
                }

                // Feedback row: screen number 10 with ContactUsFragment arguments, the same pair
                // the About Us contact row uses.
                3 -> {
                    hostActivity?.let {
                        NabuHostActivity.start(it, 10, ContactUsFragment.createArguments());
                    }
                    activity!!.overridePendingTransition(R.anim.slide_right_in, R.anim.no_slide);
                }
                4 -> {
                    ViewUtils.openUrl(hostActivity, "https://chatapp.example/privacy");
                }
                5 -> {
                    hostActivity?.let {
                        // Started with screen number 13 and no arguments, and unlike branches 0, 3
                        // and 7 it sets no slide animation.
                        NabuHostActivity.start(it, 13, null);
                    }
                }
                6 -> {
                    // Opens the store through a market: URI parsed with Uri.parse instead of a web
                    // link.
                    ViewUtils.openAppStore(hostActivity, Uri.parse("market://details?id=com.example.chatapp"));
                }
                7 -> {
                    hostActivity?.let {
                        // About Us goes through screen number 9 with
                        // AboutUsFragment.createArguments, which turns on loading at start.
                        NabuHostActivity.start(it, 9, AboutUsFragment.createArguments());
                    }
                    activity!!.overridePendingTransition(R.anim.slide_right_in, R.anim.no_slide);
                }
                8 -> {
                    activity!!.overridePendingTransition(R.anim.slide_right_in, R.anim.no_slide);
                }
                else -> {
                }
            }
        }
    }
}
