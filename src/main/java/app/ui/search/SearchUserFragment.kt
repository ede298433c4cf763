/*
 * Lists users found by a text search, with a search bar inflated as the list header and one row
 * per AnchorInfo. The keyword passed in the arguments is read in onAttach and written into the
 * search field by setupSearchBar. After that, each page request reads the field's current text,
 * not the keyword. The class gives BaseListFragment its header, row binder, page request and
 * parsing through its overrides. Tapping a row opens AnchorDetailFragment for that row's userId.
 */
package app.ui.search

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.databinding2.FriendItemBaseBinding
import app.databinding2.LayoutSearchTitleBinding
import app.anchor.detail.AnchorDetailFragment
import app.common.list.BaseListFragment
import app.common.list.ItemViewBinder
import app.common.list.Presenter
import com.selnevex.chat.R
import com.selnevex.chat.activity.NabuHostActivity
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AnchorApi
import com.selnevex.chat.data.model.ListItemData
import com.selnevex.chat.data.model.anchor.AnchorInfo
import com.selnevex.chat.data.model.user.User
import com.selnevex.chat.util.DateUtils
import com.selnevex.chat.util.ResourceUtils
import com.selnevex.chat.util.ViewUtils
import com.selnevex.chat.util.network.ApiClient

class SearchUserFragment : BaseListFragment<AnchorInfo, Presenter>() {
    /**
     * Holds the initial query only; onAttach turns a missing or null value into an empty string.
     */
    private var keyword: String? = null

    /**
     * Set in createHeaderView. Reading it before then throws UninitializedPropertyAccessException,
     * so setupSearchBar and requestPage depend on the header already existing.
     */
    private lateinit var mLayoutSearchTitleBinding : LayoutSearchTitleBinding


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requires arguments to be set, as newInstance with createArguments does. Bundle.getString
        // with a default returns "" for a missing key or a stored null.
        keyword = arguments!!.getString("keyword", "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchBar()
    }

    /**
     * Wires the search action, the back button and the clear button. The text watcher is attached
     * before the keyword is written, so that setText also sets the clear button's visibility for a
     * prefilled query.
     */
    fun setupSearchBar() {
        mLayoutSearchTitleBinding!!.searchInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // trim with it <= ' ' strips spaces and control characters, so a query made only
                // of whitespace counts as empty and does nothing.
                val text = mLayoutSearchTitleBinding!!.searchInput.text.toString().trim { it <= ' ' }

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(text)) {
                        scheduleRefresh()
                        ViewUtils.hideSoftInputFromWindow(mLayoutSearchTitleBinding!!.searchInput.context, mLayoutSearchTitleBinding!!.searchInput)
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false
            }
        })
        mLayoutSearchTitleBinding!!.backButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hostActivity!!.onBackPressed()
            }
        })
        mLayoutSearchTitleBinding!!.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The clear button is visible only while there is text. Clearing through
                // searchDelete hides it again through this same callback.
                mLayoutSearchTitleBinding!!.searchDelete.visibility = if (!TextUtils.isEmpty(s.toString())) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        mLayoutSearchTitleBinding!!.searchDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mLayoutSearchTitleBinding!!.searchInput.setText("")
            }
        })

        mLayoutSearchTitleBinding!!.searchInput.setText(keyword)
    }

    override fun createHeaderView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        mLayoutSearchTitleBinding = LayoutSearchTitleBinding.inflate(inflater, parent, false)
        return mLayoutSearchTitleBinding.root
    }

    override fun createViewHolder(viewType: Int): ItemViewBinder<*> {
        return UserViewHolder()
    }

    override fun requestPage(isRefresh: Boolean, offset: Int, pageNo: Int): ApiResponse<*>? {
        var apiResponse: ApiResponse<ListItemData<AnchorInfo>>? = null
        try {
            val api = ApiClient.retrofit.create(AnchorApi::class.java)
            // execute() is synchronous, so this call blocks the calling thread until the response
            // arrives. Each page asks for 20 items, and pageNo is passed through unchanged.
            apiResponse = api.searchAnchors(mLayoutSearchTitleBinding.searchInput.text.toString(), pageNo, 20).execute().body()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // An exception and a null body both end here, so the caller always gets a non-null
        // response. In that case isError is true and a message is set.
        if (apiResponse == null) {
            apiResponse = ApiResponse()
            apiResponse.isError = true
            apiResponse.msg = "Occur error"
        }

        return apiResponse
    }

    override fun parseData(data: Any?, isRefresh: Boolean): List<AnchorInfo>? {
        if (data is ListItemData<*>) {
            // A null items list becomes an empty list, so a page without items yields zero rows
            // rather than null. The cast to List<AnchorInfo> is unchecked.
            return (data.items ?: emptyList<AnchorInfo>()) as List<AnchorInfo>
        } else {
            return super.parseData(data, isRefresh)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * One instance serves one row view. onChildAction binds the view once, onItemAction fills it
     * for each item, and onClick uses the last item stored.
     */
    inner class UserViewHolder : ItemViewBinder<AnchorInfo> , View.OnClickListener{

        private var user : AnchorInfo? = null
        private var binding : FriendItemBaseBinding? = null

        /**
         * Relies on onItemAction having stored user. It starts the host activity with
         * AnchorDetailFragment arguments for that userId.
         */
        override fun onClick(v: View) {
            NabuHostActivity.start(
                hostActivity!!,
                6,
                AnchorDetailFragment.createArguments(user!!.userId)
            )
        }

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
            return inflater.inflate(R.layout.item_search_user, parent, false)
        }

        override fun onChildAction(view: View?, viewType: Int) {
            binding = FriendItemBaseBinding.bind(view!!)
            // The holder itself is the click listener, so a tap anywhere on the row reaches
            // onClick.
            view.setOnClickListener(this)
        }

        override fun onItemAction(position: Int, item: AnchorInfo, viewType: Int) {
            binding!!.anchorJid.text = ResourceUtils.getFormattedString(R.string.user_id, item.userId)
            binding!!.avatar.setImageURI(item.avatar)
            binding!!.tvNickname.text = item.userName
            // Gender 2 gets the red female icon and color, and gender 1 gets the blue male ones.
            // Any other value keeps whatever icon and color the view already had. The background,
            // however, is blue for every value except 2.
            if (item.gender == 2) {
                ViewUtils.setLeftDrawable(binding!!.tvAge, R.drawable.ic_female_red)
                binding!!.tvAge.setTextColor(ResourceUtils.getColor(R.color.color_fe4693))
            } else if (item.gender == 1) {
                ViewUtils.setLeftDrawable(binding!!.tvAge, R.drawable.ic_male_blue)
                binding!!.tvAge.setTextColor(ResourceUtils.getColor(R.color.color_6184ff))
            }
            binding!!.tvAge.setBackgroundResource(if ((item.gender == 2)) R.drawable.bg_gender_red else R.drawable.bg_gender_blue)

            val age: Int = DateUtils.getAgeInYears(item.birthday)
            // An age of 0 or less leaves the text exactly as it was before this bind.
            if (age > 0) {
                binding!!.tvAge.text = age.toString()
            }

            if (!TextUtils.isEmpty(item.country)) {
                binding!!.tvCountry.text = item.country
                binding!!.tvCountry.visibility = View.VISIBLE
            } else {
                binding!!.tvCountry.visibility = View.GONE
            }
            // State 0 hides the dot, 1 shows it green and 2 shows it orange. Any other value
            // leaves the dot as it was.
            if (item.state == 0) {
                binding!!.onlineStatus.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.grey_8d8d8d))) // grey
                binding!!.onlineStatus.visibility = View.GONE
            } else if (item.state == 1) {
                binding!!.onlineStatus.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.green_0fcb0c))) // green
                binding!!.onlineStatus.visibility = View.VISIBLE
            } else if (item.state == 2) {
                binding!!.onlineStatus.setImageDrawable(ColorDrawable(ResourceUtils.getColor(R.color.orange_ff5c28))) // orange
                binding!!.onlineStatus.visibility = View.VISIBLE
            }

            // Stored last, so onClick opens the item that this row currently shows.
            user = item
        }
    }

    companion object {


        fun newInstance(arguments: Bundle?): SearchUserFragment {
            val fragment = SearchUserFragment()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * arg_load_on_start is true only for a non-empty keyword: "abc" gives true, while "" or
         * null gives false. arg_need_refresh is always true.
         */
        fun createArguments(keyword: String?): Bundle {
            val arguments = Bundle()
            arguments.putString("keyword", keyword)
            arguments.putBoolean("arg_load_on_start", !TextUtils.isEmpty(keyword))
            arguments.putBoolean("arg_need_refresh", true)
            return arguments
        }
    }
}
