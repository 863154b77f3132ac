/*
 * Outcomes of using a QR code to enter or exit a build, as enum constants whose overridden
 * toString returns message text; Success is among them, so not every constant is a failure.
 */
package org.soldavel.elevators.ui.sub

enum class EnterBuildError {
    None {
        override fun toString(): String = "None"
    },
    Success {
        override fun toString(): String = "Success"
    },
    /**
     * From this constant on, toString differs from the constant name, so matching by text needs
     * name rather than toString.
     */
    QrNotGood {
        override fun toString(): String = "this Qr not good to enter the build"
    },
    EnterQrNotToExit {
        override fun toString(): String = "this Qr can't use to enter the build"
    },
    ExitQrNotToEnter {
        override fun toString(): String = "this Qr can't use to exit the build"
    },
    Canceled {
        override fun toString(): String = "You was Cancelled Scam QR"
    },
    NotSameBuild {
        override fun toString(): String = "You Try to exit From Qr not same Build you was Enter"
    },
    UnknownError {
        override fun toString(): String = "Unknown Error"
    }
}
