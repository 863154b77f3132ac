/*
 * Covers the problem report. The building search narrows its results as each filter field is typed
 * and keeps the earlier fields in the query. A report for a scanned building is stored with the
 * current date and time after a first send fails because no server is reachable.
 */
package org.soldavel.elevators

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class ReportTest {
    init {
        TestEnv
    }

    @Test
    fun searchNarrowsTheBuildingsAsOneTypesAndAClickPicksOne() = runApp {
        login()
        click("الإبلاغ عن مشكلة")
        click("جستجو کارکد")
        // The search opens with the full list, which includes this building.
        waitForText("اسم البناية: برج الريان")
        // A reply without the list marker empties the list.
        TestEnv.withServerAnswering("no list here") {
            type("Build name", "x")
            waitForText("no data")
        }
        // Clears the name so that only the type filter applies next.
        onNode(hasSetTextAction() and hasText("Build name")).performTextReplacement("")
        type("Type", "بانوراما")
        waitForText("اسم البناية: برج الريان")
        // The type stays in the filter while another field is typed in.
        type("Build name", "عمارة")
        // With both type and name set, the earlier match disappears and a building matching both
        // appears.
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("اسم البناية: برج الريان")).fetchSemanticsNodes().isEmpty() }
        waitForText("اسم البناية: عمارة الهدى")
        onNodeWithText("اسم البناية: عمارة الورود").assertDoesNotExist()
        // Clears both fields so the next check starts from the full list again.
        listOf("Type", "Build name").forEach { onNode(hasSetTextAction() and hasText(it)).performTextReplacement("") }
        waitForText("اسم البناية: برج الريان")
        type("Address", "العليا")
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("اسم البناية: برج الريان")).fetchSemanticsNodes().isEmpty() }
        waitForText("اسم البناية: عمارة الورود")
        type("Build name", "برج")
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("اسم البناية: عمارة الورود")).fetchSemanticsNodes().isEmpty() }
        type("Officer", "خالد")
        // Only buildings that match the address, name and officer filters together remain.
        listOf("برج النخيل", "برج الشروق", "برج الندى").forEach { waitForText("اسم البناية: $it") }
        click("اسم البناية: برج الشروق")
        // The list is still shown while the report screen slides in: wait for the screen itself.
        waitForText("أرسل")
        waitForIdle()
        onNodeWithText("اسم البناية: برج الشروق").assertExists()
    }

    @Test
    fun aProblemReportIsStoredWithTodaysDateAndTheMenuComesBack() = runApp {
        TestEnv.showCamera(12, "in")
        login()
        click("الإبلاغ عن مشكلة")
        scanBuildQr()
        waitForText("اسم البناية: ${TestEnv.server.store.build("12")!!["name"]}")
        // The report screen has a single text field, so onNode finds it without a label.
        onNode(hasSetTextAction()).performTextInput("المصعد يصدر صوتا")
        // A send that finds no server can be pressed again.
        TestEnv.withServerDown {
            onNodeWithText("أرسل").performClick()
            waitUntil(timeoutMillis = 10_000) { "لا يوجد اتصال، يرجى فحص الشبكة" in TestEnv.toasts }
            // Advances the test clock by one second three times so that time-driven UI work
            // finishes while the server is still down.
            repeat(3) {
                waitForIdle()
                mainClock.advanceTimeBy(1_000)
            }
        }
        onNodeWithText("أرسل").performClick()
        waitForText("الإبلاغ عن مشكلة", timeout = 30_000)
        val store = TestEnv.server.store
        // The success toast confirms the second send.
        assertTrue("تم الارسال بنجاج" in TestEnv.toasts)
        val report = synchronized(store) { store.reports.last() }
        assertEquals("12", report["buildId"])
        assertEquals("1", report["teamWorkId"])
        assertEquals("المصعد يصدر صوتا", report["text"])
        assertEquals(MyDate.getCurrentDate(), report["date"])
        // The time is stored as HH:mm:ss.
        assertTrue(report["time"].matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
    }
}
