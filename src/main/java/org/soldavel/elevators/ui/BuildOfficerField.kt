/*
 * Shows an outlined text field for the officer. On each edit it stores the text in the officer
 * state first, then calls applyFilter with the shared scope, the filter states, the loading flag
 * and the build list.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import org.soldavel.elevators.medals.Build

/**
 * The officer state comes first in this constructor, yet it is passed to applyFilter third, after
 * buildName and address. Check arguments by name, not position, when editing either list.
 */
class BuildOfficerField(
    private val scope: CoroutineScope,
    private val officer: MutableState<String>,
    private val buildName: MutableState<String>,
    private val address: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val buildList: SnapshotStateList<Build>,
    private val type: MutableState<String>
) {
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope) {
        OutlinedTextField(
            value = officer.value,
            onValueChange = { value ->
                officer.value = value
                applyFilter(scope, buildName, address, officer, isLoading, buildList, type)
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Officer") }
        )
    }
}
