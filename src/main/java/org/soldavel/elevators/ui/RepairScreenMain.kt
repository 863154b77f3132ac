/*
 * A Compose screen for recording a repair on a build, with free-text fields for the fault, its
 * reason, the work done and notes, a tappable box for replaced parts, and a send button. All input
 * is held in remembered state inside RepairScreenMain. The parts list and the edit index are
 * passed to the row composables, which read and change them. Sending packs this state into
 * RepairFormData and hands the result of getFormDataToPost to onDone.
 */
package org.soldavel.elevators.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircle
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
import mitario.composeapp.generated.resources.add
import mitario.composeapp.generated.resources.breakdown
import mitario.composeapp.generated.resources.breakdown_reason
import mitario.composeapp.generated.resources.no_part_changed
import mitario.composeapp.generated.resources.repair_notes
import mitario.composeapp.generated.resources.send
import mitario.composeapp.generated.resources.work_done
import org.soldavel.elevators.MyDate
import org.soldavel.elevators.Teams
import org.soldavel.elevators.medals.Build
import org.soldavel.elevators.medals.Part
import org.soldavel.elevators.medals.FormData
import org.soldavel.elevators.medals.RepairFormData
import org.soldavel.elevators.ui.sub.BuildDetailsBox
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * The ids of teams and build go into the posted form. After onDone is called, the screen leaves
 * its fields as they are.
 */
@Composable
fun RepairScreenMain(
    modifier: Modifier = Modifier,
    teams: Teams,
    build: Build,
    onDone: (List<FormData>) -> Unit
) {
    // Date and time are read once, at first composition, and kept across recompositions. They are
    // shown in the details box and sent as the first date and time.
    var date by remember { mutableStateOf(MyDate.getCurrentDate()) }
    var time by remember { mutableStateOf(MyDate.getCurrentTime()) }
    var note by remember { mutableStateOf("") }
    var fault by remember { mutableStateOf("") }
    var faultReason by remember { mutableStateOf("") }
    var workDone by remember { mutableStateOf("") }
    // A snapshot state list, so parts added, removed or edited by the child rows recompose the
    // parts box. The same list object is shared with those rows.
    val partList = remember { mutableStateListOf<Part>() }
    // Holds the index of the part row being edited, or null when no row is being edited. It is
    // shared with every row through RepairScreenItemContent.
    val editPartState = remember { mutableStateOf<Int?>(null) }
    // Switches the parts box between a height of 80dp and 300dp.
    var extended by remember { mutableStateOf(false) }
    Column(modifier) {
        BuildDetailsBox(build = build, date = date, time = time)
        val wordDone = stringResource(Res.string.work_done)
        // weight(1f) gives the text fields only the space left after the fixed-height boxes below.
        // The fields scroll inside that space, so the parts box and send button stay on screen.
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
        // A tap anywhere on the box flips extended. animateContentSize animates the height change,
        // for example from 80dp to 300dp.
        Box(
            modifier = Modifier.padding(top = 20.dp).fillMaxWidth().animateContentSize()
                .height(if (extended) 300.dp else 80.dp)
                .clickable { extended = !extended }
                .border(1.dp, Color.Black).background(Color.Cyan),
            contentAlignment = Alignment.CenterStart
        ) {
            // Kept as a State object so item rows can change whether the add row is shown. The
            // delegated var is used for local reads and writes.
            val showAddPartState = remember { mutableStateOf(false) }
            var showAddPart by showAddPartState
            // The placeholder and add button appear only when there are no parts and no add row.
            // After one part is added, the list stays visible even when showAddPart becomes false.
            if (partList.isEmpty() && !showAddPart) Column(
                Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    stringResource(Res.string.no_part_changed),
                    Modifier.padding(top = 10.dp),
                    textAlign = TextAlign.Center
                )
                // Also expands the box, so the add row gets 300dp of height instead of 80dp.
                Button({ showAddPart = true; extended = true }) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("  ${stringResource(Res.string.add)}  ")
                        Icon(Icons.Default.AddCircle, null)
                    }
                }
            }
            else {
                LazyColumn {
                    // One Part row a part: shown, or edited while its index is the edit index.
                    items(partList.size) { i ->
                        RepairScreenItemContent(partList, editPartState, showAddPartState).invoke(this, i)
                    }
                    // The add row comes after all existing parts and is present only while
                    // showAddPart is true.
                    if (showAddPart) item {
                        RepairScreenAddItemContent(partList).invoke(this)
                    }
                }
            }
        }
        Box(Modifier.padding(top = 20.dp).fillMaxWidth().height(100.dp)) {
            Button({
                // Arguments are positional, so their order must match RepairFormData's
                // constructor. The second time is a fresh reading taken at the moment of the tap,
                // while date and time are the values remembered at first composition.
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
                onDone(formDataToPost.getFormDataToPost())
            }) { Text(stringResource(Res.string.send)) }
        }
    }
}

/**
 * Renders the screen with a default Build and a fixed test team. The onDone callback ignores the
 * form data.
 */
@Preview
@Composable
fun RepairScreenMainPreview() {
    val build = Build()
    RepairScreenMain(teams = Teams(1,
        "test", "1234567890", "test", "test", false), build = build) { }
}
