/*
 * Posts a numeric id as a form field to main.php on the configured host, then turns a 200 reply
 * into a Build, or reads an id out of tagged text. The client is closed on every path. A non-200
 * status, an IOException or empty separated data all give null.
 */
package org.soldavel.elevators

import io.ktor.client.request.forms.submitForm
import io.ktor.client.statement.bodyAsText
import io.ktor.http.parameters
import java.io.IOException

import org.soldavel.elevators.medals.Build
import org.soldavel.elevators.medals.Config

object BuildFromQr {

    suspend fun getBuildFromQr(buildId: Int, responseTag: String = "Build"): Build? {
        val client = httpClient()
        val url = "${Config.HOST}/main.php"

        // No connection yields null too, like any failed lookup.
        val response = try {
            client.submitForm(url, formParameters = parameters {
                append("id", buildId.toString())
            })
        } catch (e: IOException) {
            client.close()
            return null
        }

        return when (response.status.value) {
            200 -> {
                val responseData = response.bodyAsText()
                client.close()
                val sp = Enc.separateData(responseData, listOf(responseTag))
                if (sp.isNullOrEmpty()) {
                    return null
                }
                Build.fromList(sp)
            }

            else -> {
                client.close()
                null
            }
        }
    }

    fun getBuildIdFromQr(data: String, tag: List<String> = Tag.IN_TAG): Int? {
        val dec = Enc.separateData(data, tag)
        // Only the first separated value is used. A non-numeric one such as "12a" yields null
        // through toIntOrNull.
        return if (dec.isNullOrEmpty()) null else dec[0].toIntOrNull()
    }

    object Tag {
        val IN_TAG = listOf("in")
        val OUT_TAG = listOf("out")
        val BOTH_TAG = listOf("in", "out")
    }

}
