package org.soldavel.elevators

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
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
        waitForText("اسم البناية: برج الريان")
        type("Address", "العليا")
        waitUntil(timeoutMillis = 10_000) { onAllNodes(androidx.compose.ui.test.hasText("اسم البناية: برج الريان")).fetchSemanticsNodes().isEmpty() }
        waitForText("اسم البناية: عمارة الورود")
        type("Build name", "برج")
        waitUntil(timeoutMillis = 10_000) { onAllNodes(androidx.compose.ui.test.hasText("اسم البناية: عمارة الورود")).fetchSemanticsNodes().isEmpty() }
        type("Officer", "خالد")
        listOf("برج النخيل", "برج الشروق", "برج الندى").forEach { waitForText("اسم البناية: $it") }
        click("اسم البناية: برج الشروق")
        // The list is still shown while the report screen slides in: wait for the screen itself.
        waitForText("أرسل")
        waitForIdle()
        onNodeWithText("اسم البناية: برج الشروق").assertExists()
    }

    @Test
    fun aProblemReportIsStoredWithTodaysDateAndTheMenuComesBack() = runApp {
        val store = TestEnv.server.store
        TestEnv.showCamera(12, "in")
        login()
        click("الإبلاغ عن مشكلة")
        scanBuildQr()
        waitForText("اسم البناية: ${store.build("12")!!["name"]}")
        onNode(hasSetTextAction()).performTextInput("المصعد يصدر صوتا")
        onNodeWithText("أرسل").performClick()
        waitForText("الإبلاغ عن مشكلة", timeout = 30_000)
        assertTrue("تم الارسال بنجاج" in TestEnv.toasts)
        val report = synchronized(store) { store.reports.last() }
        assertEquals("12", report["buildId"])
        assertEquals("1", report["teamWorkId"])
        assertEquals("المصعد يصدر صوتا", report["text"])
        assertEquals(MyDate.getCurrentDate(), report["date"])
        assertTrue(report["time"].matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
    }
}
