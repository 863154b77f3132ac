/*
 * Drives the eight-page periodic maintenance checklist. The camera stub supplies the building's
 * entry code when the screen opens and the exit code on the last page. The form is then sent,
 * stored on the stub server and saved as a PDF. The tests cover toggles encoded into listData, an
 * exit code from another building, a failed send followed by a resend, a camera window closed
 * early, and a code that does not belong to a building.
 */
package org.soldavel.elevators

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import java.awt.Window
import java.awt.event.WindowEvent
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class MaintenanceTest {
    init {
        TestEnv
    }

    /**
     * Page titles in order; waiting for each one confirms that page is showing before its controls
     * are used.
     */
    private val titles = listOf("غرفة المحرّك", "سقف العربة", "داخل العربة", "الأبواب وأقفالها", "بئر المصعد", "الحفرة", "لوحة التحكم", "الحاكم والكابح والإنذار")

    @Test
    fun checklistIsStoredAfterTheExitCodeOfTheSameBuildAndItsPdfIsSaved() = runApp {
        val store = TestEnv.server.store
        TestEnv.showCamera(3, "in")
        login()
        click("الصيانة الدورية")
        for ((page, title) in titles.withIndex()) {
            waitForText(title)
            if (page == 0) {
                onAllNodes(isToggleable())[0].performClick()
                onAllNodes(isToggleable())[2].performClick()
                onNode(hasSetTextAction()).performTextInput("تم الفحص")
            }
            if (page == 4) onAllNodes(isToggleable())[7].performClick()
            if (page == 7) {
                onAllNodes(isToggleable())[1].performClick()
                // The exit code is set to build 4 while the entry was build 3, which triggers the
                // mismatch message.
                TestEnv.showCamera(4, "out")
            }
            // Next may lie below the visible area, so the page is scrolled to it first.
            onNode(hasScrollAction()).performScrollToNode(hasText("Next"))
            onNodeWithText("Next").performClick()
        }
        waitForText("You Try to exit From Qr not same Build you was Enter")
        // With the matching exit code in place, pressing back lets the send go ahead and the PDF
        // be saved.
        TestEnv.showCamera(3, "out")
        click("back")
        waitForText("file saved successfully", true, 30_000)
        val form = synchronized(store) { store.maintenance.last() }
        assertEquals("3", form["buildId"])
        assertEquals("1", form["teamWorkId"])
        assertEquals("تم الفحص", form["teamNote"])
        // Each page's toggles form a bit mask in which toggle i adds 2^i. Page 0 toggles 0 and 2
        // give 1 + 4 = 5, page 4 toggle 7 gives 128, and page 7 toggle 1 gives 2.
        assertEquals("5, 0, 0, 0, 128, 0, 0, 2", form["listData"])
        // The visit sets the building's lastVisitDate to the form's enterDate.
        assertEquals(form["enterDate"], store.build("3")!!["lastVisitDate"])
        // Both times are zero-padded HH:mm:ss strings, so comparing them as strings follows time
        // order.
        assertTrue(form["enterTime"].matches(Regex("\\d\\d:\\d\\d:\\d\\d")) && form["outTime"] >= form["enterTime"])
        assertTrue(store.notifications.any { it["actonId"] == "0" && it["actonNumber"] == form.id.toString() })
        val pdf = File(TestEnv.home, "Documents/Elevator/Maintenance_${form.id}.pdf")
        onNodeWithText("file saved successfully: ${pdf.name}").assertExists()
        // A written PDF starts with the %PDF- header.
        assertTrue(pdf.readBytes().decodeToString(0, 5) == "%PDF-")
        waitForIdle()
        // The PDF's folder must appear among the toasts exactly once.
        assertEquals(listOf(pdf.parent), TestEnv.toasts.filter { it == pdf.parent })
    }

    // Presses Next through the eight pages, showing the camera the exit code of build on the last.
    private fun androidx.compose.ui.test.ComposeUiTest.nextThroughThePages(build: Int) {
        for ((page, title) in titles.withIndex()) {
            waitForText(title)
            if (page == 7) TestEnv.showCamera(build, "out")
            onNode(hasScrollAction()).performScrollToNode(hasText("Next"))
            onNodeWithText("Next").performClick()
        }
    }

    @Test
    fun aFailedSendShowsTheErrorScreenAndTheChecklistCanBeSentAgain() = runApp {
        TestEnv.showCamera(5, "in")
        login()
        click("الصيانة الدورية")
        waitForText(titles[0])
        TestEnv.withServerDown {
            // All pages are completed while the server is down, so the send fails and shows the
            // Error screen.
            nextThroughThePages(5)
            waitForText("Error")
        }
        // The entry code is set again before Error is pressed, because the flow starts over from a
        // new entry scan.
        TestEnv.showCamera(5, "in")
        click("Error")
        nextThroughThePages(5)
        waitForText("file saved successfully", true, 30_000)
        // single() also proves that the failed send stored nothing.
        assertEquals("5", TestEnv.server.store.maintenance.single()["buildId"])
    }

    /**
     * Keeps visible capture windows that were not already in before, so the window opened by this
     * test can be told apart.
     */
    private fun captures(before: List<Window> = emptyList()) = Window.getWindows().filter { it is QrCapture && it.isVisible && it !in before }

    @Test
    fun closingTheCameraWindowBeforeACodeShowsTheRetryCard() = runApp {
        // With the camera stub hidden, the scan opens a QrCapture window that the test can close.
        TestEnv.hideCamera()
        val before = captures()
        login()
        click("الصيانة الدورية")
        waitUntil(timeoutMillis = 20_000) { captures(before).size == 1 }
        val opened = captures(before).single()
        // Simulates the user closing the window before any code has been read.
        opened.dispatchEvent(WindowEvent(opened, WindowEvent.WINDOW_CLOSING))
        waitForText("this Qr not good to enter the build")
        onNodeWithText("Retry").assertExists()
    }

    @Test
    fun aCodeThatIsNotABuildingsOrAnUnreachableServerShowsTheRetryCard() = runApp {
        // Text that is not an encoded building code must lead to the retry card.
        TestEnv.showCameraText("not a building")
        login()
        click("الصيانة الدورية")
        waitForText("this Qr not good to enter the build")
        TestEnv.showCamera(3, "in")
        TestEnv.withServerDown {
            click("Retry")
            // A valid code with no server reachable shows Unknown Error.
            waitForText("Unknown Error", true)
        }
        click("Retry")
        waitForText(titles[0])
    }
}
