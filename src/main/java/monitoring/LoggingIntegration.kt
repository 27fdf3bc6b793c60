package monitoring

import io.sentry.IScope
import io.sentry.ScopeCallback

/** Handed to Sentry's scope at start (MainActivity); it leaves the scope as is. */
class LoggingIntegration : ScopeCallback {
    /**
     * Empty, so Sentry's scope keeps its defaults.
     */
    override fun run(scope: IScope) {}
}
