package com.nornemex.soildiag

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch

/** Helpers of the home-area tests: the values Remote Config fetches, and a small HTTP server. */
object HomeSupport {
    private const val REMOTE_CONFIG = "soildiag.remoteConfig"

    /** Makes the Remote Config stand-in fetch [values] (key to value), as the console would serve them. */
    fun remoteConfig(vararg values: Pair<String, Any>) {
        val file = File.createTempFile("remote-config", ".properties")
        file.deleteOnExit()
        file.writeText(values.joinToString("\n") { "${it.first}=${it.second}" })
        System.setProperty(REMOTE_CONFIG, file.path)
    }

    fun clearRemoteConfig() {
        System.clearProperty(REMOTE_CONFIG)
    }

    fun md5(bytes: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    /** An answer that sends the first half of [bytes], then the rest once [gate] is opened. */
    class Paused(val bytes: ByteArray, val gate: CountDownLatch = CountDownLatch(1))

    /** An answer sent in chunks, with no Content-Length. */
    class Chunked(val bytes: ByteArray)

    /**
     * Serves the answers in turn at [path] on localhost (the last one again after the others):
     * a ByteArray is sent with status 200, a [Paused] likewise in two halves, a [Chunked] likewise
     * in chunks, an Int is sent as that status with no body.
     */
    fun serve(path: String, vararg answers: Any): HttpServer {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        var next = 0
        server.createContext(path) { exchange ->
            val answer = answers[minOf(next++, answers.size - 1)]
            if (answer is ByteArray) {
                exchange.sendResponseHeaders(200, answer.size.toLong())
                exchange.responseBody.use { it.write(answer) }
            } else if (answer is Paused) {
                exchange.sendResponseHeaders(200, answer.bytes.size.toLong())
                exchange.responseBody.use {
                    it.write(answer.bytes, 0, answer.bytes.size / 2)
                    it.flush()
                    answer.gate.await()
                    it.write(answer.bytes, answer.bytes.size / 2, answer.bytes.size - answer.bytes.size / 2)
                }
            } else if (answer is Chunked) {
                exchange.sendResponseHeaders(200, 0)
                exchange.responseBody.use { it.write(answer.bytes) }
            } else {
                exchange.sendResponseHeaders(answer as Int, -1)
                exchange.close()
            }
        }
        server.start()
        return server
    }

    fun url(server: HttpServer, path: String) = "http://127.0.0.1:${server.address.port}$path"
}
