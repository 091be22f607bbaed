// Stand-in for the app's own server (its API and its Bible files), which can't be had here. It
// serves the API from the data files in stubs/server/data and keeps what the app posts in its store
// directory. The app finds it through the Development getters (stubs/development/development.c),
// which read the same setting: host:port in the system property "rebbible.server", else the
// environment variable REBBIBLE_SERVER, else 127.0.0.1:8642.
package com.velrovan.rebbible.stubserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod

object StandInServer {
    /** The stand-in passwords the data are made with; development.c returns the same values. */
    const val ZIP_PASSWORD = "standin-zip-password-"
    const val DB_PASSWORD = "standin-db-password"
    const val SETTING = "rebbible.server"
    const val DEFAULT_ADDRESS = "127.0.0.1:8642"

    private var server: HttpServer? = null
    private lateinit var data: File
    private lateinit var store: File
    private val gson = Gson()

    /** host:port of this machine's setting (the one the Development getters read). */
    @JvmStatic
    fun setting(): String = System.getProperty(SETTING)?.takeIf { it.isNotEmpty() }
        ?: System.getenv("REBBIBLE_SERVER")?.takeIf { it.isNotEmpty() } ?: DEFAULT_ADDRESS

    /**
     * Starts the server on [address] (port 0 takes a free port) and writes the address it got back
     * to the setting, so the app's getters point at it. Returns that address; a running server is
     * kept. The store defaults to -Drebbible.server.store, else target/stub-server-store.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(
        address: String = setting(),
        dataDir: File = findData(),
        storeDir: File = File(System.getProperty("rebbible.server.store") ?: "target/stub-server-store")
    ): String {
        server?.let { return setting() }
        val host = address.substringBeforeLast(":")
        data = dataDir
        store = storeDir.apply { mkdirs() }
        val http = HttpServer.create(InetSocketAddress(host, address.substringAfterLast(":").toInt()), 0)
        http.createContext("/api/appinfo") { handle(it) { appInfo(it) } }
        http.createContext("/files/bible/") { handle(it) { bibleZip(it) } }
        http.createContext("/commentary/commentary") { handle(it) { commentary(it) } }
        http.createContext("/readingplan/") { handle(it) { readingPlan(it) } }
        http.createContext("/") { handle(it) { send(it, 404, "application/json", """{"result":"0","message":"not served"}""".toByteArray()) } }
        http.executor = Executors.newCachedThreadPool { Thread(it, "stand-in-server").apply { isDaemon = true } }
        http.start()
        server = http
        return "$host:${http.address.port}".also { System.setProperty(SETTING, it) }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** The forms the app has posted to [endpoint] (e.g. "appinfo"), oldest first. */
    @JvmStatic
    @Synchronized
    fun posts(endpoint: String): List<Map<String, String>> {
        val file = File(store, "$endpoint.jsonl")
        if (!file.isFile) return emptyList()
        return file.readLines().map { line ->
            JsonParser.parseString(line).asJsonObject.entrySet().associate { it.key to it.value.asString }
        }
    }

    @JvmStatic
    fun main(args: Array<String>) {
        println("Stand-in server on http://" + start(args.firstOrNull() ?: setting()))
        Thread.currentThread().join()
    }

    /** The app info of the posted app_package, and the Bible list without the ones the app has. */
    private fun appInfo(exchange: HttpExchange) {
        val form = form(exchange)
        keep("appinfo", form)
        val app = File(data, "apps/${form["app_package"]}.json")
        if (!app.isFile) {
            return send(exchange, 200, "application/json", """{"result":"0","message":"unknown app"}""".toByteArray())
        }
        val info = JsonParser.parseString(withServer(app.readText(), exchange)).asJsonObject
        // Bibles the app already has (exceptIds) come again only when changed since its last fetch.
        val except = form["exceptIds"].orEmpty().split(",").filter { it.isNotBlank() }.toSet()
        val since = form["lastupdatedtimestamp"]?.toLongOrNull() ?: 0L
        val list = JsonArray()
        var latest = 0L
        for (bible in bibles(exchange)) {
            val updated = bible.remove("updated").asLong
            bible.remove("database")
            latest = maxOf(latest, updated)
            if (bible["bibleCategoryId"].asString !in except || updated > since) list.add(bible)
        }
        info.addProperty("lastupdatedtimestamp", latest)
        val answer = JsonObject().apply {
            addProperty("result", "1")
            add("data", info)
            add("bibleAppList", list)
        }
        send(exchange, 200, "application/json", gson.toJson(answer).toByteArray())
    }

    /** /files/bible/<category id>.zip: the Bible's database in a zip with the password + the id. */
    private fun bibleZip(exchange: HttpExchange) {
        val id = exchange.requestURI.path.substringAfterLast("/").removeSuffix(".zip")
        val bible = bibles(exchange).firstOrNull { it["bibleCategoryId"].asString == id }
            ?: return send(exchange, 404, "text/plain", "no such Bible".toByteArray())
        val database = File(data, "bibles/" + bible["database"].asString)
        // The zip holds one file named like the app names the zip: the Bible's name without spaces,
        // in lower case ("King James Version" -> kingjamesversion.db).
        val inner = bible["biblename"].asString.replace(" ", "").lowercase() + ".db"
        val zip = File(store, "zips/$id.zip")
        synchronized(this) {
            if (!zip.isFile || zip.lastModified() < database.lastModified()) {
                zip.parentFile.mkdirs()
                val building = File(zip.path + ".part").apply { delete() }
                ZipFile(building, (ZIP_PASSWORD + id).toCharArray()).addFile(database, ZipParameters().apply {
                    isEncryptFiles = true
                    encryptionMethod = EncryptionMethod.ZIP_STANDARD
                    fileNameInZip = inner
                })
                building.renameTo(zip)
            }
        }
        exchange.responseHeaders.add("Content-Type", "application/zip")
        exchange.sendResponseHeaders(200, zip.length())
        exchange.responseBody.use { out -> zip.inputStream().use { it.copyTo(out) } }
    }

    /** The commentary of the posted app_id (data/commentary/<app_id>.json) on book_number and chapter_number. */
    private fun commentary(exchange: HttpExchange) {
        val form = form(exchange)
        val file = File(data, "commentary/${form["app_id"]}.json")
        if (!file.isFile) {
            return send(exchange, 200, "application/json", """{"result":"0","message":"unknown commentary"}""".toByteArray())
        }
        val list = JsonArray()
        JsonParser.parseString(file.readText()).asJsonArray.map { it.asJsonObject }
            .filter { it["book_number"].asString == form["book_number"] && it["chapter_number"].asString == form["chapter_number"] }
            .forEach { list.add(it) }
        val answer = JsonObject().apply {
            addProperty("result", "1")
            add("data", list)
        }
        send(exchange, 200, "application/json", gson.toJson(answer).toByteArray())
    }

    /**
     * Reading plans from data/readingplan/plans.json: POST categories (each with its plan_count), POST
     * plans (form: category_id, days, search; an empty field keeps all), GET plandetails/<planId>
     * (the plan and its passages, one per entry of its days).
     */
    private fun readingPlan(exchange: HttpExchange) {
        val all = JsonParser.parseString(File(data, "readingplan/plans.json").readText()).asJsonObject
        val plans = all["plans"].asJsonArray.map { it.asJsonObject.apply { addProperty("days", this["passages"].asJsonArray.size()) } }
        fun summary(plan: JsonObject) = plan.deepCopy().apply { remove("passages") }
        val answer = JsonObject().apply { addProperty("result", "1") }
        when (val path = exchange.requestURI.path.removePrefix("/readingplan/")) {
            "categories" -> answer.add("data", JsonArray().apply {
                all["categories"].asJsonArray.map { it.asJsonObject }.forEach { category ->
                    category.addProperty("plan_count", plans.count { it["categoryId"] == category["categoryId"] }.toString())
                    add(category)
                }
            })
            "plans" -> {
                val form = form(exchange)
                val word = form["search"].orEmpty().lowercase()
                answer.add("data", JsonArray().apply {
                    plans.filter { plan ->
                        form["category_id"].isNullOrEmpty() || plan["categoryId"].asString == form["category_id"]
                    }.filter { form["days"].isNullOrEmpty() || it["days"].asString == form["days"] }
                        .filter { word.isEmpty() || (it["plan_name"].asString + " " + it["plan_description"].asString).lowercase().contains(word) }
                        .forEach { add(summary(it)) }
                })
            }
            else -> {
                val plan = plans.firstOrNull { path == "plandetails/" + it["planId"].asString }
                    ?: return send(exchange, 404, "application/json", """{"result":"0","message":"no such plan"}""".toByteArray())
                answer.add("data", summary(plan))
                answer.add("activities", JsonArray().apply {
                    plan["passages"].asJsonArray.forEachIndexed { day, passages ->
                        passages.asJsonArray.forEach { add(it.asJsonObject.deepCopy().apply { addProperty("planId", plan["planId"].asString); addProperty("day", day + 1) }) }
                    }
                })
            }
        }
        send(exchange, 200, "application/json", gson.toJson(answer).toByteArray())
    }

    /** The Bible list of the data files, with this server's download address in each entry. */
    private fun bibles(exchange: HttpExchange): List<JsonObject> =
        JsonParser.parseString(withServer(File(data, "bibles.json").readText(), exchange)).asJsonArray.map {
            it.asJsonObject.apply {
                val url = "http://${host(exchange)}/files/bible/${this["bibleCategoryId"].asString}.zip"
                addProperty("bibleContentURL", url)
                addProperty("bibleContentURL_android", url)
            }
        }

    /** Fills the data files' placeholders: {server} (this server's address) and {db_password}. */
    private fun withServer(text: String, exchange: HttpExchange) =
        text.replace("{server}", "http://" + host(exchange)).replace("{db_password}", DB_PASSWORD)

    private fun host(exchange: HttpExchange): String =
        exchange.requestHeaders.getFirst("Host") ?: setting()

    /** The posted form fields (and query parameters). */
    private fun form(exchange: HttpExchange): Map<String, String> {
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        return listOfNotNull(exchange.requestURI.rawQuery, body).flatMap { it.split("&") }
            .filter { it.isNotEmpty() }
            .associate {
                URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
            }
    }

    /** Appends a posted form to the store (one JSON object a line). */
    @Synchronized
    private fun keep(endpoint: String, form: Map<String, String>) {
        File(store, "$endpoint.jsonl").appendText(gson.toJson(form) + "\n")
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun handle(exchange: HttpExchange, block: (HttpExchange) -> Unit) {
        try {
            block(exchange)
        } catch (e: Exception) {
            e.printStackTrace()
            runCatching { send(exchange, 500, "text/plain", e.toString().toByteArray()) }
        } finally {
            exchange.close()
        }
    }

    private fun findData(): File {
        System.getProperty("rebbible.server.data")?.let { return File(it) }
        var dir: File? = File("").absoluteFile
        while (dir != null) {
            File(dir, "stubs/server/data").takeIf { it.isDirectory }?.let { return it }
            dir = dir.parentFile
        }
        error("stubs/server/data not found above ${File("").absolutePath}; set -Drebbible.server.data")
    }
}
