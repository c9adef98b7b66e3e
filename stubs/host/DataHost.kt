// Stand-in for the app's data host (stubs/, named in the README): serves the static files under
// stubs/data, at the paths that NetworkService requests, on a loopback port, and points
// NetworkService at it through the lordmuruga.dataHost setting.
package stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

object DataHost {
    // The URLs inside stubs/data name this port.
    private const val PORT = 8731
    const val URL = "http://127.0.0.1:$PORT"

    /** Paths asked for, in order. */
    val requests = CopyOnWriteArrayList<String>()

    private var server: HttpServer? = null

    @Synchronized
    fun start() {
        if (server == null) {
            val base = File("stubs/data").canonicalFile
            server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0).apply {
                createContext("/") { exchange ->
                    val path = exchange.requestURI.path
                    requests.add(path)
                    val file = File(base, path).canonicalFile
                    if (file.isFile && file.startsWith(base)) {
                        val type = when (file.extension) {
                            "html" -> "text/html; charset=utf-8"
                            "png" -> "image/png"
                            else -> "application/json; charset=utf-8"
                        }
                        exchange.responseHeaders.add("Content-Type", type)
                        val bytes = file.readBytes()
                        exchange.sendResponseHeaders(200, bytes.size.toLong())
                        exchange.responseBody.use { it.write(bytes) }
                    } else {
                        exchange.sendResponseHeaders(404, -1)
                        exchange.close()
                    }
                }
                start()
            }
        }
        System.setProperty("lordmuruga.dataHost", URL)
    }
}
