/*
 * Lets the user confirm leaving a build by scanning an out-tag QR code, with an error message and
 * a way back when the scan fails or is for another build. The err state decides what is drawn:
 * None shows the scanner, Success draws nothing, and any other value shows the error with a back
 * button.
 */
package org.soldavel.elevators.ui.sub

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import org.soldavel.elevators.BuildFromQr
import org.soldavel.elevators.medals.Build

@Composable
fun ExitBuildBox(
	modifier: Modifier = Modifier, build: Build, navController: NavController, onDone: () -> Unit
) {
	var qr by remember { mutableStateOf(false) }
	var err by remember {
		mutableStateOf(EnterBuildError.None)
	}

	when (err) {
		EnterBuildError.None -> {
			// Any error the scanner reports is stored in err, which swaps the scanner for the
			// error column on the next recomposition.
			BuildFromQrScanner(
				inOutTag = BuildFromQr.Tag.OUT_TAG,
				setError = remember {{ err = it }},
				navController = navController,
				setResult = remember(build, onDone) {{ dbBuild ->
					qr = false
					// Builds are matched by id alone, so any other scanned build gives
					// NotSameBuild instead of calling onDone.
					if (dbBuild.id == build.id) {
						err = EnterBuildError.Success
						onDone()
					} else {
						err = EnterBuildError.NotSameBuild
					}
				}},
			)
		}

		// onDone was called once, by the scan handler above.
		EnterBuildError.Success -> {}
		else -> Column(modifier) {
			Text(err.toString())
			Button(onClick = remember { {
				// Setting err back to None brings the scanner back for another try.
				err = EnterBuildError.None
			}}) {
				Text("back")
			}
		}
	}
}
