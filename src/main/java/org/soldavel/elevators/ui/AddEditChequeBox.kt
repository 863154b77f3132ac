/*
 * Card for entering one cheque: number, bank, date, account and amount, each kept in remembered
 * state that is seeded from cheque when one is given. Every edit sets a shared changed flag. The
 * cheque goes out through sendCheque either when the save icon is pressed or when the card loses
 * focus, through onAddEditAccountFocusChanged, which receives the same state objects. Both paths
 * clear the flag after sending, so the other path does not send the same edit again. Choosing a
 * bank, or asking for a new bank name, goes through SelectBank with setBankNameToAdd.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.save
import org.soldavel.elevators.ChkSize
import org.jetbrains.compose.resources.stringResource
import org.soldavel.elevators.medals.Cheque
import org.soldavel.elevators.ui.sub.MyDatePicker

// Card with the fields for entering or editing a cheque.
@Composable
fun AddEditChequeBox(
    modifier: Modifier = Modifier,
    banks: Map<Int, String>,
    setBankNameToAdd: (String) -> Unit = {},
    cheque: Cheque? = null,
    sendCheque: (Cheque) -> Unit = {},
) {
    // Kept as a state object rather than a delegate. Edits set it, the focus handler reads it, and
    // only a successful save clears it.
    val isValueChange = remember { mutableStateOf(false) }
    // remember has no key, so the fields take cheque's values only on the first composition, and
    // passing a different cheque later does not reset them.
    val numberState = remember { mutableStateOf(cheque?.number ?: "") }
    // The delegate writes the same state object that the focus handler reads, so both always see
    // the current text.
    var number by numberState
    // -1 means no bank has been chosen yet, and the save button checks for it.
    val bankIdState = remember { mutableStateOf(cheque?.bankId ?: -1) }
    var bankId by bankIdState
    // Error flag for SelectBank. The save icon sets it when no bank is chosen, and picking a bank
    // clears it.
    var selectedBankNotChosen by remember { mutableStateOf(false) }
    val dateState = remember { mutableStateOf(cheque?.date ?: "") }
    var date by dateState
    // A new cheque starts at "0" rather than "", so the amount always parses in the focus handler
    // below.
    val amountState = remember { mutableStateOf(cheque?.amount?.toString() ?: "0") }
    var amount by amountState
    // The save icon sets it for a missing or non-positive amount, and the next edit that parses as
    // a number clears it.
    var amountError by remember { mutableStateOf(false) }
    val accountState = remember { mutableStateOf(cheque?.account ?: "") }
    var account by accountState
    Card(
        modifier = modifier
            .padding(vertical = 1.dp)
            .focusable()
            .onFocusChanged {
                // Sends the cheque when the card loses focus after an edit, once every field is
                // filled.
                onAddEditAccountFocusChanged(
                    sendCheque, isValueChange, bankIdState, amountState, dateState, numberState, accountState, it
                )
            },
        elevation = CardDefaults.elevatedCardElevation()
    ) {
        Column(modifier = Modifier.padding(vertical = 1.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                val isExpanded = ChkSize.isExpanded()
                // Fields share the row width on expanded screens, otherwise they get a fixed width
                val fieldModifier = if (isExpanded) Modifier.weight(1f) else Modifier.width(200.dp)
                // Cheque number
                TextField(
                    value = number,
                    onValueChange = {
                        number = it
                        isValueChange.value = true
                    },
                    modifier = fieldModifier
                        .focusable()
                        .padding(end = 5.dp),
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                    singleLine = true
                )
                //Bank name
                SelectBank(fieldModifier, selectedBankNotChosen, banks, setBankNameToAdd
                ) {
                    // it is the chosen bank's id. It replaces -1, so the bank check in both save
                    // paths now passes.
                    bankId = it
                    selectedBankNotChosen = false
                    isValueChange.value = true
                }

                //Date of cheque
                MyDatePicker {
                    // The picked date is stored as given, and only the focus-loss path checks that
                    // it is not empty.
                    date = it
                    isValueChange.value = true
                }
                //Account
                TextField(
                    value = account,
                    onValueChange = {
                        account = it
                        isValueChange.value = true
                    },
                    modifier = fieldModifier,
                )
                //Amount of cheque
                TextField(
                    value = amount,
                    onValueChange = {
                        if (it.toDoubleOrNull() != null) {
                            // Only text that parses as a double is accepted. "12.5" is taken,
                            // while "12a" or an emptied field leaves the previous value in place.
                            amount = it
                            amountError = false
                            isValueChange.value = true
                        }
                    },
                    modifier = fieldModifier.padding(start = 4.dp),
                    isError = amountError,
                )
                // Unlike the focus-loss path, this save checks only the bank and the amount, so an
                // empty number, date or account can still be sent. A click with no edit since the
                // last send does nothing.
                IconButton(
                    onClick = {
                        if (isValueChange.value) {
                            // Both checks always run, so a missing bank and a bad amount are
                            // flagged together.
                            var isError = false
                            if (bankId == -1) {
                                selectedBankNotChosen = true
                                isError = true
                            }
                            // The amount must be positive, so the default "0" and values like "-3"
                            // are rejected.
                            if (amount.toDoubleOrNull() == null || amount.toDouble() <= 0) {
                                amountError = true
                                isError = true
                            }
                            if (!isError) {
                                // The fields are not cleared after sending, so the box keeps
                                // showing the values that were sent.
                                sendCheque(
                                    Cheque(
                                        number,
                                        bankId,
                                        date,
                                        amount.toDouble(),
                                        account
                                    )
                                )
                                // The flag is cleared only after a send that passed the checks.
                                // After a failed save it stays set, so losing focus still sends.
                                isValueChange.value = false
                            }
                        }
                    },
                    if (isExpanded) Modifier.weight(0.25f) else Modifier.width(50.dp),
                ) {
                    // The icon's content is the Done icon from the extension below.
                    Icons.MySaveIcon()
                }
            }
        }
    }
}

// The cheque row's save icon.
@Composable
fun Icons.MySaveIcon() {
    // The content description comes from the save string resource, so accessibility services
    // announce the button.
    Icon(Icons.Default.Done, contentDescription = stringResource(Res.string.save))
}
