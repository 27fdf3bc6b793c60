package app.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Starts a job (a suspend block such as PerformLogoutJob) in the given scope. */
object CoroutineBuilders {
    /**
     * The job is a child of scope, so cancelling scope cancels it.
     */
    fun launch(scope: CoroutineScope, block: suspend (CoroutineScope) -> Unit) = scope.launch { block(this) }
}
