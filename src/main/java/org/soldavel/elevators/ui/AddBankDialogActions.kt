/*
 * Checks a name confirmed in the add-bank dialog. The input is trimmed, and an empty result shows
 * a toast and leaves the dialog open. A non-empty result goes to setBankNameToAdd, and then
 * showDialog is set to false. The file also holds private MutableState<String> accessors and no-op
 * callbacks.
 */
package org.soldavel.elevators.ui

import androidx.compose.runtime.MutableState
import org.soldavel.elevators.medals.Cheque
import org.soldavel.elevators.toast

// State accessors used by the bank selection and the add-bank dialog, and their empty callbacks.
private var MutableState<String>.bankName: String
    get() = value
    set(newValue) { value = newValue }

// Accepts a trimmed, non-empty bank name from the add-bank dialog and closes it.
fun onAddBankConfirmed(
    setBankNameToAdd: (String) -> Unit,
    showDialog: MutableState<Boolean>,
    input: String
) {
    val t = input.trim()
    // Whitespace-only input counts as empty, so a toast is shown and the dialog stays open.
    if (t.isEmpty()) {
        toast("enter bank name")
        return
    }
    // The trimmed name is passed on, not the raw input.
    setBankNameToAdd(t)
    // The dialog closes only after the name has been handed on, so the name is already set when it
    // disappears.
    showDialog.value = false
}

/**
 * No-op callbacks that discard their argument.
 */
private fun ignoreChequeClick(@Suppress("UNUSED_PARAMETER") cheque: Cheque) {}
private fun ignoreAddBankInput(@Suppress("UNUSED_PARAMETER") input: String) {}

private var MutableState<String>.addBankDialogName: String
    get() = value
    set(newValue) { value = newValue }
