/*
 * Callback pair that a click handler invokes with the tapped view.
 */
package app.more.sheet

import android.view.View

interface ItemActionListener {
    fun onItemClick(view: View)
    fun onItemLongClick(view: View)
}
