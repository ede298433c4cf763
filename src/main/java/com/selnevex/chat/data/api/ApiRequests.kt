/*
 * Wraps the app's server calls in helpers that hand results to callers through a TypedCallback
 * instead of exposing RxJava streams. Most methods create a Retrofit service from the shared
 * ApiClient.retrofit, run the request on the IO scheduler and deliver the result on the Android
 * main thread. An error response or a thrown error becomes null or false for the listener. Two
 * billing flows chain a balance request after a first call passes, so the listener receives the
 * refreshed account. Callers own each returned Disposable; disposing it before the reply arrives
 * means the listener is never called, and getReward2 instead returns a Single that nobody has
 * subscribed to yet.
 */
package com.selnevex.chat.data.api

import app.common.callback.TypedCallback
import com.google.android.gms.common.util.CollectionUtils
import com.selnevex.chat.app.account.UserSession
import com.selnevex.chat.data.ApiResponse
import com.selnevex.chat.data.model.ListItemData
import com.selnevex.chat.data.model.account.UserAccount
import com.selnevex.chat.data.model.anchor.AnchorInfo
import com.selnevex.chat.data.model.billing.ChannelConfig
import com.selnevex.chat.data.model.billing.NewPaymentChannelsResponse
import com.selnevex.chat.data.model.billing.OrderResult
import com.selnevex.chat.data.model.billing.QueryOrderStatus
import com.selnevex.chat.data.model.billing.RewardResponse
import com.selnevex.chat.data.model.billing.WebPayCreateOrderResponse
import com.selnevex.chat.data.model.billing.iab.IABVerifyResponse
import com.selnevex.chat.data.model.chat.UnitPrice
import com.selnevex.chat.data.model.user.MainInfoResponse
import com.selnevex.chat.util.ActionHelper
import com.selnevex.chat.util.network.ApiClient
import com.selnevex.chat.data.api.AccountUtils.isError
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Holds no state of its own; every call creates a fresh service proxy with
 * ApiClient.retrofit.create, so nothing is cached between requests.
 */
object ApiRequests {
    @JvmStatic
    fun checkStatus(key: String?, listener: TypedCallback<Boolean?>?): Disposable {
        // Both outcomes reach the listener as a Boolean; with a null listener the request still
        // runs and the push-token reset on success still happens.
        return ApiClient.retrofit.create(UserApi::class.java)
            .status(key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<String> ->
                if (!isError(response)) {
                    // The pending server message is cleared only on success, and before the listener
                    // runs. A message set by the listener will therefore not be wiped.
                    UserSession.getInstance().setPushToken(null)
                    listener?.onItem(true)
                } else {
                    listener?.onItem(false)
                }
            }, {
                listener?.onItem(false)
            })
    }

    @JvmStatic
    fun checkFlag(key: String?, listener: TypedCallback<Boolean?>): Disposable {
        // Unlike checkStatus, the listener here is required and a success leaves UserSession
        // untouched; only the isError check decides between true and false.
        return ApiClient.retrofit.create(AccountApi::class.java)
            .uploadPushToken(key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<String?> ->
                if (!isError(response)) {
                    listener.onItem(true)
                } else {
                    listener.onItem(false)
                }
            }, {
                listener.onItem(false)
            })
    }

    @JvmStatic
    fun fetchStringData(key: String?, type: String?, listener: TypedCallback<String?>): Disposable {
        // Forwards key and type to purchaseAnchorVideo and passes on the raw data string, so the
        // listener cannot tell an error response from a failed request, since both give null.
        return ApiClient.retrofit.create(AnchorApi::class.java)
            .purchaseAnchorVideo(key, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<String?> ->
                if (!isError(response)) {
                    listener.onItem(response.data)
                } else {
                    listener.onItem(null)
                }
            }, {
                listener.onItem(null)
            })
    }

    @JvmStatic
    fun getAnchorInfo(id: String?, listener: TypedCallback<AnchorInfo?>): Disposable {
        // A successful response whose data is null reaches the listener exactly like a failure, as
        // null.
        return ApiClient.retrofit.create(AnchorApi::class.java)
            .getAnchorInfoRx(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<AnchorInfo?> ->
                if (!isError(response)) {
                    listener.onItem(response.data)
                } else {
                    listener.onItem(null)
                }
            }, {
                listener.onItem(null)
            })
    }

    /**
     * Runs two requests in sequence, the order status query and then balanceRx when it qualifies;
     * every Observable.error raised in the flatMap lands in the error handler below, so the
     * listener gets null.
     */
    fun getOrderResult(key: String?, listener: TypedCallback<OrderResult?>): Disposable {
        return ApiClient.retrofit.create(BillingApi::class.java)
            .queryOrderStatus(key).flatMap {
                // The account is reloaded only when the first order has status 1
                if (!it.isError && !CollectionUtils.isEmpty(it.data)) {
                    // Only index 0 is examined; for example data [status 2, status 1] takes the
                    // error branch and the listener gets null even though a later entry has status
                    // 1.
                    val first: QueryOrderStatus = it.data[0]!!
                    if (first.status == 1) {
                        return@flatMap ApiClient.retrofit.create(AccountApi::class.java).balanceRx
                    }
                    return@flatMap Observable.error(IllegalArgumentException("query order error"))
                } else {
                    return@flatMap Observable.error(IllegalArgumentException("query order error"))
                }
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<UserAccount?> ->
                if (!isError(response)) {
                    // The OrderResult is built here; its status is always the literal "success"
                    // and userAccount is the balance response data, which may itself be null.
                    val data = response.data
                    val orderResult = OrderResult()
                    orderResult.status = "success"
                    orderResult.userAccount = data
                    listener.onItem(orderResult)
                } else {
                    listener.onItem(null)
                }
            }, {
                listener.onItem(null)
            })
    }

    fun getUnitPrices(listener: TypedCallback<ListItemData<UnitPrice?>?>): Disposable {
        return ApiClient.retrofit.create(AnchorApi::class.java)
            .anchorPrices
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<ListItemData<UnitPrice?>?> ->
                if (!isError(response)) {
                    // The whole ListItemData is passed through unchanged, with no filtering of
                    // null items.
                    listener.onItem(response.data)
                } else {
                    listener.onItem(null)
                }
            }, {
                listener.onItem(null)
            })
    }

    /**
     * Reduces the list to its first entry: an error response, or a list that ActionHelper.isEmpty
     * reports as empty, yields null, and any further entries are dropped.
     */
    fun queryOrderStatus(key: String?, listener: TypedCallback<QueryOrderStatus?>?): Disposable {
        return ApiClient.retrofit.create(BillingApi::class.java)
            .queryOrderStatus(key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<ArrayList<QueryOrderStatus>> ->
                val orderStatus =
                    if (!isError(response)) {
                        if (!ActionHelper.isEmpty(response.data)
                        ) response.data[0]
                        else null
                    } else {
                        null
                    }
                // The listener is optional; without one the query still runs and its result is
                // discarded.
                listener?.onItem(orderStatus)
            }, {
                listener?.onItem(null)
            })
    }

    fun getUidBilling(listener: TypedCallback<ChannelConfig?>): Disposable {
        return ApiClient.retrofit.create(AnchorApi::class.java)
            .getAnchorInfoRx("uid")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<AnchorInfo> ->
                if (!isError(response)) {
                    listener.onItem(null)
                } else {
                    listener.onItem(null)
                }
            }, {
                listener.onItem(null)
            })
    }

    fun getMainInfo(listener: TypedCallback<MainInfoResponse?>): Disposable {
        return ApiClient.retrofit.create(AccountApi::class.java)
            .mainInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<MainInfoResponse?> ->
                if (!isError(response)) {
                    // As with the other lookups, null means either an error response or a response
                    // with no data.
                    listener.onItem(response.data)
                } else {
                    listener.onItem(null)
                }
            }, {
                listener.onItem(null)
            })
    }

    @JvmStatic
    fun verifyIabPurchase(
        data: String?,
        signature: String?,
        key: String?,
        token: String?,
        listener: TypedCallback<IABVerifyResponse?>
    ): Disposable {
        // Sends the purchase data, signature, key and token for checking, then fetches the account
        // balance only if that response passes the isError check; a failed check becomes
        // Observable.error and reaches the error handler.
        return ApiClient.retrofit
            .create(BillingApi::class.java)
            .verifyGooglePlayReceipt(data, signature, key, token)
            .flatMap {
                if (!it.isError) {
              return@flatMap ApiClient.retrofit.create(AccountApi::class.java).balanceRx
                }
                return@flatMap Observable.error(IllegalArgumentException("get error"))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<UserAccount> ->
                if (!isError(response)) {
                    // Status 1 is set only on this path; every failure gives the listener null
                    // rather than a response carrying another status.
                    val r = IABVerifyResponse()
                    r.userAccount = response.data
                    r.status = 1
                    listener.onItem(r)
                } else {
                    listener.onItem(null)
                }
            }, {
                listener.onItem(null)
            })
    }
    @JvmStatic
    fun updateSettingWithExtra(value: String?, key: String?, extra: String?, listener: TypedCallback<Boolean?>
    ): Disposable {
        // Arguments reach consumeGiftWithChannel in the order value, extra, key, whereas
        // updateSetting passes key before value to consumeGift; keep each order intact when
        // editing either call.
        return ApiClient.retrofit.create(MiscApi::class.java).consumeGiftWithChannel(value, extra, key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<String?> ->
                if (!isError(response)) {
                    // Same as updateSetting: the pending server message is cleared only on success, and
                    // before the listener is told.
                    UserSession.getInstance().setPushToken(null)
                    listener.onItem(true)
                } else {
                    listener.onItem(false)
                }
            }, {
                listener.onItem(false)
            }
            )
    }

    @JvmStatic
    fun updateSetting(value: String?, key: String?, listener: TypedCallback<Boolean?>
    ): Disposable {
        return ApiClient.retrofit.create(MiscApi::class.java).consumeGift(key, value)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<String?> ->
                if (!isError(response)) {
                    UserSession.getInstance().setPushToken(null)
                    listener.onItem(true)
                } else {
                    listener.onItem(false)
                }
            }, {
                listener.onItem(false)
            })
    }

    fun getPaymentChannels(type: String?,
                           listener: TypedCallback<NewPaymentChannelsResponse?>
    ): Disposable {
        // Only type comes from the caller; the second argument to getPaymentChannels is fixed at
        // "0" for every call.
        return ApiClient.retrofit
            .create(BillingApi::class.java)
            .getPaymentChannels(type, "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<NewPaymentChannelsResponse?> ->
            if (!isError(response)) {
                listener.onItem(response.data)
            } else {
                listener.onItem(null)
            }
        }, {
            listener.onItem(null)
        })
    }

    fun createWebPayOrder(
        params: Map<String?, Any?>?,
        listener: TypedCallback<WebPayCreateOrderResponse?>
    ): Disposable {
        // The params map goes to prepareWebPay as given, and a null map is passed along the same
        // way.
        return ApiClient.retrofit.create(BillingApi::class.java).prepareWebPay(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<WebPayCreateOrderResponse?> ->
                if (!isError(response)) {
                    listener.onItem(response.data)
                } else {
                    listener.onItem(null)
                }
            }, {
                listener.onItem(null)
            })
    }

    @JvmStatic
    fun prefetch(): Disposable {
        // Both handlers are empty, so the response is dropped, but supplying the error handler
        // keeps a failure from reaching RxJava's global error handler as an unhandled error.
        return ApiClient.retrofit.create(BillingApi::class.java).queryOrderStatus("")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ r: ApiResponse<ArrayList<QueryOrderStatus>> ->
            }, { r: Throwable? ->
            })
    }

    @JvmStatic
    fun requestByKey(key: String?): Disposable {
        // Same fire-and-forget shape as prefetch: the caller learns nothing about the outcome and
        // can only dispose the request.
        return ApiClient.retrofit
            .create(AccountApi::class.java)
            .postReferral(key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<String> ->
            }, { r: Throwable? ->
            })
    }

    @JvmStatic
    fun fetchStringByTypeAndKey(
        i: Int, key: String?, listener: TypedCallback<String?>
    ): Disposable {
        // The integer i goes to flagInappropriate unchanged as its first argument; on success the
        // listener receives the response data string.
        return ApiClient.retrofit.create(AccountApi::class.java).flagInappropriate(i, key)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: ApiResponse<String?> ->
                if (!isError(response)) {
                    listener.onItem(response.data)
                } else {
                    listener.onItem(null)
                }
            }, {
                listener.onItem(null)
            })
    }

    @JvmStatic
    fun getReward2(rewardType: Int): Single<ApiResponse<RewardResponse>> {
        // Returns without subscribing or choosing schedulers, so the caller decides the threads;
        // firstOrError takes the first emitted response and fails with NoSuchElementException if
        // the source completes without one.
        return ApiClient.retrofit.create(AccountApi::class.java).getReward(rewardType).firstOrError()
    }
}
