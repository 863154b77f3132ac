/*
 * Shows a text button that, when tapped, swaps itself for a Material 3 date picker dialog and
 * reports the confirmed date as a formatted string. Two remembered states drive this: openDialog
 * chooses which of the two is composed, and currentDate holds the button label. Confirming formats
 * the chosen millis, updates the label, closes the dialog and calls onSelectDate; dismissing or
 * cancelling only closes it.
 */
package org.soldavel.elevators.ui.sub

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.cancel
import mitario.composeapp.generated.resources.ok
import org.soldavel.elevators.formatLongToSimpleDate
import org.jetbrains.compose.resources.stringResource

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyDatePicker(
    onSelectDate: (String) -> Unit,
) {
    // Starts as the literal "Select" and is replaced by the formatted date on each confirm, so the
    // closed button shows the last choice.
    var currentDate by remember { mutableStateOf("Select") }
    var openDialog by remember { mutableStateOf(false) }
    if (openDialog) {
        // Remembered inside the open branch, so the state is forgotten when the dialog closes and
        // each reopening starts with no date selected.
        val datePickerState = rememberDatePickerState()
        // Confirm stays disabled until a day is picked, so the click handler runs only with a
        // selected date and the 0L fallback is not normally reached.
        val confirmEnabled = remember {
            derivedStateOf { datePickerState.selectedDateMillis != null }
        }
        DatePickerDialog(
            onDismissRequest = { openDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        val selectedDateMillis = datePickerState.selectedDateMillis
                        val selectedDate = formatLongToSimpleDate(selectedDateMillis ?: 0L)
                        currentDate = selectedDate
                        openDialog = false
                        onSelectDate.invoke(selectedDate)
                    },
                    enabled = confirmEnabled.value
                ) {
                    Text(stringResource(Res.string.ok))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = { openDialog = false }
                ) {
                    Text(stringResource(Res.string.cancel))
                }
            }
        ) {
            DatePicker(state = datePickerState)
        }
    } else {
        TextButton(onClick = {
            openDialog = true
        }) {
            Text(text = currentDate)
        }
    }
}
