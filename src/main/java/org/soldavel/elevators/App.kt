/*
 * Builds the root Compose screen and a background notification loop. App holds the logged-in Teams
 * in state: while it is null only LoginController shows, and once LoginController returns one, the
 * top bar, the report-fix flow and SelectScreen appear. The fix flow advances through state in
 * order: a fetched report list feeds ReportDialog, a chosen id feeds SureAlertDialog, confirming
 * sets sendFix for SendFix, and onSend resets it. ProcessNotification polls the server, queues the
 * entries that addToNotificationList parses, and shows them through notification, saving each
 * shown id for the next poll.
 */
package org.soldavel.elevators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.compose.rememberNavController
import com.mmk.kmpnotifier.notification.NotifierManager
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import org.soldavel.elevators.controller.LoginController
import org.soldavel.elevators.medals.Config
import org.soldavel.elevators.medals.FormData
import org.soldavel.elevators.ui.SelectScreen
import org.soldavel.elevators.ui.TopBar
import org.soldavel.elevators.ui.sub.Report
import org.soldavel.elevators.ui.sub.ReadReports
import org.soldavel.elevators.ui.sub.ReportDialog
import org.soldavel.elevators.ui.sub.SendFix
import org.soldavel.elevators.ui.sub.SureAlertDialog
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
@Preview
fun App() {
    // Null means logged out, and logout sets it back to null. That removes the content branch, and
    // with it the notification effects.
    var teams by remember { mutableStateOf<Teams?>(null) }
    var reportsList by remember { mutableStateOf(listOf<Report>()) }
    var fixReportId by remember { mutableStateOf<Int?>(null) }
    // Zero is the resting value, and onSend restores it after a fix is sent.
    var reportId by remember { mutableStateOf<Int>(0) }
    var sendFix by remember { mutableStateOf<Boolean>(false) }
    val navController = rememberNavController()

    MaterialTheme {
        Scaffold(
            modifier = Modifier.fillMaxSize().background(Color.Blue),
            topBar = {
                teams?.let { team ->
                    TopBar(
                        teams = team,
                        onLogoutClick = { teams = null },
                        onHomeClick = { navController.navigate("MainScreen") }
                    )
                }

            },
            content = {

                teams?.let { team ->
                    ProcessNotification(team)
                    // Only the list passed to onRead is kept, and that list is what ReportDialog
                    // receives.
                    ReadReports(
                        isEmpty = reportsList.isEmpty(),
                        onRead = { reportsList = it }
                    )

                    ReportDialog(
                        reportsList = reportsList,
                        onDismiss = { reportsList = listOf() },
                        onSelect = {
                            fixReportId =it
                            reportsList = listOf()
                        })
                    // Confirming copies fixReportId into reportId before clearing it, so the
                    // chosen id survives. The non-null assertion relies on confirm firing only
                    // while an id is set.
                    SureAlertDialog(
                        fixReportId,
                        onDismiss = {
                            fixReportId = null
                            reportsList = listOf()
                        },
                        onConfirm = {
                            sendFix = true
                            reportId = fixReportId!!
                            fixReportId = null
                        }
                    )
                    // onSend resets every piece of fix state to its default, including reportId back
                    // to 0.
                    SendFix(reportId, team.id, send = sendFix, onSend = {
                        sendFix = false
                        fixReportId = null
                        reportsList = listOf()
                        reportId = 0
                    })
                    // The Scaffold's inner padding keeps the screen clear of the top bar, and
                    // imePadding keeps it above the on-screen keyboard.
                    SelectScreen(
                        modifier = Modifier
                            .padding(it)
                            .imePadding(),
                        teams = team,
                        navController = navController
                    )
                } ?: (LoginController(
                    modifier = Modifier
                        .padding(it)
                        .imePadding()
                ) { teams = it })


            }
        )
    }
}

@Composable
fun ProcessNotification(teams: Teams) {

    // This is a snapshot-state list, so reading isNotEmpty in the second effect's key re-keys that
    // effect when items arrive or the last one is removed.
    val notificationDataList = remember { mutableStateListOf<NotificationData>() }

    // Polls the server for new notifications every 5 minutes while the queue is empty
    LaunchedEffect(Unit) {
        // The loop runs until the composable leaves composition, which cancels the coroutine while
        // it is suspended in delay.
        while (true) {
            if (notificationDataList.isEmpty()) {
                val url = Config.HOST + "/notification.php?id=${teams.id}"
                // This is the last shown notification id, or 0 when nothing is saved or the saved
                // text is not a number. It goes to the server as the form field "id".
                val preNotifyId = getSavedString("NOTIFICATION_ID")?.toIntOrNull() ?: 0
                val formData = listOf(FormData("id", preNotifyId.toString()))
                try {
                    val result = DataFormControl.sendFormData(formData, serverUrl = url)
                    // Any other state adds nothing, and the loop waits for the next cycle.
                    if (result.state == FormDataResState.Success) {
                        println("add notification :" + result.data)
                        addToNotificationList(result.data) { notificationDataList.add(it) }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            delay(5.minutes)


        }
    }

    // Shows queued notifications one by one, 10 seconds apart
    LaunchedEffect(notificationDataList.isNotEmpty()) {
        // This effect is keyed on whether the queue holds anything, so it starts when items
        // arrive, and a removal inside the loop does not cancel its 10-second wait.
        while (notificationDataList.isNotEmpty()) {
            try {
                // Taking the head of the queue shows items in the order the parser added them.
                val item = notificationDataList[0]
                notificationDataList.remove(item)
                notification(
                    title = item.title,
                    text = item.text
                )
                // The id is saved only after the notification is shown, so the next poll sends the
                // id of the most recently displayed item.
                saveString("NOTIFICATION_ID", item.notificationId.toString())

            } catch (e: Exception) {
                e.printStackTrace()
                toast("error in notification ${e.message}")
            }
            delay(10.seconds)
        }
    }
}

// Expects "<NotificationList>" followed by "<>"-separated encrypted entries of comma-separated fields
fun addToNotificationList(
    data: String,
    onRefresh: (NotificationData) -> Unit
) {
    val spar = data.split("<NotificationList>")
    if (spar.size < 2)
        return

    val sp2 = spar[1].split("<>")

    // Index 0 is the text between the marker and the first "<>", so it is skipped. For a tail
    // "x<>a<>b", only "a" and "b" are decrypted.
    for (i in 1..<sp2.size) {
        val decrypted = Enc.decrypt(sp2[i])
        if (decrypted.isNotEmpty()) {

            val sp4 = decrypted.split(",")
            try {
                // The fields, split on commas, go to NotificationData. If that throws, the entry
                // is dropped silently and the remaining entries still go through.
                onRefresh.invoke(NotificationData(sp4))
            } catch (e: Exception) {
            }
        }

    }
}

fun notification(title: String, text: String) {
    val notifier = NotifierManager.getLocalNotifier()
    // The id returned by the first notify is reused for the second call and then stored under the
    // key "id".
    val id = notifier.notify(title, text)
    notifier.notify(id, title, text)
    saveString("id", id.toString())
}
