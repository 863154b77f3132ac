package org.soldavel.elevators.ui.sub

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.launch
import org.soldavel.elevators.BuildFromQr
import org.soldavel.elevators.medals.Build
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Composable that wraps [QrScannerScreen] and handles the full QR-to-[Build] flow.
 *
 * On instantiation it immediately opens the QR scanner screen. Once the scanner reports a
 * result it is processed:
 *  - Valid code: on exit mode the [Build] is constructed directly; on entry mode the code is
 *    looked up via [BuildFromQr.getBuildFromQr].
 *  - Unrecognised / malformed code: [EnterBuildError.QrNotGood] is reported via [setError].
 *  - Any other scanner result: [EnterBuildError.ExitQrNotToEnter] is reported via [setError].
 *
 * @param modifier Modifier applied to the outer [Column].
 * @param inOutTag Filters accepted QR codes by scan mode. Defaults to [BuildFromQr.Tag.IN_TAG]
 *   (entry mode). Pass [BuildFromQr.Tag.OUT_TAG] for exit mode.
 * @param setError Callback that receives the [EnterBuildError] for upstream error display.
 * @param navController Passed to [QrScannerScreen].
 * @param setResult Callback that receives the resolved [Build] on successful scan.
 */
@Composable
fun BuildFromQrScanner(
    modifier: Modifier = Modifier,
    inOutTag: List<String>? = BuildFromQr.Tag.IN_TAG,
    setError: (EnterBuildError) -> Unit,
    navController: NavController,
    setResult: (Build) -> Unit
) {
    val scope = rememberCoroutineScope()
    var qrCode by remember { mutableStateOf("") }
    // Only ever set to false in this function, so the scanner shows once for the life of this
    // composable instance.
    var qrState by remember { mutableStateOf(true) }
    var qrDone by remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        if (qrState) {
            QrScannerScreen(
                navController = navController,
                onResult = { errorState, code ->
                    when (errorState) {
                        // Valid QR code: store it and trigger resolution below.
                        EnterBuildError.None -> {
                            qrCode = code
                            qrState = false
                            qrDone = true
                        }
                        // QR was read but did not match the expected format.
                        EnterBuildError.QrNotGood -> {
                            qrState = false
                            setError(EnterBuildError.QrNotGood)
                        }
                        // Any other scanner result.
                        else -> {
                            qrState = false
                            // Every other scanner error is reported as ExitQrNotToEnter, whatever
                            // its actual value.
                            setError(EnterBuildError.ExitQrNotToEnter)
                        }
                    }
                }
            )
        } else {
            // Scanner is closed; resolve a freshly scanned code once.
            if (qrDone) {
                // A null id means the code did not fit the accepted tags, and is reported as
                // QrNotGood.
                val id = BuildFromQr.getBuildIdFromQr(qrCode, inOutTag ?: BuildFromQr.Tag.IN_TAG)
                if (id == null)
                    setError(EnterBuildError.QrNotGood)
                else {
                    // Structural list equality, so any list with the same tags counts as exit
                    // mode; exit mode builds from the id alone, with no lookup.
                    if (inOutTag == BuildFromQr.Tag.OUT_TAG)
                        setResult(Build(id))
                    else {
                        // The lookup runs in the composable's own scope rather than during
                        // composition, and is cancelled if this composable leaves the composition.
                        scope.launch {
                            val build = BuildFromQr.getBuildFromQr(id)
                            if (build != null)
                                setResult(build)
                            else
                                setError(EnterBuildError.UnknownError)
                        }
                    }
                }
                // Reset during the same composition so later recompositions skip this block;
                // otherwise every recomposition would repeat the lookup and launch another
                // coroutine.
                qrDone = false
            }
        }
    }
}

@Preview
@Composable
fun BuildFromQrScannerPreview() {
    MaterialTheme {
        BuildFromQrScanner(
            setError = {},
            navController = rememberNavController(),
            setResult = {}
        )
    }
}
