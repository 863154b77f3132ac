/*
 * Shows a card labelled with the last picked bank; clicking it opens a DropdownMenu of the entries
 * in banks followed by an "Add Bank" item. Picking an entry reports its id through setBankId and
 * updates the label. "Add Bank" opens AddBankDialog, whose confirm goes through onAddBankConfirmed
 * with the parent's setBankNameToAdd. The menu, dialog and label are all local remembered state,
 * so each SelectBank keeps its own. The file also holds a preview that renders CashScreen.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.compose.rememberNavController
import org.soldavel.elevators.Teams
import org.jetbrains.compose.ui.tooling.preview.Preview

// Bank selector: a card that opens a dropdown of banks, plus a dialog for adding a new bank name.
@Composable
fun SelectBank(
    modifier: Modifier = Modifier,
    isError: Boolean = false,
    banks: Map<Int, String>,
    setBankNameToAdd: (String) -> Unit = { },
    setBankId: (Int) -> Unit
) {
    // True only from a card click until an item is picked, the menu is dismissed, or Add Bank is
    // chosen.
    var expanded by remember { mutableStateOf(false) }
    // Kept as a State object as well as delegated, because onAddBankConfirmed is given the State
    // itself rather than a Boolean. The delegate below reads and writes that same state.
    val showDialogState = remember { mutableStateOf(false) }
    var showDialog by showDialogState
    // Set only when an item is picked, never from banks, so the label stays on the last picked
    // name even if banks later changes.
    var bankName by remember { mutableStateOf("select Bank") }

    // Remembered per setBankNameToAdd, so recompositions keep the same confirm lambda until the
    // parent passes a new callback.
    AddBankDialog(
        showDialog = showDialog,
        onDismiss = { showDialog = false },
        onConfirm = remember(setBankNameToAdd) {
            { bankNameToAdd ->
                // The trimmed name is handed to the parent but not selected here, so the label and
                // bank id stay unchanged.
                onAddBankConfirmed(setBankNameToAdd, showDialogState, bankNameToAdd)
            }
        }
    )

    // The click only opens the menu. Closing is left to the menu items and to the menu's own
    // dismiss request.
    Card(
        onClick = { expanded = true },
        modifier = modifier.wrapContentSize(Alignment.TopStart)
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets a long name take the spare width and truncate on one line, keeping
            // the arrow visible.
            Text(
                text = bankName,
                modifier = Modifier.weight(1f),
                color = if (isError) Color.Red else Color.Black,
                softWrap = false,
                maxLines = 1
            )
            // The tint follows isError just as the label colour does, so both turn red together.
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = "Localized description",
                tint = if (isError) Color.Red else Color.Gray
            )
        }

        // Declared inside the card's content so the menu is positioned relative to the card.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Items follow the map's iteration order.
            banks.forEach { (bankId, name) ->
                DropdownMenuItem(
                    text = { Text(name) },
                    onClick = {
                        setBankId(bankId)
                        bankName = name
                        expanded = false
                    }
                )
            }
            // Always listed last, even when banks is empty. It closes the menu before opening the
            // dialog so both never show together.
            DropdownMenuItem(
                text = { Text("Add Bank") },
                onClick = {
                    expanded = false
                    showDialog = true
                }
            )
        }
    }
}

/**
 * Renders CashScreen with a placeholder Teams value and a fresh NavHostController, so it starts
 * with nothing on the back stack.
 */
@Preview
@Composable
fun CashScreenPreview() {
    MaterialTheme {
        CashScreen(team = Teams(0, "test", "", "", "", false), navController = rememberNavController())
    }
}
