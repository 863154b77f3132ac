/*
 * Covers the notifications and buildings lists. The first test seeds notifications and a
 * maintenance form in the stub store, switches between teams, and opens the form's PDF. It
 * captures stdout to check which list requests the stub logged and in what order. The second test
 * pages through the buildings list ten rows at a time and narrows it by type and then by mobile
 * number.
 */
package org.soldavel.elevators

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.test.Test
import kotlin.test.assertEquals

@OptIn(ExperimentalTestApi::class)
class ListsTest {
    init {
        TestEnv
    }

    @Test
    fun adminPicksATeamSeesItsNotificationsAndOpensAFormsPdf() {
        val out = ByteArrayOutputStream()
        val console = System.out
        // Stdout is redirected so the stub's request log lines can be read afterwards; autoflush
        // keeps each printed line complete in the buffer.
        System.setOut(PrintStream(out, true))
        try {
            runApp {
                val store = TestEnv.server.store
                // Seeds the data under the store's monitor. The new maintenance record's id is
                // used by the notification that points at it.
                val form = synchronized(store) {
                    store.notify("1", "4", 1, 9, "00:20:00")
                    store.add(store.maintenance, mapOf("buildId" to "7", "teamWorkId" to "2", "teamNote" to "ok")).also {
                        store.notify("2", "7", 0, it.id, "00:15:00")
                    }
                }
                login()
                click("الإشعارات")
                waitForText("اصلاح اعطال جديد")
                waitForText(store.build("4")!!["name"], true)
                click("فريق الإدارة")
                click("فريق الصيانة الثاني")
                // Picking team 2 replaces team 1's notifications with the one about the seeded
                // form.
                waitForText("رقم العقد ${form.id}", true)
                onNodeWithText("اصلاح اعطال جديد").assertDoesNotExist()
                click("رقم العقد ${form.id}", true)
                waitForText("file saved successfully: Maintenance_${form.id}.pdf", timeout = 30_000)
            }
        } finally {
            // Restored in finally so that a failing test does not leave stdout captured for later
            // tests.
            System.setOut(console)
        }
        val calls = out.toString().lines().filter { it.startsWith("stub: POST /dataList.php") || it.startsWith("stub: POST /notification.php query=[]") }
        // substringAfter returns dataList for a line without teamName=. The expected list
        // therefore allows exactly one such line, followed by two notification requests that carry
        // the picked team names in click order.
        assertEquals(listOf("dataList", "فريق الإدارة", "فريق الصيانة الثاني"), calls.map { it.substringAfter("teamName=", "dataList").removeSuffix("]") })
    }

    @Test
    fun buildingsListFiltersAndPagesTenRowsAtATime() = runApp {
        login()
        click("المباني المطلوب صيانتها")
        // Page 1 of 3 at ten rows per page means the fixture holds 21 to 30 buildings.
        waitForText("1/3")
        waitForText("عمارة النور")
        click("Next")
        waitForText("2/3")
        waitForText("برج الشروق")
        click("Last")
        waitForText("3/3")
        waitForText("برج الحمراء")
        onNodeWithText("برج الشروق").assertDoesNotExist()
        click("Previous")
        waitForText("2/3")
        click("First")
        waitForText("1/3")
        waitForText("برج النخيل")
        click("Last")
        waitForText("3/3")
        // Typing a type into the filter drops the list to a single page and resets the pager to
        // 1/1.
        onAllNodes(hasSetTextAction() and hasText("Type"))[0].performTextInput("بانوراما")
        waitForText("1/1")
        listOf("برج الريان", "عمارة الهدى", "برج القمر", "عمارة الفردوس", "برج الصفا").forEach { waitForText(it) }
        onAllNodes(hasSetTextAction() and hasText("Mobile"))[0].performTextInput("0551000013")
        // The mobile filter narrows the list further. The test waits until the building that does
        // not match disappears.
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("عمارة الهدى")).fetchSemanticsNodes().isEmpty() }
        onNodeWithText("برج القمر").assertExists()
    }
}
