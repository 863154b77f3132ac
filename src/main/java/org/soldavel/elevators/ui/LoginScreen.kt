package org.soldavel.elevators.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.app_name
import mitario.composeapp.generated.resources.copyrights
import mitario.composeapp.generated.resources.elevator_maintenance_services_new
import mitario.composeapp.generated.resources.login00
import mitario.composeapp.generated.resources.no_connection
import mitario.composeapp.generated.resources.save
import mitario.composeapp.generated.resources.wrong_username_or_password
import org.soldavel.elevators.ChkSize
import org.soldavel.elevators.getSavedString
import org.soldavel.elevators.controller.LoginState
import org.soldavel.elevators.medals.MyFont
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

@Composable
fun LoginScreen(modifier: Modifier = Modifier, loginState: LoginState, onLoginClick: (String, String, Boolean) -> Unit) {
	val background = Color(0xFFCDCDCD)
	Box(
		modifier = Modifier
			.fillMaxSize()
			.background(background)
	) {
		// The caller's modifier goes on this inner box, not on the outer one, so the gray
		// background always covers the whole area whatever modifier is passed in.
		Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
			Column(
				modifier = Modifier.align(Alignment.TopCenter),
				horizontalAlignment = Alignment.CenterHorizontally,
				verticalArrangement = Arrangement.Top
			) {
				Column(
					horizontalAlignment = Alignment.CenterHorizontally,
				) {
					// Expanded: the Row splits its width 0.5 to 1, giving the logo one third and
					// the form two thirds. The Row itself has no weight, so the weighted footer
					// box below takes all the height left over. Compact: logo, form and footer
					// weigh 1, 1 and 0.2, so the logo and the form each get about 45% of the
					// height and the footer about 9%.
					if (ChkSize.isExpanded()) {
						Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
							Logo(modifier = Modifier.weight(0.5f))
							LoginMainPart(modifier = Modifier.weight(1f), loginState, onLoginClick)
						}
					} else {
						Logo(modifier = Modifier.weight(1f))
						LoginMainPart(modifier = Modifier.weight(1f), loginState, onLoginClick)
					}
					Box(modifier = Modifier.fillMaxSize().weight(0.2f), contentAlignment = Alignment.BottomCenter) {
						Text(
							stringResource(Res.string.copyrights),
							fontFamily = MyFont.fontFamily,
							textAlign = TextAlign.Center
						)
					}
				}
			}
		}
	}
}

@Composable
fun Logo(modifier: Modifier = Modifier) {
	Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
		Column(horizontalAlignment = Alignment.CenterHorizontally) {
			// Within this Column the image weighs 0.2 and the title 0.1, so the image gets two
			// thirds of the logo's height and the title one third. The 50dp top padding keeps the
			// image off the top edge.
			Image(
				painter = painterResource(Res.drawable.elevator_maintenance_services_new),
				contentDescription = "Main",
				modifier = Modifier.padding(
					top = 50.dp,
				).weight(0.2f)
			)
			Text(
				stringResource(Res.string.app_name) + " Demo",
				modifier = Modifier.weight(0.1f),
				fontFamily = MyFont.fontFamily,
				style = TextStyle(
					fontSize = 30.sp,
					shadow = Shadow(color = Color.Blue, offset = Offset(6f, 6f), blurRadius = 10f)
				)
			)
		}
	}
}

@Composable
fun LoginMainPart(
	modifier: Modifier = Modifier,
	loginState: LoginState,
	onLoginClick: (String, String, Boolean) -> Unit
) {
	// remember keeps these values across recompositions, but they start over if LoginMainPart
	// leaves composition. save always starts false, even when stored credentials are loaded. Each
	// field reads getSavedString once, and a null result becomes an empty field.
	var save by remember { mutableStateOf(false) }
	var userName by remember { mutableStateOf(getSavedString("username") ?: "") }
	var password by remember { mutableStateOf(getSavedString("password") ?: "") }
	// This must be remembered so the same instance is attached to the password field and used by
	// the username field's Next action to move focus there.
	val passFocusRequest = remember { FocusRequester() }
	Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
		Column(
			modifier = Modifier.align(Alignment.TopCenter).fillMaxSize(),
			verticalArrangement = Arrangement.Center,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// Only WrongUsernameOrPassword outlines the fields as errors. Failed and NoConnection
			// show a message but leave the fields unmarked.
			val isError = loginState == LoginState.WrongUsernameOrPassword
			OutlinedTextField(
				value = userName,
				onValueChange = { userName = it },
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = 15.dp),
				textStyle = TextStyle(fontSize = 20.sp),
				placeholder = { Text("Username") },
				isError = isError,
				keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
				keyboardActions = KeyboardActions(onNext = { passFocusRequest.requestFocus() }),
				singleLine = true,
				colors = TextFieldDefaults.colors()
			)
			// The 30dp vertical padding comes before fillMaxWidth, and the 15dp horizontal padding
			// after it, so the field spans the width inset by 15dp on each side.
			OutlinedTextField(
				value = password,
				onValueChange = { password = it },
				modifier = Modifier
					.padding(vertical = 30.dp)
					.focusRequester(passFocusRequest)
					.fillMaxWidth()
					.padding(horizontal = 15.dp

					),
				placeholder = { Text("Password") },
				isError = isError,
				visualTransformation = PasswordVisualTransformation(),
				keyboardOptions = KeyboardOptions(imeAction = ImeAction.Go),
				keyboardActions = KeyboardActions(onGo = { onLoginClick(userName, password, save) }),
				singleLine = true,
				colors = TextFieldDefaults.colors()
			)
			// Any other state shows no message. Failed uses fixed English text, while the other
			// two messages come from string resources.
			when (loginState) {
				LoginState.WrongUsernameOrPassword -> {
					Text(stringResource(Res.string.wrong_username_or_password), color = Color.Red)
				}

				LoginState.Failed ->
					Text("Login Failed", color = Color.Red)

				LoginState.NoConnection -> Text(
					stringResource(Res.string.no_connection),
					color = Color.Red,
					fontFamily = MyFont.fontFamily
				)

				else -> {}
			}
			Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
				Text(text = stringResource(Res.string.save), fontFamily = MyFont.fontFamily)
				Checkbox(checked = save, onCheckedChange = { save = it })
			}
			// A 100dp square with CircleShape makes a round button. Zero content padding leaves
			// the whole circle for the centred label.
			Button(
				onClick = { onLoginClick(userName, password, save) },
				modifier = Modifier.size(100.dp).aspectRatio(1f),
				shape = CircleShape,
				contentPadding = PaddingValues(0.dp)
			) {
				Text(stringResource(Res.string.login00), textAlign = TextAlign.Center)
			}
		}
	}
}

/**
 * The preview draws only an empty MaterialTheme, so it shows none of the login screen.
 */
@Preview
@Composable
fun LoginScreenPreview() {
	MaterialTheme {
	}
}
