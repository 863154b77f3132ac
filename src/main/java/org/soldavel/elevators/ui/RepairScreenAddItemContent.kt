package org.soldavel.elevators.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.soldavel.elevators.medals.Part

/**
 * Trailing row of the parts list: an empty editor that appends a new part.
 */
internal class RepairScreenAddItemContent(private val partList: SnapshotStateList<Part>) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        AddEditItem(
            onClick = { part ->
                onPartAdded(partList, part)
            }
        )
    }

    /**
     * Each confirmed part is appended to the end of the snapshot list, and duplicates are not
     * checked.
     */
    private fun onPartAdded(partList: SnapshotStateList<Part>, part: Part) {
        partList.add(part)
    }
}
