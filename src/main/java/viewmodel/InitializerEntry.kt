package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * The entry containing all information needed to create a [ViewModel]
 *
 * @param clazz the [Class] of the ViewModel
 * @param initializer the associated initializer
 */
internal class InitializerEntry<T : ViewModel> internal constructor(
    internal val clazz: Class<T>,
    internal val initializer: (CreationExtras) -> T
)
