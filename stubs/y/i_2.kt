package y

/**
 * Stands in for R8's y.i_2, its enum-unboxing helpers (an unboxed enum value is its ordinal + 1, 0 is null):
 * `c` the ordinal of a value, `d` the values of an enum with [count] constants.
 */
object i_2 {
    fun c(value: Int) = value - 1

    fun d(count: Int) = IntArray(count) { it + 1 }
}
