package app.teldario.map

import com.appmysite.baselibrary.teldario.AMSMergeComposeView

import androidx.compose.foundation.layout.ColumnScope as p_2

import androidx.compose.runtime.Composer as j_2
import s0.*

class BottomSheetContent(private val view: AMSMergeComposeView) :
    Function3<p_2, j_2, Int, Unit> {
    override fun invoke(sheetScope: p_2, comp: j_2, rev: Int) {
        // Draws the sheet content unless the inputs are unchanged and the composer can skip.
        if (rev and 81 != 16 || !comp.i()) {
            view.sheetContent(comp, 8)
        } else {
            comp.D()
        }
    }
}
