/*
 * Supplies the desktop JVM versions of the platform services: message dialogs, QR scanning through
 * a webcam window, an Elevator folder under the user's Documents, opening and sharing PDFs, an
 * OkHttp-backed Ktor client, a line-based settings file and AES-CBC decryption. The PDF and
 * settings helpers resolve their paths through getFileDir, which creates the folders on demand.
 * Errors are mostly reported to the user through toast rather than thrown.
 */
package org.soldavel.elevators

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.util.decodeBase64Bytes
import io.ktor.utils.io.core.toByteArray
import java.awt.Desktop
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.net.URI
import java.net.URLEncoder
import javax.swing.JOptionPane
import korlibs.crypto.AES
import korlibs.crypto.CipherPadding

/**
 * The message is printed first so it still appears when no dialog can be shown, for example in a
 * headless JVM where JOptionPane throws.
 */
fun toast(msg: String) {
    println(msg)
    try {
        JOptionPane.showMessageDialog(null, msg)
    } catch (e: Exception) {
        println(e.message)
    }
}

@Composable
fun QrScanner(
    modifier: Modifier,
    flashlightOn: Boolean,
    launchGallery: Boolean,
    onCompletion: (String) -> Unit,
    onGalleryCallBackHandler: (Boolean) -> Unit,
    onFailure: (String) -> Unit
) {
    // Keyed on onCompletion, so a new runnable, and through LaunchedEffect a new capture thread,
    // comes only when the callback changes.
    val r = remember(onCompletion) {
        Runnable {
            try {
                // use closes the webcam once getResult returns, and a null result (window closed
                // or no webcam) reaches onCompletion as an empty string.
                QrCapture().use { qr ->
                    val result = qr.getResult()
                    if (result == null) onCompletion("") else onCompletion(result)
                }
            } catch (ex: InterruptedException) {
                ex.printStackTrace()
            }
        }
    }
    // One capture a runnable, not one a recomposition (the flashlight or gallery flag changing).
    LaunchedEffect(r) {
        val t = Thread(r)
        // Daemon, because getResult may block indefinitely and must not keep the JVM alive at
        // exit.
        t.isDaemon = true
        t.start()
    }
}

fun getFileDir(): String {
    val userHome = System.getProperty("user.home")
    // mkdir creates only one level, so Documents must exist before Elevator is made inside it.
    var documentsDirectory = File(userHome, "Documents")
    if (!documentsDirectory.exists()) {
        documentsDirectory.mkdir()
    }
    documentsDirectory = File(documentsDirectory.absolutePath, "Elevator")
    if (!documentsDirectory.exists()) {
        documentsDirectory.mkdir()
    }
    return documentsDirectory.absolutePath
}

// WhatsApp on the desktop takes no file from a link: its chat with phoneNumber is opened with the
// PDF's path as the message, and the PDF's folder is opened beside it to drag the file in.
fun sharePdfWhatsapp(fileName: String, dir: String, phoneNumber: String) {
    try {
        // The path is URL-encoded so spaces and separators survive inside the query string.
        val text = URLEncoder.encode(File(dir, fileName).absolutePath, "UTF-8")
        Desktop.getDesktop().browse(URI("https://wa.me/$phoneNumber?text=$text"))
        Desktop.getDesktop().open(File(dir))
    } catch (e: Exception) {
        toast("Error sharing PDF file: ${e.message}")
    }
}

fun openPdfFile(dir: String, fileName: String) {
    try {
        val pdfFile = File(dir, fileName)
        // File existence, desktop support and OPEN support are checked in turn, and each failure
        // is reported through toast; only IOException is caught.
        if (pdfFile.exists()) {
            if (Desktop.isDesktopSupported()) {
                val desktop = Desktop.getDesktop()
                if (desktop.isSupported(Desktop.Action.OPEN)) {
                    desktop.open(pdfFile)
                } else {
                    toast("Desktop OPEN action is not supported.")
                }
            } else {
                toast("Desktop is not supported.")
            }
        } else {
            toast("PDF file does not exist: ${pdfFile.absolutePath}")
        }
    } catch (e: IOException) {
        toast("Error opening PDF file: ${e.message}")
    }
}

fun getPdf(): PdfInterface {
    return PdfPlat()
}

fun httpClient(): HttpClient {
    return HttpClient(OkHttp)
}

// Settings are stored one per line as "<>key<>value<>"
fun saveString(key: String, value: String) {
    // The whole file is rewritten through a temp copy: every line whose second field equals key is
    // replaced, and a new line is appended if none matched.
    val dir = getFileDir()
    val fpath = "settings.txt"
    val settingsFile = File(dir, fpath)
    var oldKey = false
    if (settingsFile.exists()){
        val tempFile = File(dir, "$fpath.tmp")
        settingsFile.forEachLine {
            var ss = it
            // "<>lang<>en<>" splits into ["", "lang", "en", ""], so s[1] is the key and s[2] the
            // value.
            val s = it.split("<>")
            if (s.size >= 3) {
                if (s[1] == key){
                    oldKey = true
                    ss = "<>$key<>$value<>"
                }
            }
            tempFile.appendText(ss + "\n")
        }
        if (!oldKey) {
            tempFile.appendText("<>$key<>$value<>\n")
        }
        // The original is deleted before the rename so the temp file can take its name.
        settingsFile.delete()
        tempFile.renameTo(settingsFile)
    } else {
        // The first entry is written without a trailing newline; later rewrites still read it as a
        // line and then add one.
        settingsFile.createNewFile()
        val w = FileWriter(settingsFile)
        w.use {
            it.append("<>" + key + "<>" + value + "<>")
        }
    }
}

fun getSavedString(key: String): String? {
    val dir = getFileDir()
    val fpath = "settings.txt"
    val settingsFile = File(dir, fpath)
    var retValue: String? = null
    if (settingsFile.exists()){
        // Every line is scanned, so if a key appears twice, the last match wins.
        settingsFile.forEachLine {
            val s = it.split("<>")
            if (s.size >= 3) {
                if (s[1] == key){
                    retValue = s[2]
                }
            }
        }
    }
    return retValue
}

// Expects "base64(cipherText):base64(iv)"; the key is padded with '0' or cut to 16 chars
fun decryptPlatform(data: String): String{
    var key = Enc.getIt()
    if (key.length < Enc.CIPHER_KEY_LEN){
        // n is how many '0' characters are appended to reach CIPHER_KEY_LEN.
        val n = Enc.CIPHER_KEY_LEN - key.length
        for (r in 0 until n){
            key += "0"
        }
    } else if (key.length > Enc.CIPHER_KEY_LEN) {
        key = key.substring(0 until Enc.CIPHER_KEY_LEN)
    }
    // Base64 never contains ':', so a well-formed input splits into exactly two parts.
    val s = data.split(":")
    if (s.size != 2)
        return ""
    val iv = s[1].decodeBase64Bytes()
    val enc = s[0].decodeBase64Bytes()
    // ISO_8859_1 maps each character up to U+00FF to one byte, so the byte length equals the key's
    // character count.
    val sKey = key.toByteArray(charset = Charsets.ISO_8859_1)
    try {
        // A wrong key or corrupted data usually fails on the padding check; every failure falls
        // through to return "".
        val dec = AES.decryptAesCbc(enc, sKey, iv, padding = CipherPadding.PKCS7Padding)
        return dec.decodeToString()
    } catch (ex: Exception){
        ex.printStackTrace()
    } catch (ex: Error){
        ex.printStackTrace()
    }
    return ""
}
