// Stands in for the PlantNet identification web service (GET /v2/identify/all), which no package
// registry serves: a small HTTP server on localhost (JDK HttpServer).
//
// It reads the photo each `images` URL names (file:, http:), and lets every clearly coloured pixel
// vote for the species of its list whose reference colour is nearest; a species' score is its
// share of the votes among all pixels. Species under 2 % are left out, the 5 best are kept. A
// photo with no coloured pixel (grey, black, white) gets an empty result list. A request without
// images, or whose image cannot be read, is refused with HTTP 400. Common names follow `lang`
// (fr, else en); with include-related-images=true each result carries two related images that
// the server also serves (GET /media/<species>-<n>.png, filled with the species' colour).
// The JSON has the shape the app's PlantNet* classes read.
package com.nornemex.soildiag.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URI
import java.net.URL
import java.net.URLDecoder
import javax.imageio.ImageIO
import kotlin.math.roundToInt

class PlantNetServer(port: Int = 0) {

    private class Species(
        val name: String, val author: String, val genus: String, val family: String,
        val fr: List<String>, val en: List<String>, val gbif: String, val organ: String, val colour: Color
    )

    private val species = listOf(
        Species("Taraxacum officinale", "F.H.Wigg.", "Taraxacum", "Asteraceae",
            listOf("Pissenlit", "Dent-de-lion"), listOf("Dandelion"), "5394516", "flower", Color(250, 200, 20)),
        Species("Ranunculus repens", "L.", "Ranunculus", "Ranunculaceae",
            listOf("Renoncule rampante"), listOf("Creeping buttercup"), "3033299", "flower", Color(255, 235, 60)),
        Species("Urtica dioica", "L.", "Urtica", "Urticaceae",
            listOf("Grande ortie"), listOf("Stinging nettle"), "5361866", "leaf", Color(40, 110, 40)),
        Species("Plantago major", "L.", "Plantago", "Plantaginaceae",
            listOf("Grand plantain"), listOf("Greater plantain"), "2888774", "leaf", Color(110, 170, 70)),
        Species("Rumex obtusifolius", "L.", "Rumex", "Polygonaceae",
            listOf("Patience sauvage"), listOf("Broad-leaved dock"), "2888799", "fruit", Color(140, 60, 40)),
        Species("Papaver rhoeas", "L.", "Papaver", "Papaveraceae",
            listOf("Coquelicot"), listOf("Common poppy"), "3189004", "flower", Color(220, 30, 30)),
        Species("Centaurea cyanus", "L.", "Centaurea", "Asteraceae",
            listOf("Bleuet"), listOf("Cornflower"), "3129663", "flower", Color(60, 90, 220)),
        Species("Trifolium pratense", "L.", "Trifolium", "Fabaceae",
            listOf("Trèfle des prés"), listOf("Red clover"), "5358748", "flower", Color(200, 80, 160)),
        Species("Geranium robertianum", "L.", "Geranium", "Geraniaceae",
            listOf(), listOf(), "2891197", "flower", Color(240, 120, 200))
    )

    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    /**
     * Counts down once per identification for the server's whole life and never refuses a request,
     * whereas the real service's remaining count belongs to the api-key and runs out.
     */
    private var remaining = 500

    /** The base URL to give the app (Java system property "soildiag.plantnetUrl"). */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/v2/identify/all") { exchange -> answer(exchange) { identify(exchange) } }
        server.createContext("/media/") { exchange -> answer(exchange) { media(exchange) } }
    }

    fun start(): PlantNetServer = apply { server.start() }

    fun stop() = server.stop(0)

    private val reasons = mapOf(400 to "Bad Request", 404 to "Not Found", 405 to "Method Not Allowed")

    private class Refusal(val status: Int, message: String) : Exception(message)

    private fun answer(exchange: HttpExchange, work: () -> Pair<String, ByteArray>) {
        val (type, body) = try {
            work()
        } catch (e: Refusal) {
            exchange.responseHeaders.add("Content-Type", "application/json")
            val text = """{"statusCode":${e.status},"error":${quote(reasons[e.status] ?: "Error")},"message":${quote(e.message ?: "")}}"""
            exchange.sendResponseHeaders(e.status, text.toByteArray().size.toLong())
            exchange.responseBody.use { it.write(text.toByteArray()) }
            return
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(200, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun parameters(exchange: HttpExchange): List<Pair<String, String>> =
        (exchange.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.map {
            val (k, v) = (it.split("=", limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }

    private fun identify(exchange: HttpExchange): Pair<String, ByteArray> {
        // Only GET is served; the real service also accepts POST with uploaded photos, which this
        // server answers with 405.
        if (exchange.requestMethod != "GET") throw Refusal(405, "Method not allowed")
        // No api-key parameter is read, while the real service refuses a request without a valid
        // one.
        val params = parameters(exchange)
        val images = params.filter { it.first == "images" }.map { it.second }.filter { it.isNotBlank() }
        if (images.isEmpty()) throw Refusal(400, "\"images\" is required")
        val lang = params.lastOrNull { it.first == "lang" }?.second ?: "en"
        val related = params.lastOrNull { it.first == "include-related-images" }?.second == "true"

        val votes = IntArray(species.size)
        var pixels = 0
        // Pixels vote by colour alone, unlike the real service's image recognition, so a photo is
        // matched only through the colours of the listed species.
        for (image in images) {
            val picture = read(image) ?: throw Refusal(400, "Unsupported file type for image $image")
            for (y in 0 until picture.height) for (x in 0 until picture.width) {
                pixels++
                nearest(Color(picture.getRGB(x, y)))?.let { votes[it]++ }
            }
        }
        remaining--
        val results = species.indices
            .map { it to votes[it].toFloat() / pixels }
            .filter { it.second >= 0.02f }
            .sortedByDescending { it.second }
            .take(5)
            .joinToString(",") { (i, score) -> result(species[i], score, lang, related) }
        // The organs echoed are always flower here, whatever the request names, where the real
        // service echoes the organs it was sent.
        val json = """{"query":{"project":"all","images":[${images.joinToString(",") { quote(it) }}],""" +
            """"organs":["flower"]},"language":${quote(lang)},"preferedReferential":"the-plant-list",""" +
            """"results":[$results]}"""
        return "application/json; charset=utf-8" to json.toByteArray()
    }

    private fun read(image: String): BufferedImage? = try {
        val uri = URI(image)
        val stream = if (uri.scheme == null) java.io.File(image).inputStream() else URL(image).openStream()
        stream.use { ImageIO.read(it) }
    } catch (e: Exception) {
        null
    }

    /** The species whose colour is nearest a coloured pixel; none for greys. */
    private fun nearest(pixel: Color): Int? {
        val hsb = Color.RGBtoHSB(pixel.red, pixel.green, pixel.blue, null)
        if (hsb[1] < 0.25f || hsb[2] < 0.15f) return null
        return species.indices.minByOrNull {
            val c = species[it].colour
            val dr = c.red - pixel.red; val dg = c.green - pixel.green; val db = c.blue - pixel.blue
            dr * dr + dg * dg + db * db
        }
    }

    private fun slug(s: Species) = s.name.lowercase().replace(" ", "-")

    private fun result(s: Species, score: Float, lang: String, related: Boolean): String {
        // Any language but fr gets the English names here, while the real service offers common
        // names in more languages.
        val names = if (lang == "fr") s.fr else s.en
        val images = if (!related) "" else (1..2).joinToString(",") { n ->
            val media = "${url}media/${slug(s)}-$n.png"
            """{"organ":${quote(s.organ)},"author":"Stand-in $n","licence":"cc-by-sa",""" +
                """"date":{"timestamp":${1_600_000_000_000L + n},"string":"September 13, 2020"},""" +
                """"url":{"o":"$media","m":"$media?size=m","s":"$media?size=s"},""" +
                """"citation":"Stand-in $n / PlantNet stand-in, cc-by-sa"}"""
        }
        return """{"score":${(score * 100000).roundToInt() / 100000f},""" +
            """"remainingIdentificationRequests":$remaining,""" +
            """"species":{"scientificNameWithoutAuthor":${quote(s.name)},"scientificNameAuthorship":${quote(s.author)},""" +
            """"genus":{"scientificNameWithoutAuthor":${quote(s.genus)},"scientificNameAuthorship":""},""" +
            """"family":{"scientificNameWithoutAuthor":${quote(s.family)},"scientificNameAuthorship":""},""" +
            """"commonNames":[${names.joinToString(",") { quote(it) }}]},""" +
            """"images":[$images],"gbif":{"id":${quote(s.gbif)}}}"""
    }

    private fun media(exchange: HttpExchange): Pair<String, ByteArray> {
        val name = exchange.requestURI.path.removePrefix("/media/").removeSuffix(".png").substringBeforeLast("-")
        val s = species.firstOrNull { slug(it) == name } ?: throw Refusal(404, "Not found")
        val picture = BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 32) for (x in 0 until 32) picture.setRGB(x, y, s.colour.rgb)
        val out = ByteArrayOutputStream()
        ImageIO.write(picture, "png", out)
        return "image/png" to out.toByteArray()
    }

    private fun quote(text: String): String =
        "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
}
