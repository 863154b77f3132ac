/*
 * Sends up to four picked images as a multipart POST and reports upload progress through shared
 * state. The progress flag is set before the request and cleared however the request ends. An
 * IOException or a non-200 status stops early with a toast; otherwise the parsed body decides
 * whether to navigate away.
 */
package org.soldavel.elevators.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController

import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.name
import io.github.vinceglb.filekit.readBytes
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import java.io.IOException
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.no_connection
import org.jetbrains.compose.resources.getString

import org.soldavel.elevators.Enc
import org.soldavel.elevators.MIME
import org.soldavel.elevators.httpClient
import org.soldavel.elevators.medals.Config
import org.soldavel.elevators.toast

suspend fun uploadCivilDefenseForm(
    imageUriList: SnapshotStateList<PlatformFile?>,
    getData: String,
    navController: NavController,
    showProgress: MutableState<Boolean>,
    progress: MutableState<Float>
) {


    // Reads the first four slots before the request starts, so the list must hold at least four
    // entries. Empty slots stay null.
    val dataList = Array<ByteArray?>(4) { i ->
        imageUriList[i]?.readBytes()

    }

    val client = httpClient()
    showProgress.value = true
    // getData is appended unchanged after the script path.
    val url = Config.HOST + "/civildefenseform.php" + getData
    val response: HttpResponse = try {
        client.post(url) {
            setBody(
                MultiPartFormDataContent(
                    formData {
                        append("description", "Ktor logo")

                        (0..3).forEach { i ->

                            imageUriList[i]?.let {
                                // A file with an unknown MIME type is left out of the form.
                                val mime = MIME.getMimeFromFileName(it.name)?: return@let
                                // Each part is named after its slot; for example, slot 2 becomes
                                // fileToUpload2.
                                append("fileToUpload" + (i), dataList[i]?: return@let, Headers.build {
                                    append(HttpHeaders.ContentType, mime)
                                    append(HttpHeaders.ContentDisposition, "filename=\"" + it.name + "\"")
                                })
                            }

                        }
                    },
                    "WebAppBoundary"
                )
            )
            // While the body is sent, the progress fraction is written into the shared state.
            onUpload(CivilDefenseProgressListener(progress))
        }
    } catch (e: IOException) {
        // No connection: the form stays filled in and can be sent again.
        toast(getString(Res.string.no_connection))
        return
    } finally {
        // However the upload ended, the send button is enabled again.
        showProgress.value = false
    }
    if (response.status.value != 200) {
        toast("no data  response status : " + response.status.value)
        return
    }



    val result = response.bodyAsText()
    toast(result)
    // Returns silently if the body cannot be split. Only a non-empty result counts as success, and
    // its first element is shown as the id.
    val sp = Enc.separateData(result, listOf("CivilDefense")) ?: return
    if (sp.isNotEmpty()) {

        toast("ready with id ${sp[0]}")
        navController.navigate("MainScreen")
    }
}
