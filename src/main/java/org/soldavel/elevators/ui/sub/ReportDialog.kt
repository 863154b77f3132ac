/*
 * Lists elevator reports in a dialog, polls the server for them and lets a user confirm and send a
 * repair. ReadReports posts a "list" command, runs the reply through Enc.getPlainData, parses it
 * as a JSON list of Report and hands the list to onRead, which feeds ReportDialog. ReportDialog
 * shows a Card only while the list has entries, sharing a remembered index with
 * ReportDialogContent. SureAlertDialog asks for confirmation of a report id, and SendFix posts the
 * "fix" command once its send flag turns true.
 */
package org.soldavel.elevators.ui.sub

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.delay
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.cancel
import mitario.composeapp.generated.resources.ok
import mitario.composeapp.generated.resources.repair
import org.jetbrains.compose.resources.stringResource
import org.soldavel.elevators.DataFormControl
import org.soldavel.elevators.Enc
import org.soldavel.elevators.FormDataResState
import org.soldavel.elevators.medals.Config
import org.soldavel.elevators.medals.FormData
import org.soldavel.elevators.toast
import org.jetbrains.compose.ui.tooling.preview.Preview
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

@Composable
fun ReportDialog(
    reportsList: List<Report>,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit
) {
    // Remembered before the emptiness check and keyed on the list, so each new list of reports
    // starts at its first one and a shorter list never meets an index beyond its end.
    val index = remember(reportsList) { mutableStateOf(0) }
    // An empty list shows nothing and does not call onDismiss.
    if (reportsList.isNotEmpty()) {
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = DialogProperties(),
        ) {
            Card() {
                // Card's content runs with a ColumnScope receiver, which is passed to whatever
                // ReportDialogContent returns.
                ReportDialogContent(index, reportsList, onDismiss, onSelect)(this)
            }
        }
    }
}

@Preview
@Composable
fun ReportDialogPreview() {
    // Three reports for the same building, so the preview shows several entries.
    val reportsList = listOf(
        Report("1", "1", "Build name 1", "text1", "date1", "time1", "1", "sender1"),
        Report("2", "2", "Build name 1", "text2", "date2", "time2", "2", "sender2"),
        Report("3", "3", "Build name 1", "text3", "date3", "time3", "3", "sender3"))
    MaterialTheme() {
        Card() {
            ReportDialogCardContent(reportsList)(this)
        }
    }

}

@Composable
fun ReadReports(
    isEmpty: Boolean,
    onRead: (List<Report>) -> Unit
) {
    // Flipping cont changes the effect's key, so the finished block is launched again. This makes
    // a polling loop without an explicit while.
    var cont by remember { mutableStateOf(false) }
    LaunchedEffect(cont) {
        // isEmpty is the value captured when this run launched. Empty means fetch now and wait one
        // minute; non-empty means skip the fetch and recheck after ten seconds.
        if (isEmpty) {
            val url = Config.HOST + "/ReportFormData.php"
            val formData = listOf(
                FormData("command", "list")
            )

            val result = DataFormControl.sendFormData(formData, url)
            // On a failed request onRead is not called, so the caller keeps its last list until
            // the next poll.
            if (result.state == FormDataResState.Success) {
                println("read reports :" + result.data)
                val plainData = Enc.getPlainData(result.data, listOf("Repots"))
                println("plainData=$plainData")
                // A missing or empty decrypted payload clears the list. The early return keeps the
                // one-minute wait at the end from being added a second time.
                if (plainData.isNullOrEmpty()) {
                    onRead(listOf())
                    delay(1.minutes)
                    cont = !cont
                    return@LaunchedEffect
                }
                println("decrypted read reports :" + plainData)
                // ignoreUnknownKeys lets extra server fields through, and isLenient accepts
                // relaxed JSON such as unquoted strings.
                val jsonParser = Json { ignoreUnknownKeys = true
                    isLenient = true
                }
                try {
                    val reports = jsonParser.decodeFromString<List<Report>>(plainData)
                    onRead(reports)
                } catch (e: Exception) {
                    e.printStackTrace()
                    onRead(listOf())
                }
            }
        } else {
            delay(10.seconds)
            cont = !cont
            return@LaunchedEffect
        }
        delay(1.minutes)
        cont = !cont
    }
}

@Composable
fun SureAlertDialog(
    fixReportId: Int?,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // A null id keeps the dialog closed.
    if (fixReportId != null) {
        // The confirm button only calls onConfirm, so the caller must set fixReportId back to null
        // to close the dialog.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                Button(onClick = { onConfirm() } ) {
                    ConfirmLabel()
                }
            },
            dismissButton = {
                Button(onClick = onDismiss) { DismissLabel() }
            },
            title = { TitleLabel()},
            text = { Text( fixReportId.toString() + "هل انت مناكد من تنك قمت بتصليح المشكله رقم ")},
        )
    }
}

@Composable
fun SendFix(id: Int, fixerId: Int, send: Boolean, onSend: () -> Unit = {}) {
    // The form is rebuilt on each recomposition, but the effect uses the copy captured when send
    // last changed.
    val url = Config.HOST + "/ReportFormData.php"
    val formData = listOf(
        FormData("command", "fix"),
        FormData("id", id.toString()),
        FormData("fixerId", fixerId.toString())
    )
    // Keyed on send, so one request goes out per change to true. A new id while send stays true
    // sends nothing.
    LaunchedEffect(send) {
        if (send) {
            val result = DataFormControl.sendFormData(formData, url)
            // onSend runs before the result is checked, on success and failure alike, so the
            // caller can reset send either way.
            onSend()
            if (result.state == FormDataResState.Success) {

                println("read reports :" + result.data)

                toast("report set as fixed")
            } else {
                toast("error in set report as fixed")
                println("error in set report as fixed: " + result.data)
            }
        }
    }
}

/**
 * Each label wraps one string resource so it can be reused inside the dialog's button and title
 * slots.
 */
@Composable
fun ConfirmLabel() {
    Text(stringResource(Res.string.ok))
}

@Composable
fun DismissLabel() {
    Text(stringResource(Res.string.cancel))
}

@Composable
fun TitleLabel() {
    Text(stringResource(Res.string.repair))
}
