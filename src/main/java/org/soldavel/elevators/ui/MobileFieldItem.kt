/*
 * Shows an editable mobile filter field inside a lazy grid item and turns each edit into a
 * complete BuildFilter. The class holds the state for all five filter fields, shared with the
 * other field items. An edit writes only the mobile state, then reads all five states to build the
 * filter passed to onFilterChange, so the other fields' current values go along unchanged.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.mobile
import org.jetbrains.compose.resources.stringResource

internal class MobileFieldItem(
    private val onFilterChange: (BuildFilter) -> Unit,
    private val mobileState: MutableState<String>,
    private val buildNameState: MutableState<String>,
    private val buildAddressState: MutableState<String>,
    private val officeNameState: MutableState<String>,
    private val typeState: MutableState<String>
) {
    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        // Stores the new mobile value and reports the full filter
        val onValueChange: (String) -> Unit = remember(onFilterChange) {
            { newVal: String ->
                mobileState.value = newVal
                // Because mobileState was written just above, the filter already carries the new
                // text. The arguments are positional, so their order must match BuildFilter's
                // parameters.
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
        // Reading mobileState.value here ties the field to that state, so it redraws with the
        // stored text after each edit.
        TextField(value = mobileState.value, onValueChange = onValueChange, label = { Text(stringResource(Res.string.mobile)) })
    }
}
