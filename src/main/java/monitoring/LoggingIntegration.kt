package monitoring

import io.sentry.IScope
import io.sentry.ScopeCallback

/** Handed to Sentry's scope at start (MainActivity); the first commit holds no body for it, so the scope stays as is. */
class LoggingIntegration : ScopeCallback {
    override fun run(scope: IScope) {}
}
