@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package z1

import androidx.compose.ui.node.ComposeUiNode

/** Stands in for R8's z1.e_2 (compose-ui's internal ComposeUiNode): the node type and its companion's setters. */
interface e_2 {
    object a_2 {
        val b_4 = ComposeUiNode.Constructor
        val f_4 = ComposeUiNode.SetMeasurePolicy
        val e_4 = ComposeUiNode.SetResolvedCompositionLocals
        val i = ComposeUiNode.SetCompositeKeyHash
    }
}
