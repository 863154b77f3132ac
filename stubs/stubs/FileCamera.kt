// Stand-in camera for the webcam-capture library: these machines have no webcam, so its one
// device serves each frame from the image file named by the system property
// elevators.camera.image, read afresh for every frame. Putting another QR code into that file is
// "showing the camera another code". main() sets it as the driver and starts the app's own main().
package stubs

import com.github.sarxos.webcam.Webcam
import com.github.sarxos.webcam.WebcamDevice
import com.github.sarxos.webcam.WebcamDriver
import com.github.sarxos.webcam.WebcamResolution
import java.awt.Color
import java.awt.Dimension
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class FileCameraDriver : WebcamDriver {
    private val device = FileCameraDevice()
    override fun getDevices(): List<WebcamDevice> = listOf(device)
    override fun isThreadSafe() = true
}

class FileCameraDevice : WebcamDevice {
    private var resolution: Dimension = WebcamResolution.VGA.size
    private var open = false

    override fun getName() = "file camera"
    override fun getResolutions(): Array<Dimension> = arrayOf(WebcamResolution.QVGA.size, WebcamResolution.VGA.size)
    override fun getResolution() = resolution
    override fun setResolution(size: Dimension) {
        resolution = size
    }

    // The file's image drawn on a white frame of the current resolution; a blank frame while the
    // file is missing or unreadable.
    override fun getImage(): BufferedImage {
        val frame = BufferedImage(resolution.width, resolution.height, BufferedImage.TYPE_INT_RGB)
        val g = frame.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, frame.width, frame.height)
        val file = File(System.getProperty("elevators.camera.image", "camera.png"))
        val image = try { if (file.exists()) ImageIO.read(file) else null } catch (e: Exception) { null }
        if (image != null) {
            val scale = minOf(frame.width.toDouble() / image.width, frame.height.toDouble() / image.height)
            val w = (image.width * scale).toInt()
            val h = (image.height * scale).toInt()
            g.drawImage(image, (frame.width - w) / 2, (frame.height - h) / 2, w, h, null)
        }
        g.dispose()
        Thread.sleep(50)
        return frame
    }

    /**
     * open only sets a flag, and getImage never checks it, whereas a webcam-capture device starts
     * the hardware capture on open.
     */
    override fun open() {
        open = true
    }

    override fun close() {
        open = false
    }

    override fun dispose() {
        open = false
    }

    override fun isOpen() = open
}

fun main() {
    Webcam.setDriver(FileCameraDriver())
    org.soldavel.elevators.main()
}
