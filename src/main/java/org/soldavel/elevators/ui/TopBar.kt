/*
 * Draws a collapsible card with a team's name, id, role and mobile number, plus home and logout
 * buttons. Clicking the card flips a remembered flag that switches its height between 100.dp and
 * 20.dp. The two icon buttons only forward to the caller's callbacks. The caller's modifier is
 * applied to the inner column and rows, not to the card.
 */
package org.soldavel.elevators.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ExitToApp
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.mobile
import org.soldavel.elevators.Teams
import org.jetbrains.compose.resources.stringResource

@Composable
fun TopBar(modifier: Modifier = Modifier,
           teams: Teams,
           onLogoutClick: () -> Unit,
           onHomeClick: () -> Unit = {}
    ) {
    // Label read from the string resources on each recomposition and used as the prefix of the
    // mobile-number text.
    var mobile = stringResource(Res.string.mobile)
    // The card starts expanded; remember keeps the flag across recompositions while this
    // composable stays in the composition.
    var haveMaxSize by remember{ mutableStateOf(true)}
    // animateContentSize comes before height so that the height switch on each click is animated
    // rather than instant.
    Card(onClick = {haveMaxSize = !haveMaxSize},
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize()
            .height(if (haveMaxSize) 100.dp else 20.dp),
        shape = RoundedCornerShape(10.dp),
        border = BorderStroke(1.dp,Color.Black)
        ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(
                    top = 10.dp,
                    bottom = 10.dp
                ),
        ) {
            // Each text has weight(1f), so the three labels split the row width equally, each
            // 30.dp tall.
            Row(modifier = modifier.fillMaxWidth()) {
                Text(teams.fullName, modifier = Modifier.fillMaxWidth().height(30.dp).weight(1f).padding(horizontal = 5.dp))
                Text("team id : ${teams.id}", modifier = Modifier.fillMaxWidth().height(30.dp).weight(1f).padding(horizontal = 5.dp))
                // Maps the admin flag to the text "Admin" when true and "User" otherwise.
                Text("Rules : ${if(teams.admin) "Admin" else "User"}", modifier = Modifier.fillMaxWidth().height(30.dp).weight(1f).padding(horizontal = 5.dp))
            }
            Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // With weight(1f) the number text takes the width left after the two buttons, so
                // the buttons sit at the row's end.
                Text("$mobile : ${teams.mobileNumber}", modifier = Modifier.weight(1f))
                // onHomeClick defaults to an empty lambda, so this button does nothing unless the
                // caller supplies a handler.
                IconButton(
                    onClick = onHomeClick,
                    content = {
                        Icon(
                            imageVector = Icons.Outlined.Home,
                            contentDescription = "Home",
                            modifier = Modifier.size(22.dp)
                        )
                    }
                )
                // "Logout" is passed positionally as the icon's content description.
                IconButton(
                    onClick = onLogoutClick,
                    content = {
                        Icon(imageVector = Icons.AutoMirrored.Outlined.ExitToApp,
                            "Logout",
                            modifier = Modifier.size(22.dp))
                    }
                )
            }
        }

    }

}
