/*
 * Keeps a match screen's on-cam anchor list and its free-match count in LiveData.
 * fetchMatchAnchors loads page 1 of 20 anchors on the io scheduler. Successful responses go to
 * matchAnchorList on the main thread. limitTimes starts at 30 and is replaced from a Balance's
 * free on-cam count.
 */
package app.ui.facevip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.api.AccountUtils
import com.selnevex.chat.data.api.AnchorApi
import com.selnevex.chat.data.model.ListItemData
import com.selnevex.chat.data.model.faceu.Balance
import com.selnevex.chat.data.model.match.MatchAnchorItem
import com.selnevex.chat.util.network.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class MatchAnchorViewModel: ViewModel() {
    @JvmField
    var matchAnchorList = MutableLiveData<ListItemData<MatchAnchorItem>>()
    val limitTimes: MutableLiveData<Int> = MutableLiveData<Int>()
    private var isLoading: Boolean = false
    private var pageSize = 20
    init {
        limitTimes.setValue(30)
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    fun fetchMatchAnchors() {
        // isLoading stops a second request while one is in flight. doFinally clears it even when
        // the response is an error or is dropped.
        if (isLoading) {
            return
        }
        isLoading = true

        val anchorApi = ApiClient.retrofit.create(AnchorApi::class.java)
        anchorApi.getOnCamAnchors(
            1, pageSize
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { isLoading = false }
            .subscribe(
                { listItemDataApiResponse: ApiResponse<ListItemData<MatchAnchorItem>> ->
                    if (!AccountUtils.isError(listItemDataApiResponse)) {
                        val matchAnchorItemListItemData = listItemDataApiResponse.data
                        publishMatchAnchors(this,
                            matchAnchorItemListItemData
                        )
                    }
            }, ErrorLogger
            )
    }


    fun getLimitTimesValue(): Int {
        // Values set with postValue apply later on the main thread, so a read right after a post
        // may still see the old count.
        val time = limitTimes.value
        if (time != null) {
            Timber.d("LimitTimes is %s", time)
            return time
        }
        return 0
    }

    fun setLimitFromBalance(balance: Balance?) {
        // Null, zero or negative balances post 0. Example: freeOncamBalance 5 posts 5, and -1
        // posts 0.
        if (balance != null && balance.freeOncamBalance > 0) {
            limitTimes.postValue(balance.freeOncamBalance)
        }
        else limitTimes.postValue(0)
    }

    @Throws(Exception::class)
    fun updateLimitIfPositive(balance: Balance?) {
        // Unlike setLimitFromBalance, a null or non-positive balance leaves the current limit
        // unchanged.
        if (balance != null && balance.freeOncamBalance > 0 ) {
            limitTimes.postValue(balance.freeOncamBalance)
        }
    }

    companion object {
        fun publishMatchAnchors(
            viewModel: MatchAnchorViewModel?,
            matchAnchorListResponse: ListItemData<MatchAnchorItem>
        ) {
            if (viewModel != null) {
                val listLivedata = viewModel
                    .matchAnchorList
                listLivedata.postValue(matchAnchorListResponse)
                viewModel.setLoading(false)
            }
        }
    }
}
