/*
 * Declares ten font resources, each pointing at one file under a shared resource directory, and a
 * collector that copies them into a caller's map. Every property is an extension on Res.font,
 * built lazily and cached on first access, so nothing is constructed until a font is read or the
 * collector runs. Each entry's identifier carries a "font:" prefix, while the collector's map keys
 * use the bare name.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package mitario.composeapp.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Must match the prefix Res uses in readBytes and getUri, or fonts resolve to a different folder
 * than other resources.
 */
private val MD: String = "composeResources/mitario.composeapp.generated.resources/"

/**
 * The single item has no qualifiers, so this one file is used for every configuration.
 */
internal val Res.font.ARIALN: FontResource by lazy {
      FontResource("font:ARIALN",    setOf(
      ResourceItem(setOf(), "${MD}font/ARIALN.TTF", -1, -1),
    ))
}

internal val Res.font.ARIALNB: FontResource by lazy {
      FontResource("font:ARIALNB",    setOf(
      ResourceItem(setOf(), "${MD}font/ARIALNB.TTF", -1, -1),
    ))
}

internal val Res.font.ARIALNBI: FontResource by lazy {
      FontResource("font:ARIALNBI",    setOf(
      ResourceItem(setOf(), "${MD}font/ARIALNBI.TTF", -1, -1),
    ))
}

internal val Res.font.ARIALNI: FontResource by lazy {
      FontResource("font:ARIALNI",    setOf(
      ResourceItem(setOf(), "${MD}font/ARIALNI.TTF", -1, -1),
    ))
}

internal val Res.font.arabic_bold: FontResource by lazy {
      FontResource("font:arabic_bold",    setOf(
      ResourceItem(setOf(), "${MD}font/arabic_bold.ttf", -1, -1),
    ))
}

internal val Res.font.arial: FontResource by lazy {
      FontResource("font:arial",    setOf(
      ResourceItem(setOf(), "${MD}font/arial.ttf", -1, -1),
    ))
}

internal val Res.font.arialbd: FontResource by lazy {
      FontResource("font:arialbd",    setOf(
      ResourceItem(setOf(), "${MD}font/arialbd.ttf", -1, -1),
    ))
}

internal val Res.font.arialbi: FontResource by lazy {
      FontResource("font:arialbi",    setOf(
      ResourceItem(setOf(), "${MD}font/arialbi.ttf", -1, -1),
    ))
}

internal val Res.font.ariali: FontResource by lazy {
      FontResource("font:ariali",    setOf(
      ResourceItem(setOf(), "${MD}font/ariali.ttf", -1, -1),
    ))
}

internal val Res.font.ariblk: FontResource by lazy {
      FontResource("font:ariblk",    setOf(
      ResourceItem(setOf(), "${MD}font/ariblk.ttf", -1, -1),
    ))
}

/**
 * Reading each property here forces its lazy initialization; map.put replaces any entry already
 * stored under the same key.
 */
@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  map.put("ARIALN", Res.font.ARIALN)
  map.put("ARIALNB", Res.font.ARIALNB)
  map.put("ARIALNBI", Res.font.ARIALNBI)
  map.put("ARIALNI", Res.font.ARIALNI)
  map.put("arabic_bold", Res.font.arabic_bold)
  map.put("arial", Res.font.arial)
  map.put("arialbd", Res.font.arialbd)
  map.put("arialbi", Res.font.arialbi)
  map.put("ariali", Res.font.ariali)
  map.put("ariblk", Res.font.ariblk)
}
