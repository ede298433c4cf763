/*
 * Shows the profile screen of one anchor, identified by the "uid" argument. loadFromNetwork makes
 * blocking calls that fetch the anchor detail and then up to 10 album photo URLs, which it
 * attaches to that detail. onDataLoaded stores the result in anchorDetail, fills the header, card
 * and photo banner, wires the click handlers, and then calls loadVideos. loadVideos asynchronously
 * fetches up to 20 videos and splits them into locked and unlocked lists, each shown in its own
 * horizontal list. The click handlers and updateOnlineStatus read anchorDetail, so they depend on
 * onDataLoaded having set it first.
 */
package app.anchor.detail

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuConversationActivity
import com.selnevex.chat.activity.NabuVideoPhotoActivity
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AnchorApi
import com.selnevex.chat.data.model.ListItemData
import com.selnevex.chat.data.model.anchor.AnchorAlbum
import com.selnevex.chat.data.model.anchor.AnchorDetail
import com.selnevex.chat.data.model.anchor.AnchorVideoInfo
import com.selnevex.chat.module.detail.view.CollapsingToolbarLayoutEx
import com.selnevex.chat.module.live.NabuLiveActivity
import com.selnevex.chat.util.ActionHelper
import com.selnevex.chat.util.DateUtils
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ViewAnimators
import com.selnevex.chat.util.ViewUtils
import com.selnevex.chat.util.network.ApiClient
import com.selnevex.chat.widget.BannerLayout

import java.util.ArrayList
import java.util.Locale

import app.databinding2.FragmentDetailBinding
import app.databinding2.ItemDetailVideoBinding
import app.databinding2.ItemUserBannerBinding2 as ItemUserBannerBinding
import app.common.list.DelegatingAdapter
import app.common.list.ItemViewBinder
import app.common.list.Presenter
import app.common.list.RefreshableFragment
import app.ui.dialog.ActionSheetDialog
import app.ui.dialog.ReportDialog
import app.ui.dialog.ReportUserDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AnchorDetailFragment : RefreshableFragment<Presenter>() {

    private lateinit var binding: FragmentDetailBinding
    /**
     * Read from the arguments in onAttach and passed unchanged to every API call; it is null if
     * the bundle has no "uid" key.
     */
    private var anchorUid: String? = null
    /**
     * Null until onDataLoaded runs, so the report and block handlers check it before use.
     */
    private var anchorDetail: AnchorDetail? = null

    /**
     * Videos whose locked flag is 1, appended by each loadVideos response and never cleared here.
     */
    private val privateVideos: MutableList<AnchorVideoInfo> = ArrayList()

    /**
     * Videos whose locked flag is anything other than 1.
     */
    private val publicVideos: MutableList<AnchorVideoInfo> = ArrayList()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The !! throws if the fragment was created without arguments, so create it through
        // newInstance with createArguments.
        anchorUid = arguments!!.getString("uid")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils.addStatusBarPadding(binding.spacer)

        ViewUtils.addStatusBarPadding(binding.toolbar)

        binding.moreIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // show() commits a fragment transaction that runs later, so the listener assigned
                // on the next line is in place before the sheet is built.
                val dialog: ActionSheetDialog = ActionSheetDialog()
                dialog.show(childFragmentManager, "BottomSelectDialog")
                dialog.sheetCreatedListener = object : ActionSheetDialog.OnSheetCreatedListener {
                    override fun onSheetCreated(sheet: ActionSheetDialog?) {
                        sheet!!.addItem(getString(R.string.report), object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                // The menu can be opened before the detail has loaded, so the item
                                // does nothing until anchorDetail is set.
                                if (anchorDetail == null) {
                                    return
                                }
                                ReportDialog.newInstance(anchorDetail!!.userId, anchorDetail!!.avatar)
                                    .show(childFragmentManager, "ReportDialog")
                            }
                        }, R.color.selector_black_tint, R.drawable.dialog_bg_corner_16dp_top)

                        // Item order sets the look: report with a rounded top, a divider, block
                        // with a rounded bottom, a gap, then cancel.
                        sheet.addDivider()

                        sheet.addItem(getString(R.string.block), object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (anchorDetail == null) {
                                    return
                                }
                                ReportUserDialog.newInstance(anchorDetail!!.userId, anchorDetail!!.avatar)
                                    .show(childFragmentManager, "BlockConfirmDialog")
                            }
                        }, R.color.selector_accent_tint, R.drawable.dialog_bg_corner_16dp_bottom)

                        sheet.addSpacer()

                        sheet.addCancelItem(getString(R.string.cancel), null)
                    }

                }
            }

        })

        binding.backIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hostActivity!!.onBackPressed()
            }

        })
    }

    /**
     * Turns a comma-separated tag list into language chips. For example, "en,fr" adds "English"
     * and "French" in the device's default locale. Tags are not trimmed, so " fr" parses to an
     * empty language and is skipped.
     */
    private fun addLanguages(languages: String) {
        if (TextUtils.isEmpty(languages)) {
            return
        }
        val tags: Array<String> =
            languages.split(",".toRegex()).toTypedArray()
        if (tags.isEmpty()) {
            return
        }

        var layoutInflater: LayoutInflater = LayoutInflater.from(hostActivity)
        for (tag in tags) {
            var name: String? = null
            try {
                name = Locale.forLanguageTag(tag).displayLanguage

            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Tags that give no display name add no chip.
            if (!TextUtils.isEmpty(name)) {

                val textView: TextView = layoutInflater.inflate(
                    R.layout.item_detail_language,
                    binding.anchorItem.flLanguage,
                    false
                ) as TextView
                textView.text = name
                // Chips are appended to whatever the layout already holds.
                binding.anchorItem.flLanguage.addView(textView)
            }

        }
    }


    /**
     * The cast throws if the response data is not an AnchorDetail.
     */
    override fun onDataLoaded(apiResponse: ApiResponse<*>) {
        val data =
            apiResponse.getData() as AnchorDetail
        // Stored before any listener below is set, so those listeners can use anchorDetail!!.
        anchorDetail = data

        binding.coverImage.setImageURI(data.avatar)

        binding.anchorItem.ivAvatar.setImageURI(data.avatar)

        binding.countText.text = data.userName

        binding.anchorItem.tvName.text = data.userName

        if (TextUtils.isEmpty(data.about)) {
            binding.anchorItem.tvAbout.visibility = View.GONE
        } else {
            binding.anchorItem.tvAbout.text = data.about
            binding.anchorItem.tvAbout.visibility = View.VISIBLE
        }

        binding.anchorItem.tvId.text =
            ResourceUtils.getFormattedString(R.string.user_id, data.userId)


        // Gender 2 gets the red female icon and 1 the blue male icon. Any other value keeps the
        // layout's icon and colour, but still gets the blue background from the next statement.
        if (data.gender == 2) {
            ViewUtils.setLeftDrawable(binding.anchorItem.tvAge, R.drawable.ic_female_red)

            binding.anchorItem.tvAge.setTextColor(ResourceUtils.getColor(R.color.color_fe4693))
        } else if (data.gender == 1) {
            ViewUtils.setLeftDrawable(binding.anchorItem.tvAge, R.drawable.ic_male_blue)

            binding.anchorItem.tvAge.setTextColor(ResourceUtils.getColor(R.color.color_6184ff))
        }

        binding.anchorItem.tvAge.setBackgroundResource(
            if (data.gender == 2) R.drawable.bg_gender_red else R.drawable.bg_gender_blue
        )
        // The age text is set only for a positive result; otherwise the layout's text stays.
        val age: Int = DateUtils.getAgeInYears(data.birthday)

        if (age > 0) {
            binding.anchorItem.tvAge.text = age.toString()
        }

        // Opens the chat with this anchor, passing an empty third argument to
        // buildConversationUri.
        binding.headerLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NabuConversationActivity.start(
                    hostActivity!!,
                    NabuConversationActivity.buildConversationUri(
                        anchorDetail!!.userId,
                        anchorDetail!!.userName, ""
                    )
                )
            }
        })

        binding.footerLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (anchorDetail != null) {
                    // activity?.let skips the call when the fragment is no longer attached.
                    activity?.let { it1 ->
                        NabuLiveActivity.startPaidLive(
                            it1,
                            anchorDetail!!.userId,
                            anchorDetail,
                            "detail",
                            anchorDetail!!.videoChatPrice
                        )
                    }
                }
            }
        })

        val price: Int = data.videoChatPrice
        // Price views are made visible only for a positive price; at zero or below they keep their
        // layout state.
        if (price > 0) {
            binding.anchorItem.ivPrice.visibility = View.VISIBLE
            binding.anchorItem.tvPrice.visibility = View.VISIBLE
            binding.anchorItem.tvPrice.text = getString(R.string.video_chat_price, price)

            binding.timeText.text = getString(R.string.video_chat_price, price)

        }

        val country: String? = data.country

        if (!TextUtils.isEmpty(country)) {
            binding.anchorItem.tvCountry.text = country
            binding.anchorItem.tvCountry.visibility = View.VISIBLE
        } else {
            binding.anchorItem.tvCountry.visibility = View.GONE
        }

        addLanguages(data.languages)

        // The banner always has at least one page. With no albums it shows the avatar; with three
        // album URLs it shows three pages in the same order.
        binding.anchorItem.bannerLayout.visibility = View.VISIBLE

        val bannerViews: MutableList<View> = ArrayList()

        val albums = data.albums
        if (albums == null || albums.isEmpty()) {
            // This local binding shadows the fragment field, which is why the calls below use
            // this.binding.
            val binding: ItemUserBannerBinding =
                ItemUserBannerBinding.inflate(layoutInflater, null, false)
            binding.avatar.setImageURI(data.avatar)
            val rootView: View = binding.root
            bannerViews.add(rootView)

        } else {
            for (url: String? in albums) {
                val binding: ItemUserBannerBinding =
                    ItemUserBannerBinding.inflate(layoutInflater, null, false)
                binding.avatar.setImageURI(url)
                val rootView: View = binding.root
                bannerViews.add(rootView)
            }
        }
        this.binding.anchorItem.bannerLayout.setViews(bannerViews)

        this.binding.anchorItem.bannerLayout.setOnBannerItemClickListener(
            object : BannerLayout.BannerClickListener {
                override fun onBannerItemClick(position: Int) {
                    // The URL list is rebuilt at click time with the same rule as the banner
                    // pages, so the clicked position points at the matching photo. A null avatar
                    // becomes "", so the list is never empty when there are no albums.
                    val photoUrlList: ArrayList<String> = ArrayList()

                    val albumPhotos = anchorDetail!!.albums
                    if (albumPhotos == null || albumPhotos.isEmpty()) {
                        photoUrlList.add(anchorDetail!!.avatar ?: "")
                    } else {
                        photoUrlList.addAll(albumPhotos)
                    }
                    if (photoUrlList.isEmpty()) {
                        return
                    }

                    NabuVideoPhotoActivity.start(
                        context!!,
                        position,
                        null, photoUrlList
                    )
                }

            })
        // The same status is applied to the collapsed toolbar header and to the anchor card.
        updateOnlineStatus(binding.tagLayout, binding.avatarImage, binding.nameText)

        updateOnlineStatus(
            binding.anchorItem.llAnchorOnline,
            binding.anchorItem.ivAnchorOnline,
            binding.anchorItem.tvAnchorOnline
        )

        binding.countText.text = data.userName

        // When the scrim shows (toolbar collapsed), the toolbar content fades in, the icons switch
        // to their collapsed versions and the app bar gets the elevated animator; expanding
        // reverses all three.
        binding.collapsingToolbar.setOnScrimsShownListener(object :
            CollapsingToolbarLayoutEx.OnScrimsShownListener {
            override fun onScrimsShown(shown: Boolean) {
                if (shown) {
                    ViewAnimators.setVisibilityAnimated(
                        binding.contentLayout,
                        View.VISIBLE
                    )

                    binding.backIcon.setImageResource((R.drawable.ic_detail_back_collapse))

                    binding.moreIcon.setImageResource(R.drawable.ic_detail_more_collapse)

                    binding.appBar.setStateListAnimator(
                        AnimatorInflater.loadStateListAnimator(
                            activity,
                            R.drawable.appbar_layout_elevated
                        )
                    )
                } else {
                    ViewAnimators.fadeOutAndHide(binding.contentLayout)

                    binding.backIcon.setImageResource(R.drawable.ic_detail_back)

                    binding.moreIcon.setImageResource(R.drawable.ic_detail_more)

                    binding.appBar.setStateListAnimator(
                        AnimatorInflater.loadStateListAnimator(
                            activity,
                            R.drawable.appbar_layout_flat
                        )
                    )
                }
            }

        })

        // Runs on every successful detail load, after anchorDetail is set.
        loadVideos()
    }

    private fun loadVideos() {
        binding.relatedList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        binding.commentList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        val api: AnchorApi = ApiClient.retrofit.create(AnchorApi::class.java)
        // Asks for the first page of 20 items of type "video".
        api.getAnchorVideos(anchorUid, "video", 1, 20).enqueue(object : Callback<ApiResponse<ListItemData<AnchorVideoInfo>>> {
            override fun onResponse(
                call: Call<ApiResponse<ListItemData<AnchorVideoInfo>>>,
                response: Response<ApiResponse<ListItemData<AnchorVideoInfo>>>
            ) {
                // The response can arrive after the fragment is detached; without a context the
                // views are left alone.
                if (context == null) {
                    return
                }

                val apiResponse = response.body()

                if (apiResponse == null || apiResponse.isError) {
                    return
                }
                val videos = apiResponse.data.items

                if (videos == null) {
                    return
                }

                // Only locked == 1 counts as private. For example, flags [1, 0, 1] give two
                // private videos and one public video.
                for (video in videos) {
                    if (video.locked == 1) {
                        privateVideos.add(video)
                    } else {
                        publicVideos.add(video)
                    }
                }

                // Each section stays hidden unless its list has at least one video: private videos
                // go to commentList in actionLayout, and public videos go to relatedList in
                // bottomLayout.
                if (privateVideos.size > 0) {
                    binding.actionLayout.visibility = View.VISIBLE
                    binding.commentList.adapter = VideoAdapter(context, privateVideos)
                }

                if (publicVideos.size > 0) {
                    binding.bottomLayout.visibility = View.VISIBLE
                    binding.relatedList.adapter = VideoAdapter(context, publicVideos)
                }
            }

            // Failures are ignored, so both video sections keep their hidden state.
            override fun onFailure(
                call: Call<ApiResponse<ListItemData<AnchorVideoInfo>>>,
                t: Throwable
            ) {
            }

        })
    }

    /**
     * Uses Retrofit's blocking execute(), so the caller must run it off the main thread. A failed
     * or null detail response is returned as is, and an exception becomes a new response with its
     * error flag set. The album fetch is best effort: any exception there, including the !! on a
     * null body, is swallowed, and the detail is returned without album URLs.
     */
    override fun loadFromNetwork(): ApiResponse<*>? {
        val api: AnchorApi
        val response: ApiResponse<AnchorDetail>
        try{
            api = ApiClient.retrofit.create(AnchorApi::class.java)

            val detailResponse: ApiResponse<AnchorDetail>? = api.getAnchorDetail(anchorUid).execute().body()
            if (detailResponse == null || detailResponse.isError) {
                return detailResponse
            }
            response = detailResponse
        }catch (cause: Exception){
            cause.printStackTrace()
            val errorResponse = ApiResponse<Any>()
            errorResponse.setError(true)
            return errorResponse
        }

        try{
            // Asks for the first page of 10 items of type "photo".
            val info: ApiResponse<ListItemData<AnchorAlbum>> =
                api.getAnchorAlbums(anchorUid, "photo", 1, 10).execute().body()!!
            if (!info.isError) {
                val items: List<AnchorAlbum>? =
                    info.data.items
                if (items != null) {

                    val albums: MutableList<String> = ArrayList()
                    for (item in items) {
                        albums.add(item.url)
                    }
                    // Replaces the album list with the photo URLs in response order.
                    response.data.albums=albums

                }
            }

        }catch (cause: Exception){
        }
        return response
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Must run before onViewCreated, which reads the lateinit binding.
        binding = FragmentDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * State 1 shows green "online" and state 2 shows red "busy". Any other state makes the group
     * INVISIBLE, so it keeps its space. The !! requires onDataLoaded to have set anchorDetail.
     */
    fun updateOnlineStatus(view: View, imageView: ImageView, textView: TextView) {
        when (anchorDetail!!.state) {
            1 -> {
                view.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.dot_green)
                textView.setText(R.string.status_online)
                textView.setTextColor(ResourceUtils.getColor(R.color.status_online))
            }

            2 -> {
                view.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.dot_red)
                textView.setText(R.string.status_busy)
                textView.setTextColor(ResourceUtils.getColor(R.color.status_busy))
            }

            else -> view.visibility = View.INVISIBLE
        }
    }

    /**
     * Binds one video tile. The binding is null until onChildAction stores it, so onItemAction
     * relies on onChildAction running first for the same view.
     */
    private inner class VideoViewHolder : ItemViewBinder<AnchorVideoInfo>{

        private var binding: ItemDetailVideoBinding? = null

        override fun onItemAction(position: Int, data: AnchorVideoInfo, viewType: Int) {
            // Only locked == 0 shows the plain thumbnail and play icon; any other value shows the
            // lock and a blurred thumbnail.
            if (data.locked == 0) {
                binding!!.ivLock.visibility = View.GONE
                binding!!.ivPlay.visibility = View.VISIBLE
                binding!!.thumbnail.setImageURI(data.thumbnail)
            } else {
                binding!!.ivLock.visibility = View.VISIBLE
                binding!!.ivPlay.visibility = View.GONE

                // Locked videos only show a blurred thumbnail
                ActionHelper.loadBlurred(binding!!.thumbnail, data.thumbnail, 25, 5)
            }

            // Opens the viewer with the tapped video and no photo list, the reverse of the banner
            // click, which passes a photo list and no video.
            binding!!.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    NabuVideoPhotoActivity.start(context!!, position, data,  null)
                }
            })
        }

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
            return inflater.inflate(R.layout.item_detail_video, parent, false)
        }

        override fun onChildAction(itemView: View?, position: Int) {
            binding = ItemDetailVideoBinding.bind(itemView!!)
        }

    }

    /**
     * A single view type is used, and each createDelegate call makes a new VideoViewHolder.
     */
    private inner class VideoAdapter(context: Context?, list: MutableList<AnchorVideoInfo>?) : DelegatingAdapter<AnchorVideoInfo>(context, list){

        override fun createDelegate(viewType: Int): ItemViewBinder<AnchorVideoInfo> {
            return VideoViewHolder()
        }

        override fun getViewType(position: Int, data: AnchorVideoInfo): Int {
            return 0
        }
    }

    companion object {

        @JvmStatic
        fun createArguments(uid: String?): Bundle {
            val bundle = Bundle()
            bundle.putString("uid", uid)
            bundle.putBoolean("transparent", true)
            bundle.putBoolean("arg_load_on_start", true)
            bundle.putBoolean("arg_need_refresh", false)
            return bundle
        }

        /**
         * A null bundle leaves the fragment without arguments, which makes the !! in onAttach
         * throw.
         */
        fun newInstance(bundle: Bundle?): AnchorDetailFragment {
            val fragment = AnchorDetailFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
