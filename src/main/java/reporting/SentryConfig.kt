package reporting

import app.map.CallbackDispatcher
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions
import kotlin.jvm.internal.Ref

/**
 * Sentry's options for [environment]: CallbackDispatcher.configure sets the environment and the DSN per
 * environment.
 */
class SentryConfig(environment: String) : Sentry.OptionsConfiguration<SentryAndroidOptions> {
    /**
     * The environment is handed to CallbackDispatcher inside a Ref holder.
     */
    private val body = CallbackDispatcher(Ref.ObjectRef<String>().apply { element = environment })

    override fun configure(options: SentryAndroidOptions) {
        // Must run first, because the DSN check below reads what it sets.
        body.configure(options)
        // Its DSNs are "YOUR_..." placeholders, which Sentry refuses at init: without a real DSN it stays off
        // ("" is Sentry's own off switch).
        if (options.dsn.orEmpty().startsWith("YOUR_")) options.dsn = ""
    }
}
