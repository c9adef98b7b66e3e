package com.app.lordmuruga

import com.app.lordmuruga.network.SSLConfig
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsExchange
import com.sun.net.httpserver.HttpsParameters
import com.sun.net.httpserver.HttpsServer
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.TrustManagerFactory

@RunWith(RobolectricTestRunner::class)
class SSLConfigTest {

    @Test
    fun theClientTrustsTheCaFromAssetsPresentsItsCertificateAndChecksTheHost() {
        val app = RuntimeEnvironment.getApplication()
        val client = SSLConfig().getOkHttpClient(app)

        // A server whose certificate the same CA signed, and that demands the client's certificate.
        val ca = CertificateFactory.getInstance("X.509").generateCertificate(app.assets.open("OMAEMIRATESCOM.crt"))
        // load(null, null) creates an empty store before the CA is added as its only trusted
        // entry.
        val trusted = KeyStore.getInstance("PKCS12").apply { load(null, null); setCertificateEntry("ca", ca) }
        // server.p12 opens with an empty password, and the key manager below uses the same empty
        // password.
        val own = KeyStore.getInstance("PKCS12").apply { load(app.assets.open("server.p12"), CharArray(0)) }
        val tls = SSLContext.getInstance("TLS")
        tls.init(
            KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(own, CharArray(0)) }.keyManagers,
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trusted) }.trustManagers,
            null
        )
        val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.httpsConfigurator = object : HttpsConfigurator(tls) {
            override fun configure(params: HttpsParameters) {
                // needClientAuth makes the handshake fail unless the client sends a certificate
                // the trusted store accepts.
                params.setSSLParameters(tls.defaultSSLParameters.apply { needClientAuth = true })
            }
        }
        // Written by the handler on the server's thread and read after execute returns.
        var peer: String? = null
        server.createContext("/") { exchange ->
            peer = ((exchange as HttpsExchange).sslSession.peerCertificates[0] as X509Certificate).subjectX500Principal.name
            // A 204 with length -1 sends no body.
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        try {
            val response = client.newCall(Request.Builder().url("https://127.0.0.1:${server.address.port}/").build()).execute()
            assertEquals(204, response.code())
            assertEquals("CN=Test Client", peer)
            // The server's certificate names 127.0.0.1 alone, so the same server under another name is refused.
            assertThrows(SSLPeerUnverifiedException::class.java) {
                client.newCall(Request.Builder().url("https://localhost:${server.address.port}/").build()).execute()
            }
        } finally {
            server.stop(0)
        }
    }
}
