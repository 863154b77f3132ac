/*
 * Builds the app's navigation graph from plain string routes, each mapped to one screen. Every
 * screen shares the same NavHostController, and the screens that take a team all get the same
 * Teams value. MainScreen is the start destination. It draws a grid of cards whose route strings
 * must match the names registered here, and a click navigates to that route. The ShowPdf route
 * carries three path arguments, which are read back from the back stack entry with defaults for
 * missing values. A preview renders the whole graph.
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.build_for_maintenance
import mitario.composeapp.generated.resources.build_list
import mitario.composeapp.generated.resources.cash_make
import mitario.composeapp.generated.resources.civil_defense
import mitario.composeapp.generated.resources.main
import mitario.composeapp.generated.resources.maintenance
import mitario.composeapp.generated.resources.payments
import mitario.composeapp.generated.resources.repair
import mitario.composeapp.generated.resources.report_screen
import mitario.composeapp.generated.resources.task_done
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.savedstate.read
import org.soldavel.elevators.Teams
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * MainScreen and BuildMaintenanceScreen receive only the controller. Every other screen also gets
 * teams, unchanged.
 */
@Composable
fun SelectScreen(modifier: Modifier = Modifier, teams: Teams, navController: NavHostController) {
    // Routes are plain strings; navigate calls must use exactly these names, and the first screen
    // shown is MainScreen.
    NavHost(
        navController = navController, startDestination = "MainScreen",
        modifier = modifier.fillMaxSize()
    ) {
        composable("MainScreen") {
            MainScreen(navController = navController)
        }
        composable("MaintenanceScreen") {
            MaintenanceScreen(
                teams = teams, navController = navController,
            )
        }
        composable("RepairScreen") {
            RepairScreen(
                teams = teams, navController = navController
            )
        }
        composable("CivilDefenseScreen") {
            CivilDefenseScreen(
                teams = teams, navController = navController
            )
        }
        composable("CashScreen") { CashScreen(team = teams, navController = navController) }
        composable("NotificationScreen") {
            NotificationScreen(
                teams = teams, navController = navController
            )
        }
        // Unlike the neighbouring routes, this screen is given no team.
        composable("BuildMaintenanceScreen") { BuildMaintenanceScreen(navController = navController) }

        // Each argument fills one path segment, so a url containing "/" must be encoded before
        // navigating here, or the route will not match.
        composable(
            route = "ShowPdf/{url}/{id}/{mobileNumber}",
            arguments = listOf(
                navArgument("url") { type = NavType.StringType },
                navArgument("id") { type = NavType.IntType },
                navArgument("mobileNumber") { type = NavType.StringType },

                )
        ) { backStackEntry ->
            val url = backStackEntry.arguments?.read { getStringOrNull("url") } ?: ""
            // A missing argument becomes "" or 0 rather than null, so ShowPdf always receives
            // non-null values.
            val id = backStackEntry.arguments?.read { getIntOrNull("id") } ?: 0
            // The id argument is declared as IntType, so a non-numeric segment does not match the
            // route at all, which means the default of 0 is never what a bad number turns into.
            val mobileNumber = backStackEntry.arguments?.read { getStringOrNull("mobileNumber") } ?: ""
            // The controller is passed on so the PDF screen can leave through the same back stack.
            ShowPdf(url = url, id = id, mobileNumber = mobileNumber, navController = navController)
        }

        composable("ReportScreen") {
            ReportScreen(team = teams, navController = navController)
        }


    }
}

// The main menu: one card a screen; a click opens that card's route.
@Composable
fun MainScreen(navController: NavHostController) {
    // Each route string here must equal a composable route in SelectScreen, because navigating to
    // a route with no matching destination throws IllegalArgumentException. The notifications
    // label is a literal rather than a string resource, so it does not follow the locale like the
    // others.
    val items = listOf(
        Item(0, stringResource(Res.string.maintenance), Res.drawable.task_done, "MaintenanceScreen"),
        Item(1, stringResource(Res.string.repair), Res.drawable.repair, "RepairScreen"),
        Item(2, stringResource(Res.string.civil_defense), Res.drawable.civil_defense, "CivilDefenseScreen"),
        Item(3, stringResource(Res.string.cash_make), Res.drawable.payments, "CashScreen"),
        Item(4, "الإشعارات", Res.drawable.main, "NotificationScreen"),
        Item(5, stringResource(Res.string.build_for_maintenance), Res.drawable.build_list, "BuildMaintenanceScreen"),
        Item(6, stringResource(Res.string.report_screen), Res.drawable.report_screen, "ReportScreen")
    )
    // Adaptive(180.dp) fits as many columns of at least 180dp as the width allows. Example: a
    // width of 400dp gives two columns of 200dp.
    LazyVerticalGrid(columns = GridCells.Adaptive(180.dp), modifier = Modifier.fillMaxSize()) {
        // Each click calls navigate without options, so tapping the same card again pushes another
        // copy of that screen onto the back stack.
        items(items.size) { i ->
            Card(onClick = { navController.navigate(items[i].route) }, modifier = Modifier.padding(8.dp)) {
                Column(Modifier.fillMaxWidth().padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The card's name doubles as the image's content description.
                    Image(painterResource(items[i].image), items[i].name, Modifier.size(96.dp))
                    Text(items[i].name)
                }
            }
        }
    }
}

@Preview
@Composable
fun SelectScreenPreview() {
    // The preview gets its own controller, so it starts at MainScreen with an empty back stack.
    SelectScreen(
        teams = Teams(0, "test", "", "", "", true),
        navController = rememberNavController()
    )
}
