/*
 * Opens a Swing window that shows the default webcam and decodes barcodes from its frames on a
 * background thread. The first decoded text is handed through an Exchanger to a caller blocked in
 * getResult. The reader loop ends when the window closes or is disposed after a decode. Callers
 * construct it, call getResult, and then close it to release the webcam.
 */
package org.soldavel.elevators

import com.github.sarxos.webcam.Webcam
import com.github.sarxos.webcam.WebcamPanel
import com.github.sarxos.webcam.WebcamResolution
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.Result
import com.google.zxing.client.j2se.BufferedImageLuminanceSource
import com.google.zxing.common.HybridBinarizer
import java.awt.FlowLayout
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import java.awt.image.BufferedImage
import java.io.Closeable
import java.util.concurrent.Exchanger
import javax.swing.JFrame

class QrCapture : JFrame(), Closeable {
    companion object {
        private const val serialVersionUID = 1L

        private fun toBinaryBitmap(image: BufferedImage?): BinaryBitmap {
            return BinaryBitmap(HybridBinarizer(BufferedImageLuminanceSource(image)))
        }
    }

    private var webcam: Webcam? = null
    private var image: BufferedImage? = null
    private var result: Result? = null
    /**
     * Both sides call exchange. The reader gives the text (or null on close) and receives null,
     * while getResult gives null and receives the reader's value.
     */
    private val exchanger: Exchanger<String?> = Exchanger()
    init {
        this.setLayout(FlowLayout())
        this.setTitle("Capture")
        this.defaultCloseOperation = DISPOSE_ON_CLOSE
        addWindowListener(object : WindowAdapter() {
            override fun windowClosing(e: WindowEvent) {
                // Releasing the webcam here makes read return early until the closing window stops
                // being visible.
                close()
            }
        })
        this.webcam = Webcam.getDefault()
        if (this.webcam != null) {
            // QVGA is 320x240, which keeps each frame small to decode.
            this.webcam!!.viewSize = WebcamResolution.QVGA.size
            this.webcam!!.open()
            this.add(WebcamPanel(this.webcam))
            this.pack()
            this.isVisible = true
            val th: Thread = object : Thread() {
                override fun run() {
                    while (isVisible()) {
                        read()
                    }
                    // Closed before a code was decoded: getResult receives null.
                    if (result == null) exchanger.exchange(null)
                }
            }
            th.isDaemon = true
            th.start()
        }
    }

    private fun read() {
        // After close, the loop may still spin briefly on this check until isVisible turns false.
        if (!webcam!!.isOpen) {
            return
        }
        image = webcam!!.image
        if (image == null) {
            return
        }
        try {
            // A fresh reader is used for every frame; NotFoundException only means this frame
            // holds no code.
            result = MultiFormatReader().decode(toBinaryBitmap(image))
        } catch (e: NotFoundException) {
            return
        }
        if (result != null) {
            try {
                exchanger.exchange(result!!.text)
            } catch (e: InterruptedException) {
                return
            } finally {
                // Disposing hides the window, so the loop ends, and because result is set, the
                // null exchange after the loop is skipped.
                dispose()
            }
        }
    }

    // Blocks until the reader thread hands over a decoded code, or null once the window closes
    @Throws(InterruptedException::class)
    fun getResult(): String? {
        // Without a webcam no reader thread runs, so there is nothing to wait for.
        if (this.webcam == null) return null
        return this.exchanger.exchange(null)
    }

    /**
     * Only the webcam is released; the window is disposed by a decode or by the user closing it.
     */
    override fun close() {
        this.webcam?.close()
    }
}
