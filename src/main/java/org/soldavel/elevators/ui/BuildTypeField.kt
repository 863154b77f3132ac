package org.soldavel.elevators.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.soldavel.elevators.medals.Build

/**
 * Filter field for the type. It takes its own type state first, then the same five that the
 * other field classes share before their type state.
 */
class BuildTypeField(
    private val scope: CoroutineScope,
    private val type: MutableState<String>,
    private val buildName: MutableState<String>,
    private val address: MutableState<String>,
    private val officer: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val buildList: SnapshotStateList<Build>
) {
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope) {
        // Every edit writes the state first, then reruns applyFilter with the name, address,
        // officer and type states and the list.
        OutlinedTextField(
            value = type.value,
            onValueChange = { value ->
                type.value = value
                applyFilter(scope, buildName, address, officer, isLoading, buildList, type)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(5.dp),
            label = { Text("Type") }
        )
    }
}
