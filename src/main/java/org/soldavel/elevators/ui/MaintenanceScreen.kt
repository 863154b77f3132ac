/*
 * Runs a maintenance visit as a four-step screen flow driven by the remembered `showScreen` state:
 * choose a building, fill in the form, confirm leaving the building, then post the result or show
 * an error. State set in one step is read in later ones. `build` is set on entry and read by the
 * form and exit steps. `formDataToPost` is built when the form is done and posted on exit. `send`
 * keeps the exit button from posting twice.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.launch
import org.soldavel.elevators.DataFormControl
import org.soldavel.elevators.Enc
import org.soldavel.elevators.FormDataRes
import org.soldavel.elevators.FormDataResState
import org.soldavel.elevators.MaintenanceFormData
import org.soldavel.elevators.MyDate
import org.soldavel.elevators.Teams
import org.soldavel.elevators.medals.Build
import org.soldavel.elevators.medals.Config
import org.soldavel.elevators.medals.FormData
import org.soldavel.elevators.ui.sub.EnterBuildBox
import org.soldavel.elevators.ui.sub.ExitBuildBox
import org.soldavel.elevators.ui.sub.MaintenanceForm
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun MaintenanceScreen(
    modifier: Modifier = Modifier, teams: Teams, navController: NavController
) {
    val scope= rememberCoroutineScope()

    var build by remember { mutableStateOf<Build?>(null) }
    var send by remember { mutableStateOf<Boolean>(false) }
    // Date and time are remembered on first composition, so they record when the screen opened,
    // not when the form is sent.
    var date by remember { mutableStateOf(MyDate.getCurrentDate()) }
    var time by remember { mutableStateOf(MyDate.getCurrentTime()) }
    var showScreen by remember { mutableStateOf(ShowScreen.EnterBuild) }
    // Forcing the entry step whenever no building is chosen is what lets the `build!!` reads in
    // the form and exit steps rely on a non-null value.
    if (build==null) showScreen = ShowScreen.EnterBuild


    var formDataToPost by remember { mutableStateOf<List<FormData>>(emptyList()) }

    when (showScreen) {
        ShowScreen.EnterBuild -> {
            /////////////////////////////////// Box
            EnterBuildBox(
                navController = navController,
                setBuild = remember { { selectedBuild: Build ->
                    build = selectedBuild
                    showScreen = ShowScreen.Main
                } }
            )
        }

        ShowScreen.Main -> {
            /////////////////////////////////// MaintenanceForm

            MaintenanceForm(
                modifier,
                onDone=remember(teams) { { resNote: String, resList: List<Int> ->
                    formDataToPost = MaintenanceFormData(
                        buildId = build!!.id,
                        enterDate = date,
                        enterTime = time,
                        workTeamId = teams.id,
                        listData = resList,
                        teamNote = resNote
                    ).getFormDataToPost()
                    showScreen = ShowScreen.ExitBuild
                } }
            )
        }

        ShowScreen.ExitBuild -> {
            println("exit build")
            /////////////////////////////////// Box
            ExitBuildBox(
                modifier = Modifier.padding(top = 20.dp).fillMaxWidth().height(100.dp),
                build = build!!,
                navController = navController,
                onDone = remember(scope,navController) { {
                    // The flag is set before the coroutine starts, so repeated taps while a
                    // request is in flight post only once; a failed send clears it again, so the
                    // form can be sent once more after the error screen.
                    if (!send) {
                        send = true
                        scope.launch {
                            // Send data to PHP
                            val result =
                                if (formDataToPost.isEmpty()) FormDataRes(FormDataResState.Failed, "no post data")
                                else DataFormControl.sendFormData(
                                    formDataToPost, serverUrl = Config.HOST + "/MaintenanceFormData.php"
                                )
                            if (result.state == FormDataResState.Success) {
                                val tag = listOf("Maintenance")
                                // `sp[0]` is the first value `Enc.separateData` returns for the
                                // "Maintenance" tag. It goes into the route
                                // "ShowPdf/MaintenanceForm/<id>/<mobile>" only when it parses as
                                // an integer; otherwise no navigation happens.
                                val sp = Enc.separateData(result.data, tag)
                                if (!sp.isNullOrEmpty() && sp[0].toIntOrNull() != null) navController.navigate("ShowPdf/MaintenanceForm/" + sp[0] + "/" + build!!.mobile)
                            } else {
                                send = false
                                showScreen = ShowScreen.ShowError
                            }
                        }
                    }
                } }
            )
        }

        ShowScreen.ShowError -> {
            /////////////////////////////////// Error
            // One under another, so the back arrow does not lie over the Error button.
            Column {
                Text("error")
                Button(
                    onClick = remember { { showScreen = ShowScreen.EnterBuild } },
                    content = {
                        Text("Error")
                    }
                )
                BackButton(navController = navController)
            }
        }
    }

}

@Preview
@Composable
fun MaintenanceScreenPreview() {
    // The preview starts on the building entry step, since no building is chosen yet, and uses a
    // nav controller made just for the preview.
    MaterialTheme {
        MaintenanceScreen(
            teams = Teams(0, "test", "", "", "", false),
            navController = rememberNavController())
    }
}
