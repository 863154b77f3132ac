/*
 * Shows an outlined text field for the build name, padded by 5 dp. Each edit rewrites the name
 * state and then calls applyFilter with the same scope, states and list that the other field
 * classes pass.
 */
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
 * Here buildName comes before address, the same order applyFilter receives them in. Officer, the
 * loading flag, the list and type follow it.
 */
class BuildNameField(
    private val scope: CoroutineScope,
    private val buildName: MutableState<String>,
    private val address: MutableState<String>,
    private val officer: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val buildList: SnapshotStateList<Build>,
    private val type: MutableState<String>
) {
    @Composable
    operator fun invoke(itemScope: LazyGridItemScope) {
        OutlinedTextField(
            value = buildName.value,
            onValueChange = { value ->
                buildName.value = value
                applyFilter(scope, buildName, address, officer,isLoading, buildList, type)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(5.dp),
            label = { Text("Build name") }
        )
    }
}
