package n4

import androidx.paging.ItemSnapshotList

/** Stands in for R8's n4.g0_2 (paging ItemSnapshotList) and its `a()`, the size. */
typealias g0_2 = ItemSnapshotList<*>

fun ItemSnapshotList<*>.a() = size
