/*
 * Starts App() in a Compose test scene and checks that the login screen shows its fixed texts and
 * the node described as Main. Naming TestEnv in init runs its one-time setup before any scene is
 * composed.
 */
package org.soldavel.elevators

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.runComposeUiTest
import kotlin.test.Test

@OptIn(ExperimentalTestApi::class)
class StartTest {
    init {
        TestEnv
    }

    @Test
    fun appStartsOnTheLoginScreenWithItsWords() = runComposeUiTest {
        setContent { App() }
        waitForText("حقوق النشر محفوظة")
        onNodeWithText("خدمات صيانة المصاعد Demo").assertExists()
        onNodeWithText("حفظ").assertExists()
        onNodeWithText("تسجيل الدخول").assertExists()
        onNodeWithContentDescription("Main").assertExists()
    }
}
