/*
 * Shows a team's notifications as a tappable list and loads them from the server.
 * NotificationScreen keeps the selected team name and a trigger flag. When the flag is set during
 * composition, it posts the name to the notification endpoint, parses the reply with
 * createNotificationList and swaps in the new items. For admin teams, AdminSelectTeam loads the
 * team names first and then reports the current name back, which starts the first fetch; other
 * teams get one fetch on first composition. Tapping an item navigates to its ShowPdf route.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.launch
import org.soldavel.elevators.DataFormControl
import org.soldavel.elevators.Enc
import org.soldavel.elevators.FormDataResState
import org.soldavel.elevators.NotificationData
import org.soldavel.elevators.Teams
import org.soldavel.elevators.medals.Config
import org.soldavel.elevators.medals.FormData
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun NotificationScreen(
    modifier: Modifier = Modifier,
    teams: Teams,
    navController: NavController
) {
    // teamsName starts as the team's full name and changes only through the admin dropdown
    // callback.
    var teamsName by remember { mutableStateOf(teams.fullName) }
    val notificationList = remember { mutableStateListOf<NotificationData>() }
    // isTeamsChanged triggers the fetch at the end of this function; isEnter makes the non-admin
    // branch set it only once.
    var isTeamsChanged by remember { mutableStateOf(false) }
    var isEnter by remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()

    Column (modifier = Modifier.fillMaxSize()){

        Box {
        if (teams.admin){
                // Choosing a team clears the items at once, so the previous team's notifications
                // disappear while the new request runs. The callback also fires once after the
                // team names finish loading.
                AdminSelectTeam(
                    teamsName = teamsName,
                    onTeamSelected = {
                        teamsName = it
                        isTeamsChanged = true
                        notificationList.clear()
                    }
                )
        } else {

                Text(text= teamsName)
                // State is written during composition here: the first pass flips isEnter so later
                // recompositions skip this block, and it sets the fetch trigger.
                if (isEnter) {
                    isEnter = false
                    isTeamsChanged = true
                }
        }
        }
        Box (modifier = Modifier.weight(1f)){
            // The caller's modifier goes to the list rather than the outer column. The surrounding
            // weighted Box gives the list the height left under the team header.
            LazyColumn(
                modifier = modifier
            ) {
                items(notificationList.size, itemContent = { index->
                    NotificationItem(notificationList[index], navController = navController)
                })
            }
        }
    }
    if (isTeamsChanged) {
        // The flag is cleared before launching, so each team change sends a single request even if
        // the screen recomposes while that request is in flight.
        isTeamsChanged = false
        println("isTeamsChanged")
        val postList = listOf(FormData("teamName", teamsName))
        scope.launch {
            println("sending")
            val res = DataFormControl.sendFormData(
                postList,
                Config.HOST + "/notification.php"
            )
            println("after sending $res")
            if (res.state == FormDataResState.Success) {
                val data = createNotificationList(res.data)
                // A null or empty parse keeps whatever items are showing; only a non-empty result
                // replaces them.
                if (!data.isNullOrEmpty()) {
                    notificationList.clear()
                    notificationList.addAll(data)
                }
            }
        }
    }
}

@Composable
fun AdminSelectTeam(
    modifier: Modifier = Modifier,
    teamsName: String,
    isError: Boolean = false,
    onTeamSelected: (String) -> Unit = {},
) {
    val teamsNamesList = remember { mutableStateListOf<String>() }
    var readTeamNames by remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    var expanded by remember { mutableStateOf(false) }
    // The names are asked for once, on the first composition.
    if (readTeamNames) {
        readTeamNames = false
        val postList = listOf(
            FormData("req", "team_names")
        )
        scope.launch {
            val res = DataFormControl.sendFormData(
                postList,
                Config.HOST + "/dataList.php"
            )
            if (res.state == FormDataResState.Success) {
                val t = Enc.separateData(res.data, listOf("team_names"))
                if (t!= null && t.isNotEmpty()) {
                    teamsNamesList.clear()
                    teamsNamesList.addAll(t)
                    // Reporting the current name back once the names arrive is what starts the
                    // first notification fetch in NotificationScreen.
                    onTeamSelected(teamsName)
                }
            }
        }
    }
    // Tapping anywhere on the card opens the dropdown. isError only recolors the text and the
    // arrow.
    Card(
        onClick = {
            expanded = true
        },
        modifier = modifier.wrapContentSize(
            Alignment.TopStart
        )
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = teamsName,
                modifier = Modifier.weight(1f),
                color = if (isError) {
                    Color.Red
                } else Color.Black,
                softWrap = false,
                maxLines = 1
            )
            Icon(
                Icons.Default.ArrowDropDown,
                contentDescription = "Localized description",
                tint = if (isError) {
                    Color.Red
                } else Color.Gray
            )
        }

        DropdownMenu(
            expanded = expanded, onDismissRequest = {
                expanded = false
            }
        ) {

            // Each entry reports its own name and closes the menu. Until the names load, the menu
            // has no entries.
            for (i in teamsNamesList.indices) {
                DropdownMenuItem (
                    text = { Text(text = teamsNamesList[i]) },
                    onClick = {
                        onTeamSelected(teamsNamesList[i])
                        expanded = false
                    }
                )
            }
        }
    }
}


@Composable
fun NotificationItem(notificationData: NotificationData, navController: NavController) {
    Card(
        onClick = {
            notificationData.navigateLink()?.let {
                println("navigate to ShowPdf/$it")
                navController.navigate("ShowPdf/$it")
            }
        },
        modifier = Modifier.wrapContentSize()
    ){
        Column {
            Text(text = notificationData.title, style = MaterialTheme.typography.titleMedium)
            Text(text = notificationData.text)
        }
    }
}

/**
 * Parses the server reply into notifications, or returns null when the reply has no list marker or
 * any item fails to build. The result may be an empty list.
 */
fun createNotificationList(data:String): ArrayList<NotificationData>? {
    val sp = "<NotificationList>"
    val spar = data.split(sp)
    // If the marker is absent, split yields one part, so null is returned.
    if (spar.size < 2) return null
    val sp2 = spar[1].split("<>")
    val list = ArrayList<NotificationData>()
    // Index 0 is the text before the first separator, so it is skipped. For example, a body
    // "x<NotificationList><>A<>B" gives the pieces "", "A" and "B", and only A and B are
    // decrypted.
    for (i in 1 until sp2.size) {
        val sp3 = Enc.decrypt(sp2[i])
        // Pieces that decrypt to an empty string are skipped. The rest are split on commas into
        // the constructor's field list.
        if (sp3.length > 0) {
            val sp4 = sp3.split(",")
            // If building any one item throws, the whole list is discarded and null is returned.
            try {
                list.add(NotificationData(sp4))
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    return list
}

@Preview
@Composable
fun NotificationScreenPreview() {
    MaterialTheme {
        NotificationScreenPreviewContent()
    }
}

@Composable
fun NotificationScreenPreviewContent() {
    // Renders a single item with sample fields and a fresh nav controller, so the preview makes no
    // network call.
    NotificationItem(
        NotificationData(listOf("1", "2024-01-01", "1", "Team", "1", "Build", "0", "1", "1", "05XXXXXXX")),
        rememberNavController()
    )
}
