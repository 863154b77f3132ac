/*
 * Roots the generated resource accessors: empty nested objects act as receivers for extensions
 * like Res.font entries, and both functions prefix a relative path with the shared resource
 * directory.
 */
package mitario.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
internal object Res {
  internal object drawable

  internal object string

  internal object array

  internal object plurals

  internal object font

  suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/mitario.composeapp.generated.resources/$path")

  fun getUri(path: String): String =
      getResourceUri("composeResources/mitario.composeapp.generated.resources/$path")
}
