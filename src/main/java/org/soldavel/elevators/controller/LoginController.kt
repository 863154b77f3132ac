/*
 * Shows the login screen and, on each submit, posts the user name and password as form data to the
 * login endpoint, then turns the reply into a LoginState for the screen. The screen's callback
 * only stores the entered values and bumps a counter. The LaunchedEffect keyed on both does the
 * network work, so each press restarts it. On a four-part reply it builds Teams, saves the
 * credentials if asked, and passes Teams to onLogin.
 */
package org.soldavel.elevators.controller

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import org.soldavel.elevators.DataFormControl
import org.soldavel.elevators.Enc
import org.soldavel.elevators.FormDataResState
import org.soldavel.elevators.saveString
import org.soldavel.elevators.Teams
import org.soldavel.elevators.medals.Config
import org.soldavel.elevators.medals.FormData
import org.soldavel.elevators.ui.LoginScreen

@Composable
fun LoginController(
    modifier: Modifier = Modifier,
    onLogin: (Teams) -> Unit
) {
    // Starts as None, so the screen shows no result before the first reply arrives.
    var loginState by remember { mutableStateOf(LoginState.None) }
    // Empty fields here keep the effect from sending anything on first composition.
    var loginData by remember { mutableStateOf(LoginData("", "", false)) }
    // Counts the presses, so a retry with the same pair runs the request again.
    var loginTry by remember { mutableStateOf(0) }
    LoginScreen(modifier, loginState) { newUserName, newPassword, newSave ->
        loginData = LoginData(newUserName, newPassword, newSave)
        loginTry++
    }


    LaunchedEffect(loginData, loginTry) {
        // A blank user name or password skips the request and leaves loginState unchanged.
        if (loginData.userName.isNotEmpty() && loginData.password.isNotEmpty()) {
            val postData = listOf(
                FormData("user", loginData.userName),
                FormData("pass", loginData.password)
            )
            val response = DataFormControl.sendFormData(postData, "${Config.HOST}/login.php")
            when (response.state) {
                FormDataResState.Success -> {
                    val l = Enc.separateData(response.data, listOf("ok"))
                    println("try login:$l")
                    // Any reply that is null or does not split into exactly four parts counts as
                    // wrong credentials; the first part becomes an Int and the fourth is true only
                    // when it equals "1".
                    if (l != null && l.size == 4) {
                        loginState = LoginState.Success

                        val teams = Teams(
                            l[0].toInt(),
                            l[1],
                            l[2],
                            loginData.userName,
                            loginData.password,
                            l[3] == "1"
                        )

                        // Save user data if needed
                        if (loginData.save) {
                            saveString("username", loginData.userName)
                            saveString("password", loginData.password)
                        }
                        onLogin(teams)
                    } else loginState = LoginState.WrongUsernameOrPassword
                }

                FormDataResState.Failed -> {
                    loginState = LoginState.Failed
                }

                FormDataResState.NoConnection -> {
                    loginState = LoginState.NoConnection
                }
            }
        }
    }
}
