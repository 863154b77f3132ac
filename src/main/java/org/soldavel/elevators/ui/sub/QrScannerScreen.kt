/*
 * Builds a full-screen QR scanning screen that hosts QrScanner inside a 250dp rounded frame and
 * reports outcomes to the caller through onResult as a pair of EnterBuildError and text. A scan
 * result arrives as None with the scanned text, a scanner failure as QrNotGood with a message, and
 * the top-end close icon as Canceled with an empty string. Two remembered flags, flashlightOn and
 * launchGallery, are the state QrScanner reads. The pill toggle flips flashlightOn and the
 * scanner's own callback writes launchGallery, so each change recomposes QrScanner with the new
 * value.
 */
package org.soldavel.elevators.ui.sub

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import kotlinx.coroutines.launch
import org.soldavel.elevators.QrScanner
import org.soldavel.elevators.toast
import org.soldavel.elevators.ui.BackButton

@Composable
fun QrScannerScreen(modifier: Modifier = Modifier, navController: NavController, onResult: (EnterBuildError, String) -> Unit) {
    // Kept across recompositions by remember and starts false, so the scanner first composes with
    // the light off.
    var flashlightOn by remember { mutableStateOf(false) }
    // Written only by QrScanner's second callback and passed back in as its launchGallery
    // argument, so the scanner drives this flag through a round trip of this screen's state.
    var launchGallery by remember { mutableStateOf(false) }
    // This scope is tied to this composition, so work launched from the failure callback is
    // cancelled if the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // The close icon is a later child of this Box aligned TopEnd, so it draws above the columns
    // rather than being laid out inside them.
    Box(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            Modifier
                .background(Color.White)
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .fillMaxSize(),

            Arrangement.Center,
            Alignment.CenterHorizontally
        ) {
            // Explicit Start alignment overrides the column's horizontal centering for the back
            // button only; it navigates through navController and does not call onResult.
            BackButton(Modifier.align(Alignment.Start), navController)

            Column(
                modifier = Modifier
                    .background(Color.Black)
                    .fillMaxSize(),
                Arrangement.Center,
                Alignment.CenterHorizontally
            ) {
                // The same 14dp rounded shape is used for the clip and the border, so the scanner
                // view stays inside the gray outline's corners.
                Box(
                    modifier = Modifier
                        .size(250.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .clipToBounds()
                        .border(2.dp, Color.Gray, RoundedCornerShape(14.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    QrScanner(
                        Modifier
                            .clipToBounds()
                            .clip(RoundedCornerShape(14.dp)),
                        flashlightOn,
                        launchGallery,
                        { res ->
                            // Handle detected QR code result here
                            onResult(EnterBuildError.None, res)
                        },
                        { res ->
                            launchGallery = res
                            // Handle gallery launch request here
                        },
                        {
                            // The message is shown as a toast and then passed to onResult, one
                            // after the other inside the same launched coroutine.
                            coroutineScope.launch {
                                // An empty message is replaced by "is empty" in both the toast and
                                // the result, so QrNotGood here never carries blank text; Canceled
                                // is the only path in this screen that passes an empty string.
                                if (it.isEmpty()) {
                                    toast("is empty")
                                    onResult(EnterBuildError.QrNotGood, "is empty")
                                } else {
                                    toast(it)
                                    onResult(EnterBuildError.QrNotGood, it)
                                }
                            }
                        },
                    )
                }

                Box(
                    modifier = Modifier
                        .padding(start = 20.dp, top = 30.dp, end = 20.dp)
                        .background(Color(0xFFF9F9F9), RoundedCornerShape(25.dp))
                        .height(35.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        modifier = Modifier
                            .padding(horizontal = 18.dp, vertical = 5.dp),
                        horizontalArrangement = Arrangement.spacedBy(11.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Shows ThumbUp while the light is on and Close while it is off; a tap
                        // flips flashlightOn, which recomposes QrScanner with the new value.
                        Icon(
                            if (flashlightOn) Icons.Filled.ThumbUp else Icons.Filled.Close,
                            contentDescription = "flash",
                            modifier = Modifier
                                .size(24.dp)
                                .clickable {
                                    flashlightOn = !flashlightOn
                                }
                        )

                        VerticalDivider(
                            modifier = Modifier,
                            thickness = 1.dp,
                            color = Color(0xFFD8D8D8)
                        )
                    }
                }
            }
        }

        Icon(Icons.Filled.Close, contentDescription = "Close",
            Modifier
                .padding(top = 12.dp, end = 12.dp)
                .size(24.dp)
                .clickable {
                    // Reports cancellation with an empty string as the text.
                    onResult(EnterBuildError.Canceled, "")
                }
                .align(Alignment.TopEnd), tint = Color.White
        )
    }

}
