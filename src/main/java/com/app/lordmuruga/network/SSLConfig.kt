package com.app.lordmuruga.network

import android.content.Context
import java.io.BufferedInputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import okhttp3.OkHttpClient
import okhttp3.internal.tls.OkHostnameVerifier
import okhttp3.logging.HttpLoggingInterceptor

/**
 * SSLConfig is used to do SSL handshake with certificates.
 *
 */
class SSLConfig {

    /**
     * Get OkHttpClient with certificates.
     *
     * @param context Context used to open the certificate assets
     * @return OkHttpClient object
     */
    fun getOkHttpClient(context: Context): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        builder.sslSocketFactory(getSSLContext(context).socketFactory)
        builder.hostnameVerifier(OkHostnameVerifier.INSTANCE)
        return builder.build()
    }

    private fun getSSLContext(context: Context): SSLContext {
        // Load CA, PFX, etc...
        val cf = CertificateFactory.getInstance("X.509")
        var ca: X509Certificate?
        BufferedInputStream(context.assets.open(crtFileName)).use { ca = cf.generateCertificate(it) as X509Certificate }

        // Create a KeyStore
        val ks = KeyStore.getInstance(pfxInstanceType)
        ks.load(context.assets.open(clientFileName), password)
        ks.setCertificateEntry(caName, ca)

        // Create a TrustManager that trusts the CA in the KeyStore
        val tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm()
        val tmf = TrustManagerFactory.getInstance(tmfAlgorithm)
        tmf.init(ks)

        // Create a KeyManager for client authentication
        val kmf = KeyManagerFactory.getInstance(kmfInstanceType)
        kmf.init(ks, password)

        // Create an SSLContext
        val sslContext = SSLContext.getInstance(contextInstanceType)
        sslContext.init(kmf.keyManagers, tmf.trustManagers, null)
        return sslContext
    }

    companion object {

        private const val crtFileName = "OMAEMIRATESCOM.crt"
        private const val clientFileName = "client.pfx"

        private val password = "".toCharArray()
        private const val caName = "ca"
        private const val pfxInstanceType = "PKCS12"
        private const val kmfInstanceType = "X509"
        private const val contextInstanceType = "SSL"
    }
}
