/*
 * Declares 60 string resources for common code, each a StringResource whose single ResourceItem
 * points at a byte range inside one shared file, values/strings.commonMain.cvr under the MD
 * prefix. Callers reach an entry through an internal extension property on Res.string. That
 * property reads a lazy field of the private CommonMainString0 object, and the field's first read
 * calls the matching init_ function to build the descriptor. _collectCommonMainString0Resources
 * reads all 60 properties and stores them by key in a map the caller passes in, so one call builds
 * every descriptor. The file-level opt-in permits the library members marked InternalResourceApi;
 * nothing here opens or reads the .cvr file itself.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package mitario.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Path prefix shared by every ResourceItem below. Each one appends values/strings.commonMain.cvr,
 * so all 60 entries resolve to the same file, and changing this constant moves them all at once;
 * being private, it is visible only in this file.
 */
private const val MD: String = "composeResources/mitario.composeapp.generated.resources/"

@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
  // Each map key must match the key argument of its init_ function, here "account_no"; a mismatch
  // would file the resource under a name that disagrees with its own key.
  map.put("account_no", Res.string.account_no)
  map.put("add", Res.string.add)
  map.put("address", Res.string.address)
  map.put("amount", Res.string.amount)
  map.put("app_name", Res.string.app_name)
  map.put("back", Res.string.back)
  map.put("bank", Res.string.bank)
  map.put("breakdown", Res.string.breakdown)
  map.put("breakdown_reason", Res.string.breakdown_reason)
  map.put("build_for_maintenance", Res.string.build_for_maintenance)
  map.put("build_name", Res.string.build_name)
  map.put("build_no", Res.string.build_no)
  map.put("cancel", Res.string.cancel)
  map.put("cash", Res.string.cash)
  map.put("cash_make", Res.string.cash_make)
  map.put("cheque", Res.string.cheque)
  map.put("cheque_no", Res.string.cheque_no)
  map.put("civil_defense", Res.string.civil_defense)
  map.put("civit_name", Res.string.civit_name)
  map.put("close", Res.string.close)
  map.put("copyrights", Res.string.copyrights)
  map.put("count", Res.string.count)
  map.put("date", Res.string.date)
  map.put("delete", Res.string.delete)
  map.put("edit", Res.string.edit)
  map.put("elevator_type", Res.string.elevator_type)
  map.put("login00", Res.string.login00)
  map.put("maintenance", Res.string.maintenance)
  map.put("maintenance_form", Res.string.maintenance_form)
  map.put("mobile", Res.string.mobile)
  map.put("next", Res.string.next)
  map.put("no_connection", Res.string.no_connection)
  map.put("no_part_changed", Res.string.no_part_changed)
  map.put("notes", Res.string.notes)
  map.put("officer", Res.string.officer)
  map.put("ok", Res.string.ok)
  map.put("part_name", Res.string.part_name)
  map.put("part_number", Res.string.part_number)
  map.put("password", Res.string.password)
  map.put("repair", Res.string.repair)
  map.put("repair_notes", Res.string.repair_notes)
  map.put("report_screen", Res.string.report_screen)
  map.put("save", Res.string.save)
  map.put("select", Res.string.select)
  map.put("send", Res.string.send)
  map.put("that_for", Res.string.that_for)
  map.put("time", Res.string.time)
  map.put("title_a", Res.string.title_a)
  map.put("title_b", Res.string.title_b)
  map.put("title_c", Res.string.title_c)
  map.put("title_d", Res.string.title_d)
  map.put("title_e", Res.string.title_e)
  map.put("title_f", Res.string.title_f)
  map.put("title_g", Res.string.title_g)
  map.put("title_h", Res.string.title_h)
  map.put("total", Res.string.total)
  map.put("total_cash", Res.string.total_cash)
  map.put("username", Res.string.username)
  map.put("work_done", Res.string.work_done)
  // Last of the 60 puts. A new string needs a line here as well as a getter, a lazy field and an
  // init_ function, or the map filled here will not contain it.
  map.put("wrong_username_or_password", Res.string.wrong_username_or_password)
}

/**
 * The getter ignores its Res.string receiver and returns the lazily built instance from
 * CommonMainString0, so every read after the first yields the same object, the one with id
 * "string:account_no".
 */
internal val Res.string.account_no: StringResource
  get() = CommonMainString0.account_no

/**
 * Holds one lazy field per string, so no StringResource is built until its property is first read.
 * The object is private and reachable only through the Res.string getters in this file, and it is
 * created on first access to any of its fields.
 */
private object CommonMainString0 {
  /**
   * lazy with no mode argument is synchronized: the first reader runs init_account_no once,
   * concurrent readers wait for that result, and later reads return the cached instance.
   */
  public val account_no: StringResource by 
      lazy { init_account_no() }

  /**
   * Fields follow the same key order as the map above, not the file order of their offsets, so
   * position here says nothing about where an entry sits in the .cvr file.
   */
  public val add: StringResource by 
      lazy { init_add() }

  public val address: StringResource by 
      lazy { init_address() }

  public val amount: StringResource by 
      lazy { init_amount() }

  public val app_name: StringResource by 
      lazy { init_app_name() }

  public val back: StringResource by 
      lazy { init_back() }

  public val bank: StringResource by 
      lazy { init_bank() }

  public val breakdown: StringResource by 
      lazy { init_breakdown() }

  /**
   * Independent of breakdown above despite the shared prefix: each field has its own delegate, so
   * reading one never builds the other.
   */
  public val breakdown_reason: StringResource by 
      lazy { init_breakdown_reason() }

  public val build_for_maintenance: StringResource by 
      lazy { init_build_for_maintenance() }

  public val build_name: StringResource by 
      lazy { init_build_name() }

  public val build_no: StringResource by 
      lazy { init_build_no() }

  public val cancel: StringResource by 
      lazy { init_cancel() }

  public val cash: StringResource by 
      lazy { init_cash() }

  public val cash_make: StringResource by 
      lazy { init_cash_make() }

  public val cheque: StringResource by 
      lazy { init_cheque() }

  public val cheque_no: StringResource by 
      lazy { init_cheque_no() }

  public val civil_defense: StringResource by 
      lazy { init_civil_defense() }

  public val civit_name: StringResource by 
      lazy { init_civit_name() }

  public val close: StringResource by 
      lazy { init_close() }

  public val copyrights: StringResource by 
      lazy { init_copyrights() }

  public val count: StringResource by 
      lazy { init_count() }

  public val date: StringResource by 
      lazy { init_date() }

  public val delete: StringResource by 
      lazy { init_delete() }

  public val edit: StringResource by 
      lazy { init_edit() }

  public val elevator_type: StringResource by 
      lazy { init_elevator_type() }

  public val login00: StringResource by 
      lazy { init_login00() }

  public val maintenance: StringResource by 
      lazy { init_maintenance() }

  public val maintenance_form: StringResource by 
      lazy { init_maintenance_form() }

  public val mobile: StringResource by 
      lazy { init_mobile() }

  public val next: StringResource by 
      lazy { init_next() }

  public val no_connection: StringResource by 
      lazy { init_no_connection() }

  public val no_part_changed: StringResource by 
      lazy { init_no_part_changed() }

  public val notes: StringResource by 
      lazy { init_notes() }

  public val officer: StringResource by 
      lazy { init_officer() }

  public val ok: StringResource by 
      lazy { init_ok() }

  public val part_name: StringResource by 
      lazy { init_part_name() }

  public val part_number: StringResource by 
      lazy { init_part_number() }

  public val password: StringResource by 
      lazy { init_password() }

  public val repair: StringResource by 
      lazy { init_repair() }

  public val repair_notes: StringResource by 
      lazy { init_repair_notes() }

  public val report_screen: StringResource by 
      lazy { init_report_screen() }

  public val save: StringResource by 
      lazy { init_save() }

  public val select: StringResource by 
      lazy { init_select() }

  public val send: StringResource by 
      lazy { init_send() }

  public val that_for: StringResource by 
      lazy { init_that_for() }

  public val time: StringResource by 
      lazy { init_time() }

  public val title_a: StringResource by 
      lazy { init_title_a() }

  public val title_b: StringResource by 
      lazy { init_title_b() }

  public val title_c: StringResource by 
      lazy { init_title_c() }

  public val title_d: StringResource by 
      lazy { init_title_d() }

  public val title_e: StringResource by 
      lazy { init_title_e() }

  public val title_f: StringResource by 
      lazy { init_title_f() }

  public val title_g: StringResource by 
      lazy { init_title_g() }

  public val title_h: StringResource by 
      lazy { init_title_h() }

  public val total: StringResource by 
      lazy { init_total() }

  public val total_cash: StringResource by 
      lazy { init_total_cash() }

  public val username: StringResource by 
      lazy { init_username() }

  public val work_done: StringResource by 
      lazy { init_work_done() }

  /**
   * Last lazy field; the object has 60, one for each map entry in
   * _collectCommonMainString0Resources.
   */
  public val wrong_username_or_password: StringResource by 
      lazy { init_wrong_username_or_password() }
}

/**
 * Builds the descriptor from one ResourceItem with no qualifiers, so there is no variant to choose
 * between. Offset 1251 and size 46 cover bytes 1251 to 1296 of the file, and the next entry,
 * address, begins at 1298, leaving one byte between them. The id is the key with a "string:"
 * prefix.
 */
private fun init_account_no(): StringResource = StringResource(
  id = "string:account_no",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1251, 46),
  ),
  key = "account_no"
)

/**
 * The suppression only silences the warning about the unused receiver; getters with and without it
 * behave the same.
 */
@Suppress("UnusedReceiverParameter")
internal val Res.string.add: StringResource
  get() = CommonMainString0.add

/**
 * The file order differs from key order. add sits at 1334, after address (1298 + 35 = 1333),
 * although the map lists add first, so each init_ must keep its own offset pair.
 */
private fun init_add(): StringResource = StringResource(
  id = "string:add",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1334, 27),
  ),
  key = "add"
)

internal val Res.string.address: StringResource
  get() = CommonMainString0.address

/**
 * 1298 + 35 = 1333, and add starts at 1334. Across all 60 entries each offset equals the previous
 * entry's offset plus its size plus one, from 1251 up to 3895 + 126 = 4021. Changing one entry's
 * size means every later offset in this chain must shift by the same amount.
 */
private fun init_address(): StringResource = StringResource(
  id = "string:address",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1298, 35),
  ),
  key = "address"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.amount: StringResource
  get() = CommonMainString0.amount

private fun init_amount(): StringResource = StringResource(
  id = "string:amount",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1362, 30),
  ),
  key = "amount"
)

internal val Res.string.app_name: StringResource
  get() = CommonMainString0.app_name

/**
 * 64 bytes from 1393 end at 1456 inclusive; back follows at 1458 after the one-byte gap.
 */
private fun init_app_name(): StringResource = StringResource(
  id = "string:app_name",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1393, 64),
  ),
  key = "app_name"
)

internal val Res.string.back: StringResource
  get() = CommonMainString0.back

private fun init_back(): StringResource = StringResource(
  id = "string:back",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1458, 28),
  ),
  key = "back"
)

internal val Res.string.bank: StringResource
  get() = CommonMainString0.bank

private fun init_bank(): StringResource = StringResource(
  id = "string:bank",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1487, 28),
  ),
  key = "bank"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.breakdown: StringResource
  get() = CommonMainString0.breakdown

/**
 * breakdown (1565) sits after breakdown_reason (1516 + 48 = 1564), another case where the longer
 * key comes first in the file; byte 1564 separates them.
 */
private fun init_breakdown(): StringResource = StringResource(
  id = "string:breakdown",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1565, 33),
  ),
  key = "breakdown"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.breakdown_reason: StringResource
  get() = CommonMainString0.breakdown_reason

private fun init_breakdown_reason(): StringResource = StringResource(
  id = "string:breakdown_reason",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1516, 48),
  ),
  key = "breakdown_reason"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.build_for_maintenance: StringResource
  get() = CommonMainString0.build_for_maintenance

/**
 * The 89-byte range 1599 to 1687 is one of the larger entries; build_name picks up at 1689.
 */
private fun init_build_for_maintenance(): StringResource = StringResource(
  id = "string:build_for_maintenance",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1599, 89),
  ),
  key = "build_for_maintenance"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.build_name: StringResource
  get() = CommonMainString0.build_name

private fun init_build_name(): StringResource = StringResource(
  id = "string:build_name",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1689, 46),
  ),
  key = "build_name"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.build_no: StringResource
  get() = CommonMainString0.build_no

private fun init_build_no(): StringResource = StringResource(
  id = "string:build_no",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1736, 44),
  ),
  key = "build_no"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.cancel: StringResource
  get() = CommonMainString0.cancel

private fun init_cancel(): StringResource = StringResource(
  id = "string:cancel",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1781, 30),
  ),
  key = "cancel"
)

internal val Res.string.cash: StringResource
  get() = CommonMainString0.cash

private fun init_cash(): StringResource = StringResource(
  id = "string:cash",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1850, 24),
  ),
  key = "cash"
)

internal val Res.string.cash_make: StringResource
  get() = CommonMainString0.cash_make

/**
 * cash_make at 1812 precedes cash at 1850 (1812 + 37 = 1849), the same pattern as breakdown_reason
 * and breakdown; cheque_no and cheque below repeat it (1875 + 41 = 1916, then 1917).
 */
private fun init_cash_make(): StringResource = StringResource(
  id = "string:cash_make",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1812, 37),
  ),
  key = "cash_make"
)

internal val Res.string.cheque: StringResource
  get() = CommonMainString0.cheque

private fun init_cheque(): StringResource = StringResource(
  id = "string:cheque",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1917, 34),
  ),
  key = "cheque"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.cheque_no: StringResource
  get() = CommonMainString0.cheque_no

private fun init_cheque_no(): StringResource = StringResource(
  id = "string:cheque_no",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1875, 41),
  ),
  key = "cheque_no"
)

internal val Res.string.civil_defense: StringResource
  get() = CommonMainString0.civil_defense

private fun init_civil_defense(): StringResource = StringResource(
  id = "string:civil_defense",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1952, 57),
  ),
  key = "civil_defense"
)

internal val Res.string.civit_name: StringResource
  get() = CommonMainString0.civit_name

private fun init_civit_name(): StringResource = StringResource(
  id = "string:civit_name",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2010, 46),
  ),
  key = "civit_name"
)

internal val Res.string.close: StringResource
  get() = CommonMainString0.close

private fun init_close(): StringResource = StringResource(
  id = "string:close",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2057, 29),
  ),
  key = "close"
)

internal val Res.string.copyrights: StringResource
  get() = CommonMainString0.copyrights

private fun init_copyrights(): StringResource = StringResource(
  id = "string:copyrights",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2087, 62),
  ),
  key = "copyrights"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.count: StringResource
  get() = CommonMainString0.count

/**
 * Declared as a plain StringResource like every other entry here, with one item of 29 bytes from
 * 2150.
 */
private fun init_count(): StringResource = StringResource(
  id = "string:count",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2150, 29),
  ),
  key = "count"
)

internal val Res.string.date: StringResource
  get() = CommonMainString0.date

private fun init_date(): StringResource = StringResource(
  id = "string:date",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2180, 32),
  ),
  key = "date"
)

internal val Res.string.delete: StringResource
  get() = CommonMainString0.delete

/**
 * At 22 bytes from 2213, delete ends at 2234; only save, at 20 bytes, is smaller.
 */
private fun init_delete(): StringResource = StringResource(
  id = "string:delete",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2213, 22),
  ),
  key = "delete"
)

internal val Res.string.edit: StringResource
  get() = CommonMainString0.edit

private fun init_edit(): StringResource = StringResource(
  id = "string:edit",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2236, 28),
  ),
  key = "edit"
)

internal val Res.string.elevator_type: StringResource
  get() = CommonMainString0.elevator_type

private fun init_elevator_type(): StringResource = StringResource(
  id = "string:elevator_type",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2265, 49),
  ),
  key = "elevator_type"
)

internal val Res.string.login00: StringResource
  get() = CommonMainString0.login00

/**
 * Built like every other entry: 47 bytes from 2315 end at 2361, and maintenance_form follows at
 * 2363.
 */
private fun init_login00(): StringResource = StringResource(
  id = "string:login00",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2315, 47),
  ),
  key = "login00"
)

internal val Res.string.maintenance: StringResource
  get() = CommonMainString0.maintenance

private fun init_maintenance(): StringResource = StringResource(
  id = "string:maintenance",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2444, 59),
  ),
  key = "maintenance"
)

internal val Res.string.maintenance_form: StringResource
  get() = CommonMainString0.maintenance_form

/**
 * maintenance_form (2363 + 80 = 2443) is stored before maintenance at 2444, although the map puts
 * maintenance first.
 */
private fun init_maintenance_form(): StringResource = StringResource(
  id = "string:maintenance_form",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2363, 80),
  ),
  key = "maintenance_form"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.mobile: StringResource
  get() = CommonMainString0.mobile

private fun init_mobile(): StringResource = StringResource(
  id = "string:mobile",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2504, 30),
  ),
  key = "mobile"
)

internal val Res.string.next: StringResource
  get() = CommonMainString0.next

private fun init_next(): StringResource = StringResource(
  id = "string:next",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2535, 28),
  ),
  key = "next"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.no_connection: StringResource
  get() = CommonMainString0.no_connection

/**
 * 97 bytes from 2564 reach 2660. With no_part_changed's 99 bytes right after, these are the
 * largest sizes after wrong_username_or_password's 126.
 */
private fun init_no_connection(): StringResource = StringResource(
  id = "string:no_connection",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2564, 97),
  ),
  key = "no_connection"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.no_part_changed: StringResource
  get() = CommonMainString0.no_part_changed

private fun init_no_part_changed(): StringResource = StringResource(
  id = "string:no_part_changed",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2662, 99),
  ),
  key = "no_part_changed"
)

internal val Res.string.notes: StringResource
  get() = CommonMainString0.notes

private fun init_notes(): StringResource = StringResource(
  id = "string:notes",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2762, 33),
  ),
  key = "notes"
)

internal val Res.string.officer: StringResource
  get() = CommonMainString0.officer

private fun init_officer(): StringResource = StringResource(
  id = "string:officer",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2796, 35),
  ),
  key = "officer"
)

internal val Res.string.ok: StringResource
  get() = CommonMainString0.ok

private fun init_ok(): StringResource = StringResource(
  id = "string:ok",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2832, 26),
  ),
  key = "ok"
)

internal val Res.string.part_name: StringResource
  get() = CommonMainString0.part_name

private fun init_part_name(): StringResource = StringResource(
  id = "string:part_name",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2859, 45),
  ),
  key = "part_name"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.part_number: StringResource
  get() = CommonMainString0.part_number

private fun init_part_number(): StringResource = StringResource(
  id = "string:part_number",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2905, 47),
  ),
  key = "part_number"
)

/**
 * Like every descriptor here it holds no text, only the 44-byte range starting at 2953; the text
 * is read from the file elsewhere.
 */
internal val Res.string.password: StringResource
  get() = CommonMainString0.password

private fun init_password(): StringResource = StringResource(
  id = "string:password",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2953, 44),
  ),
  key = "password"
)

internal val Res.string.repair: StringResource
  get() = CommonMainString0.repair

private fun init_repair(): StringResource = StringResource(
  id = "string:repair",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3059, 50),
  ),
  key = "repair"
)

internal val Res.string.repair_notes: StringResource
  get() = CommonMainString0.repair_notes

/**
 * repair_notes at 2998 precedes repair at 3059 (2998 + 60 = 3058), so the two offsets must not be
 * swapped when keys are reordered.
 */
private fun init_repair_notes(): StringResource = StringResource(
  id = "string:repair_notes",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2998, 60),
  ),
  key = "repair_notes"
)

internal val Res.string.report_screen: StringResource
  get() = CommonMainString0.report_screen

private fun init_report_screen(): StringResource = StringResource(
  id = "string:report_screen",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3110, 61),
  ),
  key = "report_screen"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.save: StringResource
  get() = CommonMainString0.save

/**
 * save has the smallest size, 20 bytes from 3172 to 3191; select follows at 3193.
 */
private fun init_save(): StringResource = StringResource(
  id = "string:save",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3172, 20),
  ),
  key = "save"
)

internal val Res.string.select: StringResource
  get() = CommonMainString0.select

private fun init_select(): StringResource = StringResource(
  id = "string:select",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3193, 30),
  ),
  key = "select"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.send: StringResource
  get() = CommonMainString0.send

private fun init_send(): StringResource = StringResource(
  id = "string:send",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3224, 24),
  ),
  key = "send"
)

internal val Res.string.that_for: StringResource
  get() = CommonMainString0.that_for

private fun init_that_for(): StringResource = StringResource(
  id = "string:that_for",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3249, 36),
  ),
  key = "that_for"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.time: StringResource
  get() = CommonMainString0.time

private fun init_time(): StringResource = StringResource(
  id = "string:time",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3286, 28),
  ),
  key = "time"
)

internal val Res.string.title_a: StringResource
  get() = CommonMainString0.title_a

/**
 * title_a through title_h occupy one unbroken run from 3315 to 3705 in letter order, each again
 * separated by one byte: 3315 + 47 = 3362, and title_b starts at 3363.
 */
private fun init_title_a(): StringResource = StringResource(
  id = "string:title_a",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3315, 47),
  ),
  key = "title_a"
)

internal val Res.string.title_b: StringResource
  get() = CommonMainString0.title_b

private fun init_title_b(): StringResource = StringResource(
  id = "string:title_b",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3363, 43),
  ),
  key = "title_b"
)

internal val Res.string.title_c: StringResource
  get() = CommonMainString0.title_c

private fun init_title_c(): StringResource = StringResource(
  id = "string:title_c",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3407, 43),
  ),
  key = "title_c"
)

internal val Res.string.title_d: StringResource
  get() = CommonMainString0.title_d

private fun init_title_d(): StringResource = StringResource(
  id = "string:title_d",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3451, 59),
  ),
  key = "title_d"
)

internal val Res.string.title_e: StringResource
  get() = CommonMainString0.title_e

private fun init_title_e(): StringResource = StringResource(
  id = "string:title_e",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3511, 43),
  ),
  key = "title_e"
)

internal val Res.string.title_f: StringResource
  get() = CommonMainString0.title_f

private fun init_title_f(): StringResource = StringResource(
  id = "string:title_f",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3555, 31),
  ),
  key = "title_f"
)

internal val Res.string.title_g: StringResource
  get() = CommonMainString0.title_g

private fun init_title_g(): StringResource = StringResource(
  id = "string:title_g",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3587, 43),
  ),
  key = "title_g"
)

internal val Res.string.title_h: StringResource
  get() = CommonMainString0.title_h

/**
 * title_h's 75 bytes end at 3705, and total_cash, not total, comes next at 3707.
 */
private fun init_title_h(): StringResource = StringResource(
  id = "string:title_h",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3631, 75),
  ),
  key = "title_h"
)

internal val Res.string.total: StringResource
  get() = CommonMainString0.total

private fun init_total(): StringResource = StringResource(
  id = "string:total",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3758, 33),
  ),
  key = "total"
)

internal val Res.string.total_cash: StringResource
  get() = CommonMainString0.total_cash

/**
 * total_cash (3707 + 50 = 3757) is placed before total at 3758, as with the other prefix pairs
 * above where the longer key precedes the shorter one.
 */
private fun init_total_cash(): StringResource = StringResource(
  id = "string:total_cash",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3707, 50),
  ),
  key = "total_cash"
)

internal val Res.string.username: StringResource
  get() = CommonMainString0.username

private fun init_username(): StringResource = StringResource(
  id = "string:username",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3792, 48),
  ),
  key = "username"
)

internal val Res.string.work_done: StringResource
  get() = CommonMainString0.work_done

private fun init_work_done(): StringResource = StringResource(
  id = "string:work_done",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3841, 53),
  ),
  key = "work_done"
)

@Suppress("UnusedReceiverParameter")
internal val Res.string.wrong_username_or_password: StringResource
  get() = CommonMainString0.wrong_username_or_password

/**
 * Last and largest entry: 126 bytes from 3895 end at 4020, so the chain of entries spans 1251 to
 * 4020 and no offset here lies beyond it.
 */
private fun init_wrong_username_or_password(): StringResource = StringResource(
  id = "string:wrong_username_or_password",
  items = setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3895, 126),
  ),
  key = "wrong_username_or_password"
)
