/*
 * Declares eight string-array resources, list_a to list_h, each built lazily on first access and
 * pointing at one byte range of a single compiled strings file. The collector at the end reads
 * every property, which forces each lazy to build its resource, and puts the result into the
 * caller's map under its key. The resource collectors file calls it to fill the string-array
 * lookup map.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package mitario.composeapp.generated.resources

/**
 * Shared path prefix placed in front of each file path below; it is private, so the drawable file
 * keeps its own copy of the same value.
 */
private const val MD: String = "composeResources/mitario.composeapp.generated.resources/"

// Each item points at a byte offset and size inside the compiled strings file.
internal val Res.array.list_a: org.jetbrains.compose.resources.StringArrayResource by lazy {
      // The id is the key with a string-array prefix; the single item has an empty qualifier set
      // and reads 144 bytes starting at offset 10.
      org.jetbrains.compose.resources.StringArrayResource(
    id = "string-array:list_a", 
    key = "list_a",
    items = setOf(
      org.jetbrains.compose.resources.ResourceItem(
        setOf(),
        "${MD}values/strings.commonMain.cvr",
        10,
        144
      ),
    )
  )
}

/**
 * list_a ends at 10 + 144 = 154 and list_b starts at 155, one byte later; the same step holds down
 * to list_h, so changing one entry's size shifts every later offset.
 */
internal val Res.array.list_b: org.jetbrains.compose.resources.StringArrayResource by lazy {
      org.jetbrains.compose.resources.StringArrayResource(
    id = "string-array:list_b", 
    key = "list_b",
    items = setOf(
      org.jetbrains.compose.resources.ResourceItem(
        setOf(),
        "${MD}values/strings.commonMain.cvr",
        155,
        152
      ),
    )
  )
}

internal val Res.array.list_c: org.jetbrains.compose.resources.StringArrayResource by lazy {
      org.jetbrains.compose.resources.StringArrayResource(
    id = "string-array:list_c", 
    key = "list_c",
    items = setOf(
      org.jetbrains.compose.resources.ResourceItem(
        setOf(),
        "${MD}values/strings.commonMain.cvr",
        308,
        172
      ),
    )
  )
}

internal val Res.array.list_d: org.jetbrains.compose.resources.StringArrayResource by lazy {
      org.jetbrains.compose.resources.StringArrayResource(
    id = "string-array:list_d", 
    key = "list_d",
    items = setOf(
      org.jetbrains.compose.resources.ResourceItem(
        setOf(),
        "${MD}values/strings.commonMain.cvr",
        481,
        174
      ),
    )
  )
}

internal val Res.array.list_e: org.jetbrains.compose.resources.StringArrayResource by lazy {
      org.jetbrains.compose.resources.StringArrayResource(
    id = "string-array:list_e", 
    key = "list_e",
    items = setOf(
      org.jetbrains.compose.resources.ResourceItem(
        setOf(),
        "${MD}values/strings.commonMain.cvr",
        656,
        203
      ),
    )
  )
}

internal val Res.array.list_f: org.jetbrains.compose.resources.StringArrayResource by lazy {
      org.jetbrains.compose.resources.StringArrayResource(
    id = "string-array:list_f", 
    key = "list_f",
    items = setOf(
      org.jetbrains.compose.resources.ResourceItem(
        setOf(),
        "${MD}values/strings.commonMain.cvr",
        860,
        127
      ),
    )
  )
}

internal val Res.array.list_g: org.jetbrains.compose.resources.StringArrayResource by lazy {
      org.jetbrains.compose.resources.StringArrayResource(
    id = "string-array:list_g", 
    key = "list_g",
    items = setOf(
      org.jetbrains.compose.resources.ResourceItem(
        setOf(),
        "${MD}values/strings.commonMain.cvr",
        988,
        169
      ),
    )
  )
}

/**
 * Last and shortest range: 1158 + 92 = 1250 is the end of what these eight entries read.
 */
internal val Res.array.list_h: org.jetbrains.compose.resources.StringArrayResource by lazy {
      org.jetbrains.compose.resources.StringArrayResource(
    id = "string-array:list_h", 
    key = "list_h",
    items = setOf(
      org.jetbrains.compose.resources.ResourceItem(
        setOf(),
        "${MD}values/strings.commonMain.cvr",
        1158,
        92
      ),
    )
  )
}

/**
 * Eight puts, one per property; put replaces any value already stored under the same key, so a map
 * passed in with these keys is overwritten, not duplicated.
 */
@org.jetbrains.compose.resources.InternalResourceApi
internal fun _collectCommonMainArray0Resources(map: MutableMap<String,
    org.jetbrains.compose.resources.StringArrayResource>) {
  map.put("list_a", Res.array.list_a)
  map.put("list_b", Res.array.list_b)
  map.put("list_c", Res.array.list_c)
  map.put("list_d", Res.array.list_d)
  map.put("list_e", Res.array.list_e)
  map.put("list_f", Res.array.list_f)
  map.put("list_g", Res.array.list_g)
  map.put("list_h", Res.array.list_h)
}
