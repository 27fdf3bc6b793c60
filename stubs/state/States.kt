package state

/** Stands in for compose-runtime's SnapshotStateKt as the first commit names it (`States.mutableStateOf`). */
object States {
    fun <T> mutableStateOf(value: T) = androidx.compose.runtime.mutableStateOf(value)
}
