/*
 * Serves a test backend in memory. handle records postbacks, checks the bearer header and passes
 * each /v1/ request to route under one lock on the server, and route dispatches on the method and
 * the path segments. complete turns a run into an appended assistant message when the run is
 * polled or streamed. Threads, runs and files live in maps only for the server's life, so ids from
 * one start mean nothing after a restart.
 */
package io.github.galmelia.stubs

/*
 * Stand-in for the assistants HTTP API that ChatApi calls (threads, messages, runs, files, chat
 * completions) and for the postback endpoint of PostbackApi. It is not that service: it keeps
 * threads, messages, runs and files in memory, and a run completes by adding an assistant message
 * built from the user's last message of the thread (it stands in for the model); a run asked for
 * with "stream": true is answered as an event stream. Uploaded files are served back. Every /v1/
 * request must carry an "Authorization: Bearer ..." header.
 * Requests under /postback/ get 200 {} and are kept in [AssistantsStubServer.postbacks].
 * Plain JDK HTTP server and Gson; listens on 127.0.0.1 only.
 */

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLConnection
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Executors

class AssistantsStubServer private constructor(private val server: HttpServer) {

    data class Recorded(val method: String, val path: String, val body: String)

    private class Message(
        val id: String, val threadId: String, val role: String, val text: String,
        val fileIds: List<String>, val createdAt: Long
    )

    private class Run(val id: String, val threadId: String, val assistantId: String, val createdAt: Long) {
        /**
         * Runs start in_progress here, where the real API starts them queued.
         */
        var status = "in_progress"
    }

    private class StoredFile(val id: String, val name: String, val type: String, val bytes: ByteArray, val createdAt: Long)

    /** A text/event-stream reply: each event's data is JSON, or the text as it stands. */
    private class EventStream(val events: List<Pair<String, Any>>)

    private val gson = Gson()
    private val threads = LinkedHashMap<String, MutableList<Message>>()
    private val runs = HashMap<String, Run>()
    private val files = HashMap<String, StoredFile>()

    val postbacks: MutableList<Recorded> = Collections.synchronizedList(mutableListOf())

    /** While true, each run fails instead of completing (the model's side of a failed run). */
    @Volatile
    var failRuns = false

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes()
        val (status, reply) = try {
            if (path.startsWith("/postback/")) {
                postbacks.add(Recorded(method, exchange.requestURI.toString(), String(body)))
                200 to JsonObject()
            } else if (exchange.requestHeaders.getFirst("Authorization")?.startsWith("Bearer ") != true) {
                error(401, "missing bearer token")
            } else {
                synchronized(this) { route(exchange, method, path.trimEnd('/').split('/').drop(1), body) }
            }
        } catch (e: Exception) {
            error(400, e.toString())
        }
        if (reply is StoredFile) {
            exchange.responseHeaders.add("Content-Type", reply.type)
            exchange.sendResponseHeaders(status, reply.bytes.size.toLong())
            exchange.responseBody.use { it.write(reply.bytes) }
        } else if (reply is EventStream) {
            val bytes = reply.events.joinToString("") { (event, data) ->
                "event: $event\ndata: ${data as? String ?: gson.toJson(data)}\n\n"
            }.toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/event-stream")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        } else {
            val bytes = gson.toJson(reply).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    /** [p] is the path split into segments, e.g. ["v1", "threads", "thread_x", "messages"]. */
    private fun route(exchange: HttpExchange, method: String, p: List<String>, body: ByteArray): Pair<Int, Any> {
        val now = System.currentTimeMillis() / 1000
        val thread = p.getOrNull(2)?.let { threads[it] }
        return when {
            method == "POST" && p == listOf("v1", "threads") -> {
                val id = newId("thread_")
                threads[id] = mutableListOf()
                200 to obj("id" to id, "object" to "thread", "created_at" to now)
            }

            method == "DELETE" && p.size == 3 && p[1] == "threads" ->
                if (threads.remove(p[2]) == null) error(404, "no thread ${p[2]}")
                else 200 to obj("id" to p[2], "object" to "thread.deleted", "deleted" to true)

            p.size >= 4 && p[1] == "threads" && thread == null -> error(404, "no thread ${p[2]}")

            // Only the path is read, so query parameters such as order and limit are ignored:
            // messages always come newest first, in one page with no has_more.
            method == "GET" && p.size == 4 && p[3] == "messages" ->
                200 to obj("object" to "list", "data" to JsonArray().apply {
                    thread!!.asReversed().forEach { add(messageJson(it)) }
                })

            method == "POST" && p.size == 4 && p[3] == "messages" -> {
                val request = gson.fromJson(String(body), JsonObject::class.java)
                val fileIds = request.getAsJsonArray("attachments")?.map { it.asJsonObject["file_id"].asString }
                    ?: emptyList()
                fileIds.firstOrNull { it !in files }?.let { return error(404, "no file $it") }
                // Content is read as a plain string. The real API also takes an array of content
                // part objects, which here throws and is answered with 400.
                val message = Message(newId("msg_"), p[2], request["role"].asString, request["content"].asString, fileIds, now)
                thread!!.add(message)
                200 to messageJson(message)
            }

            method == "POST" && p.size == 4 && p[3] == "runs" -> {
                val request = gson.fromJson(String(body), JsonObject::class.java)
                val run = Run(newId("run_"), p[2], request["assistant_id"].asString, now)
                runs[run.id] = run
                if (request["stream"]?.asBoolean == true) {
                    // A streamed run is completed while its events are written.
                    val created = runJson(run)
                    complete(run, thread!!, now)
                    // Only these three events are sent, with no message deltas, so a client has to
                    // list the thread's messages to read the reply. The real stream also sends
                    // queued, in-progress, step and delta events.
                    200 to EventStream(listOf("thread.run.created" to created, "thread.run.completed" to runJson(run), "done" to "[DONE]"))
                } else {
                    200 to runJson(run)
                }
            }

            method == "GET" && p.size == 5 && p[3] == "runs" -> {
                val run = runs[p[4]]?.takeIf { it.threadId == p[2] } ?: return error(404, "no run ${p[4]}")
                complete(run, thread!!, now)
                200 to runJson(run)
            }

            method == "POST" && p == listOf("v1", "files") -> {
                val parts = multipart(exchange.requestHeaders.getFirst("Content-Type"), body)
                val part = parts.first { it.name == "file" }
                val type = URLConnection.guessContentTypeFromName(part.fileName) ?: part.type
                val file = StoredFile(newId("file-"), part.fileName ?: "file", type, part.bytes, now)
                files[file.id] = file
                200 to obj(
                    "id" to file.id, "object" to "file", "bytes" to file.bytes.size, "created_at" to now,
                    "filename" to file.name,
                    "purpose" to (parts.firstOrNull { it.name == "purpose" }?.bytes?.let { String(it) } ?: "")
                )
            }

            method == "GET" && p.size == 4 && p[1] == "files" && p[3] == "content" ->
                files[p[2]]?.let { 200 to it } ?: error(404, "no file ${p[2]}")

            method == "POST" && p == listOf("v1", "chat", "completions") -> {
                val request = gson.fromJson(String(body), JsonObject::class.java)
                val last = request.getAsJsonArray("messages").map { it.asJsonObject }
                    .lastOrNull { it["role"].asString == "user" }?.get("content")?.asString ?: ""
                // The completion carries no usage block, which the real API includes.
                200 to obj(
                    "id" to newId("chatcmpl-"), "object" to "chat.completion", "created" to now,
                    "model" to request["model"].asString, "system_fingerprint" to "stub",
                    "choices" to JsonArray().apply {
                        add(obj(
                            "index" to 0, "message" to obj("role" to "assistant", "content" to "You said: $last"),
                            "finish_reason" to "stop"
                        ))
                    }
                )
            }

            else -> error(404, "no route $method /${p.joinToString("/")}")
        }
    }

    /** A run ends at its first poll: completed with the model's reply, or failed with none while [failRuns] is set. */
    private fun complete(run: Run, thread: MutableList<Message>, now: Long) {
        if (run.status != "in_progress") return
        if (failRuns) {
            run.status = "failed"
            return
        }
        thread.add(Message(newId("msg_"), run.threadId, "assistant", reply(thread), emptyList(), now))
        run.status = "completed"
    }

    /** The model's stand-in: the reply repeats the user's last message and names its files. */
    private fun reply(thread: List<Message>): String {
        val last = thread.lastOrNull { it.role == "user" }
        val attached = last?.fileIds.orEmpty().mapNotNull { files[it] }
            .joinToString("") { "\nReceived ${it.name} (${it.bytes.size} bytes)." }
        return "You said: ${last?.text.orEmpty().trim()}$attached"
    }

    private fun messageJson(m: Message) = obj(
        "id" to m.id, "object" to "thread.message", "created_at" to m.createdAt, "thread_id" to m.threadId,
        "role" to m.role,
        "content" to JsonArray().apply {
            add(obj("type" to "text", "text" to obj("value" to m.text, "annotations" to JsonArray())))
        },
        "attachments" to JsonArray().apply {
            m.fileIds.forEach { add(obj("file_id" to it, "tools" to JsonArray())) }
        }
    )

    private fun runJson(r: Run) = obj(
        "id" to r.id, "object" to "thread.run", "created_at" to r.createdAt, "assistant_id" to r.assistantId,
        "thread_id" to r.threadId, "status" to r.status
    )

    private fun obj(vararg fields: Pair<String, Any>) = JsonObject().apply {
        fields.forEach { (key, value) -> add(key, gson.toJsonTree(value)) }
    }

    private fun error(status: Int, message: String): Pair<Int, Any> =
        status to obj("error" to obj("message" to message, "type" to "invalid_request_error"))

    private fun newId(prefix: String) = prefix + UUID.randomUUID().toString().replace("-", "").take(24)

    private class Part(val name: String?, val fileName: String?, val type: String, val bytes: ByteArray)

    /** Splits a multipart/form-data body into its parts. */
    private fun multipart(contentType: String?, body: ByteArray): List<Part> {
        val boundary = ("--" + contentType!!.substringAfter("boundary=").trim('"')).toByteArray()
        val parts = mutableListOf<Part>()
        var start = indexOf(body, boundary, 0) + boundary.size
        while (start >= boundary.size && !(body[start] == '-'.code.toByte() && body[start + 1] == '-'.code.toByte())) {
            val headerEnd = indexOf(body, "\r\n\r\n".toByteArray(), start)
            val end = indexOf(body, "\r\n".toByteArray() + boundary, headerEnd)
            val headers = String(body, start, headerEnd - start).split("\r\n")
            val disposition = headers.firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
            parts += Part(
                Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1),
                Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1),
                headers.firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim()
                    ?: "application/octet-stream",
                body.copyOfRange(headerEnd + 4, end)
            )
            start = end + 2 + boundary.size
        }
        return parts
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        for (i in from..data.size - pattern.size) {
            if (pattern.indices.all { data[i + it] == pattern[it] }) return i
        }
        return -1
    }

    companion object {
        /** Starts a server on 127.0.0.1; port 0 takes a free port (see [url]). */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): AssistantsStubServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            http.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
            return AssistantsStubServer(http).also { stub ->
                http.createContext("/") { stub.handle(it) }
                http.start()
            }
        }

        /** Starts the server on 127.0.0.1:8089 (or the port given as the first argument) for the README. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 8089)
            println("Assistants stand-in server listening on ${server.url}")
        }
    }
}
