package com.selnevex.chat.util.network

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory
import com.selnevex.chat.data.model.user.LoginUser
import com.selnevex.chat.util.cache.CacheUtils
import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

/**
 * The Retrofit of the app's API. The base URL is the setting "api.base.url" (a system property,
 * as tests and the start command set it), else the backend on this machine's port 8080. Each request carries the
 * token of the login user that the session keeps (cache "user_info_cache") in the "token" header.
 */
object ApiClient {
    @JvmStatic
    val retrofit: Retrofit by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = CacheUtils.load("user_info_cache", LoginUser::class.java)?.token
                val request = chain.request().newBuilder()
                if (token != null) request.header("token", token)
                chain.proceed(request.build())
            }
            .build()
        Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", "http://127.0.0.1:8080/")!!)
            .client(client)
            .addConverterFactory(Retrofit2ConverterFactory())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            // Callbacks of enqueue() run on the main thread, as Retrofit does on a device (it
            // finds no Android VM under the JVM that runs the tests).
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
    }
}
