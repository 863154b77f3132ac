/*
 * Shows an editable elevator type filter field inside a lazy grid item and reports each edit as a
 * full BuildFilter. The constructor takes the same five shared field states as the other field
 * items. Each keystroke stores the new type, then rebuilds the filter from all five states, so the
 * other criteria pass through unchanged.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.elevator_type
import org.jetbrains.compose.resources.stringResource

internal class TypeFieldItem(
    private val onFilterChange: (BuildFilter) -> Unit,
    private val typeState: MutableState<String>,
    private val buildNameState: MutableState<String>,
    private val buildAddressState: MutableState<String>,
    private val officeNameState: MutableState<String>,
    private val mobileState: MutableState<String>
) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        // Stores the new type value and reports the full filter
        val onValueChange: (String) -> Unit = remember(onFilterChange) {
            { newVal: String ->
                typeState.value = newVal
                // typeState is already updated, so typing "B" into "A" sends type "AB". The other
                // four values are whatever their fields currently hold.
                onFilterChange(
                    BuildFilter(
                        buildNameState.value,
                        buildAddressState.value,
                        officeNameState.value,
                        mobileState.value,
                        typeState.value
                    )
                )
            }
        }
        // The label text comes from the generated elevator_type string resource, and the field
        // shows the value held in typeState.
        TextField(value = typeState.value, onValueChange = onValueChange, label = { Text(stringResource(Res.string.elevator_type)) })
    }
}
