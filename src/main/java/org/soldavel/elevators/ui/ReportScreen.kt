/*
 * Shows a report form for a team and posts the report to the server. Until a building is picked,
 * the QR-or-select box is shown instead of the form. Pressing send stores the text and raises
 * send, which starts the effect. The effect posts the form data and shows a toast. After a second
 * it resets send.
 */
package org.soldavel.elevators.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import kotlinx.coroutines.delay
import org.soldavel.elevators.DataFormControl
import org.soldavel.elevators.Enc
import org.soldavel.elevators.FormDataResState
import org.soldavel.elevators.MyDate
import org.soldavel.elevators.Teams
import org.soldavel.elevators.medals.Build
import org.soldavel.elevators.medals.Config
import org.soldavel.elevators.medals.ReportFormData
import org.soldavel.elevators.toast

@Composable
fun ReportScreen(
    modifier: Modifier = Modifier, team: Teams, navController: NavController
) {
    // Build stays null until setBuild supplies one, and its null check decides which of the two
    // screens is composed.
    var build: Build? by remember { mutableStateOf(null) }
    var send by remember { mutableStateOf(false) }
    var text by remember { mutableStateOf("") }
    // Time and date are read once at first composition and are not refreshed later.
    var time by remember { mutableStateOf(MyDate.getCurrentTime()) }
    var date by remember { mutableStateOf(MyDate.getCurrentDate()) }

    // The effect restarts only when send changes value; the early return skips the initial run,
    // while send is still false. Send is cleared a second after each try, so it can be pressed again.
    LaunchedEffect(send) {
        if (!send) return@LaunchedEffect
        val map = ReportFormData(
            buildId = build!!.id,
            teamId = team.id,
            text = text,
            date = date,
            time = time
        ).getFormDataToPost()
        val url = "${Config.HOST}/ReportFormData.php"
        val res = DataFormControl.sendFormData(map, url)
        if (res.state == FormDataResState.Success) {
            val header = listOf("Report")
            val separateData = Enc.separateData(res.data, header)
            // Success alone does not navigate: separateData must return a non-empty result for the
            // "Report" header, otherwise nothing is shown.
            if (separateData != null && separateData.isNotEmpty()) {
                toast("تم الارسال بنجاج")
                navController.navigate(route = "MainScreen")
            }
        } else {
            // On failure, res.data itself becomes the toast message.
            toast(res.data)
        }
        delay(1000)
        send = false
    }


    if (build == null) {
        QrOrSelectBuildBox(navController = navController, setBuild = { build = it })
    } else {
        ReportScreenMain(modifier, build!!, date, time, onSendClick = {
            text = it
            send = true
        })
    }
}
