/*
 * Declares twelve drawable resources, each built lazily on first access and pointing at one whole
 * image file, PNG or XML, in the shared drawable folder. Unlike the string arrays, every item
 * passes -1 for both offset and size instead of a byte range. The collector at the end reads all
 * twelve properties, which builds each one, and puts them into the caller's map. The resource
 * collectors file uses it to fill the drawable lookup map, so the first read of that map builds
 * every drawable at once.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package mitario.composeapp.generated.resources

/**
 * Same prefix as in the string-array file, kept private here; every path below is this prefix plus
 * drawable/ and the file name.
 */
private const val MD: String = "composeResources/mitario.composeapp.generated.resources/"

/**
 * Each drawable has one item with an empty qualifier set, so there is a single variant per image.
 */
internal val Res.drawable.build_list: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource(
  "drawable:build_list",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/build_list.png", -1, -1),
    )
)
}

internal val Res.drawable.civil_defense: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource(
  "drawable:civil_defense",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/civil_defense.png", -1, -1),
    )
)
}

/**
 * The file name keeps a hyphen, compose-multiplatform.xml, while the id, the property name and the
 * map key use an underscore; renaming the file means changing the path string, not the key.
 */
internal val Res.drawable.compose_multiplatform: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource(
  "drawable:compose_multiplatform",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/compose-multiplatform.xml", -1, -1),
    )
)
}

internal val Res.drawable.elevator_maintenance_services_new: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource(
  "drawable:elevator_maintenance_services_new",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/elevator_maintenance_services_new.png", -1, -1),
    )
)
}

/**
 * This points at an XML file rather than a PNG; the declaration is built the same way, and only
 * the extension in the path differs.
 */
internal val Res.drawable.logout: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource(
  "drawable:logout",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/logout.xml", -1, -1),
    )
)
}

internal val Res.drawable.main: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource(
  "drawable:main",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/main.png", -1, -1),
    )
)
}

internal val Res.drawable.payments: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource(
  "drawable:payments",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/payments.png", -1, -1),
    )
)
}

internal val Res.drawable.qr_code_big: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource(
  "drawable:qr_code_big",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/qr_code_big.png", -1, -1),
    )
)
}

/**
 * qrcode_scan and qr_code_big are separate keys for separate files, so a lookup must spell the
 * underscores exactly.
 */
internal val Res.drawable.qrcode_scan: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource(
  "drawable:qrcode_scan",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/qrcode_scan.xml", -1, -1),
    )
)
}

internal val Res.drawable.repair: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource(
  "drawable:repair",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/repair.png", -1, -1),
    )
)
}

internal val Res.drawable.report_screen: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource(
  "drawable:report_screen",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/report_screen.png", -1, -1),
    )
)
}

/**
 * Last declaration; a new drawable needs a property like this and a matching put in the collector
 * below, or the lookup map will not contain it.
 */
internal val Res.drawable.task_done: org.jetbrains.compose.resources.DrawableResource by lazy {
      org.jetbrains.compose.resources.DrawableResource(
  "drawable:task_done",
    setOf(
      org.jetbrains.compose.resources.ResourceItem(setOf(),
    "${MD}drawable/task_done.png", -1, -1),
    )
)
}

/**
 * Keys here are written out by hand and match each property name; put overwrites any value already
 * under a key, so the map ends with one entry per name.
 */
@org.jetbrains.compose.resources.InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String,
    org.jetbrains.compose.resources.DrawableResource>) {
  map.put("build_list", Res.drawable.build_list)
  map.put("civil_defense", Res.drawable.civil_defense)
  map.put("compose_multiplatform", Res.drawable.compose_multiplatform)
  map.put("elevator_maintenance_services_new", Res.drawable.elevator_maintenance_services_new)
  map.put("logout", Res.drawable.logout)
  map.put("main", Res.drawable.main)
  map.put("payments", Res.drawable.payments)
  map.put("qr_code_big", Res.drawable.qr_code_big)
  map.put("qrcode_scan", Res.drawable.qrcode_scan)
  map.put("repair", Res.drawable.repair)
  map.put("report_screen", Res.drawable.report_screen)
  map.put("task_done", Res.drawable.task_done)
}
