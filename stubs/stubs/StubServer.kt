// Replacement of the app's PHP web API (../shared/PROTOCOL.md), which is not part of this project:
// a small HTTP server on 127.0.0.1 that answers every call from its own data (teams, buildings
// and banks from stubs/seed.txt; forms, reports, uploads, banks and notifications it stores),
// encrypted with the app's own key. Start: main(port), or StubServer(port).start() in tests.
package stubs

import com.google.zxing.BarcodeFormat
import com.google.zxing.client.j2se.MatrixToImageWriter
import com.google.zxing.qrcode.QRCodeWriter
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.font.PDType0Font
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.soldavel.elevators.Enc

/** One stored record: its id and its fields by name. */
class Row(val id: Int, val fields: MutableMap<String, String>) {
    operator fun get(name: String) = fields[name] ?: ""
}

/** Everything the server knows: the seed, and what the app posted since the start. */
class Store(seedFile: File) {
    val teams = mutableListOf<Row>()
    val builds = mutableListOf<Row>()
    val banks = mutableListOf<Row>()
    val maintenance = mutableListOf<Row>()
    val repairs = mutableListOf<Row>()
    val cash = mutableListOf<Row>()
    val reports = mutableListOf<Row>()
    val civilDefense = mutableListOf<Row>()
    val civilImages = mutableMapOf<Int, List<Pair<String, ByteArray>>>()
    val notifications = mutableListOf<Row>()

    init {
        val names = mapOf(
            "team" to listOf("user", "pass", "fullName", "mobile", "admin"),
            "bank" to listOf("name"),
            "build" to listOf("name", "number", "officer", "mobile", "address", "type", "lastVisitDate")
        )
        seedFile.readLines().filter { it.isNotBlank() && !it.startsWith("#") }.forEach { line ->
            val p = line.split("|")
            val row = Row(p[1].toInt(), names.getValue(p[0]).zip(p.drop(2)).toMap().toMutableMap())
            when (p[0]) {
                "team" -> teams += row
                "bank" -> banks += row
                "build" -> builds += row
            }
        }
    }

    fun add(list: MutableList<Row>, fields: Map<String, String>): Row =
        Row((list.maxOfOrNull { it.id } ?: 0) + 1, fields.toMutableMap()).also { list += it }

    fun team(user: String?, pass: String?) = teams.find { it["user"] == user && it["pass"] == pass }
    fun teamById(id: String?) = teams.find { it.id.toString() == id }
    fun build(id: String?) = builds.find { it.id.toString() == id }

    /** The buildings whose fields contain every given filter value. */
    fun filterBuilds(p: Map<String, String>): List<Row> {
        val fieldOf = mapOf("buildName" to "name", "buildAddress" to "address", "officer" to "officer",
            "mobile" to "mobile", "type" to "type")
        return builds.filter { b -> fieldOf.all { (param, field) -> b[field].contains(p[param] ?: "", true) } }
    }

    /** Adds a notification of the team's work on a building. */
    fun notify(teamId: String, buildId: String, actonId: Int, actonNumber: Int, other: String) {
        val team = teamById(teamId)
        val build = build(buildId)
        add(notifications, mapOf(
            "date" to LocalDate.now().toString(), "teamId" to teamId, "fullName" to (team?.get("fullName") ?: ""),
            "buildId" to buildId, "buildName" to (build?.get("name") ?: ""), "actonId" to actonId.toString(),
            "actonNumber" to actonNumber.toString(), "other" to other, "mobile" to (build?.get("mobile") ?: "")
        ))
    }
}

class StubServer(port: Int = 0, seedFile: File = File(System.getProperty("stub.seed", "stubs/seed.txt"))) {
    val store = Store(seedFile)
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int get() = server.address.port
    private val random = SecureRandom()

    init {
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                e.printStackTrace()
                reply(ex, 500, "error".toByteArray())
            }
        }
    }

    fun start(): StubServer = apply { server.start() }
    fun stop() = server.stop(0)

    // AES-128-CBC, PKCS7 padding, random IV: base64(cipher) + ":" + base64(iv)
    fun enc(text: String): String {
        val iv = ByteArray(16).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(Enc.getIt().toByteArray(Charsets.ISO_8859_1), "AES"), IvParameterSpec(iv))
        val b64 = Base64.getEncoder()
        return b64.encodeToString(cipher.doFinal(text.toByteArray())) + ":" + b64.encodeToString(iv)
    }

    private fun tagged(tag: String, vararg fields: Any) = "<>" + enc((listOf(tag) + fields).joinToString(",")) + "<>"
    private fun plain(tag: String, payload: String) = "<>" + enc("$tag<+>$payload") + "<>"
    private fun rows(marker: String, head: String, rows: List<String>) =
        "<$marker>$head" + rows.joinToString("") { "<>" + enc(it) }

    private fun buildRow(b: Row) =
        listOf(b.id, b["name"], b["number"], b["officer"], b["mobile"], b["address"], b["lastVisitDate"]).joinToString(",")

    private fun notificationRow(n: Row) = (listOf(n.id.toString()) + listOf("date", "teamId", "fullName", "buildId",
        "buildName", "actonId", "actonNumber", "other", "mobile").map { n[it] }).joinToString(",")

    private fun banksJson() = buildJsonArray {
        store.banks.forEach { b -> add(buildJsonObject { put("id", JsonPrimitive(b.id)); put("name", JsonPrimitive(b["name"])) }) }
    }.toString()

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val query = parseForm(ex.requestURI.rawQuery ?: "")
        val body = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val parts = if (type.startsWith("multipart/")) parseMultipart(body, type.substringAfter("boundary=").trim('"')) else emptyList()
        val form = if (parts.isEmpty()) parseForm(String(body)) else emptyMap()
        println("stub: ${ex.requestMethod} /$path query=${query.keys} form=${form.keys.map { if (it == "pass") "pass=***" else "$it=${form[it]}" }}")
        val answer: Any = synchronized(store) {
            when (path) {
                "login.php" -> store.team(form["user"], form["pass"])
                    ?.let { tagged("ok", it.id, it["fullName"], it["mobile"], it["admin"]) } ?: tagged("no")
                "main.php" -> store.build(form["id"])?.let { tagged("Build", buildRow(it)) } ?: tagged("no")
                "selectBuild.php" -> rows("BuildList", "", store.filterBuilds(form).map(::buildRow))
                "MaintBuildList.php" -> store.filterBuilds(form).let { list ->
                    val start = form["startRow"]?.toIntOrNull() ?: 0
                    rows("BuildList", list.size.toString(), list.drop(start).take(10).map(::buildRow))
                }
                "MaintenanceFormData.php" -> {
                    val row = store.add(store.maintenance, form)
                    store.build(form["buildId"])?.fields?.set("lastVisitDate", form["enterDate"] ?: "")
                    store.notify(form["teamWorkId"] ?: "", form["buildId"] ?: "", 0, row.id, took(form))
                    tagged("Maintenance", row.id)
                }
                "RepairFormData.php" -> {
                    val row = store.add(store.repairs, form)
                    store.notify(form["teamWorkId"] ?: "", form["buildId"] ?: "", 1, row.id, took(form))
                    tagged("Repair", row.id)
                }
                "CashFormData.php" -> store.team(form["user"], form["pass"])?.let { team ->
                    val row = store.add(store.cash, form - "pass")
                    val cheques = (form["checks"] ?: "").split("<P>").filter { it.isNotEmpty() }
                        .sumOf { it.split(",").getOrNull(4)?.toDoubleOrNull() ?: 0.0 }
                    val total = (form["catch"]?.toDoubleOrNull() ?: 0.0) + cheques
                    store.notify(team.id.toString(), form["buildId"] ?: "", 2, row.id, total.toString())
                    tagged("Cash", row.id)
                } ?: tagged("no")
                "ReportFormData.php" -> when (form["command"]) {
                    "add" -> tagged("Report", store.add(store.reports, form - "command" + ("fixed" to "0")).id)
                    "list" -> plain("Repots", buildJsonArray {
                        store.reports.filter { it["fixed"] == "0" }.forEach { r ->
                            add(buildJsonObject {
                                put("id", JsonPrimitive(r.id.toString()))
                                put("build_id", JsonPrimitive(r["buildId"]))
                                put("BuildingName", JsonPrimitive(store.build(r["buildId"])?.get("name") ?: ""))
                                put("text", JsonPrimitive(r["text"]))
                                put("date", JsonPrimitive(r["date"]))
                                put("time", JsonPrimitive(r["time"]))
                                put("sender_id", JsonPrimitive(r["teamWorkId"]))
                                put("fullname", JsonPrimitive(store.teamById(r["teamWorkId"])?.get("fullName") ?: ""))
                            })
                        }
                    }.toString())
                    "fix" -> store.reports.find { it.id.toString() == form["id"] }?.let {
                        it.fields["fixed"] = "1"
                        it.fields["fixerId"] = form["fixerId"] ?: ""
                        tagged("Fix", it.id)
                    } ?: tagged("no")
                    else -> tagged("no")
                }
                "BanksFormData.php" -> when (form["command"]) {
                    "add" -> {
                        store.add(store.banks, mapOf("name" to (form["name"] ?: "")))
                        plain("AddBank", banksJson())
                    }
                    else -> plain("Banks", banksJson())
                }
                "dataList.php" -> tagged("team_names", *store.teams.map { it["fullName"] }.toTypedArray())
                "notification.php" -> {
                    val list = if (query["id"] != null) {
                        val last = form["id"]?.toIntOrNull() ?: 0
                        store.notifications.filter { it["teamId"] == query["id"] && it.id > last }
                    } else store.notifications.filter { it["fullName"] == form["teamName"] }
                    rows("NotificationList", "", list.map(::notificationRow))
                }
                "civildefenseform.php" -> store.team(query["user"], query["pass"])?.let {
                    val row = store.add(store.civilDefense, query - "pass" +
                        parts.filter { p -> p.fileName == null }.associate { p -> p.name to String(p.data) })
                    store.civilImages[row.id] = parts.filter { p -> p.fileName != null }.map { p -> p.fileName!! to p.data }
                    tagged("CivilDefense", row.id)
                } ?: tagged("no")
                "MaintenanceForm.php" -> pdf("Maintenance form", store.maintenance, query["id"])
                "RepairForm.php" -> pdf("Repair form", store.repairs, query["id"])
                "catchForm.php" -> pdf("Cash receipt", store.cash, query["id"])
                else -> 404
            }
        }
        when (answer) {
            is Int -> reply(ex, answer, "not found".toByteArray())
            is ByteArray -> reply(ex, 200, answer, "application/pdf")
            else -> reply(ex, 200, answer.toString().toByteArray())
        }
    }

    // The time the work took, from enterTime to outTime, as HH:MM:SS.
    private fun took(form: Map<String, String>): String = try {
        val d = Duration.between(LocalTime.parse(form["enterTime"]), LocalTime.parse(form["outTime"]))
        "%02d:%02d:%02d".format(d.toHours(), d.toMinutesPart(), d.toSecondsPart())
    } catch (e: Exception) {
        "0"
    }

    // A PDF of the stored form: its title and each stored field on its own line; 404 when unknown.
    private fun pdf(title: String, list: List<Row>, id: String?): Any {
        val row = list.find { it.id.toString() == id } ?: return 404
        PDDocument().use { doc ->
            val page = PDPage().also { doc.addPage(it) }
            val ttf = File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf")
            val font = if (ttf.exists()) PDType0Font.load(doc, ttf) else PDType1Font(Standard14Fonts.FontName.HELVETICA)
            PDPageContentStream(doc, page).use { cs ->
                cs.beginText()
                cs.setFont(font, 12f)
                cs.newLineAtOffset(50f, 740f)
                (listOf("$title #${row.id}") + row.fields.map { (k, v) -> "$k: $v" }).forEach { line ->
                    cs.showText(line.filter { c -> font.hasGlyph(c.code) || c == ' ' })
                    cs.newLineAtOffset(0f, -18f)
                }
                cs.endText()
            }
            return ByteArrayOutputStream().also { doc.save(it) }.toByteArray()
        }
    }

    private fun reply(ex: HttpExchange, status: Int, data: ByteArray, type: String = "text/html; charset=utf-8") {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(status, data.size.toLong())
        ex.responseBody.use { it.write(data) }
    }

    /** Writes each building's entry and exit QR codes as PNG files into dir. */
    fun writeQrCodes(dir: File) {
        dir.mkdirs()
        for (b in store.builds) for (tag in listOf("in", "out")) {
            val matrix = QRCodeWriter().encode("<>" + enc("$tag,${b.id}") + "<>", BarcodeFormat.QR_CODE, 300, 300)
            MatrixToImageWriter.writeToPath(matrix, "PNG", File(dir, "build-${b.id}-$tag.png").toPath())
        }
    }

    class Part(val name: String, val fileName: String?, val data: ByteArray)

    companion object {
        fun parseForm(text: String): Map<String, String> = text.split("&").filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split("=", limit = 2) + "").take(2)
            URLDecoder.decode(k, Charsets.UTF_8) to URLDecoder.decode(v, Charsets.UTF_8)
        }

        fun parseMultipart(body: ByteArray, boundary: String): List<Part> {
            val text = String(body, Charsets.ISO_8859_1)
            return text.split("--$boundary").mapNotNull { chunk ->
                val head = chunk.substringBefore("\r\n\r\n", "")
                val name = Regex("(?<!file)name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
                val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                Part(name, fileName, chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
            }
        }
    }
}

fun main(args: Array<String>) {
    val server = StubServer(args.firstOrNull()?.toInt() ?: System.getProperty("stub.port", "8088").toInt()).start()
    val qrDir = File(System.getProperty("stub.qr", "target/qr"))
    server.writeQrCodes(qrDir)
    println("stub web API on http://127.0.0.1:${server.port}")
    println("QR codes of the buildings in ${qrDir.absolutePath}")
    Thread.currentThread().join()
}
