package org.soldavel.elevators.medals

/**
 * DEMO_MODE is const, so its value is inlined at compile time.
 */
object Config {

    // True to use the demo mode
    const val DEMO_MODE = true

    // The Web API host; the system property elevators.host points it at another server
    val HOST: String = System.getProperty("elevators.host", "https://demo.service.example")


    @Suppress("SpellCheckingInspection")
    val INDEX = "305142617"

    // Key fragments that Enc.getIt cuts by the digits of INDEX
    val S_1 = "LiftCareTeamKey2024"
    val S_2 = "ElevatorServiceHub"
    val S_3 = "MaintenanceCipher9"
}
