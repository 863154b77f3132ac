/*
 * Checks moving around the app. The top bar's Home returns to the menu, and Logout returns to
 * login so another team can log in. Every menu card opens a screen, recognised by a marker text,
 * that can be left again back to the menu.
 */
package org.soldavel.elevators

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlin.test.Test

@OptIn(ExperimentalTestApi::class)
class NavigationTest {
    init {
        TestEnv
    }

    @Test
    fun topBarHomeReturnsToTheMenuAndLogoutToLogin() = runApp {
        login()
        click("المباني المطلوب صيانتها")
        waitForText("First")
        onAllNodesWithContentDescription("Home")[0].performClick()
        waitForText("الإبلاغ عن مشكلة")
        onNodeWithText("First").assertDoesNotExist()
        onNodeWithContentDescription("Logout").performClick()
        waitForText("تسجيل الدخول")
        onNodeWithText("team id : 1").assertDoesNotExist()
        login("team2", "pass222")
        click("المباني المطلوب صيانتها")
        waitForText("First")
    }

    @Test
    fun eachMenuCardOpensItsScreenAndBackReturns() = runApp {
        // Set beforehand for the cards whose screens scan a code when they open.
        TestEnv.showCamera(2, "in")
        login()
        // Pairs each card label with a text that marks its screen; three cards share the same
        // search marker.
        val screens = listOf(
            "الصيانة الدورية" to " نموذج الصيانه الدورية",
            "إصلاح الأعطال" to "سبب العطل",
            "الدفاع المدني" to "جستجو کارکد",
            "سند قبض" to "جستجو کارکد",
            "الإشعارات" to "فريق الإدارة",
            "المباني المطلوب صيانتها" to "First",
            "الإبلاغ عن مشكلة" to "جستجو کارکد"
        )
        for ((card, marker) in screens) {
            click(card)
            waitForText(marker)
            // Screens that have a Back button are left through it, and the others through Home.
            onAllNodesWithContentDescription("Back").fetchSemanticsNodes().let { backs ->
                if (backs.isNotEmpty()) onAllNodesWithContentDescription("Back")[0].performClick()
                else onNodeWithContentDescription("Home").performClick()
            }
            waitForText("الإبلاغ عن مشكلة")
        }
    }
}
