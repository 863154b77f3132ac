/*
 * Walks through the civil defense form. A building's QR code is scanned, the team field's
 * validation is checked, and two photos are attached through the stubbed file picker. A first send
 * with the server down must show the no-connection toast; a second send then succeeds. The stored
 * form and its images are compared byte for byte with what was entered.
 */
package org.soldavel.elevators

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import java.io.File
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals

@OptIn(ExperimentalTestApi::class)
class CivilDefenseTest {
    init {
        TestEnv
    }

    @Test
    fun formAndItsImagesAreUploadedAndTheMenuComesBack() = runApp {
        // Declared var because the store is fetched again after the outage.
        var store = TestEnv.server.store
        // Copies two QR images into the home folder as photo1.png and photo2.png, so the test has
        // files whose bytes it can compare later.
        val images = (1..2).map { i -> File(TestEnv.home, "photo$i.png").also { File(TestEnv.qrDir, "build-$i-in.png").copyTo(it, true) } }
        // The camera stub will show the exit code of build 9.
        TestEnv.showCamera(9, "out")
        login()
        click("الدفاع المدني")
        scanBuildQr()
        waitForText(store.build("9")!!["name"], true)
        val team = hasSetTextAction() and hasText("تیم بهسازی")
        // Typing and then clearing the field leaves it empty after an edit. That must flag an
        // error and disable the submit button.
        onNode(team).performTextReplacement("x")
        onNode(team).performTextReplacement("")
        onNode(team and SemanticsMatcher.keyIsDefined(SemanticsProperties.Error)).assertExists()
        onNodeWithText("ثبت بهسازی").assertIsNotEnabled()
        onNode(team).performTextReplacement("فريق الدفاع 4 & 5")
        type("توضیحات", "فحص الطفايات")
        for ((slot, image) in images.withIndex()) {
            // nextFile is handed to the next picker. Waiting until it is null confirms the file
            // was taken before the next slot is clicked.
            TestEnv.nextFile = image
            onAllNodesWithText("انتخاب عکس")[slot].performClick()
            waitUntil(timeoutMillis = 20_000) { TestEnv.nextFile == null }
        }
        waitForIdle()
        TestEnv.withServerDown {
            onNodeWithText("ثبت بهسازی").performClick()
            waitUntil(timeoutMillis = 10_000) { "لا يوجد اتصال، يرجى فحص الشبكة" in TestEnv.toasts }
        }
        // Fetched again after withServerDown, so the assertions read whatever store the server
        // holds now.
        store = TestEnv.server.store
        waitForIdle()
        onNodeWithText("ثبت بهسازی").performClick()
        waitForText("الإبلاغ عن مشكلة", timeout = 30_000)
        val form = synchronized(store) { store.civilDefense.last() }
        assertEquals("9", form["buildId"])
        assertEquals("فريق الدفاع 4 & 5", form["civilTeam"])
        assertEquals("فحص الطفايات", form["note"])
        assertEquals(MyDate.getCurrentDate(), form["enterDate"])
        // Images are stored under the form's id as name and bytes pairs.
        val stored = store.civilImages.getValue(form.id)
        // The images must keep their names and the order in which they were attached.
        assertEquals(images.map { it.name }, stored.map { it.first })
        images.zip(stored).forEach { (file, part) -> assertContentEquals(file.readBytes(), part.second) }
    }
}
