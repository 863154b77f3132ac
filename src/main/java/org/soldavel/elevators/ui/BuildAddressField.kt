/*
 * Shows an outlined text field for the address. On every edit it reruns applyFilter with the
 * coroutine scope, the name, address, officer and type states, the loading flag and the build
 * list.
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
 * The address state comes second in this constructor, but applyFilter is called with buildName
 * before address. Keep those positions matched if either list is reordered.
 */
class BuildAddressField(
    private val scope: CoroutineScope,
    private val address: MutableState<String>,
    private val buildName: MutableState<String>,
    private val officer: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val buildList: SnapshotStateList<Build>,
    private val type: MutableState<String>
) {
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope) {
        OutlinedTextField(
            value = address.value,
            onValueChange = { value ->
                address.value = value
                applyFilter(scope, buildName, address, officer, isLoading, buildList, type)
            },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Address") }
        )
    }
}
