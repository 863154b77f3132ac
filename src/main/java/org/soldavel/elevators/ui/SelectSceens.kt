package org.soldavel.elevators.ui

import androidx.compose.foundation.layout.fillMaxSize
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
        composable("CashScreen") { CashScreen(teams = teams, navController = navController) }
        composable("NotificationScreen") {
            NotificationScreen(
                teams = teams, navController = navController
            )
        }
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
            val mobileNumber = backStackEntry.arguments?.read { getStringOrNull("mobileNumber") } ?: ""
            ShowPdf(url = url, id = id, mobileNumber = mobileNumber, navController = navController)
        }

        composable("ReportScreen") {
            ReportScreen(teams = teams, navController = navController)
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
