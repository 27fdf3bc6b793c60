package ff

import kotlin.jvm.internal.Ref

/** Stands in for R8's names of Kotlin's Ref holders (ff.y_2 LongRef, ff.z_2 ObjectRef, ff.w_2 FloatRef) and their field `q` (element). */
typealias y_2 = Ref.LongRef
typealias z_2<T> = Ref.ObjectRef<T>
typealias w_2 = Ref.FloatRef

var Ref.LongRef.q: Long
    get() = element
    set(value) { element = value }
var <T> Ref.ObjectRef<T>.q: T
    get() = element
    set(value) { element = value }
var Ref.FloatRef.q: Float
    get() = element
    set(value) { element = value }
