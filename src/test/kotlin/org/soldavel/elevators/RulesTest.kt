/*
 * Unit checks of the parsing and encoding rules, with no UI. Replies and QR codes arrive as
 * <>encrypted<> and are read only under the expected leading tag. List replies are split into
 * rows, with bad rows either skipped or failing the whole list. Forms become named post fields,
 * and the settings file keeps one line per key.
 */
package org.soldavel.elevators

import medals.CashFormData
import org.soldavel.elevators.medals.BuildFilter
import org.soldavel.elevators.medals.Cheque
import org.soldavel.elevators.medals.FormData
import org.soldavel.elevators.ui.createArrayListBuild
import org.soldavel.elevators.ui.createNotificationList
import org.soldavel.elevators.ui.createPost
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class RulesTest {
    /**
     * Encrypts with the stub server's routine, so the inputs have the same form a real reply
     * would.
     */
    private fun enc(text: String) = TestEnv.server.enc(text)

    @Test
    fun repliesAreReadOnlyUnderTheirTag() {
        // separateData drops the matching tag and splits the rest on commas. Any other tag, or a
        // missing <> wrapper, gives null.
        assertEquals(listOf("1", "فريق", "05", "1"), Enc.separateData("<>" + enc("ok,1,فريق,05,1") + "<>", listOf("ok")))
        assertNull(Enc.separateData("<>" + enc("no") + "<>", listOf("ok")))
        assertNull(Enc.separateData("no marker", listOf("ok")))
        // getPlainData returns the text after <+> only when the tag before it is one of those
        // listed.
        assertEquals("[{\"id\":1}]", Enc.getPlainData("<>" + enc("Banks<+>[{\"id\":1}]") + "<>", listOf("Banks")))
        assertNull(Enc.getPlainData("<>" + enc("Repots<+>[]") + "<>", listOf("Banks")))
    }

    @Test
    fun qrCodesGiveABuildingOnlyUnderTheirTag() {
        // The default accepts only the in tag, and BOTH_TAG also accepts out. An id that is not a
        // number gives null.
        assertEquals(7, BuildFromQr.getBuildIdFromQr("<>" + enc("in,7") + "<>"))
        assertNull(BuildFromQr.getBuildIdFromQr("<>" + enc("out,7") + "<>"))
        assertEquals(7, BuildFromQr.getBuildIdFromQr("<>" + enc("out,7") + "<>", BuildFromQr.Tag.BOTH_TAG))
        assertNull(BuildFromQr.getBuildIdFromQr("<>" + enc("in,x") + "<>"))
        assertNull(BuildFromQr.getBuildIdFromQr("plain text"))
    }

    @Test
    fun rowListsAreDecryptedAndBadRowsHandled() {
        // The number after <BuildList> is the total, and the encrypted rows follow, separated by
        // <>.
        val rows = createArrayListBuild("<BuildList>25<>" + enc("3,برج,103,سعيد,055,شارع,0000-00-00") + "<>" + enc("4,عمارة,104,خالد,056,طريق,2026-12-01"))
        assertEquals(25, rows.total)
        // A zero date is replaced by a label; a real date is kept as it is.
        assertEquals(listOf("لم تزر بعد", "2026-12-01"), rows.buildList.map { it.lastVisitDate })
        // A total that is not a number gives 0.
        assertEquals(0, createArrayListBuild("<BuildList>x<>" + enc("3,a,1,o,05")).total)
        assertEquals(0, createArrayListBuild("nothing").buildList.size)
        val good = enc("5,2026-12-01,2,Team,7,Build,1,9,00:10:00,055")
        val bad = enc("x,2026-12-01")
        // createNotificationList returns null when any row is bad, while addToNotificationList
        // skips the bad row and keeps the good one.
        assertNull(createNotificationList("<NotificationList><>$good<>$bad"))
        val added = mutableListOf<NotificationData>()
        addToNotificationList("<NotificationList><>$bad<>$good") { added += it }
        // With 1 as the seventh field, the link is RepairForm/ followed by the eighth and tenth
        // fields. In the next line, action 5 has no link.
        assertEquals(listOf("RepairForm/9/055"), added.map { it.navigateLink() })
        assertNull(NotificationData("6,d,2,T,7,B,5,9,o,055".split(",")).navigateLink())
    }

    @Test
    fun formsArePostedUnderTheNamesTheServerReads() {
        val maintenance = MaintenanceFormData(3, "2026-12-15", "10:00:00", 1, listOf(5, 0, 128), "note").getFormDataToPost()
        // listData joins the list with comma-space and is posted last.
        assertEquals(FormData("listData", "5, 0, 128"), maintenance.last())
        assertEquals(listOf("buildId", "enterDate", "enterTime", "teamWorkId", "teamNote", "outTime", "listData"), maintenance.map { it.name })
        val cash = CashFormData("u", "p", "3", "100.0", "for", listOf(Cheque("C1", 2, "2026-12-01", 50.0, "A1"), Cheque("C2", 1, "2026-12-02", 5.5)))
        // A cheque is posted as number, date, bank id, account and amount, with cheques joined by
        // <P>; a cheque without an account leaves that field empty.
        assertEquals("C1,2026-12-01,2,A1,50.0<P>C2,2026-12-02,1,,5.5", cash.formDataToPost.last().value)
        // Only the filter fields that are set are posted.
        assertEquals(listOf(FormData("officer", "o"), FormData("type", "t")), BuildFilter(officer = "o", type = "t").formDataToPost)
        // With every filter empty, only startRow is posted.
        assertEquals(listOf(FormData("startRow", "0")), createPost("", "", "", "", "", 0))
    }

    @Test
    fun settingsKeepEachKeyOnceAndTheRest() {
        // Restarted first so that values saved earlier do not affect the null check.
        TestEnv.restart()
        assertNull(getSavedString("a"))
        saveString("a", "1")
        saveString("b", "2")
        saveString("a", "3")
        assertEquals("3", getSavedString("a"))
        assertEquals("2", getSavedString("b"))
        // Saving a key again replaces its line in place, so the file keeps one line per key in
        // first-saved order.
        assertEquals(listOf("<>a<>3<>", "<>b<>2<>"), java.io.File(getFileDir(), "settings.txt").readLines())
    }
}
