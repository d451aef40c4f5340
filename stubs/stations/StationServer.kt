// Stand-in for the internet radio stations, which can't be reached from here: a small HTTP proxy
// server on this machine that answers each station URL of its station file like an Icecast/
// SHOUTcast station (icy-name, icy-metaint, endless MPEG audio with StreamTitle metadata).
// A URL that the file doesn't carry gets 404. A JVM reaches it through http.proxyHost/proxyPort.
//
// Station file: one station a line, `url|station name|song title|song title...`; # starts a comment.
package com.github.torrozo.randomradio.stations

import java.io.File
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

class StationServer(stationFile: File) : AutoCloseable {
    private class Station(val name: String, val titles: List<String>)

    private val stations = stationFile.readLines().filter { it.isNotBlank() && !it.startsWith("#") }
        .map { it.split("|") }.associate { it[0] to Station(it[1], it.drop(2)) }
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    val port: Int get() = server.localPort

    init {
        thread(isDaemon = true) {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true) { socket.use { runCatching { answer(it) } } }
            }
        }
    }

    /** Makes this JVM's HTTP connections go through this server. */
    fun proxyThisJvm() {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", port.toString())
    }

    private fun answer(socket: Socket) {
        val input = socket.getInputStream().bufferedReader(Charsets.ISO_8859_1)
        val url = input.readLine().split(" ")[1]
        while (!input.readLine().isNullOrEmpty()) Unit
        val out = socket.getOutputStream()
        val station = stations[url]
        if (station == null) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
            return
        }
        // Sends icy-metaint and inline metadata whatever the request asked; Icecast and SHOUTcast
        // send them only to clients that send Icy-MetaData: 1.
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: audio/mpeg\r\nicy-name: ${station.name}\r\n" +
                "icy-metaint: $META_INTERVAL\r\nConnection: close\r\n\r\n").toByteArray(Charsets.UTF_8))
        var block = 0
        while (true) {
            out.write(audio)
            writeTitle(out, station.titles[block++ / BLOCKS_A_SONG % station.titles.size])
        }
    }

    private fun writeTitle(out: OutputStream, title: String) {
        val text = "StreamTitle='$title';".toByteArray(Charsets.UTF_8)
        val length = (text.size + 15) / 16
        out.write(length)
        out.write(text.copyOf(length * 16))
    }

    override fun close() = server.close()

    private companion object {
        /** MPEG-1 Layer III frames, 128 kbit/s at 44.1 kHz: 417 bytes each, header then silence. */
        const val FRAME = 417
        const val META_INTERVAL = FRAME * 20
        /** About 5 s of audio a song. */
        const val BLOCKS_A_SONG = 10
        val audio = ByteArray(META_INTERVAL).also {
            for (frame in 0 until META_INTERVAL step FRAME) {
                it[frame] = 0xFF.toByte(); it[frame + 1] = 0xFB.toByte(); it[frame + 2] = 0x90.toByte()
            }
        }
    }
}
