package com.melnonex.walletapp.Network

import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

/**
 * One shared OkHttp client. When the system property "melnonex.server" names an address, every
 * request goes there instead, with its path and query kept.
 */
object HttpClientManager {
    private val sharedClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request()
                val server = System.getProperty("melnonex.server")
                if (server.isNullOrEmpty()) {
                    chain.proceed(request)
                } else {
                    val base = server.toHttpUrl()
                    val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
                    chain.proceed(request.newBuilder().url(url).build())
                }
            }
            .build()
    }

    fun getClient(): OkHttpClient = sharedClient
}
