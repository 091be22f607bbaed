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
        http.createContext("/api/dailyverse") { handle(it) { dailyVerses(it) } }
        http.createContext("/survey/") { handle(it) { survey(it) } }
        http.createContext("/pages/") { handle(it) { page(it) } }
        social = null
        reports.clear()
        http.createContext("/api/") { handle(it) { social(it) } }
        http.createContext("/social/") { handle(it) { account(it) } }
        http.createContext("/api/subscriptionkey") { handle(it) { send(it, 200, "application/json", File(data, "subscriptionkey.json").readBytes()) } }
        http.createContext("/adsmanager/") { handle(it) { send(it, 200, "application/json", File(data, "adsmanager.json").readBytes()) } }
        http.createContext("/api/festivals") { handle(it) { festivals(it) } }
        http.createContext("/readingplan/") { handle(it) { readingPlan(it) } }
        http.createContext("/backgroundmusic/") { handle(it) { backgroundMusic(it) } }
        for (path in listOf("api/miracleprayers", "api/popularcategories", "api/popularverse", "quiz/stories", "api/products", "nearbychurch/churches", "api/praisecategories", "api/praises", "api/images", "api/textquotecategories", "api/textquotes", "api/fmstations"))
            http.createContext("/$path") { handle(it) { content(it, path.substringAfter("/")) } }
        http.createContext("/files/images/") { handle(it) { send(it, 200, "image/png", File(data, "images/" + it.requestURI.path.substringAfterLast("/")).readBytes()) } }
        // videos, banners and popup images (data/content), the chapters' videos, and their pictures (data/media)
        for (path in listOf("api/videocategories", "api/videos", "api/reportvideo", "api/banners"))
            http.createContext("/$path") { handle(it) { content(it, path.substringAfter("/")) } }
        http.createContext("/chaptervideo/chaptervideo") { handle(it) { chapterVideos(it) } }
        http.createContext("/files/media/") { handle(it) { File(data, "media/" + it.requestURI.path.substringAfterLast("/")).let { f ->
            if (f.isFile) send(it, 200, "image/png", f.readBytes()) else send(it, 404, "text/plain", "not served".toByteArray()) } } }
        http.createContext("/audio/") { handle(it) { Tones.chapter(it) } }
        http.createContext("/fm/") { handle(it) { Tones.station(it, data) } }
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

    /** POST /api/dailyverse: the days of data/dailyverse.json, each "day" (days from today) given as its date_at dd-MM-yyyy. */
    private fun dailyVerses(exchange: HttpExchange) {
        keep("dailyverse", form(exchange))
        val list = JsonArray()
        JsonParser.parseString(File(data, "dailyverse.json").readText()).asJsonArray.map { it.asJsonObject }.forEach { day ->
            val date = java.time.LocalDate.now().plusDays(day.remove("day").asLong)
            day.addProperty("date_at", date.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")))
            list.add(day)
        }
        send(exchange, 200, "application/json", gson.toJson(JsonObject().apply { addProperty("result", "1"); add("data", list) }).toByteArray())
    }

    /** GET /survey/: data/survey.json (the survey's questions); a POST (the answers) is kept under "survey". */
    private fun survey(exchange: HttpExchange) {
        if (exchange.requestMethod == "POST") {
            keep("survey", form(exchange))
            return send(exchange, 200, "application/json", """{"result":"1"}""".toByteArray())
        }
        send(exchange, 200, "application/json", File(data, "survey.json").readBytes())
    }

    /** GET /pages/<name>: data/pages/<name>.html; a POST (a feedback or support message) is kept under "<name>". */
    private fun page(exchange: HttpExchange) {
        val name = exchange.requestURI.path.substringAfterLast("/")
        if (exchange.requestMethod == "POST") {
            keep(name, form(exchange))
            return send(exchange, 200, "application/json", """{"result":"1","message":"kept"}""".toByteArray())
        }
        val file = File(data, "pages/$name.html")
        if (!file.isFile) return send(exchange, 404, "text/plain", "no such page".toByteArray())
        send(exchange, 200, "text/html", withServer(file.readText(), exchange).toByteArray())
    }

    /**
     * Background music (data/backgroundmusic): GET musiclist (music.json), tracks/<file> (its WAV files) and
     * copyright (the copyright form page, copyright.html); a POSTed copyright form is kept under "copyright"
     * when name, email and details are filled, else answered result "0".
     */
    private fun backgroundMusic(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/backgroundmusic/")
        val dir = File(data, "backgroundmusic")
        when {
            path == "musiclist" -> send(exchange, 200, "application/json", withServer(File(dir, "music.json").readText(), exchange).toByteArray())
            path.startsWith("tracks/") && File(dir, path).isFile -> send(exchange, 200, "audio/wav", File(dir, path).readBytes())
            path == "copyright" && exchange.requestMethod == "POST" -> form(exchange).let { form ->
                if (listOf("name", "email", "details").any { form[it].isNullOrBlank() })
                    return send(exchange, 200, "application/json", """{"result":"0","message":"Please fill in every field"}""".toByteArray())
                keep("copyright", form)
                send(exchange, 200, "application/json", """{"result":"1","message":"kept"}""".toByteArray())
            }
            path == "copyright" -> send(exchange, 200, "text/html", withServer(File(dir, "copyright.html").readText(), exchange).toByteArray())
            else -> send(exchange, 404, "text/plain", "not served".toByteArray())
        }
    }

    /** Prayers, their comments and verse comments (data/social.json), as the app has changed them. */
    private var social: JsonObject? = null
    private var lastId = 1000
    private val reports = HashSet<List<String?>>()

    /**
     * The prayer wall, verse comments and verse reports under /api/: each form is kept; the lists are
     * those of data/social.json with what the app posted, edited, deleted, prayed for or said amen to.
     */
    @Synchronized
    private fun social(exchange: HttpExchange) {
        val endpoint = exchange.requestURI.path.removePrefix("/api/")
        val f = form(exchange)
        val db = social ?: JsonParser.parseString(File(data, "social.json").readText()).asJsonObject.also { social = it }
        val prayers = db["prayers"].asJsonArray
        val comments = db["comments"].asJsonArray
        fun find(list: JsonArray, key: String) = list.map { it.asJsonObject }.firstOrNull { it[key].asString == f[key] }
        fun mine(item: JsonObject?) = item?.takeIf { it["user_id"].asString == f["user_id"] && f["user_id"].orEmpty().isNotEmpty() }
        fun counted(p: JsonObject) = p.deepCopy().apply {
            addProperty("count_of_command", comments.count { it.asJsonObject["post_id"]?.asString == p["post_id"].asString })
            remove("done")
        }
        fun answer(data: Any?, result: String = if (data == null) "0" else "1") = send(exchange, 200, "application/json",
            gson.toJson(JsonObject().apply { addProperty("result", result); add("data", gson.toJsonTree(data)) }).toByteArray())
        fun stamp(item: JsonObject) = item.apply {
            addProperty("user_id", f["user_id"]); addProperty("name", f["name"])
            addProperty("time_of_post_status", java.text.SimpleDateFormat("dd MMM yyyy HH:mm").format(java.util.Date()))
        }
        val known = endpoint in setOf("prayerlist", "prayercomments", "versecomments", "reportverse", "addprayer", "deleteprayer",
            "prayeraction", "addcomment", "deletecomment")
        if (!known) return send(exchange, 404, "application/json", """{"result":"0","message":"not served"}""".toByteArray())
        if (!endpoint.endsWith("list") && !endpoint.endsWith("comments")) keep(endpoint, f)
        when (endpoint) {
            "prayerlist" -> send(exchange, 200, "application/json", gson.toJson(JsonObject().apply {
                addProperty("result", "1"); add("tags", db["tags"])
                add("data", gson.toJsonTree(prayers.map { it.asJsonObject }
                    .filter { f["my_id"].isNullOrEmpty() || it["user_id"].asString == f["my_id"] }.reversed().map { counted(it) }))
            }).toByteArray())
            // comments of a prayer (post_id) or of a verse (book_number, chapter_number, verse_number)
            "prayercomments", "versecomments" -> answer(comments.map { it.asJsonObject }.filter { c ->
                listOf("post_id", "book_number", "chapter_number", "verse_number").all { c[it]?.asString == f[it] }
            })
            "reportverse" -> {
                // the status request (no reason) answers 2 once this login has reported this verse
                val verse = listOf("login_id", "book_number", "chapter_number", "verse_number").map { f[it] }
                if (f["reason"].orEmpty().isNotEmpty()) reports.add(verse)
                val reported = verse in reports
                send(exchange, 200, "application/json", """{"result":"1","flag_of_status":"${if (reported) 2 else 1}"}""".toByteArray())
            }
            "addprayer" -> when {
                f["post_text"].isNullOrBlank() || f["user_id"].isNullOrEmpty() -> answer(null)
                f["post_id"].isNullOrEmpty() -> answer(counted(stamp(JsonObject()).apply {
                    addProperty("post_id", (++lastId).toString()); addProperty("post_text", f["post_text"]); addProperty("tags_ids", f["tags_ids"])
                    addProperty("count_of_amen", 0); addProperty("count_of_praying", 0); add("done", JsonArray())
                }.also { prayers.add(it) }))
                else -> answer(mine(find(prayers, "post_id"))?.apply {
                    addProperty("post_text", f["post_text"]); addProperty("tags_ids", f["tags_ids"])
                }?.let { counted(it) })
            }
            "deleteprayer" -> answer(mine(find(prayers, "post_id"))?.also { prayers.remove(it) }?.let { counted(it) })
            // amen or pray (action): once a user and prayer each, the count rises by one
            "prayeraction" -> answer(find(prayers, "post_id")?.apply {
                val key = f["action"] + ":" + f["user_id"]
                val count = if (f["action"] == "amen") "count_of_amen" else "count_of_praying"
                val done = get("done")?.asJsonArray ?: JsonArray().also { add("done", it) }
                if (f["user_id"].orEmpty().isNotEmpty() && done.none { it.asString == key }) {
                    done.add(key); addProperty(count, get(count).asInt + 1)
                }
            }?.let { counted(it) })
            "addcomment" -> when {
                f["comment"].isNullOrBlank() || f["user_id"].isNullOrEmpty() -> answer(null)
                f["comment_id"].isNullOrEmpty() -> answer(stamp(JsonObject()).apply {
                    addProperty("comment_id", (++lastId).toString()); addProperty("comment", f["comment"])
                    listOf("post_id", "book_number", "chapter_number", "verse_number").forEach { k -> f[k]?.let { addProperty(k, it) } }
                }.also { comments.add(it) })
                else -> answer(mine(find(comments, "comment_id"))?.apply { addProperty("comment", f["comment"]) })
            }
            "deletecomment" -> answer(mine(find(comments, "comment_id"))?.also { comments.remove(it) })
        }
    }

    /**
     * The account data (/social/<action>): each user's notes, highlights and bookmarks, kept in
     * store/users/<user_id>.json, one entry per kind and verse (type 1 highlight, 2 bookmark, 3 note).
     * storedata adds or replaces the posted entries, updatenote sets a note's text, deletedata
     * removes one, getalluserdatas returns them, deleteaccount deletes them. A deleted user's calls
     * get result "2" (the app logs the user out), but for the two a new sign-in makes (getalluserdatas,
     * storedata), which sign the user in again.
     */
    @Synchronized
    private fun account(exchange: HttpExchange) {
        val action = exchange.requestURI.path.substringAfterLast("/")
        val form = form(exchange)
        keep(action, form)
        val user = form["user_id"].orEmpty()
        if (user.isEmpty()) return answer(exchange, "0", "no user")
        val file = File(store, "users/" + user.replace(Regex("[^A-Za-z0-9._-]"), "_") + ".json")
        val deleted = File(store, "users/deleted.txt").apply { parentFile.mkdirs() }
        val gone = deleted.isFile && user in deleted.readLines()
        if (gone && action != "getalluserdatas" && action != "storedata") return answer(exchange, "2", "user deleted")
        if (gone) deleted.writeText(deleted.readLines().filter { it != user }.joinToString("") { it + "\n" })
        val entries = LinkedHashMap<String, JsonObject>()
        fun type(it: JsonObject) = when { it["is_notes"].asInt == 1 -> "3"; it["is_bookmark"].asInt == 1 -> "2"; else -> "1" }
        fun key(type: String, it: Map<String, String?>) = listOf(type, it["booknum"], it["chapternum"], it["versenum"]).joinToString("/")
        fun entryKey(it: JsonObject) = key(type(it), it.entrySet().associate { e -> e.key to e.value.asString })
        if (file.isFile) JsonParser.parseString(file.readText()).asJsonArray.forEach { entries[entryKey(it.asJsonObject)] = it.asJsonObject }
        val verse = mapOf("booknum" to form["book_number"], "chapternum" to form["chapter_number"], "versenum" to form["verse_number"])
        when (action) {
            "storedata" -> JsonParser.parseString(form["datas"] ?: "[]").asJsonArray.forEach { entries[entryKey(it.asJsonObject)] = it.asJsonObject }
            "updatenote" -> entries[key("3", verse)]?.addProperty("notes", form["notes"])
            "deletedata" -> entries.remove(key(form["type_id"].orEmpty(), verse))
            "deleteaccount" -> { file.delete(); deleted.appendText(user + "\n"); return answer(exchange, "1", "account deleted") }
            "getalluserdatas" -> return send(exchange, 200, "application/json", gson.toJson(JsonObject().apply {
                addProperty("result", "1")
                add("data", JsonArray().apply { entries.values.forEach { add(it) } })
            }).toByteArray())
            else -> return send(exchange, 404, "application/json", """{"result":"0","message":"not served"}""".toByteArray())
        }
        file.writeText(gson.toJson(JsonArray().apply { entries.values.forEach { add(it) } }))
        answer(exchange, "1", action)
    }

    private fun answer(exchange: HttpExchange, result: String, message: String) =
        send(exchange, 200, "application/json", gson.toJson(mapOf("result" to result, "message" to message)).toByteArray())

    /** The festivals of data/festivals.json in the posted year (each entry's calendar_id gets the year). */
    private fun festivals(exchange: HttpExchange) {
        val year = form(exchange)["year"].orEmpty()
        val list = JsonParser.parseString(withServer(File(data, "festivals.json").readText(), exchange)).asJsonArray
        list.map { it.asJsonObject }.forEach { it.addProperty("year", year); it.addProperty("calendar_id", it["calendar_id"].asString + "-" + year) }
        send(exchange, 200, "application/json", gson.toJson(JsonObject().apply { addProperty("result", "1"); add("data", list) }).toByteArray())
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

    /** data/content/<name>.json ({"result", "data" or "parise": [...]}), its items kept to those matching each posted field they hold (e.g. category_id). */
    private fun content(exchange: HttpExchange, name: String) {
        val form = form(exchange).also { keep(name, it) }
        val all = JsonParser.parseString(withServer(File(data, "content/$name.json").readText(), exchange)).asJsonObject
        val list = JsonArray()
        // lat and lng (churches): those within 50 km, nearest first
        val at = listOf("lat", "lng").map { form[it]?.toDoubleOrNull() }
        fun km(item: JsonObject) = if (at.any { it == null }) 0.0 else Math.toDegrees(Math.acos(minOf(1.0, Math.sin(Math.toRadians(at[0]!!)) * Math.sin(Math.toRadians(item["latitude"].asDouble)) +
            Math.cos(Math.toRadians(at[0]!!)) * Math.cos(Math.toRadians(item["latitude"].asDouble)) * Math.cos(Math.toRadians(at[1]!! - item["longitude"].asDouble))))) * 111.195
        val key = if (all.has("parise")) "parise" else "data"
        all[key].asJsonArray.map { it.asJsonObject }.filter { item -> form.all { (k, v) -> item[k] == null || item[k].asString == v } }
            .filter { km(it) <= 50 }.sortedBy { km(it) }.forEach { list.add(it.apply { if (at[0] != null) addProperty("distance", "%.1f km".format(km(it))) }) }
        send(exchange, 200, "application/json", gson.toJson(all.apply { add(key, list) }).toByteArray())
    }

    /** The videos of data/chaptervideos.json on the posted book_number and chapter_number: the first as data, all as videos. */
    private fun chapterVideos(exchange: HttpExchange) {
        val form = form(exchange).also { keep("chaptervideo", it) }
        val all = JsonParser.parseString(withServer(File(data, "chaptervideos.json").readText(), exchange)).asJsonArray.map { it.asJsonObject }
            .filter { it["book_num"].asString == form["book_number"] && it["chapter_id"].asString == form["chapter_number"] }
        val answer = JsonObject().apply {
            addProperty("result", if (all.isEmpty()) "0" else "1"); addProperty("message", if (all.isEmpty()) "no video" else "")
            add("data", all.firstOrNull() ?: JsonObject()); add("videos", JsonArray().apply { all.forEach { add(it) } })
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
