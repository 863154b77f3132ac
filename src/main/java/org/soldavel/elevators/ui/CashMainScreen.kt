/*
 * Screen for recording a cash receipt against a build: a list of cheques, a purpose field, a cash
 * field, a live total and an Add button. Bank names come from ReadBanks when the screen first
 * composes and from AddBank when a cheque row asks for a new bank through setBankNameToAdd. The
 * totals are recomputed on every recomposition from the cheque list and the cash text. Add writes
 * the figures into build and calls ScreenActions.addBuildOnClick, which posts them on this
 * screen's coroutine scope. When the receipt is saved, the fields reset and navigation returns to
 * MainScreen with the back stack cleared.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.cash
import mitario.composeapp.generated.resources.cheque
import mitario.composeapp.generated.resources.that_for
import mitario.composeapp.generated.resources.total
import org.soldavel.elevators.Teams
import org.soldavel.elevators.controller.AddBank
import org.soldavel.elevators.controller.ReadBanks
import org.soldavel.elevators.medals.Build
import org.soldavel.elevators.medals.Cheque
import org.soldavel.elevators.ui.sub.BuildDetailsBox
import org.jetbrains.compose.resources.stringResource

// Main cash screen: holds the state for cash, cheques and banks, and lays out
// the cheques list, the cash entry fields and the total with its action button.
@Composable
fun CashMainScreen(
    modifier: Modifier = Modifier,
    build: Build,
    team: Teams,
    date: String,
    time: String,
    navController: NavController
) {

    // Cash starts as "0" and goes back to "0" after a successful add, so the field never starts
    // empty.
    val cashState = remember { mutableStateOf("0") }
    // Purpose text that is sent with the receipt. It accepts any input, including an empty string.
    val thatForState = remember { mutableStateOf("") }
    // Only the onError callback of the Add button writes this, and it is shown as the cash field's
    // error state. Typing in the field does not clear it.
    val cashErrState = remember { mutableStateOf(false) }
    // Written during composition from the cheque sum and read straight after to build the total
    // and its text.
    val chequeTotalState = remember { mutableStateOf(0.0) }
    // A snapshot state list, so adding or removing a cheque recomposes the totals.
    val chequesList = remember {
        mutableStateListOf<Cheque>()
    }
    // Bank id to name map, passed to ChequesListBox.
    val banksState = remember { mutableStateOf(mapOf<Int, String>()) }
    // Empty means no bank is waiting to be added; any other value triggers AddBank below.
    val bankNameState = remember { mutableStateOf("") }
    // addBuildOnClick launches the post on this scope. Its jobs are cancelled when CashMainScreen
    // leaves the composition.
    val scope = rememberCoroutineScope()

    // Each result from ReadBanks replaces the whole bank map that feeds the cheque suggestions.
    ReadBanks {
        banksState.value = it
    }

    // A pending bank name is added, then the bank list is refreshed and the name cleared
    if (bankNameState.value.isNotEmpty()) {
        // AddBank stays in the composition only while a name is pending. Clearing the name in its
        // callback removes it. If the add never reports Success, the callback is not called and
        // the name stays set, and no new request starts because the effect is keyed on the name.
        AddBank(bankNameState.value) {
            // The result replaces the map even when it is empty, as it is after an empty or
            // undecodable reply.
            banksState.value = it
            bankNameState.value = ""
        }
    }

    // The whole column scrolls vertically, so the cheque list, the fields and the button stay
    // reachable on short screens.
    Column(modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        val textSize = 30.sp
        val textColor = Color.Yellow

        // Header with the build's details and the date and time passed in by the caller.
        BuildDetailsBox(build = build, date = date, time = time)

        Row(modifier = Modifier.fillMaxWidth()) {
            BackButton(Modifier, navController)
            Text(text = "Cheques", fontSize = textSize, color = textColor)
        }

        // ChequesListBox gets a fresh mutable copy of the bank map on every recomposition, so
        // changes made to that copy never reach banksState.
        ChequesListBox(
            modifier = Modifier.fillMaxWidth().weight(1f).defaultMinSize(minHeight = 200.dp),
            chequesList = chequesList,
            setBankNameToAdd = { bankNameState.value = it },
            banks = banksState.value.toMutableMap(),
            addCheque = {
                chequesList.add(it)
            }
        )

        Box(modifier = Modifier.fillMaxSize()) {

            Column(modifier = Modifier.padding(10.dp).fillMaxWidth()) {

                Row(verticalAlignment = Alignment.CenterVertically) {

                    Text(modifier = Modifier.weight(1f), text = stringResource(Res.string.that_for))

                    OutlinedTextField(
                        modifier = Modifier.weight(5f),
                        value = thatForState.value,
                        onValueChange = {
                            thatForState.value = it
                        },
                        label = { Text(stringResource(Res.string.that_for)) }
                    )
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(Res.string.cash),
                    )

                    // The cash field accepts any text. It is parsed only when the total is
                    // computed and when Add is pressed.
                    OutlinedTextField(
                        modifier = Modifier.weight(5f),
                        value = cashState.value,
                        onValueChange = {
                            cashState.value = it
                        },
                        label = { Text(stringResource(Res.string.cash)) },
                        isError = cashErrState.value,
                    )

                }

                // Cash counts only as a whole number: empty or decimal text such as "12.5" becomes
                // 0, so the total then shows the cheques alone.
                val cash = cashState.value.toIntOrNull() ?: 0
                // The sum is a Double, so the Int cash is widened when it is added below. Cheques
                // of 100.5 and 50.0 give 150.5.
                var totalCheques = 0.0

                chequesList.forEach {
                    totalCheques += it.amount
                }

                // The cheque total is rebuilt from chequesList on every recomposition, so deleting
                // a cheque updates the figures at once.
                chequeTotalState.value = totalCheques

                // With cheques of 100.5 and 50.0 and cash "20", the total is 170.5.
                val total = chequeTotalState.value + cash

                val totalText = stringResource(Res.string.total)
                val totalChequesText = stringResource(Res.string.cheque)

                // Shows the cheque total, then the overall total on a second line. Both use plain
                // Double formatting, such as 150.5 or 170.5.
                Text(
                    text = totalChequesText + " ${chequeTotalState.value} \n" +
                            totalText + " $total",
                )

                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // Total, cash and thatFor are written to build before addBuildOnClick, so it
                    // sees this screen's values. On error the cash field is flagged only when its
                    // text is not an integer.
                    Button(
                        onClick = {
                            build.total = total
                            build.cash = (cashState.value.toIntOrNull() ?: 0).toDouble()
                            build.thatFor = thatForState.value

                            ScreenActions.create().addBuildOnClick(
                                team = team,
                                build = build,
                                bs = scope,
                                cheques = chequesList,
                                onError = {
                                    cashErrState.value = cashState.value.toIntOrNull() == null
                                },
                                onNavigate = {
                                    cashState.value = "0"
                                    thatForState.value = ""

                                    navController.navigate("MainScreen") {
                                        // Pops the back stack so that Back does not lead to this
                                        // screen again after a build has been added.
                                        popUpTo(0)
                                    }
                                }
                            )
                        }
                    ) {
                        // The button only starts the save. Any error or navigation comes back
                        // later through the callbacks.
                        Text("Add")
                    }
                }
            }

        }


    }

}
