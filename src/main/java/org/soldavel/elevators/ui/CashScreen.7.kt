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
import org.soldavel.elevators.medals.Cheque
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
@Preview
fun CashMainScreenPreview(){
    MaterialTheme(){
        // The cheque's bankId 1 is also a key in banks.
        CashMainScreen(
            state = CashMainScreenState(
                analytic = SimpleAnalytic(
                    montItems = mapOf("حساب" to 100.0),
                    totalAmount = 100.0
                ),
                cheques = listOf(
                    Cheque(
                        sayadNumber = "1234567890123456",
                        bankId = 1,
                        dueDate = "1444-12-29",
                        amount = 100.0,
                        description = "بابت"
                    )
                ),
                banks = mapOf( 1 to "ملت")
            ),
            bankItemsDropDownMenuExpandState = remember { mutableStateOf(true) },
            onNewChequeButtonClick = {},
            deleteCheque = {},
            setSelectedBank = {}
        )
    }
}

@Composable
@Preview
fun ChequeItemRowPreview(){
    val cheque = Cheque(
        sayadNumber = "11",
        bankId = 1,
        dueDate = "11-22-2020",
        amount = 100.0,
        description = "12345"
    )
    // Key 1 matches the cheque's bankId, so looking up its bank finds an entry.
    val banks = mapOf( 1 to "bank 1")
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
                    Text("Enter Bank Name")
                    OutlinedTextField(
                        value = nameState.value,
                        onValueChange = { nameState.value = it },
                    )
                }
            },
        )
    }
}
