/*
 * Builds Retrofit clients for the two API interfaces. Each create call builds a fresh OkHttp
 * client and Retrofit instance, so the clients share no connection pool. Every client logs full
 * request and response bodies outside the live environment and uses HTTP/1.1 only. It waits at
 * most 20 seconds to connect or per read, and parses replies with Gson.
 */
package app.network

import com.google.gson.Gson
import app.config.AppConfig
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Collections
import java.util.concurrent.TimeUnit
import utils.AMSUtils

object ComponentFactory {
    val baseUrl: String

    /**
     * Runs once, on first use of the object, so setEnvironment is called before either create
     * method builds a client.
     */
    init {
        AMSUtils.setEnvironment(AppConfig.environment)
        baseUrl = AppConfig.customApiUrl
    }

    fun createApi(): ApiService2 = build(baseUrl).create(ApiService2::class.java)

    /**
     * Reads the admin URL on every call, whereas the main URL is captured once into baseUrl.
     */
    fun createAdminApi(): ApiService = build(AppConfig.adminApiUrl).create(ApiService::class.java)

    private fun build(url: String): Retrofit {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(url)

        val clientBuilder = OkHttpClient.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        // logging level depends on the environment
        if (AppConfig.environment != "live") {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        }
        clientBuilder.interceptors().add(loggingInterceptor)

        // This is a mutable copy of a one-element list holding HTTP/1.1, so every require below
        // passes and the client never negotiates HTTP/2.
        val protocols: MutableList<Protocol?> = Collections.singletonList<Protocol?>(Protocol.HTTP_1_1).toMutableList()
        require(protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) || protocols.contains(Protocol.HTTP_1_1)) {
            "protocols must contain h2_prior_knowledge or http/1.1: $protocols"
        }
        require(!protocols.contains(Protocol.H2_PRIOR_KNOWLEDGE) || protocols.size <= 1) {
            "protocols containing h2_prior_knowledge cannot use other protocols: $protocols"
        }
        require(!protocols.contains(Protocol.HTTP_1_0)) {
            "protocols must not contain http/1.0: $protocols"
        }
        require(!protocols.contains(null)) {
            "protocols must not contain null"
        }
        protocols.remove(Protocol.SPDY_3)
        clientBuilder.protocols(protocols.requireNoNulls())

        val unit = TimeUnit.SECONDS
        // connect and read timeouts are each set to 20 seconds.
        clientBuilder.connectTimeout(20L, unit)
        clientBuilder.readTimeout(20L, unit)

        retrofitBuilder.client(clientBuilder.build())
        retrofitBuilder.converterFactories().add(GsonConverterFactory.create(Gson()))

        return retrofitBuilder.build()
    }
}
