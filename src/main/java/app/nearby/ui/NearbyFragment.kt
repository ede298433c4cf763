/*
 * Shows nearby users and the current user's location on a screen whose layout comes from a view
 * binding. Each resume rebuilds a NearbyLayout inside the bottom area and starts a nearby request.
 * A refresh repeats the request and swaps in the new list. The request is trimmed in a background
 * map step, then handled on the main thread. The fragment also listens for item clicks and routes
 * them by VIP status. The single disposable field lets a pause or refresh cancel the request in
 * flight.
 */
package app.nearby.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import app.anchor.detail.AnchorDetailFragment
import app.common.list.BaseFragment
import app.common.list.Presenter
import app.databinding2.NearByFragmentBinding
import com.selnevex.chat.activity.NabuHostActivity
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AccountUtils
import com.selnevex.chat.data.api.IMatchApi
import com.selnevex.chat.data.model.nearby.NearbyInfo
import com.selnevex.chat.data.model.nearby.NearbyResponse
import com.selnevex.chat.module.billing.vip.NabuVipSubActivity
import com.selnevex.chat.module.nearby.widget.NearbyLayout
import com.selnevex.chat.util.ViewUtils
import com.selnevex.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Acts as the NearbyListener that updateResponseWithListener receives, so taps inside the
 * NearbyLayout arrive at onItemClick.
 */
class NearbyFragment : BaseFragment<Presenter>(), NearbyLayout.NearbyListener {
  
    private lateinit var mFragmentNearByBinding: NearByFragmentBinding
    /**
     * Lives only between onResume and the delayed teardown in onPause; null at other times, hence
     * the safe calls.
     */
    private var nearbyLayout: NearbyLayout?=null
    override fun onPause() {
        super.onPause()
        // Teardown runs 20 ms after the pause, not at once: it cancels the request, restarts the
        // layout, detaches it and clears the field.
        postRunnableDelayed({

            disposable?.run {
                if (!isDisposed) dispose()
            }
            nearbyLayout?.apply {
                restart()
                mFragmentNearByBinding.bottomLayout.removeView(this)
                nearbyLayout = null
            }

        }, 20)
    }
    /**
     * Holds the most recent nearby request so that onPause and onRefresh can cancel it before it
     * delivers.
     */
    private var disposable: Disposable? = null
    override fun onResume() {
        super.onResume()
        // Builds the avatar and layout only while the activity is present and neither finishing
        // nor destroyed.
        if (mFragmentNearByBinding != null&&activity!=null) {
            if(!activity!!.isDestroyed) {
                if(!activity!!.isFinishing) {
                    // Requires a logged-in user; the non-null assertion throws if there is none.
                    val user = UserSession.currentLoginUser()!!
                    if (!TextUtils.isEmpty(user.avatar)) {
                        mFragmentNearByBinding.avatarView.setImageURI(UserSession.currentLoginUser()!!.avatar)
                    }
                    // Drops any layout a pending pause teardown has not yet removed, so
                    // bottomLayout holds one NearbyLayout at most.
                    if (nearbyLayout != null) {
                        mFragmentNearByBinding.bottomLayout.removeView(nearbyLayout)
                        nearbyLayout = null
                    }
                    nearbyLayout = NearbyLayout(context!!)

                    mFragmentNearByBinding.bottomLayout.addView(nearbyLayout, ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
                    nearbyLayout!!.post {
                    }
                }
            }
        }
        // The map step runs on the background thread before delivery. A successful response with
        // 15 entries reaches the UI with an empty list, while one with 20 arrives unchanged.
        disposable = ApiClient.retrofit.create(IMatchApi::class.java).nearby.map {
            val datas: NearbyResponse? = it.getData();
            if (it.isSuccess() && datas != null) {
                val nearbyInfos: MutableList<NearbyInfo>? = datas.nearbyInfos;
                // The list is only kept when it holds exactly 20 entries
                if (nearbyInfos != null && nearbyInfos.size != 20) {
                    nearbyInfos.clear();
                }
            }
            return@map it;
        }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).to(this.bindLifecycle<ApiResponse<NearbyResponse>>()).subscribe({
            if (!AccountUtils.isError(it)) {
                showNearbyResponse(it.data)
                // Posting defers the update until the layout's queue runs, after it has been
                // attached in this resume.
                nearbyLayout?.post { nearbyLayout!!.updateResponseWithListener(it.data, this)}
            }
        }, {

            it.printStackTrace()
        });

    }

    override fun apply() {

    }

    companion object {
        /**
         * Builds arguments for newFragment whose only entry is the boolean "transparent" set to
         * true.
         */
        fun transparentArguments(): Bundle {
            val args = Bundle()
            args.putBoolean("transparent", true)
            return args
        }

        fun newFragment(args: Bundle?): NearbyFragment {
            val fragment = NearbyFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the binding, so createContentView must already have run.
        ViewUtils.setStatusBarHeight(mFragmentNearByBinding.headSpace)
    }

    /**
     * Sets mFragmentNearByBinding, which every other method reads, so this must precede
     * onViewCreated and onResume.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mFragmentNearByBinding = NearByFragmentBinding.inflate(inflater, container, false)
        return mFragmentNearByBinding.root
    }

    fun showNearbyResponse(nearbyResponse: NearbyResponse) {

        if (mFragmentNearByBinding == null) return;
        // A null or empty location hides distanceView instead of showing blank text.
        if (TextUtils.isEmpty(nearbyResponse.location)) {
            mFragmentNearByBinding.distanceView.setVisibility(View.GONE);
        } else {
            mFragmentNearByBinding.distanceView.setText(nearbyResponse.location);
            mFragmentNearByBinding.distanceView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("AutoDispose")
    override fun onRefresh(){
        disposable?.run {
            if (!isDisposed) dispose()
        }
        disposable = ApiClient.retrofit.create(IMatchApi::class.java).nearby.map {
            val datas: NearbyResponse? = it.getData();
            if (it.isSuccess() && datas != null) {
                val nearbyInfos: MutableList<NearbyInfo>? = datas.nearbyInfos;
                // The list is only kept when it holds exactly 20 entries
                if (nearbyInfos != null && nearbyInfos.size != 20) {
                    nearbyInfos.clear();
                }
            }
            return@map it;
        }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).to(this.bindLifecycle<ApiResponse<NearbyResponse>>()).subscribe({
            if (!AccountUtils.isError(it)) {
                showNearbyResponse(it.data)
                // Unlike onResume, this passes no listener and keeps the one given when the layout
                // was first filled.
                nearbyLayout?.post { nearbyLayout!!.updateResponse(it.data) }
            }
        }, {
            it.printStackTrace()
        });
    }

    override fun onItemClick(nearbyInfo: NearbyInfo?) {
       // Only a logged-in VIP account opens the detail screen, and only if the entry has a
       // non-empty anchor user id.
       if(UserSession.currentLoginUser()!=null&&UserSession.isVipAccount){
           nearbyInfo?.apply {
               if (!TextUtils.isEmpty(anchorInfo?.userId)) {
                   NabuHostActivity.start(context!!, 6, AnchorDetailFragment.createArguments(anchorInfo?.userId))
               }
           }
       }else{
           if(activity!=null) {
               if (!activity!!.isFinishing) {
                   if(!activity!!.isDestroyed) {
                       // Other users are sent to the VIP subscription screen with "nearby" as both
                       // string arguments, if the activity is still alive.
                       NabuVipSubActivity.Launcher.launch(activity!!, "nearby", "nearby");
                   }
               }
           }
       }
    }


}
