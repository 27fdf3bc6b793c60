package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A [ViewModelProvider.Factory] that will use the given [InitializerEntry]s to
 * create a [ViewModel].
 *
 * @param initializers the list of [InitializerEntry]s that will be used to construct
 * the [ViewModel]
 */
internal class InitializerViewModelFactory internal constructor(
    vararg initializers: InitializerEntry<*>
) : ViewModelProvider.Factory {

    private val initializers = initializers

    /**
     * Creates a new instance of the given `Class`. When several initializers are
     * registered for the same class, the last one wins.
     *
     * @param modelClass the `Class` of the [ViewModel] to create an instance
     * of.
     * @return a newly created `ViewModel`.
     * @throws IllegalArgumentException if no initializer is set for [modelClass].
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        // The fold keeps scanning after a match, so a later entry for the same class replaces an
        // earlier one; a matching entry whose result is not a ViewModel resets the result to null.
        val viewModel = initializers.fold(null as ViewModel?) { current, entry ->
            if (entry.clazz == modelClass) {
                entry.initializer(extras) as? ViewModel
            } else {
                current
            }
        }
        // Reached with null both when no entry matched and when the last match yielded no
        // ViewModel.
        require(viewModel != null) { "No initializer set for given class ${modelClass.name}" }
        return viewModel as T
    }
}
