/*
 * Drives the cash receipt screen against the stub server that TestEnv provides. openReceiptOf logs
 * in, opens the receipt card, looks up a building by name and waits for the cheque section, and
 * cheque adds one saved cheque row. The first test adds a bank through its dialog, enters two
 * cheques, deletes one, types the cash amount and then checks the totals, the stored receipt and
 * its notification. The second test checks that an empty receipt is refused and nothing reaches
 * the store.
 */
package org.soldavel.elevators

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextReplacement
import java.time.LocalDate
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

@OptIn(ExperimentalTestApi::class)
class CashTest {
    /**
     * Referencing the TestEnv object runs its one-time setup before any test in the class.
     */
    init {
        TestEnv
    }

    /**
     * Picks the building from the search results by its labelled name. The wait for Cheques makes
     * sure the receipt form has loaded before the caller types into it.
     */
    private fun androidx.compose.ui.test.ComposeUiTest.openReceiptOf(buildName: String) {
        login()
        click("سند قبض")
        click("جستجو کارکد")
        type("Build name", buildName)
        click("اسم البناية: $buildName")
        waitForText("Cheques")
    }

    // Fills the add-cheque row (date: the 1st of this month) and saves it.
    private fun androidx.compose.ui.test.ComposeUiTest.cheque(bank: String, number: String, account: String, amount: String) {
        click("Select")
        // The test body builds its expected stored date from this day choice.
        click(" 1, ", true)
        click("موافق")
        click("select Bank")
        click(bank)
        // The row's text fields, in order: number, account, amount.
        listOf(number, account, amount).forEachIndexed { i, value -> onAllNodes(hasSetTextAction())[i].performTextReplacement(value) }
        // Takes the first node with this description, on the assumption that the add row's save
        // button comes before any others.
        onAllNodesWithContentDescription("حفظ")[0].performClick()
        // Seeing the number proves the row was added, so the next cheque starts from an empty add
        // row.
        waitForText(number)
    }

    @Test
    fun receiptWithChequesAndANewBankIsStoredAndTheMenuComesBack() = runApp {
        val store = TestEnv.server.store
        openReceiptOf("عمارة الورود")
        // This matches the day that cheque() picks, so the value always has the form YYYY-MM-01
        // for the current month.
        val date = LocalDate.now().withDayOfMonth(1).toString()
        click("select Bank")
        click("Add Bank")
        click("Yes")
        // The first Yes is pressed before a name is typed, so the empty-name toast is checked
        // before the real name is entered.
        waitUntil(timeoutMillis = 10_000) { "enter bank name" in TestEnv.toasts }
        onAllNodes(hasSetTextAction()).onLast().performTextReplacement("بنك الرياض")
        click("Yes")
        // The bank is stored asynchronously, so the test waits for it and then reads its id, which
        // must appear in the stored cheque string.
        waitUntil(timeoutMillis = 10_000) { store.banks.any { it["name"] == "بنك الرياض" } }
        val bankId = store.banks.first { it["name"] == "بنك الرياض" }.id
        cheque("بنك الرياض", "CHQ-1", "ACC-1", "350")
        cheque("البنك الأهلي", "CHQ-2", "ACC-2", "50")
        // The cheque rows' delete buttons, in row order: CHQ-2's is the second.
        onAllNodes(hasClickAction() and hasAnySibling(hasText("CHQ-2")))[1].performClick()
        waitForIdle()
        onNodeWithText("CHQ-2").assertDoesNotExist()
        // The cash field is found by its label. A cash amount of 100 plus the 350 cheque that
        // remains gives the 450 total checked next.
        onNode(hasSetTextAction() and hasText("نقدا")).performTextReplacement("100")
        type("وذلك عن", "صيانة ديسمبر")
        // Deleting CHQ-2 (50) leaves only CHQ-1, so cheques total 350.0 and the sum is 100 + 350 =
        // 450.0.
        waitForText("الشيكات 350.0 \nالمجموع 450.0")
        click("Add")
        waitForText("الإبلاغ عن مشكلة", timeout = 30_000)
        // Reads the newest receipt while holding the store's monitor; this is the receipt the test
        // just posted.
        val receipt = synchronized(store) { store.cash.last() }
        assertEquals("admin", receipt["user"])
        assertEquals(store.builds.first { it["name"] == "عمارة الورود" }.id.toString(), receipt["buildId"])
        assertEquals("100.0", receipt["catch"])
        assertEquals("صيانة ديسمبر", receipt["thatFor"])
        // A cheque is stored as number, date, bank id, account and amount. CHQ-2 is absent because
        // it was deleted before saving.
        assertEquals("CHQ-1,$date,$bankId,ACC-1,350.0", receipt["checks"])
        // The notification must refer to this receipt's id with actonId 2 and carry the 450.0
        // total.
        assertTrue(store.notifications.any { it["actonId"] == "2" && it["actonNumber"] == receipt.id.toString() && it["other"] == "450.0" })
    }

    @Test
    fun anEmptyReceiptIsRefusedAndNothingIsPosted() = runApp {
        // The count is taken before any UI step, so any post made by this test would change it.
        val before = TestEnv.server.store.cash.size
        openReceiptOf("برج القمر")
        click("Add")
        waitUntil(timeoutMillis = 10_000) { "لا يمكن حفظ سند فارغ" in TestEnv.toasts }
        waitForIdle()
        // The receipt form is still shown, so the screen did not go back to the menu.
        onNodeWithText("Cheques").assertExists()
        assertEquals(before, TestEnv.server.store.cash.size)
    }
}
