/*
 * Declares the add-bank dialog: a text field with Yes and No buttons that passes the typed name to
 * onConfirm. The dialog keeps the typed text in its own remembered state, and showing or hiding it
 * is left to the caller through showDialog. Two previews also render CashMainScreen and
 * ChequeItemRow with fixed sample data.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.navigation.compose.rememberNavController
import org.soldavel.elevators.Teams
import org.soldavel.elevators.medals.Build
import org.soldavel.elevators.medals.Cheque
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
@Preview
fun CashMainScreenPreview(){
    MaterialTheme(){
        // rememberNavController supplies a controller, so the screen can be drawn without a real
        // navigation graph, and the sample team and build only fill the layout.
        CashMainScreen(
            build = Build(1, "Build 1", "1", "Officer", "05XXXXXXX", "Address"),
            team = Teams(1, "test", "", "", "", false),
            date = "2024-12-29",
            time = "10:00",
            navController = rememberNavController()
        )
    }
}

@Composable
@Preview
fun ChequeItemRowPreview(){
    val cheque = Cheque(
        number = "11",
        bankId = 1,
        date = "2020-11-22",
        amount = 100.0,
        account = "12345"
    )
    // Key 1 matches the cheque's bankId, so looking up its bank finds an entry.
    val banks = mapOf( 1 to "bank 1")
    // deleteCheque is empty, so the row's delete action does nothing in the preview.
    ChequeItemRow(
        cheque = cheque,
        banks = banks,
        deleteCheque = {}
    )
}

/**
 * Shows nothing unless showDialog is true. Neither button hides the dialog itself, so the caller
 * must set showDialog to false from onDismiss or onConfirm. onConfirm receives the raw text, which
 * may be empty or only spaces.
 */
@Composable
fun AddBankDialog(
    showDialog: Boolean,
    onDismiss: () -> Unit = {},
    onConfirm: (String) -> Unit = {},
) {
    // Remembered outside the if, so typed text survives the dialog being hidden and shown again.
    // Nothing here clears it after confirm or dismiss.
    val nameState = remember { mutableStateOf("") }
    if (showDialog) {
        // Tapping outside the dialog or pressing back calls onDismiss, the same callback as the No
        // button.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                Button(onClick = { onConfirm(nameState.value) }) {
                    Text("Yes")
                }
            },
            dismissButton = {
                Button(onClick = onDismiss) {
                    Text("No")
                }
            },
            title = {
            },
            text = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This text is the only prompt, since the title slot is empty and the field
                    // has no label.
                    Text("Enter Bank Name")
                    // Every keystroke is written straight into nameState with no trimming or
                    // length check.
                    OutlinedTextField(
                        value = nameState.value,
                        onValueChange = { nameState.value = it },
                    )
                }
            },
        )
    }
}
