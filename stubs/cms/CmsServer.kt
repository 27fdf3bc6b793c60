// Stands in for the CMS server the app talks to: the content and user API (app.network.ApiService2) and the admin
// API (app.network.ApiService). A small HTTP server on localhost that serves cms-data.json (beside this file) with
// the server's logic: tokens, users, bookmarks, post queries. State lives in memory and starts fresh on each start().
package cms

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

object CmsServer {
    private class Fail(val code: Int, message: String) : Exception(message)

    private var server: HttpServer? = null
    private var data = JsonObject()
    private val masterTokens = HashMap<String, String>()
    private val userTokens = HashMap<String, JsonObject>()
    private val adminTokens = HashMap<String, JsonObject>()
    private val gson = Gson()

    /**
     * Starts the server on localhost ([port] 0 takes a free port) with [json] (default: cms-data.json) and returns
     * the API base URL, "http://<loopback>:<port>/api/"; the admin API is at "<that>admin/". "${server}" in the data
     * stands for "http://<loopback>:<port>/".
     */
    @Synchronized
    fun start(port: Int = 0, json: String = defaultData()): String {
        stop()
        val loopback = InetAddress.getLoopbackAddress()
        val http = HttpServer.create(InetSocketAddress(loopback, port), 0)
        val host = loopback.hostAddress.let { if (':' in it) "[$it]" else it }
        val root = "http://$host:${http.address.port}/"
        data = JsonParser.parseString(json.replace("\${server}", root)).asJsonObject
        masterTokens.clear()
        userTokens.clear()
        adminTokens.clear()
        // Admin tokens are read straight from the data's admins. No route issues them, so each one
        // works from start() until its user/logout.
        data.list("admins").forEach { adminTokens[it.str("token")!!] = it }
        http.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
        http.start()
        server = http
        return root + "api/"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Start command: the port is the first argument or -Dcms.port (default: a free port). */
    @JvmStatic
    fun main(args: Array<String>) {
        val port = args.firstOrNull()?.toInt() ?: System.getProperty("cms.port", "0").toInt()
        println("CMS stand-in serving " + start(port))
    }

    private fun defaultData(): String =
        CmsServer::class.java.getResource("/cms/cms-data.json")?.readText()
            ?: listOf("stubs/cms/cms-data.json", "../stubs/cms/cms-data.json").map(::File).first { it.exists() }.readText()

    /** An image that the data names, from images/ beside this file (one plain PNG each). */
    private fun image(name: String): ByteArray? =
        CmsServer::class.java.getResource("/cms/images/$name")?.readBytes()
            ?: listOf("stubs/cms/images/$name", "../stubs/cms/images/$name").map(::File).firstOrNull { it.exists() }?.readBytes()

    private class Request(val exchange: HttpExchange) {
        val method: String = exchange.requestMethod
        val path: String = exchange.requestURI.path.trimEnd('/')
        val query: Map<String, String> = (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }
        val body: JsonObject by lazy {
            val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
        }

        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)
        fun need(expected: String) { if (method != expected) throw Fail(405, "The $method method is not supported for this route.") }

        /** The body's email_address; an empty one is refused as the server's validation does. */
        fun email(): String = body.str("email_address")?.trim().orEmpty().ifEmpty { throw Fail(422, "The email address field is required.") }
    }

    private fun handle(exchange: HttpExchange) {
        var code = 200
        var type = "application/json"
        val bytes = try {
            val request = Request(exchange)
            if (request.path.startsWith("/images/")) {
                // Every image is sent as image/png, whatever its bytes.
                image(request.path.removePrefix("/images/"))?.also { type = "image/png" } ?: throw Fail(404, "Not found.")
            } else if (request.path.startsWith("/web/")) {
                type = "text/html; charset=utf-8"
                (data.obj("html").get(request.path.removePrefix("/web/"))?.asString ?: throw Fail(404, "Not found.")).toByteArray()
            } else gson.toJson(route(request)).toByteArray()
        } catch (fail: Fail) {
            code = fail.code
            gson.toJson(mapOf("message" to fail.message)).toByteArray()
        } catch (e: Exception) {
            code = 500
            gson.toJson(mapOf("message" to e.toString())).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(r: Request): Any {
        if (!r.path.startsWith("/api/")) throw Fail(404, "Not found.")
        val route = r.path.removePrefix("/api/")
        if (route.startsWith("admin/")) return admin(r, route.removePrefix("admin/"))
        if (route == "master-token") {
            r.need("GET")
            val app = data.list("apps").firstOrNull { it.str("client_secret") == r.header("AmsClientSecret") }
                ?: throw Fail(401, "Invalid client secret.")
            // Master tokens never expire here: each stays valid until the next start() clears
            // them.
            val token = "mt-" + UUID.randomUUID()
            masterTokens[token] = app.str("client_id")!!
            return mapOf("access_token" to token, "token_type" to "Bearer")
        }
        if (masterTokens[r.header("AmsMasterToken")] == null) throw Fail(419, "Unauthenticated. Invalid Master token.")
        return when (route) {
            "settings" -> r.need("GET").let { data.obj("settings") }
            "get-latest-timestamp" -> r.need("GET").let {
                mapOf("_id" to data.obj("settings").str("_id"), "init_updated_at" to data.obj("settings").str("init_updated_at"))
            }
            "pages" -> r.need("GET").let { data.list("pages").filter { it.str("status") == "publish" }.map(::pageOut) }
            "categories" -> r.need("GET").let { data.list("categories").map(::categoryOut) }
            "tags" -> r.need("GET").let { tags(r) }
            "register" -> r.need("POST").let { register(r) }
            "verify-user" -> r.need("POST").let {
                val known = userByEmail(r.email()) != null
                mapOf("status" to known, "message" to if (known) "User exists." else "User not found.")
            }
            "login" -> r.need("POST").let { login(r) }
            "lost-password" -> r.need("POST").let {
                // Nothing is mailed and no reset link exists; only the message comes back, naming
                // the stored address.
                val user = userByEmail(r.email()) ?: throw Fail(404, "No account found for this email address.")
                mapOf("message" to "A password reset link has been sent to ${user.str("email_address")}.")
            }
            "logout" -> r.need("POST").let {
                userTokens.remove(tokenOf(r) ?: "") ?: throw Fail(401, "Unauthenticated.")
                mapOf("message" to "Logged out successfully.")
            }
            "user/profile" -> r.need("GET").let { mapOf("user" to userOut(user(r))) }
            "user/delete-account" -> r.need("DELETE").let {
                val user = user(r)
                data.getAsJsonArray("users").remove(user)
                userTokens.values.removeAll { it === user }
                mapOf("message" to "Account deleted successfully.")
            }
            "user/update-profile" -> r.need("PUT").let { updateProfile(r) }
            "user/change-password" -> r.need("POST").let { changePassword(r) }
            "bookmarks/add" -> r.need("POST").let { bookmarks(r, true) }
            "bookmarks/remove" -> r.need("PUT").let { bookmarks(r, false) }
            "posts" -> r.need("GET").let { posts(r) }
            "bookmarks" -> r.need("GET").let { posts(r, user(r).ids("bookmarks")) }
            else -> {
                r.need("GET")
                val id = route.substringAfter('/')
                when (route.substringBefore('/')) {
                    "pages" -> data.list("pages").firstOrNull { it.str("id") == id || it.str("slug") == id }?.let(::pageOut)
                    "posts" -> data.list("posts").firstOrNull { it.str("slug") == id || it.str("id") == id }
                        ?.let { postOut(it, userOrNull(r)) }
                    else -> null
                } ?: throw Fail(404, "Not found.")
            }
        }
    }

    // --- content ---

    /** The published posts (only [only]'s ids when given: a user's bookmarks) that the query selects. */
    private fun posts(r: Request, only: List<String>? = null): Map<String, Any> {
        val user = userOrNull(r)
        var posts = data.list("posts").filter { it.str("status") == "publish" && (only == null || it.str("id") in only) }
        for ((key, value) in r.query) {
            val name = Regex("filter\\[(.+?)]").find(key)?.groupValues?.get(1) ?: continue
            val wanted = value.split(",").map { it.trim() }.toSet()
            val field = when (name) { "category" -> "categories"; "post_tag" -> "tags"; else -> "attributes" }
            posts = posts.filter { post -> post.ids(field).any { it in wanted } }
        }
        r.query["search"]?.takeIf { it.isNotBlank() }?.let { text ->
            posts = posts.filter { post ->
                listOf("title", "description", "excerpt", "slug").any { post.str(it)?.contains(text, true) == true } ||
                    post.list("content").any { block -> block.get("value").toString().contains(text, true) }
            }
        }
        posts = when (r.query["sorting"]) {
            "asc" -> posts.sortedBy { it.str("createdAt") }
            "featured" -> posts.sortedWith(compareByDescending<JsonObject> { it.int("isFeatured") }.thenByDescending { it.str("createdAt") })
            else -> posts.sortedByDescending { it.str("createdAt") }
        }
        val skip = r.query["skip"]?.toInt() ?: 0
        val limit = r.query["limit"]?.toInt() ?: 20
        return mapOf(
            "listposts" to posts.drop(skip).take(limit).map { postOut(it, user) },
            "attributes" to attributes(),
            "postCount" to posts.size
        )
    }

    /** The filterable attributes: categories and tags as the pseudo-attributes "category" and "post_tag", then the data's. */
    private fun attributes(): List<Any> {
        fun values(kind: String) = data.list(kind).map { mapOf("id" to it.str("id"), "name" to it.str("name")) }
        return listOf(
            mapOf("id" to "category", "label" to "Categories", "icon_name" to "category", "values" to values("categories")),
            mapOf("id" to "post_tag", "label" to "Tags", "icon_name" to "tag", "values" to values("tags"))
        ) + data.list("attributes")
    }

    private fun postOut(post: JsonObject, user: JsonObject?): JsonObject = post.deepCopy().apply {
        add("categories", JsonArray().also { a -> post.ids("categories").mapNotNull { byId("categories", it) }.forEach { a.add(categoryOut(it)) } })
        add("tags", JsonArray().also { a -> post.ids("tags").mapNotNull { byId("tags", it) }.forEach { a.add(tagOut(it)) } })
        add("authorData", author(post))
        add("attributesData", gson.toJsonTree(data.list("attributes").mapNotNull { attribute ->
            val values = attribute.list("values").filter { it.str("id") in post.ids("attributes") }
            if (values.isEmpty()) null else mapOf("id" to attribute.str("id"), "label" to attribute.str("label"), "values" to values)
        }))
        if (user != null) addProperty("isBookmarked", if (post.str("id") in user.ids("bookmarks")) 1 else 0)
    }

    private fun pageOut(page: JsonObject): JsonObject = page.deepCopy().apply { add("authorData", author(page)) }

    private fun author(item: JsonObject): JsonElement? = byId("authors", item.get("authorUserId")?.asString ?: "")

    private fun categoryOut(category: JsonObject): JsonObject = category.deepCopy().apply {
        addProperty("taxonomy", "category")
        addProperty("count", data.list("posts").count { category.str("id") in it.ids("categories") })
    }

    private fun tagOut(tag: JsonObject): JsonObject = tag.deepCopy().apply {
        addProperty("taxonomy", "post_tag")
        addProperty("count", data.list("posts").count { tag.str("id") in it.ids("tags") })
    }

    /** A paged request (limit or skip given) gets {tagsList, count}; a plain or search request gets the bare list. */
    private fun tags(r: Request): Any {
        val search = r.query["search"] ?: ""
        val tags = data.list("tags").filter { it.str("name")!!.contains(search, true) }.map(::tagOut)
        if ("limit" !in r.query && "skip" !in r.query) return tags
        val skip = r.query["skip"]?.toInt() ?: 0
        return mapOf("tagsList" to tags.drop(skip).take(r.query["limit"]?.toInt() ?: 100), "count" to tags.size)
    }

    // --- users ---

    private fun userByEmail(email: String?) = data.list("users").firstOrNull { it.str("email_address").equals(email, true) }

    private fun tokenOf(r: Request) = r.header("Authorization")?.trim()?.substringAfterLast(' ')

    private fun userOrNull(r: Request) = userTokens[tokenOf(r) ?: ""]

    private fun user(r: Request) = userOrNull(r) ?: throw Fail(401, "Unauthenticated.")

    private fun userOut(user: JsonObject): JsonObject = user.deepCopy().apply { remove("password"); remove("bookmarks") }

    private fun signIn(user: JsonObject, message: String): Map<String, String> {
        // User tokens never expire either; they end only through logout, account deletion or the
        // next start().
        val token = "ut-" + UUID.randomUUID()
        userTokens[token] = user
        return mapOf("token_type" to "Bearer", "access_token" to token, "message" to message)
    }

    private fun login(r: Request): Any {
        val name = r.email()
        val user = data.list("users").firstOrNull { it.str("email_address").equals(name, true) || it.str("username") == name }
        // Passwords are kept and compared as plain strings in the in-memory data.
        if (user == null || user.str("password") != r.body.str("password")) throw Fail(401, "These credentials do not match our records.")
        return signIn(user, "Login successful.")
    }

    private fun register(r: Request): Any {
        val email = r.email()
        val password = r.body.str("password")
        if (password.isNullOrEmpty()) throw Fail(422, "The password field is required.")
        if (userByEmail(email) != null) throw Fail(422, "The email address has already been taken.")
        val user = JsonObject().apply {
            addProperty("id", ((data.list("users").maxOfOrNull { it.str("id")!!.toInt() } ?: 0) + 1).toString())
            addProperty("username", r.body.str("username") ?: email)
            addProperty("first_name", r.body.str("username") ?: "")
            addProperty("last_name", "")
            addProperty("email_address", email)
            addProperty("password", password)
            addProperty("register_type", 0)
            add("bookmarks", JsonArray())
        }
        data.getAsJsonArray("users").add(user)
        return signIn(user, "Registered successfully.")
    }

    private fun updateProfile(r: Request): Any {
        val user = user(r)
        val email = r.body.str("email_address")
        if (email != null && userByEmail(email).let { it != null && it !== user }) throw Fail(422, "The email address has already been taken.")
        listOf("first_name", "last_name", "email_address").forEach { key -> r.body.str(key)?.let { user.addProperty(key, it) } }
        return mapOf("user" to userOut(user), "message" to "Profile updated successfully.")
    }

    private fun changePassword(r: Request): Any {
        val user = user(r)
        if (r.body.str("old_password") != user.str("password")) throw Fail(422, "The old password is incorrect.")
        val password = r.body.str("new_password")
        if (password.isNullOrEmpty()) throw Fail(422, "The new password is required.")
        user.addProperty("password", password)
        return mapOf("user" to userOut(user), "message" to "Password changed successfully.")
    }

    private fun bookmarks(r: Request, add: Boolean): Any {
        val user = user(r)
        val ids = LinkedHashSet(user.ids("bookmarks"))
        val postIds = r.body.ids("post_ids")
        if (add) ids.addAll(postIds) else ids.removeAll(postIds.toSet())
        user.add("bookmarks", gson.toJsonTree(ids))
        return mapOf("message" to if (add) "Bookmarks added." else "Bookmarks removed.", "post_ids" to ids)
    }

    // --- admin API ---

    private fun admin(r: Request, route: String): Any {
        r.need("POST")
        val token = tokenOf(r) ?: ""
        val admin = adminTokens[token] ?: throw Fail(401, "Unauthenticated.")
        return when (route) {
            "user/user-app" -> {
                val search = r.body.str("search") ?: ""
                val apps = data.list("apps").filter { it.str("client_id") in admin.ids("apps") && it.str("app_name")!!.contains(search, true) }
                val limit = r.body.int("limit").takeIf { it > 0 } ?: 20
                val page = r.body.int("page").coerceAtLeast(1)
                mapOf("data" to apps.drop((page - 1) * limit).take(limit), "total" to apps.size)
            }
            "user/logout" -> adminTokens.remove(token).let { mapOf("message" to "Logged out successfully.") }
            else -> throw Fail(404, "Not found.")
        }
    }

    // --- JSON helpers ---

    private fun byId(kind: String, id: String) = data.list(kind).firstOrNull { it.str("id") == id }
    private fun JsonObject.obj(key: String): JsonObject = getAsJsonObject(key) ?: JsonObject()
    private fun JsonObject.list(key: String): List<JsonObject> = getAsJsonArray(key)?.map { it.asJsonObject } ?: emptyList()
    private fun JsonObject.ids(key: String): List<String> = getAsJsonArray(key)?.map { it.asString } ?: emptyList()
    private fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
    private fun JsonObject.int(key: String): Int = get(key)?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
}
