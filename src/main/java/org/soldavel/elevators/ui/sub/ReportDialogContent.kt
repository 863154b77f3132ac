/*
 * Shows one report at a time from a list inside a dialog-sized box, with back and next cards on
 * the sides and close and select cards below the text. The caller owns indexState, so both arrow
 * cards move a shared index, and every text line and the select callback read the report at that
 * index. Both arrows keep the index within 0 to size - 1. The list must hold at least one report,
 * and the index must start in range, because the texts index the list directly.
 */
package org.soldavel.elevators.ui.sub

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.back
import mitario.composeapp.generated.resources.close
import mitario.composeapp.generated.resources.next
import mitario.composeapp.generated.resources.select
import org.jetbrains.compose.resources.stringResource

/**
 * Keeps no state of its own; because the index is a MutableState, a change from either arrow card
 * recomposes the texts below.
 */
class ReportDialogContent(
    private val indexState: MutableState<Int>, private val reportsList: List<Report>,
    private val onDismiss: () -> Unit, private val onSelect: (reportId: Int) -> Unit
) {
    /**
     * The operator lets an instance be called like a composable function, as content(scope).
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Box(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .fillMaxHeight(0.7f),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Steps back to the previous report
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The two weighted spacers split the leftover column height equally, which
                    // centres the back card vertically.
                    Spacer(modifier = Modifier.weight(1f))
                    // The guard keeps the index at 0 or above, so a click on the first report does
                    // nothing.
                    Card(onClick = { if (indexState.value > 0) indexState.value -= 1 }, modifier = Modifier.height(100.dp).width(30.dp)) {
                        Text(stringResource(Res.string.back))
                    }
                    Spacer(modifier = Modifier.weight(1f))
                }
                // Takes all width left after the two 30 dp arrow columns.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The weight fills the column's free height, which pushes the close and select
                    // row to the bottom.
                    Box(modifier = Modifier.fillMaxHeight().weight(1f), contentAlignment = Alignment.TopStart) {

                        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                            // Each read of indexState.value ties these texts to the state, so they
                            // update whenever the index changes.
                            Text(text = reportsList[indexState.value].date)
                            Text(text = reportsList[indexState.value].senderName)
                            Text(text = reportsList[indexState.value].buildingName)
                            Text(text = reportsList[indexState.value].text)
                        }
                    }
                    Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        Card(modifier = Modifier.weight(1f).height(50.dp), onClick = { onDismiss() }) {
                            Text(stringResource(Res.string.close))

                        }
                        // Passes the current report's id as an Int; this card does not call
                        // onDismiss itself.
                        Card(modifier = Modifier.weight(1f).height(50.dp), onClick = { onSelect(reportsList[indexState.value].id.toInt()) }) {
                            Text(stringResource(Res.string.select))

                        }
                    }
                }

                // Steps forward to the next report
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    // With three reports, the index stops at 2 because of the size - 1 bound.
                    Card(
                        onClick = { if (indexState.value < reportsList.size - 1) indexState.value += 1 },
                        modifier = Modifier
                            .height(100.dp)
                            .width(30.dp),
                        shape = RectangleShape
                    ) { Text(stringResource(Res.string.next)) }
                }



            }
        }
    }
}
