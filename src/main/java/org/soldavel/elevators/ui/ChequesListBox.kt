/*
 * Draws a table of cheques: a header of five bold column labels, then a LazyColumn whose rows come
 * from fillChequesList. ChkSize.isExpanded() is read once per composition, and that one flag picks
 * both the outer column's sizing and every header cell's width. The banks map is shared with the
 * caller and may be written to when a bank is added. The default setBankNameToAdd is a non-null
 * empty lambda, so the fallback that writes into banks runs only when a caller passes null
 * explicitly.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.account_no
import mitario.composeapp.generated.resources.amount
import mitario.composeapp.generated.resources.bank
import mitario.composeapp.generated.resources.cheque_no
import mitario.composeapp.generated.resources.date
import org.soldavel.elevators.ChkSize
import org.soldavel.elevators.medals.Cheque
import org.jetbrains.compose.resources.stringResource

// Cheque table: a bold header row followed by a lazy list of cheques and an "add cheque" row.
// On expanded layouts the columns share the width; otherwise they have fixed widths and scroll horizontally.
@Composable
fun ChequesListBox(
    modifier: Modifier = Modifier,
    chequesList: List<Cheque>,
    setBankNameToAdd: ((String) -> Unit)? = remember { {} },
    banks: MutableMap<Int, String>,
    addCheque: (Cheque) -> Unit
) {
    // Remembered so the sideways offset survives recomposition. It is only attached in the narrow
    // layout.
    val scrollState = rememberScrollState()

    val bank = stringResource(Res.string.bank)
    // The container modifier, the header cell modifier and the trailing spacer all branch on this
    // one value, so they always agree on the layout mode.
    val chk = ChkSize.isExpanded()
    Box(modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // Only the expanded layout caps the table at 200dp tall. The narrow layout instead scrolls
        // sideways to fit the fixed column widths.
        Column(
            modifier = if (chk) Modifier.fillMaxWidth().height(200.dp)
            else Modifier.fillMaxWidth().horizontalScroll(scrollState),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 5.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // All five header cells share this modifier. When expanded, each gets 1/5.25 of
                // the row, with the 0.25 going to the trailing spacer. Otherwise the row is 5 ×
                // 200 + 50 = 1050dp wide, which is why the column scrolls horizontally.
                val mod = if (chk) Modifier.weight(1f) else Modifier.width(200.dp)
                Text(
                    stringResource(Res.string.cheque_no),
                    modifier = mod,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    bank,
                    modifier = mod,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    stringResource(Res.string.date),
                    modifier = mod,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    stringResource(Res.string.account_no),
                    modifier = mod,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    stringResource(Res.string.amount),
                    modifier = mod,
                    fontWeight = FontWeight.Bold
                )
                // Reserves the trailing slot after the amount column, with weight 0.25 when
                // expanded and 50dp otherwise.
                Spacer(modifier = if (chk) Modifier.weight(0.25f) else Modifier.width(50.dp))
            }
            // fillChequesList receives this LazyListScope as its last argument, so it adds its
            // items straight into this list.
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // One row a cheque, then the row that adds a cheque. Without a caller-supplied
                // setter, a new bank goes under a key equal to the current key count.
                fillChequesList(chequesList, banks, setBankNameToAdd ?: {
                    // Example: keys 0, 1 and 2 give a size of 3, so the new name is stored under
                    // key 3.
                    banks[banks.keys.size] = it
                }, addCheque, this)
            }
        }
    }
}
