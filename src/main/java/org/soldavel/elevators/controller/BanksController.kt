/*
 * Two composables that post a command to the banks endpoint, turn the reply into a bank id to name
 * map and hand it to a callback. ReadBanks sends "list" once, and AddBank sends "add" with a name
 * whenever the name changes. A remembered loading flag stops a second add from starting while one
 * is running. Both take the same path: DataFormControl.sendFormData, then Enc.getPlainData with
 * the expected reply tags, then kotlinx JSON decoding of a list of Banks. A state other than
 * Success calls no callback, while an empty payload or a decode error reports an empty map.
 */
package org.soldavel.elevators.controller

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.serialization.json.Json
import org.soldavel.elevators.DataFormControl
import org.soldavel.elevators.Enc
import org.soldavel.elevators.FormDataResState
import org.soldavel.elevators.medals.Config
import org.soldavel.elevators.medals.FormData
import kotlin.time.Duration.Companion.seconds

@Composable
fun ReadBanks(
    onReadComplete: (Map<Int, String>) -> Unit // Callback to return banks
) {
    // Keyed on Unit, so the request runs once while this composable stays in the composition.
    LaunchedEffect(Unit) {
        // Both composables post to this same endpoint, and only the command field tells a list
        // request from an add.
        val url = Config.HOST + "/BanksFormData.php"
        val formData = listOf(
            FormData("command", "list")
        )
        // The request runs in the effect's coroutine, so the callback is invoked from there once
        // the reply has been handled.
        val result = DataFormControl.sendFormData(formData, url)

        // Any state other than Success leaves onReadComplete uncalled.
        if (result.state == FormDataResState.Success) {
            println("read banks :${result.data}")
            // Only the "Banks" tag is passed here, while AddBank passes "AddBank" and "Banks".
            val plainData = Enc.getPlainData(result.data, listOf("Banks"))
            println("plainData=$plainData")
            // Null or empty payload reports no banks instead of failing in the decoder.
            if (plainData.isNullOrEmpty()) {
                onReadComplete(emptyMap()) // Return empty map on failure
                return@LaunchedEffect
            }

            println("decrypted read reports :$plainData")
            // Unknown keys and lenient syntax in the payload are tolerated. A type mismatch still
            // throws into the catch.
            val json = Json {
                ignoreUnknownKeys = true
                isLenient = true
            }

            try {
                // If two entries share an id, associate keeps the one that comes later in the
                // list.
                val banks =
                    json.decodeFromString<List<Banks>>(plainData)

                // Convert List<Banks> to Map<Int, String>
                val banksMap = banks.associate { it.id to it.name }
                // Return the banks map
                onReadComplete(banksMap)
            } catch (e: Exception) {
                // onReadComplete is called inside the try, so if it throws it is called a second
                // time, this time with an empty map.
                e.printStackTrace()
                onReadComplete(emptyMap()) // Return empty map on failure
            }
        }
    }
}

@Composable
fun AddBank(name: String, onAddComplete: (Map<Int, String>) -> Unit) {
    // The flag is remembered outside the effect, so it survives the effect restarting when name
    // changes.
    val loading = remember { mutableStateOf(false) }
    // The request restarts whenever name changes. An empty name sends nothing.
    LaunchedEffect(name) {
        if (!loading.value && name.isNotEmpty()) {
            val url = Config.HOST + "/BanksFormData.php"
            val formData = listOf(
                FormData("command", "add"),
                FormData("name", name)
            )
            // Set before the request so the guard above blocks another add while this one is in
            // flight; released when this run ends, also when a new name cancels it.
            loading.value = true
            coroutineContext.job.invokeOnCompletion { loading.value = false }
            val result = DataFormControl.sendFormData(formData, url)

            // Any state other than Success leaves onAddComplete uncalled.
            if (result.state == FormDataResState.Success) {
                println("read banks :${result.data}")
                val plainData = Enc.getPlainData(result.data, listOf("AddBank", "Banks"))
                println("plainData=$plainData")
                if (plainData.isNullOrEmpty()) {
                    onAddComplete(emptyMap()) // Return empty map on failure
                    // Cleared here because this early return skips the one-second delay below, so
                    // another add can start at once.
                    loading.value = false
                    return@LaunchedEffect
                }

                println("decrypted read added banks :$plainData")
                val json = Json {
                    ignoreUnknownKeys = true
                    isLenient = true
                }

                try {
                    val banks =
                        json.decodeFromString<List<Banks>>(plainData)

                    // Convert List<Banks> to Map<Int, String>
                    val banksMap = banks.associate { it.id to it.name }
                    // Return the banks map
                    onAddComplete(banksMap)
                } catch (e: Exception) {
                    // As in ReadBanks, onAddComplete throwing inside the try leads to a second
                    // call with an empty map.
                    e.printStackTrace()
                    onAddComplete(emptyMap()) // Return empty map on failure
                }
            }
            // The guard stays set for one more second after the reply before another add can
            // start.
            delay(1.seconds)
            // If the effect is cancelled during the delay, this line is skipped and the completion
            // handler clears the flag instead.
            loading.value = false
        }
    }
}
