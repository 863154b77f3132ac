/*
 * Collects a free-text report for a build: the build details with the given date and time sit at
 * the top, a text field takes the remaining height, and a button below hands the typed text to
 * onSendClick. The text lives only in this composable's remembered state, so the caller receives
 * it only when the button is pressed.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.send
import org.jetbrains.compose.resources.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.soldavel.elevators.medals.Build
import org.soldavel.elevators.ui.sub.BuildDetailsBox
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun ReportScreenMain(
    modifier: Modifier = Modifier,
    build: Build,
    date: String,
    time: String,
    onSendClick: (String) -> Unit = {}
) {
    // Starts empty on first composition and survives recomposition, but is lost once this
    // composable leaves the composition.
    var text by remember { mutableStateOf("") }

    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        BuildDetailsBox(
            build = build,
            date = date,
            time = time
        )

        OutlinedTextField(
            modifier = modifier
                .weight(1f)
                .fillMaxWidth(),
            value = text,
            onValueChange = { text = it },
            label = {
            },
        )

        Button(modifier = modifier
            .height(50.dp)
            .fillMaxWidth(),
            onClick = {
                onSendClick(text)
            },
            enabled = text.length > 0
        ) {
            Text(stringResource(Res.string.send))
        }

    }

}


@Preview
@Composable
fun ReportScreenPreview() {
    MaterialTheme {

    }
}
