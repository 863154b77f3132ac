// Stand-in for the kmpnotifier library (com.mmk.kmpnotifier), which no registry here serves:
// only the members the app calls. It shows a desktop notification through java.awt.SystemTray
// and prints it where the desktop has no tray.
package com.mmk.kmpnotifier.notification

import java.awt.Image
import java.awt.SystemTray
import java.awt.TrayIcon
import java.awt.image.BufferedImage
import java.util.concurrent.atomic.AtomicInteger

object NotifierManager {
    private val notifier = Notifier()

    fun getLocalNotifier(): Notifier = notifier
}

class Notifier {
    private val nextId = AtomicInteger(0)
    private val shown = mutableMapOf<Int, Pair<String, String>>()
    private val trayIcon: TrayIcon? by lazy {
        if (!SystemTray.isSupported()) null
        else TrayIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB) as Image, "Elevators").also {
            it.isImageAutoSize = true
            SystemTray.getSystemTray().add(it)
        }
    }

    /** Shows a new notification and returns its id. */
    fun notify(title: String, body: String): Int {
        val id = nextId.incrementAndGet()
        notify(id, title, body)
        return id
    }

    /** Shows the notification with this id, or replaces it; the same words again change nothing. */
    @Synchronized
    fun notify(id: Int, title: String, body: String) {
        if (shown.put(id, title to body) == title to body) return
        println("notification $id: $title - $body")
        trayIcon?.displayMessage(title, body, TrayIcon.MessageType.INFO)
    }
}
