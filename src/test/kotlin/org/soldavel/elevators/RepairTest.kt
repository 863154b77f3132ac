/*
 * Drives the repair form. The camera supplies the building's entry code, the fault fields are
 * typed, and two parts are added, one of which is then edited. The exit code is then shown and the
 * form is sent. The stored repair, its notification and its PDF are checked. A second test sends
 * while the server is down and sends again after going through the Error screen.
 */
package org.soldavel.elevators

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class RepairTest {
    init {
        TestEnv
    }

    /**
     * Fills the four part fields by their labels, taking the first match for each.
     */
    private fun androidx.compose.ui.test.ComposeUiTest.part(name: String, number: String, count: String, cost: String) {
        for ((label, value) in listOf("اسم القطعة" to name, "رقم القطعة" to number, "العدد" to count, "المبلغ" to cost))
            onAllNodes(hasSetTextAction() and hasText(label))[0].performTextReplacement(value)
    }

    @Test
    fun repairIsStoredWithItsPartsAfterTheExitCodeAndItsPdfIsSaved() = runApp {
        val store = TestEnv.server.store
        TestEnv.showCamera(6, "in")
        login()
        click("إصلاح الأعطال")
        type("العطل", "الباب لا يفتح")
        type("سبب العطل", "حساس تالف")
        type("الإصلاح المنجز", "تبديل الحساس")
        type("ملاحظات الإصلاح", "يحتاج متابعة")
        click("إضافة", true)
        waitForText("اسم القطعة")
        part("حساس", "S-1", "2", "3.5")
        click("إضافة")
        waitForText("S-1")
        part("حبل", "R-7", "1", "40")
        click("إضافة")
        waitForText("R-7")
        click("S-1")
        waitForText("edit")
        // Finds the count field by its current value 2 and changes it to 3.
        onAllNodes(hasSetTextAction() and hasText("2"))[0].performTextReplacement("3")
        click("edit")
        waitForText("3")
        TestEnv.showCamera(6, "out")
        click("أرسل")
        waitForText("file saved successfully", true, 30_000)
        val form = synchronized(store) { store.repairs.last() }
        assertEquals("6", form["buildId"])
        assertEquals("الباب لا يفتح", form["fault"])
        assertEquals("حساس تالف", form["faultReason"])
        assertEquals("تبديل الحساس", form["work"])
        assertEquals("يحتاج متابعة", form["teamNote"])
        // Parts are joined with <P> and their fields with <> in the order name, number, count,
        // cost. The cost 40 becomes 40.0 while 3.5 stays as typed, and S-1's count shows the edit
        // to 3.
        assertEquals("حساس<>S-1<>3<>3.5<P>حبل<>R-7<>1<>40.0", form["listParts"])
        // The notification refers to this repair by id with actonId 1.
        assertTrue(store.notifications.any { it["actonId"] == "1" && it["actonNumber"] == form.id.toString() })
        onNodeWithText("file saved successfully: Repair_${form.id}.pdf").assertExists()
        assertTrue(File(TestEnv.home, "Documents/Elevator/Repair_${form.id}.pdf").exists())
    }

    @Test
    fun aFailedSendShowsTheErrorScreenAndTheRepairCanBeSentAgain() = runApp {
        TestEnv.showCamera(7, "in")
        login()
        click("إصلاح الأعطال")
        type("العطل", "الضوء لا يعمل")
        TestEnv.showCamera(7, "out")
        TestEnv.withServerDown {
            click("أرسل")
            waitForText("Error")
        }
        // After Error, the entry code and fault are supplied again before the new send.
        TestEnv.showCamera(7, "in")
        click("Error")
        type("العطل", "الضوء لا يعمل")
        TestEnv.showCamera(7, "out")
        click("أرسل")
        waitForText("file saved successfully", true, 30_000)
        // single() proves that the send made during the outage stored nothing.
        assertEquals("الضوء لا يعمل", TestEnv.server.store.repairs.single()["fault"])
    }
}
