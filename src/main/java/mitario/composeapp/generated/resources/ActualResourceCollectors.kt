/*
 * Builds one lookup map per resource kind, keyed by resource key, and exposes each map as an
 * extension property on Res. Each map sits behind a Kotlin lazy, so it is filled on its first read
 * by calling that kind's collector function, and every later read returns the same instance. The
 * plural-string map calls no collector, so it stays empty.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package mitario.composeapp.generated.resources

private val allDrawableResourcesLazy: Lazy<Map<String, org.jetbrains.compose.resources.DrawableResource>>  = lazy {
  val map = mutableMapOf<String, org.jetbrains.compose.resources.DrawableResource>()
  _collectCommonMainDrawable0Resources(map)
  map
}

/**
 * Delegating with by sends every read through the lazy, so the collector runs at most once; with
 * the default lazy mode this also holds across threads.
 */
internal val Res.allDrawableResources: Map<String,
    org.jetbrains.compose.resources.DrawableResource> by allDrawableResourcesLazy

private val allStringResourcesLazy: Lazy<Map<String, org.jetbrains.compose.resources.StringResource>>  = lazy {
  val map = mutableMapOf<String, org.jetbrains.compose.resources.StringResource>()
  _collectCommonMainString0Resources(map)
  map
}

internal val Res.allStringResources: Map<String,
    org.jetbrains.compose.resources.StringResource> by allStringResourcesLazy

private val allStringArrayResourcesLazy: Lazy<Map<String, org.jetbrains.compose.resources.StringArrayResource>>  = lazy {
  val map = mutableMapOf<String, org.jetbrains.compose.resources.StringArrayResource>()
  _collectCommonMainArray0Resources(map)
  map
}

internal val Res.allStringArrayResources: Map<String,
    org.jetbrains.compose.resources.StringArrayResource> by allStringArrayResourcesLazy

private val allPluralStringResourcesLazy: Lazy<Map<String, org.jetbrains.compose.resources.PluralStringResource>>  = lazy {
  val map = mutableMapOf<String, org.jetbrains.compose.resources.PluralStringResource>()
  // Returned without being filled, so any lookup in this map finds nothing.
  map
}

internal val Res.allPluralStringResources: Map<String,
    org.jetbrains.compose.resources.PluralStringResource> by allPluralStringResourcesLazy

private val allFontResourcesLazy: Lazy<Map<String, org.jetbrains.compose.resources.FontResource>>  = lazy {
  val map = mutableMapOf<String, org.jetbrains.compose.resources.FontResource>()
  _collectCommonMainFont0Resources(map)
  map
}

internal val Res.allFontResources: Map<String,
    org.jetbrains.compose.resources.FontResource> by allFontResourcesLazy
