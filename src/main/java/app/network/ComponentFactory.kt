package app.network

import com.google.gson.Gson
import app.config.AppConfig
import okhttp3.OkHttpClient as v_2
import okhttp3.Protocol as w_2
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit as f0_2
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Collections
import java.util.concurrent.TimeUnit
import utils.AMSUtils

object ComponentFactory {
    val baseUrl: String

    /**
     * Runs once, on first use of ComponentFactory; the environment is set before baseUrl is read.
     */
    init {
        AMSUtils.setEnvironment(AppConfig.environment)
        baseUrl = AppConfig.customApiUrl
    }

    fun createApi(): ApiService2 = build(baseUrl).create(ApiService2::class.java)

    fun createAdminApi(): ApiService = build(AppConfig.adminApiUrl).create(ApiService::class.java)

    private fun build(url: String): f0_2 {
        val retrofitBuilder = f0_2.Builder()
        retrofitBuilder.baseUrl(url)

        val clientBuilder = v_2.Builder()
        val loggingInterceptor = HttpLoggingInterceptor()
        // logging level depends on the environment
        if (AppConfig.environment != "live") {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        } else {
            loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        }
        clientBuilder.interceptors().add(loggingInterceptor)

        // Copied into a mutable list because singletonList cannot change and SPDY_3 is removed
        // later. With only HTTP_1_1 present, every check below passes.
        val protocols: MutableList<w_2?> = Collections.singletonList<w_2?>(w_2.HTTP_1_1).toMutableList()
        require(protocols.contains(w_2.H2_PRIOR_KNOWLEDGE) || protocols.contains(w_2.HTTP_1_1)) {
            "protocols must contain h2_prior_knowledge or http/1.1: $protocols"
        }
        require(!protocols.contains(w_2.H2_PRIOR_KNOWLEDGE) || protocols.size <= 1) {
            "protocols containing h2_prior_knowledge cannot use other protocols: $protocols"
        }
        require(!protocols.contains(w_2.HTTP_1_0)) {
            "protocols must not contain http/1.0: $protocols"
        }
        require(!protocols.contains(null)) {
            "protocols must not contain null"
        }
        protocols.remove(w_2.SPDY_3)
        // Stored read-only, so later edits to protocols cannot reach the client.
        clientBuilder.protocols(protocols.requireNoNulls())

        val unit = TimeUnit.SECONDS
        // connect and read timeouts are each set to 20 seconds.
        clientBuilder.connectTimeout(20L, unit)
        clientBuilder.readTimeout(20L, unit)

        retrofitBuilder.client(clientBuilder.build())
        retrofitBuilder.converterFactories().add(GsonConverterFactory.create(Gson()))

        // Each call builds a new client and API instance; nothing is cached.
        return retrofitBuilder.build()
    }
}
