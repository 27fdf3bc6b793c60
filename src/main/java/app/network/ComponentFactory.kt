package app.network

import com.google.gson.Gson
import config.AppConfig
import fi.v_2
import fi.w_2
import hj.f0_2
import java.util.Collections
import java.util.concurrent.TimeUnit
import utils.AppUtils

object ComponentFactory {
    val baseUrl: String

    /**
     * Runs once, on first use of ComponentFactory; the environment is set before baseUrl is read.
     */
    init {
        AppUtils.setEnvironment(AppConfig.environment)
        baseUrl = AppConfig.baseUrl
    }

    fun createApi(): ApiService2 {
        val retrofitBuilder = f0_2.b_2()
        retrofitBuilder.a(baseUrl)

        val clientBuilder = v_2.a_2()
        val loggingInterceptor = ri.b_2(0)
        // logging level depends on the environment
        if (AppConfig.environment != "live") {
            loggingInterceptor.s = 4
        } else {
            loggingInterceptor.s = 1
        }
        clientBuilder.c.add(loggingInterceptor)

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
        // u is cleared only when the protocol list differs from the builder's current one.
        if (protocols != clientBuilder.o) {
            clientBuilder.u = null
        }
        // Stored read-only, so later edits to protocols cannot reach the client.
        clientBuilder.o = Collections.unmodifiableList(protocols)

        val unit = TimeUnit.SECONDS
        // r and s are each set to 20 seconds.
        clientBuilder.r = gi.b_2.b(20L, unit)
        clientBuilder.s = gi.b_2.b(20L, unit)

        retrofitBuilder.b = v_2(clientBuilder)
        retrofitBuilder.d.add(ij.a_2(Gson()))

        // Each call builds a new client and API instance; nothing is cached.
        return retrofitBuilder.b().b(ApiService2::class.java)
    }
}
