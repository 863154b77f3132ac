/*
 * Runs a repair-form flow as a small state machine held in remembered Compose state: a build is
 * chosen first, then the main step hands back a list of form data, then the exit step posts that
 * list to the server. If the reply holds a numeric id, the flow navigates to a PDF route for that
 * record; otherwise it lands on an error screen whose button starts over from build entry.
 * AddEditItem edits one Part through four text fields that refuse non-numeric count and cost
 * input. ShowItem shows a Part as a tappable row that reports its index back for editing.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.add
import mitario.composeapp.generated.resources.amount
import mitario.composeapp.generated.resources.count
import mitario.composeapp.generated.resources.part_name
import mitario.composeapp.generated.resources.part_number
import org.jetbrains.compose.resources.stringResource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.soldavel.elevators.DataFormControl
import org.soldavel.elevators.Enc
import org.soldavel.elevators.FormDataResState
import org.soldavel.elevators.Teams
import org.soldavel.elevators.medals.Build
import org.soldavel.elevators.medals.Config
import org.soldavel.elevators.medals.FormData
import org.soldavel.elevators.medals.Part
import org.soldavel.elevators.toast
import org.soldavel.elevators.ui.sub.EnterBuildBox
import org.soldavel.elevators.ui.sub.ExitBuildBox

@Composable
fun RepairScreen(modifier: Modifier = Modifier, teams: Teams, navController: NavController) {
    // The scope is tied to this composition, so a send still running is cancelled if RepairScreen
    // leaves the screen.
    val scope = rememberCoroutineScope()
    // All of this state survives recomposition but not leaving the screen, and the flow always
    // begins at build entry.
    var showScreen by remember { mutableStateOf(ShowScreen.EnterBuild) }
    var build by remember { mutableStateOf<Build?>(null) }
    var send by remember { mutableStateOf(false) }
    var formDataToPost by remember { mutableStateOf<List<FormData>>(listOf()) }
    // Main and ExitBuild read build with !!, so this guard sends every composition without a
    // build, the first one included, back to build entry.
    if (build == null) {
        showScreen = ShowScreen.EnterBuild
    }
    when (showScreen) {
        ShowScreen.EnterBuild -> {
            // The chosen build is stored and the screen moves to Main in the same callback, so the
            // guard above no longer fires.
            EnterBuildBox(
                modifier = modifier,
                navController = navController,
                setBuild = {
                    build = it
                    showScreen = ShowScreen.Main
                })
        }

        ShowScreen.Main -> {
            // The finished list is only kept here; nothing is sent until the exit step's onDone
            // runs.
            RepairScreenMain(
                modifier = modifier,
                teams = teams,
                build = build!!,
                onDone = {
                    formDataToPost = it
                    showScreen = ShowScreen.ExitBuild
                })
        }

        ShowScreen.ExitBuild -> {
            ExitBuildBox(
                modifier = modifier.padding(top = 20.dp).fillMaxWidth().height(100.dp),
                build = build!!,
                navController = navController,
                onDone = {
                    if (!send) {
                        // The flag is set before launching, so only the first tap posts the form
                        // and later taps fall through this check; a failed send clears it and shows
                        // the error screen, from which the form can be sent again.
                        send = true
                        // The posting runs off the UI thread, and every state change it makes
                        // (send, showScreen) triggers recomposition of this screen.
                        scope.launch {
                            formDataToPost.forEach { println(it) }
                            // The reply's state alone decides success; on success its data text is
                            // shown to the user raw before being parsed.
                            val result =
                                DataFormControl.sendFormData(
                                    formDataToPost,
                                    Config.HOST + "/RepairFormData.php"
                                )
                            if (result.state == FormDataResState.Success) {
                                toast(result.data)
                                val tag = listOf("Repair")
                                // The reply is split on the "Repair" tag, and the first piece is
                                // taken as the new record id; an empty or null result shows the
                                // error screen with no extra message.
                                val sp = Enc.separateData(result.data, tag)
                                if (!sp.isNullOrEmpty()) {
                                    toast("ready with id ${sp[0]}")
                                    // The id must parse as an Int, but the route is built from the
                                    // original text; with a first piece of "57" the route becomes
                                    // ShowPdf/RepairForm/57/ followed by the build's mobile. On
                                    // success send stays true, so later taps post nothing.
                                    val id = sp[0].toIntOrNull()
                                    if (id != null) {
                                        val route =
                                            "ShowPdf/RepairForm/${sp[0]}/${build!!.mobile}"
                                        navController.navigate(route)
                                    } else {
                                        toast("id not found")
                                        send = false
                                        showScreen = ShowScreen.ShowError
                                    }
                                } else {
                                    send = false
                                    showScreen = ShowScreen.ShowError
                                }
                            } else {
                                toast("no data")
                                send = false
                                showScreen = ShowScreen.ShowError
                            }
                            // This pause runs after every outcome, at the end of the coroutine,
                            // and changes no state.
                            delay(5000)
                        }
                    }
                }
            )
        }

        ShowScreen.ShowError -> {
            // One under another, so the back arrow does not lie over the Error button.
            Column {
                Text("error")
                Button(
                    onClick = {
                        showScreen = ShowScreen.EnterBuild
                    }
                ) {
                    Text("Error")
                }
                BackButton(navController = navController)
            }
        }
    }
}


/**
 * The fields are seeded from oldPart once, because remember has no key; if a different oldPart is
 * passed at the same call site, the old text stays.
 */
@Composable
fun AddEditItem(modifier: Modifier = Modifier, oldPart: Part? = null, onClick: (Part) -> Unit) {
    var partName by remember { mutableStateOf(oldPart?.partName ?: "") }
    var partNumber by remember { mutableStateOf(oldPart?.partNumber ?: "") }
    // Count and cost are held as text so the fields can show partial or empty input before it is
    // turned into numbers.
    var partCount by remember { mutableStateOf(oldPart?.partCount?.toString() ?: "") }
    var partCost by remember { mutableStateOf(oldPart?.partCost?.toString() ?: "") }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // All four fields have the same weight, so each takes a quarter of the row even though the
        // weights add up to 0.8.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TextField(
                value = partName,
                placeholder = { Text(stringResource(Res.string.part_name)) },
                onValueChange = { partName = it },
                modifier = Modifier.weight(0.2f)
            )
            TextField(
                value = partNumber,
                placeholder = { Text(stringResource(Res.string.part_number)) },
                onValueChange = { partNumber = it },
                modifier = Modifier.weight(0.2f)
            )
            TextField(
                value = partCount,
                placeholder = { Text(stringResource(Res.string.count)) },
                onValueChange = {
                    // Empty text is taken too, so the field can be cleared and typed again.
                    if (it.isEmpty() || it.toIntOrNull() != null) {
                        partCount = it
                    }
                },
                modifier = Modifier.weight(0.2f),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
            // Only text that parses as a Float is kept, so a lone "." or "-" is refused and a
            // decimal must start with a digit, as in "12.5".
            TextField(
                value = partCost,
                placeholder = { Text(stringResource(Res.string.amount)) },
                onValueChange = {
                    if (it.isEmpty() || it.toFloatOrNull() != null) {
                        partCost = it
                    }
                },
                modifier = Modifier.weight(0.2f),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
        }
        // A Part is built only when all four fields are non-empty. The input filters admit only
        // parseable text, so toInt and toFloat here do not throw, and a count like "99999999999"
        // was already refused for exceeding Int range.
        Button(
            onClick = {
                if (partName.isNotEmpty() && partNumber.isNotEmpty() && partCount.isNotEmpty() && partCost.isNotEmpty()) {
                    val part = Part(
                        partName = partName,
                        partNumber = partNumber,
                        partCount = partCount.toInt(),
                        partCost = partCost.toFloat()
                    )
                    // The fields are not cleared after the callback, so the same text stays on
                    // screen for another tap.
                    onClick(part)
                }
            }
        ) {
            // The label tells adding (no oldPart) apart from editing an existing part.
            Text(if (oldPart == null) stringResource(Res.string.add) else "edit")
        }
    }
}


/**
 * The whole row is the button, and tapping it reports the caller's index i instead of the part
 * itself, so the caller looks the part up by position.
 */
@Composable
fun ShowItem(
    modifier: Modifier = Modifier,
    part: Part,
    i: Int,
    setEdit: (Int) -> Unit
) {
    Button(
        onClick = {
            setEdit(i)
        }
    ) {
        // The modifier passed in goes on the inner Row, not on the Button, and the equal weights
        // split the row into four even columns.
        Row(
            modifier = modifier.fillMaxWidth().padding(top = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(part.partName, modifier = Modifier.weight(0.2f))
            Text(part.partNumber, modifier = Modifier.weight(0.2f))
            Text(part.partCount.toString(), modifier = Modifier.weight(0.2f))
            Text(part.partCost.toString(), modifier = Modifier.weight(0.2f))
        }
    }
}
