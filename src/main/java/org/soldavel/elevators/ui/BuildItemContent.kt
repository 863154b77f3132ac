package org.soldavel.elevators.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.soldavel.elevators.medals.Build

/**
 * Content of one item in the builds lazy list; clicking it passes the build at that index to onSelect.
 */
class BuildItemContent(
    private val buildList: SnapshotStateList<Build>,
    private val onSelect: (build: Build) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) = with(scope) {
        // index must be within buildList's bounds, or this throws IndexOutOfBoundsException.
        val build = buildList[index]
        // The lambda reads buildList at click time, so it passes whatever build then sits at this
        // index. It is remembered per onSelect and index.
        BuildItem(build = build, onClick = remember(onSelect, index) {
            { onSelect(buildList[index]) }
        })
    }
}
