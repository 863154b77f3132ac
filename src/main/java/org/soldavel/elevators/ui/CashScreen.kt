/*
 * Shows a build picker until the user chooses a build, then shows the cash main screen for that
 * build. The date and time passed on are captured once, when the build is picked.
 */
package org.soldavel.elevators.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import org.soldavel.elevators.Teams
import org.soldavel.elevators.medals.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Lets the user pick a build first, then shows the cash main screen for it.
@Composable
fun CashScreen(
    modifier: Modifier = Modifier,
    team: Teams,
    navController: NavController
) {
    // These three states live only across recompositions; while the build is null, the picker
    // branch runs.
    val buildState = remember { mutableStateOf<Build?>(null) }
    val dateState = remember { mutableStateOf("") }
    val timeState = remember { mutableStateOf("") }

    if (buildState.value == null) {
        QrOrSelectBuildBox(navController = navController) {
            // One Date feeds both formats, so a pick at 23:59:59.9 cannot yield the next day's
            // date with the previous minute.
            val now = Date()
            buildState.value = it
            dateState.value = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now)
            timeState.value = SimpleDateFormat("HH:mm", Locale.getDefault()).format(now)
        }
    }

    // The date and time strings stay fixed at their pick-time values on later recompositions.
    buildState.value?.let { build ->
        CashMainScreen(
            modifier = modifier,
            build = build,
            team = team,
            date = dateState.value,
            time = timeState.value,
            navController = navController
        )
    }
}
