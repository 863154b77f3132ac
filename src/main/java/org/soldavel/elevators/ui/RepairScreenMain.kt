package org.soldavel.elevators.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.add_part
import mitario.composeapp.generated.resources.address
import mitario.composeapp.generated.resources.breakdown
import mitario.composeapp.generated.resources.breakdown_reason
import mitario.composeapp.generated.resources.cancel
import mitario.composeapp.generated.resources.delete
import mitario.composeapp.generated.resources.edit
import mitario.composeapp.generated.resources.no_part_changed
import mitario.composeapp.generated.resources.number
import mitario.composeapp.generated.resources.part
import mitario.composeapp.generated.resources.repair_notes
import mitario.composeapp.generated.resources.submit
import mitario.composeapp.generated.resources.warehouse_sefaresh
import mitario.composeapp.generated.resources.warehouse_yedk
import mitario.composeapp.generated.resources.work_done
import org.soldavel.elevators.MyDate
import org.soldavel.elevators.Teams
import org.soldavel.elevators.medals.Build
import org.soldavel.elevators.medals.FormData
import org.soldavel.elevators.medals.RepairFormData
import org.soldavel.elevators.ui.sub.BuildDetailsBox
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun RepairScreenMain(
    modifier: Modifier = Modifier,
    teams: Teams,
    build: Build,
    onDone: (List<FormData>) -> Unit
) {
    // The date and time are read once, on first composition. remember keeps them fixed through
    // later recompositions, so they mark when the screen opened.
    var date by remember { mutableStateOf(MyDate.getCurrentDate()) }
    var time by remember { mutableStateOf(MyDate.getCurrentTime()) }
    var note by remember { mutableStateOf("") }
    var fault by remember { mutableStateOf("") }
    var faultReason by remember { mutableStateOf("") }
    var workDone by remember { mutableStateOf("") }
    val partList = remember { mutableStateListOf<FormData>() }
    // This holds the index of the part row in edit mode, or null when no row is being edited. Only
    // one row can be edited at a time.
    var editPart by remember { mutableStateOf<Int?>(null) }
    var extended by remember { mutableStateOf(false) }
    Column(modifier) {
        BuildDetailsBox(build = build, date = date, time = time)
        val wordDone = stringResource(Res.string.work_done)
        // weight(1f) gives the text fields whatever height is left after the details box, parts
        // box and button. The column scrolls within that space, keeping the parts box and button
        // on screen.
        Column(
            Modifier.fillMaxWidth().weight(1f).verticalScroll(rememberScrollState()).padding(top = 20.dp),
        ) {
            val breakdown = stringResource(Res.string.breakdown)
            Text(breakdown)
            OutlinedTextField(fault, onValueChange = { fault = it }, Modifier.fillMaxWidth(),
                placeholder = { Text(breakdown) })
            val reason = stringResource(Res.string.breakdown_reason)
            Text(reason)
            OutlinedTextField(faultReason, onValueChange = { faultReason = it }, Modifier.fillMaxWidth(),
                placeholder = { Text(reason) })
            Text(wordDone)
            OutlinedTextField(workDone, onValueChange = { workDone = it }, Modifier.fillMaxWidth(),
                placeholder = { Text(wordDone) })
            val repairNotes = stringResource(Res.string.repair_notes)
            Text(repairNotes)
            OutlinedTextField(note, onValueChange = { note = it }, Modifier.fillMaxWidth(),
                placeholder = { Text(repairNotes) })
        }
        // Clicking the box toggles its height between 80 dp and 300 dp. animateContentSize
        // animates that change.
        Box(
            modifier = Modifier.padding(top = 20.dp).fillMaxWidth().animateContentSize()
                .height(if (extended) 300.dp else 80.dp)
                .clickable { extended = !extended }
                .border(1.dp, Color.Black).background(Color.Cyan),
            contentAlignment = Alignment.CenterStart
        ) {
            // This is remembered inside the Box, so the add form's open state survives
            // recompositions of the parts area.
            var showAddPart by remember { mutableStateOf(false) }
            // The empty-state message shows only when there are no parts and the add form is
            // closed. Once either condition changes, the list branch takes over.
            if (partList.isEmpty() && !showAddPart) Column(
                Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    stringResource(Res.string.no_part_changed),
                    Modifier.padding(top = 10.dp),
                    textAlign = TextAlign.Center
                )
                // Opening the add form also expands the box, so the form has room to show.
                Button({ showAddPart = true; extended = true }) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("  ${stringResource(Res.string.add_part)}  ")
                        Icon(Icons.Default.AddCircle, null)
                    }
                }
            }
            else {
                LazyColumn {
                    item {
                    }
                    // Rows are keyed by position and read partList[i] directly, so each row shows
                    // whatever currently sits at its index.
                    items(partList.size) { i ->
                        // Single Part Changed Item
                        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                            Row {
                                Button(
                                    {
                                        if (editPart == i) {
                                            partList[i] = FormData(
                                                partList[i].yedkInn,
                                                partList[i].sefareshInn,
                                                partList[i].number,
                                                partList[i].address
                                            )
                                            editPart = null
                                        } else {
                                            // Tapping Edit on another row moves edit mode to that
                                            // row.
                                            editPart = i
                                        }
                                    }) {
                                    Icon(
                                        if (editPart == i) Icons.Default.Done else Icons.Default.Edit,
                                        stringResource(Res.string.edit)
                                    )
                                }
                                Button({ partList.removeAt(i) }) {
                                    Icon(Icons.Default.Delete, stringResource(Res.string.delete))
                                }
                            }
                            Column(
                                Modifier.padding(40.dp, 10.dp),
                                verticalArrangement = Arrangement.spacedBy(5.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // While a row is being edited its address is left out of this
                                // heading, since the address text field is shown below it instead.
                                Text(
                                    "${stringResource(Res.string.part)}: ${if (editPart != i) partList[i].address else ""}",
                                    textAlign = TextAlign.Center
                                )
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text("${stringResource(Res.string.number)}: ")
                                    if (editPart == i) OutlinedTextField(
                                        partList[i].number,
                                        {
                                            // Replacing the whole FormData at index i is a set on
                                            // the state list, which the list observes, so the row
                                            // recomposes. Only digits are kept, so typing "12a3"
                                            // stores "123".
                                            partList[i] = FormData(
                                                partList[i].yedkInn,
                                                partList[i].sefareshInn, it.filter { s -> s.isDigit() },
                                                partList[i].address
                                            )
                                        },
                                        Modifier.width(150.dp),
                                        singleLine = true
                                    )
                                    else Text(partList[i].number)
                                }
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text("${stringResource(Res.string.address)}: ")
                                    if (editPart == i) OutlinedTextField(
                                        partList[i].address,
                                        {
                                            // The address field replaces the whole entry at index
                                            // i, just as the number field does, so the change is
                                            // observed.
                                            partList[i] = FormData(
                                                partList[i].yedkInn,
                                                partList[i].sefareshInn, partList[i].number, it
                                            )
                                        },
                                        Modifier.width(150.dp),
                                        singleLine = true
                                    )
                                    else Text(partList[i].address)
                                }
                            }
                        }
                    }
                    // The add form is placed after all existing parts as the last item in the
                    // list.
                    if (showAddPart) item {
                        // Add Part Changed Item
                        var sefaresh2 by remember { mutableStateOf("") }
                        var yedk2 by remember { mutableStateOf("") }
                        var number2 by remember { mutableStateOf("") }
                        var address2 by remember { mutableStateOf("") }
                        Column(
                            Modifier.padding(start = 10.dp, end = 10.dp, bottom = 20.dp)
                                .width(300.dp),
                            verticalArrangement = Arrangement.spacedBy(5.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            OutlinedTextField(
                                yedk2,
                                { yedk2 = it },
                                singleLine = true,
                                placeholder = { Text("${stringResource(Res.string.warehouse_yedk)}:") })
                            OutlinedTextField(
                                sefaresh2,
                                { sefaresh2 = it },
                                singleLine = true,
                                placeholder = { Text("${stringResource(Res.string.warehouse_sefaresh)}:") })
                            OutlinedTextField(
                                number2,
                                { number2 = it },
                                singleLine = true,
                                placeholder = { Text("${stringResource(Res.string.number)}:") })
                            OutlinedTextField(
                                address2,
                                { address2 = it },
                                singleLine = true,
                                placeholder = { Text("${stringResource(Res.string.address)}:") })

                            Row {
                                Button(
                                    {
                                        // Closing the form and appending the part happen in one
                                        // click. The values are appended as typed, because the
                                        // digit filter above applies only when an existing row is
                                        // edited.
                                        showAddPart = false; partList += FormData(
                                            yedk2,
                                            sefaresh2,
                                            number2,
                                            address2
                                        )
                                    }
                                ) { Text(stringResource(Res.string.submit)) }
                                Spacer(Modifier.width(10.dp))
                                Button({ showAddPart = false }) { Text(stringResource(Res.string.cancel)) }
                            }
                        }
                    }
                }
            }
        }
        Box(Modifier.padding(top = 20.dp).fillMaxWidth().height(100.dp)) {
            Button({
                // The form is built from the state as it stands at the moment of the click, and
                // the current partList is included.
                val formDataToPost = RepairFormData(
                    build.id,
                    teams.id,
                    fault,
                    faultReason,
                    workDone,
                    date,
                    time,
                    MyDate.getCurrentTime(),
                    note,
                    partList
                )
                // The caller receives the list produced by RepairFormData, not the RepairFormData
                // object itself.
                onDone(formDataToPost.formDataToPost)
            }) { Text("انصراف") }
        }
    }
}

@Preview
@Composable
fun RepairScreenMainPreview() {
    // The preview uses a default Build and a Teams built from placeholder arguments.
    val build = Build()
    RepairScreenMain(teams = Teams(1,
        "test", "1234567890", "test", "test", false), build = build) { }
}
