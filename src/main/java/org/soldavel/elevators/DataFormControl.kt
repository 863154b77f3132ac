/*
 * Posts name/value fields as a form and turns every outcome into a FormDataRes. sendFormData makes
 * a new client for each call and closes it on every return path. A 200 reply becomes Success with
 * the body. Any other status becomes Failed with the status text. Any thrown error becomes
 * NoConnection with the localized no_connection string.
 */
package org.soldavel.elevators

import mitario.composeapp.generated.resources.Res
import mitario.composeapp.generated.resources.no_connection
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.request.forms.submitForm
import io.ktor.client.statement.bodyAsText
import io.ktor.http.parameters
import java.io.IOException
import org.soldavel.elevators.medals.FormData
import org.jetbrains.compose.resources.getString

object DataFormControl {

    // Posts the form fields to the server using the ktor client and returns the response body
    suspend fun sendFormData(formData: List<FormData> = emptyList(), serverUrl: String): FormDataRes {
        println("sendFormData")
        println( "serverUrl: $serverUrl")


        val client = httpClient()
        try {
            val response = client.submitForm(
                url = serverUrl,
                formParameters = parameters {
                    // Fields are appended in list order. An empty list posts a form with no
                    // parameters, and repeated names are appended as separate values.
                    formData.forEach {
                        append(it.name, it.value)
                    }
                }
            )

            // Only exactly 200 counts as success, so replies such as 201 or 204 end up as Failed.
            if (response.status.value == 200) {
                val data = response.bodyAsText()
                client.close()
                return FormDataRes(FormDataResState.Success, data)
            }
            client.close()
            return FormDataRes(FormDataResState.Failed, "error ${response.status.description}")
        } catch (e: IOException) {
            client.close()
            return FormDataRes(FormDataResState.NoConnection, getString(Res.string.no_connection) )
        } catch (e: ClientRequestException) {
            client.close()
            return FormDataRes(FormDataResState.NoConnection, getString(Res.string.no_connection))
        } catch (e: Exception) {
            client.close()
            return FormDataRes(FormDataResState.NoConnection, getString(Res.string.no_connection))
        } catch (e: Throwable) {
            client.close()
            return FormDataRes(FormDataResState.NoConnection, getString(Res.string.no_connection))
        }
    }
}
