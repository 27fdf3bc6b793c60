package state

/** Stands in for compose-runtime's SnapshotStateKt under the name the app's code uses (`States.mutableStateOf`). */
object States {
    fun <T> mutableStateOf(value: T) = androidx.compose.runtime.mutableStateOf(value)
}
