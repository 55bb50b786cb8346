/*
 * Supplies the TLS parts the client factory installs: a TLS socket factory whose context uses this
 * trust manager, a hostname verifier, and the trust manager itself. Server chains go to the
 * platform's default X509 trust manager, and hostnames go to the default HttpsURLConnection
 * verifier. Client chains are not examined, and no accepted issuers are listed.
 */
package com.melvozo.lib_base_common.network;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {

	public static final SslFactoryProvider sslProvider = new SslFactoryProvider(null);

	public final static class SslFactoryProvider {

		private SslFactoryProvider() {
		}

		public SslFactoryProvider(DefaultConstructorMarker marker) {
			this();
		}

		/**
		 * On any exception the stack trace is printed and null is returned instead of a factory.
		 */
		public final SSLSocketFactory createSslSocketFactory() {
			SSLSocketFactory ssfFactory = null;
			try {
				SSLContext sc = SSLContext.getInstance("TLS");
				// Null key managers mean no client certificate is offered; the new SecureRandom
				// seeds the context.
				sc.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
				Intrinsics.checkExpressionValueIsNotNull(sc, "sc");
				ssfFactory = sc.getSocketFactory();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ssfFactory;
		}
	}

	public final static class AllowAllHostnameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String s, SSLSession sslSession) {
			Intrinsics.checkParameterIsNotNull(s, "s");
			Intrinsics.checkParameterIsNotNull(sslSession, "sslSession");
			// The result is whatever the process-wide default verifier decides for this host and
			// session.
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
		}
	}

	// Looks up the platform's default trust manager for server certificate validation
	private static X509TrustManager systemTrustManager() throws CertificateException {
		// Each call creates and initializes a new factory, and a null keystore selects the
		// platform's default trust store. The first X509 manager found is used.
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// Lookup failures are wrapped as CertificateException, so checkServerTrusted rejects
			// the chain instead of passing it.
			throw new CertificateException(e);
		}
		throw new CertificateException("No system X509TrustManager");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// A rejection propagates as the thrown CertificateException, which fails the handshake.
		systemTrustManager().checkServerTrusted(chain, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		// An empty array, so no issuers are advertised.
		X509Certificate[] x509Certificates = new X509Certificate[0];
		return x509Certificates;
	}
}
