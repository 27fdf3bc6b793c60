// Stand-ins for R8's names of maps-compose MapApplier (x_2, its private decorations list e) and its nodes (a0_2 MapNode, l1_2 MarkerNode, u_2 InputHandlerNode).
package rd

import androidx.compose.runtime.State
import com.google.android.gms.maps.model.Marker

interface a0_2

class x_2 {
    @JvmField val e = ArrayList<a0_2>()
}

class l1_2(@JvmField val b: Marker?, @JvmField val e: ((Marker) -> Unit)?) : a0_2

class u_2(@JvmField val f: State<((Marker) -> Unit)?>) : a0_2
