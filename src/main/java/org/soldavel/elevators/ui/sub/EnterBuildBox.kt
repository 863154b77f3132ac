/*
 * Runs a QR-driven flow for entering a build, switching between a scanner and a card screen
 * through two remembered states, `showScanner` and `error`. The scanner opens first. Its
 * `setError` callback stores the error and shows the card, which then offers "Retry" and the error
 * message. Its `setResult` callback hides the scanner and hands the `Build` to `setBuild`. Tapping
 * the card sets `showScanner` back to true and reopens the scanner.
 */
package org.soldavel.elevators.ui.sub

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.qr_code_big

import org.soldavel.elevators.medals.Build
import org.soldavel.elevators.ui.BackButton
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun EnterBuildBox(
    modifier: Modifier = Modifier,
    navController: NavController,
    setBuild: (Build) -> Unit
) {
    // Starts true, so the scanner is the first thing shown; either scanner callback sets it false.
    var showScanner by remember { mutableStateOf(true) }
    // Only the scanner's `setError` callback writes this, so a value persists when the scanner is
    // reopened from the card.
    var error by remember { mutableStateOf(EnterBuildError.None) }

    // Background strip drawn on its own; the content below is not placed inside it
    Box(modifier.fillMaxWidth().background(Color.Yellow))

    // This `if` and the one below test opposite values of `showScanner`, so exactly one of the two
    // screens is composed at a time.
    if (!showScanner)
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            BackButton(Modifier.align(Alignment.Start), navController)
            // `weight(1f)` gives this Box all the column height left under the back button, so the
            // card is centred in that space.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Card(
                    onClick = { showScanner = true },
                    modifier = Modifier.padding(16.dp)
                ) {
                    Column(
                        modifier = Modifier.padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(painterResource(Res.drawable.qr_code_big), "QR")
                        // For example, after a `Canceled` error the card reads "Retry" instead of
                        // "Enter Build".
                        Text(if (error != EnterBuildError.None) "Retry" else "Enter Build")
                    }
                }

                if (error != EnterBuildError.None)
                    Text(
                        text = when (error) {
                            EnterBuildError.QrNotGood -> "this Qr not good to enter the build"
                            EnterBuildError.Canceled -> "You was Cancelled"
                            EnterBuildError.EnterQrNotToExit -> "this Qr can't use to enter the build"
                            EnterBuildError.ExitQrNotToEnter -> "this Qr can't use to exit the build"
                            else -> "Unknown Error $error"
                        },
                        color = Color.Red
                    )

            }
        }
    // The result callback hides the scanner before passing the build up through `setBuild`.
    if (showScanner) BuildFromQrScanner(
        setError = {
            error = it
            showScanner = false
        }, navController = navController, setResult = { build ->
            showScanner = false
            setBuild(build)
        }
    )
}

@Preview
@Composable
fun EnterBuildBoxPreview() {
    MaterialTheme {
        EnterBuildBox(navController = rememberNavController(), setBuild = {})
    }
}
