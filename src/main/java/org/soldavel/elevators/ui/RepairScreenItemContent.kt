/*
 * Renders one row of a parts list, switching between an editor and a read-only view through two
 * shared states. editPartState holds the index of the row being edited, or null when no row is.
 * showAddPartState is cleared when a row enters edit and set to true again after that row is
 * saved.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import org.soldavel.elevators.medals.Part

/**
 * One row of the parts list: an editor while the row is being edited, otherwise a read-only view.
 */
internal class RepairScreenItemContent(
    private val partList: SnapshotStateList<Part>,
    private val editPartState: MutableState<Int?>,
    private val showAddPartState: MutableState<Boolean>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Only the row whose index equals editPartState gets the editor, so at most one row is
        // editable at a time.
        if (editPartState.value != null && editPartState.value == index) {
            AddEditItem(
                oldPart = partList[index],
                onClick = { part ->
                    onPartSelected(
                        partList = partList,
                        index = index,
                        editPartState = editPartState,
                        showAddPartState = showAddPartState,
                        part = part
                    )
                }
            )
        } else {
            ShowItem(
                part = partList[index],
                i = index,
                setEdit = { selectedIndex ->
                    onEditRequested(showAddPartState, editPartState, selectedIndex)
                }
            )
        }
    }

    private fun onPartSelected(
        partList: SnapshotStateList<Part>,
        index: Int,
        editPartState: MutableState<Int?>,
        showAddPartState: MutableState<Boolean>,
        part: Part
    ) {
        // Replace the part at the same index so its position is kept. Clearing editPartState then
        // returns the row to its read-only view.
        partList[index] = part
        editPartState.value = null
        showAddPartState.value = true
    }

    private fun onEditRequested(
        showAddPartState: MutableState<Boolean>,
        editPartState: MutableState<Int?>,
        selectedIndex: Int?
    ) {
        // If selectedIndex is null, no row becomes editable, but showAddPartState still stays
        // false.
        showAddPartState.value = false
        editPartState.value = selectedIndex
    }
}
