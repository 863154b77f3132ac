/*
 * Checks the login screen using runComposeUiTest directly, so each test starts App() itself. A
 * right pair shows the team's details and menu, and a wrong pair shows the error. A server outage
 * shows the no-connection message, and the same typed pair logs in afterwards. The remember toggle
 * writes both values to settings.txt, which fill the fields on the next start.
 */
package org.soldavel.elevators

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals

@OptIn(ExperimentalTestApi::class)
class LoginTest {
    init {
        TestEnv
    }

    @Test
    fun rightPairShowsTheTeamInTheTopBarAndTheMenu() = runComposeUiTest {
        setContent { App() }
        login("team2", "pass222")
        onNodeWithText("فريق الصيانة الثاني").assertExists()
        onNodeWithText("team id : 2").assertExists()
        onNodeWithText("Rules : User").assertExists()
        onNodeWithText("الجوال : 0500000002").assertExists()
        onNodeWithText("الصيانة الدورية").assertExists()
    }

    @Test
    fun wrongPairShowsTheWrongUsernameMessage() = runComposeUiTest {
        setContent { App() }
        type("Username", "admin")
        type("Password", "wrong")
        onNodeWithText("تسجيل الدخول").performClick()
        waitForText("اسم المستخدم أو كلمة المرور غير صحيحة")
        // No team details are shown, so nobody was logged in.
        onNodeWithText("team id :", true).assertDoesNotExist()
    }

    @Test
    fun serverDownShowsTheNoConnectionMessageAndTheSamePairLogsInOnceItIsBack() = runComposeUiTest {
        setContent { App() }
        TestEnv.withServerDown {
            type("Username", "admin")
            type("Password", "admin123")
            onNodeWithText("تسجيل الدخول").performClick()
            waitForText("لا يوجد اتصال، يرجى فحص الشبكة")
        }
        // The fields still hold the pair typed during the outage, so only the button is pressed
        // again.
        onNodeWithText("تسجيل الدخول").performClick()
        waitForText("team id : 1")
    }

    @Test
    fun savedLoginFillsBothFieldsAtTheNextStart() {
        runComposeUiTest {
            setContent { App() }
            type("Username", "team2")
            type("Password", "pass222")
            // onNode requires a single match, so this is the only toggle on the login screen.
            onNode(isToggleable()).performClick()
            onNodeWithText("تسجيل الدخول").performClick()
            waitForText("team id : 2")
        }
        val settings = File(TestEnv.home, "Documents/Elevator/settings.txt").readText()
        // Each setting is a line of the form <>key<>value<>; the filter keeps just the two login
        // lines.
        assertEquals(listOf("<>username<>team2<>", "<>password<>pass222<>"), settings.lines().filter { "user" in it || "pass" in it })
        runComposeUiTest {
            setContent { App() }
            // A fresh composition reads the saved file and shows team2 in the username field
            // before anything is typed.
            waitForText("team2")
            onNode(hasText("team2")).assertExists()
            onNodeWithText("تسجيل الدخول").performClick()
            waitForText("team id : 2")
        }
        // Deleted so that other tests start without a saved login.
        File(TestEnv.home, "Documents/Elevator/settings.txt").delete()
    }
}
