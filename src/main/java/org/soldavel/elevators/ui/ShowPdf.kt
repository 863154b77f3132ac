/*
 * Downloads a PDF for one record from the server, shows progress and then shows the file with
 * buttons to open or send it. The screen launches downloadFile in a LaunchedEffect and stores the
 * returned FileInfo in remembered state. A FileInfo with no error and a null size sets
 * pdfFileReady, which adds the viewer and buttons below the progress area. Each button reads the
 * folder from that FileInfo and falls back to getFileDir().
 */
package org.soldavel.elevators.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import io.ktor.client.plugins.onDownload
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsBytes
import java.io.File
import org.soldavel.elevators.MIME
import org.soldavel.elevators.httpClient
import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.send
import org.jetbrains.compose.resources.stringResource
import org.soldavel.elevators.getFileDir
import org.soldavel.elevators.openPdfFile
import org.soldavel.elevators.getPdf
import org.soldavel.elevators.sharePdfWhatsapp
import org.soldavel.elevators.toast
import org.soldavel.elevators.medals.Config
import org.soldavel.elevators.medals.FileInfo

@Composable
fun ShowPdf(modifier: Modifier = Modifier,url: String,id: Int,mobileNumber: String,navController: NavController) {
    var fileInfo: FileInfo? by remember { mutableStateOf(null) }
    var progress by remember { mutableStateOf(0f) }
    var pdfFileReady by remember { mutableStateOf(false) }
    // Every "Form" in url becomes "_" and the id is appended, so url "SaleForm" with id 12 gives
    // "Sale_12.pdf". The same name is used for saving, viewing, opening and sending.
    var fileName by remember { mutableStateOf(url.replace("Form","_")+id+".pdf") }
    Box(modifier.fillMaxWidth().height(100.dp)){
        Box(modifier.fillMaxSize()){
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){
                Text("Downloading")
                // Progress is passed as a lambda, so the indicator reads the latest value written
                // by the download callback.
                LinearProgressIndicator({progress},Modifier.fillMaxWidth())
                BackButton(Modifier.align(Alignment.End),navController)
                fileInfo?.let {fileInfo->
                    val error = fileInfo.error?.message
                    // On failure only the error's message is shown, and nothing is shown if that
                    // message is null.
                    if(fileInfo.error!==null){
                        error?.let{
                            Text(it)
                        }
                    }else{
                        // downloadFile always returns a null size, so a null size with no error
                        // marks a saved file.
                        if(fileInfo.size==null){
                            fileName = fileInfo.name ?: fileName
                            Text("file saved successfully: ${fileInfo.name}")
                            // Shown once a result, not on every recomposition.
                            LaunchedEffect(fileInfo) {
                                fileInfo.path?.let {
                                    toast(it)
                                }
                            }
                            // This flag is set during composition. Once it is true, the viewer
                            // section below is composed as well.
                            pdfFileReady = true
                        }
                    }
                }
            }
        }
        // The download starts once, when the screen is first composed; later recompositions start
        // no new download.
        LaunchedEffect(url, id) {
            // For example, url "SaleForm" and id 12 give HOST followed by "/SaleForm.php?id=12".
            val urlLink = "${Config.HOST}/$url.php?id=${id}"
            println("link: $urlLink")
            // Assigning the result recomposes the screen, which then shows either the error or the
            // saved-file branch.
            fileInfo = downloadFile(fileName,urlLink){progress = it}
        }
    }
    if(pdfFileReady){
        Box(modifier) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Box(Modifier.weight(0.8f)) {
                    // An empty or null folder falls back to getFileDir(). fileInfo is non-null
                    // here because pdfFileReady is set only inside the fileInfo branch.
                    val path = fileInfo!!.path.isNullOrEmpty().let {
                        if (it) getFileDir() else fileInfo!!.path
                    }
                    getPdf().ShowPdfFile("$path/$fileName")
                }
                Button(onClick = {
                    openPdfFile(fileInfo!!.path ?: getFileDir(), fileName)
                }) { Text("فتح") }
                Button(onClick = {
                    sharePdfWhatsapp(fileName, fileInfo!!.path ?: getFileDir(), mobileNumber)
                }) { Text(stringResource(Res.string.send)) }
                BackButton(Modifier.weight(0.2f), navController)
            }
        }
    }

}

// Downloads link into getFileDir() under fileName, reporting progress from 0 to 1. A saved file
// comes back with its name and folder and a null size; a failure comes back with its error.
suspend fun downloadFile(fileName: String, link: String, setProgress: (Float) -> Unit): FileInfo {
    val client = httpClient()
    try {
        val response = client.get(link) {
            // Progress is reported only when the response gives a length. For example, 512 of 2048
            // bytes reports 0.25.
            onDownload { received, length -> length?.let { setProgress(received.toFloat() / it) } }
        }
        // Only status 200 is accepted. Any other status, even another 2xx, returns an error and
        // writes no file.
        if (response.status.value != 200)
            return FileInfo(fileName, null, null, error = Exception("error ${response.status.description}"))
        val dir = getFileDir()
        // The whole body is held in memory before writing, and an existing file with the same name
        // is overwritten.
        File(dir, fileName).writeBytes(response.bodyAsBytes())
        return FileInfo(fileName, dir, null, MIME.getMimeFromFileName(fileName))
    } catch (e: Exception) {
        // Any exception, whether from the request or the file write, is returned inside FileInfo
        // and not thrown.
        return FileInfo(fileName, null, null, error = e)
    } finally {
        // A new client is made for each call and is closed on every path, including the early
        // error return.
        client.close()
    }
}
