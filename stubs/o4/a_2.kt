package o4

import androidx.compose.runtime.State
import androidx.paging.ItemSnapshotList
import androidx.paging.compose.LazyPagingItems

/** Stands in for R8's o4.a_2 (paging-compose LazyPagingItems) and its `d`, the state of the item snapshot list. */
typealias a_2<T> = LazyPagingItems<T>

val LazyPagingItems<*>.d: State<ItemSnapshotList<*>>
    get() = object : State<ItemSnapshotList<*>> {
        override val value get() = itemSnapshotList
    }
