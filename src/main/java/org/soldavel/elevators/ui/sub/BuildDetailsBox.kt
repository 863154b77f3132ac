/*
 * Shows a building's name, number, officer, mobile and address, plus the date and time passed in
 * by the caller, as labelled cells laid out in a bordered card.
 */
package org.soldavel.elevators.ui.sub

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.address
import mitario.composeapp.generated.resources.build_name
import mitario.composeapp.generated.resources.build_no
import mitario.composeapp.generated.resources.date
import mitario.composeapp.generated.resources.mobile
import mitario.composeapp.generated.resources.officer
import mitario.composeapp.generated.resources.time
import org.soldavel.elevators.medals.Build
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * The picked building's details, with the date and time the form was opened.
 */
@Composable
fun BuildDetailsBox(build: Build, date: String, time: String) {
    // Each inner list becomes one row, and its cells split that row's width equally. The address
    // row therefore gives its single cell the full width, while the other rows give two halves.
    val rows = listOf(
        listOf(Res.string.build_name to build.name, Res.string.build_no to build.number),
        listOf(Res.string.officer to build.officer, Res.string.mobile to build.mobile),
        listOf(Res.string.address to build.address),
        listOf(Res.string.date to date, Res.string.time to time)
    )
    Card(Modifier.fillMaxWidth().padding(5.dp), border = BorderStroke(1.dp, Color.Black)) {
        Column(Modifier.padding(10.dp)) {
            // The for loop runs during composition, emitting one Row per entry of rows, in order.
            for (row in rows) Row(Modifier.fillMaxWidth()) {
                for ((label: StringResource, value) in row)
                    // The label is resolved at composition, and each cell reads "label: value".
                    // The value is printed as given, so an empty string leaves only the label and
                    // colon.
                    Text("${stringResource(label)}: $value", Modifier.weight(1f))
            }
        }
    }
}
