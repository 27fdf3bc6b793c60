@file:Suppress("EXPOSED_PROPERTY_TYPE")

package node

/** Stands in for compose-ui's internal ComposeUiNode under the package name the app's code imports: its companion's node setters (z1.e_2.a_2). */
object ComposeUiNode {
    val Constructor = z1.e_2.a_2.b_4
    val SetMeasurePolicy = z1.e_2.a_2.f_4
    val SetResolvedCompositionLocals = z1.e_2.a_2.e_4
    val SetCompositeKeyHash = z1.e_2.a_2.i
}
