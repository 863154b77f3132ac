/*
 * Sets up one shared environment for the UI tests and gives them helpers that wait for a screen
 * before acting on it. TestEnv is built on first use. It points the app, through system
 * properties, at a temporary home, a local server on a free port and a camera that reads an image
 * file. It also runs a daemon thread that answers file dialogs with nextFile and closes message
 * dialogs, keeping their text in toasts. Tests swap the server with restart, withServerDown or
 * withServerAnswering, and drive screens inside runApp.
 */
package org.soldavel.elevators

import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import com.github.sarxos.webcam.Webcam
import com.google.zxing.BarcodeFormat
import com.google.zxing.client.j2se.MatrixToImageWriter
import com.google.zxing.qrcode.QRCodeWriter
import com.sun.net.httpserver.HttpServer
import java.awt.FileDialog
import java.awt.Window
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.Collections
import javax.swing.JDialog
import javax.swing.JOptionPane
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.setMain
import stubs.FileCameraDriver
import stubs.StubServer

/**
 * The program as its users run it: the web API's replacement on a free port, the stand-in camera,
 * a home folder of its own, and the toasts (modal message boxes) answered and kept.
 */
object TestEnv {
    val home: File = Files.createTempDirectory("elevators-home").toFile()
    val camera = File(home, "camera.png")
    val qrDir = File(home, "qr")
    /**
     * Port 0 lets the system pick a free port; port keeps that number and every later server binds
     * it, so the elevators.host property set once stays right.
     */
    var server: StubServer = StubServer(0).start()
    val port = server.port
    /**
     * Synchronized because the watcher thread adds messages while tests read and clear them.
     */
    val toasts: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** The file that the next file dialog picks. */
    @Volatile
    var nextFile: File? = null

    init {
        // The test thread drives the composition, so it stands as the main thread that the
        // navigation library's lifecycle checks ask for.
        Dispatchers.setMain(Dispatchers.Unconfined)
        System.setProperty("user.home", home.absolutePath)
        System.setProperty("elevators.host", "http://127.0.0.1:$port")
        System.setProperty("elevators.camera.image", camera.absolutePath)
        Webcam.setDriver(FileCameraDriver())
        server.writeQrCodes(qrDir)
        Thread {
            while (true) {
                // Polling every 100 ms, so a dialog is answered shortly after it shows.
                Thread.sleep(100)
                Window.getWindows().filterIsInstance<FileDialog>().filter { it.isVisible }.forEach { d ->
                    nextFile?.let {
                        nextFile = null
                        d.file = it.absolutePath
                        d.isVisible = false
                    }
                }
                Window.getWindows().filterIsInstance<JDialog>().filter { it.isVisible }.forEach { d ->
                    val pane = d.contentPane.components.filterIsInstance<JOptionPane>().firstOrNull()
                    if (pane != null) {
                        // The message is kept before the dialog is disposed; a JDialog holding no
                        // JOptionPane is left as it is.
                        toasts += pane.message.toString()
                        d.dispose()
                    }
                }
            }
        }.apply { isDaemon = true }.start()
    }

    /** Shows the camera the entry ("in") or exit ("out") code of a building. */
    fun showCamera(buildId: Int, tag: String) = File(qrDir, "build-$buildId-$tag.png").copyTo(camera, true)

    /** Shows the camera a QR code holding any text. */
    fun showCameraText(text: String) =
        MatrixToImageWriter.writeToPath(QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300), "PNG", camera.toPath())

    /**
     * With no file, the camera serves blank white frames, so no code can be read.
     */
    fun hideCamera() = camera.delete()

    /** Starts a fresh server (its seed only) on the same port, and forgets the saved settings and toasts. */
    fun restart() {
        // Stopped first so the new server can bind the same port; it holds only the seed, so forms
        // posted earlier are gone.
        server.stop()
        server = StubServer(port).start()
        File(home, "Documents/Elevator/settings.txt").delete()
        toasts.clear()
    }

    /** Stops the server, runs block, and starts a fresh one on the same port. */
    fun withServerDown(block: () -> Unit) {
        server.stop()
        try {
            block()
        } finally {
            // In finally, so a failing block still leaves a fresh seed-only server for later
            // tests.
            server = StubServer(port).start()
        }
    }

    /** The paths that withServerAnswering answered. */
    val answered: MutableList<String> = Collections.synchronizedList(mutableListOf())

    /** Stops the server, answers every call with 200 and body while block runs, then starts a fresh one. */
    fun withServerAnswering(body: String, block: () -> Unit) = withServerDown {
        // Binds the port that withServerDown just freed, so the app reaches this server unchanged.
        val other = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        other.createContext("/") { e ->
            e.requestBody.readBytes()
            e.sendResponseHeaders(200, body.length.toLong())
            e.responseBody.use { it.write(body.toByteArray()) }
            // Recorded only after the reply is written, so the app may see the answer before the
            // path appears here.
            answered += e.requestURI.path
        }
        other.start()
        try {
            block()
        } finally {
            other.stop(0)
        }
    }
}

/**
 * Fails after timeout ms (20 s by default) unless some node's text equals text, or contains it
 * when substring is true.
 */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.waitForText(text: String, substring: Boolean = false, timeout: Long = 20_000) =
    waitUntil(timeoutMillis = timeout) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.click(text: String, substring: Boolean = false) {
    waitForText(text, substring)
    // A screen that is still sliding in lies under the one sliding out: wait for the transition.
    waitForIdle()
    // Only the first node is clicked when several carry the text.
    onAllNodesWithText(text, substring)[0].performClick()
}

/** Presses the QR icon of the building search box once its screen has slid in. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.scanBuildQr() {
    waitForText("جستجو کارکد")
    waitForIdle()
    onNodeWithContentDescription("qr").performClick()
}

@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.type(label: String, text: String) {
    // Waits for a text-input node that also carries label as text, as a field's label is, and
    // types into the first such node.
    waitUntil(timeoutMillis = 20_000) { onAllNodes(hasSetTextAction() and hasText(label)).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(hasSetTextAction() and hasText(label))[0].performTextInput(text)
}

/** Logs in through the login screen and waits for the main menu. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.login(user: String = "admin", pass: String = "admin123") {
    type("Username", user)
    type("Password", pass)
    onNodeWithText("تسجيل الدخول").performClick()
    waitForText("team id :", true)
}

/**
 * Runs block on the program's App(), against a server holding only its seed (unless not fresh)
 * and no saved settings. Closing the test scene while the app's navigation host has
 * left the composition (after a logout) makes the navigation library refuse to destroy its
 * entries; that refusal at teardown is not a fault of the job under test.
 */
@OptIn(ExperimentalTestApi::class)
fun runApp(fresh: Boolean = true, block: ComposeUiTest.() -> Unit) {
    if (fresh) TestEnv.restart()
    var failure: Throwable? = null
    try {
        runComposeUiTest {
            setContent { App() }
            try {
                block()
            } catch (t: Throwable) {
                failure = t
            }
        }
    } catch (e: IllegalStateException) {
        // Only the navigation teardown error described above is swallowed; any other
        // IllegalStateException still fails the test.
        if (e.message?.startsWith("State must be at least 'CREATED'") != true) throw e
    }
    // Rethrown after teardown, so a failing block fails the test even when teardown threw the
    // ignored error.
    failure?.let { throw it }
}
