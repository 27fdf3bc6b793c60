package viewmodel

/**
 * A [CreationExtras] implementation that can be mutated.
 */
class MutableCreationExtras internal constructor(
    initialExtras: CreationExtras
) : CreationExtras() {

    /**
     * Creates an empty [CreationExtras]
     */
    constructor() : this(CreationExtras.Empty)

    /**
     * Copies the initial pairs into this instance's own map, so later puts here leave the source
     * extras unchanged.
     */
    init {
        map.putAll(initialExtras.map)
    }
}
