/*
 * UI tests that run the app against a fake server whose data lives in TestEnv.server.store, moving
 * the app's clock by hand to trigger background polling. The first test seeds two open reports,
 * marks one as fixed through the UI, and checks that the list shown afterwards no longer contains
 * it. The second makes the server answer without a report list and checks that polling still picks
 * up a report added later. The third seeds notifications, runs the app twice without a fresh
 * start, and checks from the captured console output that each notification is printed only once
 * and that the last id is saved.
 */
package org.soldavel.elevators

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class BackgroundTest {
    init {
        // Referencing the object forces Kotlin to initialise it before any test in the class runs.
        TestEnv
    }

    @Test
    fun anOpenReportComesUpAndIsMarkedFixedAfterConfirm() {
        runApp {
            // Holding the store's lock keeps both additions together while server threads may be
            // reading. The block's last expression is the build 5 report, which is kept in report
            // and checked later for fixed and fixerId.
            val report = synchronized(TestEnv.server.store) {
                addReport("6", "المصعد يتوقف بين الطوابق")
                addReport("5", "الباب لا يغلق")
            }
            login()
            waitForText("المصعد يتوقف بين الطوابق")
            click("التالي")
            waitForText("الباب لا يغلق")
            onNodeWithText(TestEnv.server.store.build("5")!!["name"]).assertExists()
            click("اختيار")
            waitForText("هل انت مناكد", true)
            click("موافق")
            // Polls the server-side record, not the screen, so the check passes only once the
            // confirm has reached the server.
            waitUntil(timeoutMillis = 20_000) { report["fixed"] == "1" }
            assertEquals("1", report["fixerId"])
            // The shorter list read again starts at its first report.
            mainClock.advanceTimeBy(15_000)
            waitForText("المصعد يتوقف بين الطوابق")
            onNodeWithText("الباب لا يغلق").assertDoesNotExist()
        }
    }

    @Test
    fun aReplyWithoutTheReportsDoesNotStopThePolling() = runApp {
        login()
        // Cleared after login, so the check below only sees requests made during the bad replies.
        TestEnv.answered.clear()
        TestEnv.withServerAnswering("no list here") {
            mainClock.advanceTimeBy(62_000)
            // Seeing the report endpoint in answered proves that at least one poll was served the
            // reply without a list.
            waitUntil(timeoutMillis = 10_000) { "/ReportFormData.php" in TestEnv.answered }
            waitForIdle()
        }
        // Added after normal answers resume. Seeing its text after another clock advance proves
        // polling kept running.
        synchronized(TestEnv.server.store) { addReport("7", "زر الطابق الثالث لا يعمل") }
        mainClock.advanceTimeBy(62_000)
        waitForText("زر الطابق الثالث لا يعمل")
    }

    /**
     * Every seeded report starts with fixed set to "0" under team work id "2", and the call
     * returns whatever store.add returns for the new record.
     */
    private fun addReport(buildId: String, text: String) = TestEnv.server.store.add(TestEnv.server.store.reports, mapOf(
        "buildId" to buildId, "date" to "2026-12-01", "time" to "10:00:00", "teamWorkId" to "2", "text" to text, "fixed" to "0"))

    @Test
    fun newNotificationsAreShownOnceAndTheLastIdIsSaved() {
        TestEnv.restart()
        val store = TestEnv.server.store
        val ids = synchronized(store) {
            // Both notifications are for team "3", the team that logs in below. ids keeps them in
            // insertion order, so ids[1] is the later one.
            store.notify("3", "7", 0, 41, "00:10:00")
            store.notify("3", "8", 2, 42, "150.0")
            store.notifications.filter { it["teamId"] == "3" }.map { it.id }
        }
        val out = ByteArrayOutputStream()
        val console = System.out
        // With autoflush on, the app's println output lands in out right away and can be checked
        // while the app is still running.
        System.setOut(PrintStream(out, true))
        try {
            runApp(fresh = false) {
                login("team3", "pass333")
                // The saved id equals the second notification's id only after both have been
                // handled.
                waitUntil(timeoutMillis = 20_000) { getSavedString("NOTIFICATION_ID") == ids[1].toString() }
            }
            // The next start polls again, from the last id shown.
            runApp(fresh = false) {
                login("team3", "pass333")
                // Both runs use fresh = false, so the saved id from the first run must show up in
                // the second run's request.
                waitUntil(timeoutMillis = 20_000) { "form=[id=${ids[1]}]" in out.toString() }
                waitForIdle()
            }
        } finally {
            // Restored in finally, so a timed-out wait does not leave later tests writing into the
            // buffer.
            System.setOut(console)
        }
        val log = out.toString()
        val shown = log.lines().filter { it.startsWith("notification ") }
        // Exactly two notification lines across both runs means the second run showed neither
        // again.
        assertEquals(2, shown.size, shown.toString())
        // The first line must contain the first seeded notification's text and the second line the
        // second's, matching the order they were seeded.
        assertTrue("صيانه دورية" in shown[0] && "سند قبض جديد" in shown[1], shown.toString())
    }
}
