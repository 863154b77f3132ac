/*
 * Shows one cheque as a row of text cells (number, bank name, date, account, amount) followed by a
 * delete button. The caller supplies the bank-name map and the delete callback, which receives
 * this row's cheque on tap.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.soldavel.elevators.ChkSize
import org.soldavel.elevators.medals.Cheque

@Composable
fun ChequeItemRow(
    cheque: Cheque,
    banks: Map<Int, String>,
    deleteCheque: (Cheque) -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        // Expanded screens share the row by weight; compact screens use fixed widths.
        val isLargeScreen = ChkSize.isExpanded()
        // On large screens the five text cells weigh 1 each and the button 0.25, so the button
        // gets 0.25 of 5.25 shares of the width.
        val itemWidthModifier = if (isLargeScreen) Modifier.weight(1f) else Modifier.width(200.dp)

        Text(text = cheque.number, modifier = itemWidthModifier, maxLines = 1)

        // A bankId missing from the map shows "Unknown Bank" rather than blank.
        Text(text = banks[cheque.bankId] ?: "Unknown Bank", modifier = itemWidthModifier, maxLines = 1)
        Text(text = cheque.date, modifier = itemWidthModifier, maxLines = 1)
        // Account and amount have no maxLines, so they may wrap.
        Text(text = cheque.account, modifier = itemWidthModifier)
        Text(text = (cheque.amount).toString(), modifier = itemWidthModifier)

        // Keyed on both callback and cheque, so the click lambda is rebuilt only when either
        // changes.
        IconButton(
            onClick = remember(deleteCheque, cheque) { { deleteCheque(cheque) } },
            modifier = if (isLargeScreen) Modifier.weight(0.25f) else Modifier.width(50.dp)
        ) {
            Icon(
                Icons.Default.Delete,
                contentDescription = null
            )
        }
    }
}
