// Stand-in for the app server's sound files (the audio Bible's chapters, the FM stations' streams):
// PCM WAV tones made as they are asked for, which ExoPlayer decodes here.
package com.velrovan.rebbible.stubserver

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin

object Tones {
    private const val RATE = 8000

    /** GET /audio/<book>/<chapter>.wav (1-based numbers): the chapter's audio, a 5-minute tone. */
    fun chapter(exchange: HttpExchange) {
        val at = Regex("/audio/(\\d+)/(\\d+)\\.wav").matchEntire(exchange.requestURI.path) ?: return notFound(exchange)
        wav(exchange, 300, 300 + 40 * at.groupValues[2].toInt())
    }

    /** GET /fm/<name>.wav, a station of data/content/fmstations.json: an hour-long tone (a live stream never ends). */
    fun station(exchange: HttpExchange, data: File) {
        val name = exchange.requestURI.path.removePrefix("/fm/")
        val index = File(data, "content/fmstations.json").readLines().indexOfFirst { it.contains("/fm/$name\"") }
        if (!name.endsWith(".wav") || index < 0) return notFound(exchange)
        wav(exchange, 3600, 200 + 60 * index)
    }

    /** A mono 16-bit sine of [hz] lasting [seconds], written as the player reads it. */
    private fun wav(exchange: HttpExchange, seconds: Int, hz: Int) {
        val size = seconds * RATE * 2
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + size)
            .put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(RATE).putInt(RATE * 2).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(size).array()
        val second = ByteBuffer.allocate(RATE * 2).order(ByteOrder.LITTLE_ENDIAN)
            .apply { for (i in 0 until RATE) putShort((sin(2 * PI * hz * i / RATE) * 6000).toInt().toShort()) }.array()
        exchange.responseHeaders.add("Content-Type", "audio/wav")
        exchange.sendResponseHeaders(200, 44L + size)
        try {
            exchange.responseBody.use { out -> out.write(header); repeat(seconds) { out.write(second) } }
        } catch (e: IOException) {
            // the player let go of the stream (paused for long, another station, closed)
        }
    }

    private fun notFound(exchange: HttpExchange) {
        exchange.sendResponseHeaders(404, -1)
    }
}
