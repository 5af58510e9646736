/*
 * Holds one lazily created base OkHttpClient and derives per-request clients from it. getInstance
 * creates the singleton, whose constructor builds the base client once. getOkHttpClientBuilder
 * copies it through newBuilder and adds 60-second connect, write and read timeouts plus a network
 * interceptor that logs full bodies through HttpLogger. getHttpClient builds that directly, while
 * getHttpsClient first passes it through https, which installs a MySSLSocketFactory given a trust
 * manager that delegates to the platform's default trust store.
 */
package com.selvara.gome.ghttp.network2.core;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

class OkHttpRequest {
    private static OkHttpRequest okHttpRequest;
    private OkHttpClient okHttpClient;
    private OkHttpClient.Builder builder;

    /**
     * Milliseconds: 60000 gives 60 seconds, applied separately to connect, write and read.
     */
    private static final long timeout = 60000;

    public static OkHttpRequest getInstance() {
        if (okHttpRequest == null) {
            okHttpRequest = new OkHttpRequest();
        }
        return okHttpRequest;
    }

    private OkHttpRequest() {
        init();
    }

    /**
     * The null check makes repeat calls keep the existing client and builder.
     */
    public synchronized void init() {
        if (okHttpClient == null) {
            builder = new OkHttpClient.Builder();
            okHttpClient = builder.build();
        }
    }

    public OkHttpClient getHttpsClient() {
        return https(getOkHttpClientBuilder());
    }

    public OkHttpClient getHttpClient() {
        return getOkHttpClientBuilder().build();
    }


    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public OkHttpClient.Builder getOkHttpClientBuilder() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY);
        // newBuilder shares the base client's connection pool and dispatcher, so derived clients
        // reuse connections while carrying their own settings.
        return okHttpClient.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)//连接超时
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)//写入超时
                .readTimeout(timeout, TimeUnit.MILLISECONDS)//读取超时
                .addNetworkInterceptor(interceptor);
    }

    public OkHttpClient https(OkHttpClient.Builder builder) {
        try {
            DefaultTrustManager defaultTrustManager = new DefaultTrustManager();
            // The same DefaultTrustManager is passed to the socket factory and to OkHttp, which
            // needs the X509TrustManager alongside the factory. If building either throws, the
            // exception is dropped and the client keeps OkHttp's default TLS setup.
            builder.sslSocketFactory(new MySSLSocketFactory(new KeyManager[0], new TrustManager[]{defaultTrustManager}, new SecureRandom()),
                    defaultTrustManager);
        } catch (Exception e) {
        }
        return builder.build();
    }

    public OkHttpClient https(InputStream stream) {
        return builder.build();
    }

    /**
     * Validates certificates against the platform's default trust store.
     */
    private static class DefaultTrustManager implements X509TrustManager {
        private final X509TrustManager systemTrustManager;

        DefaultTrustManager() throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Takes the first manager of the default factory, initialised with a null KeyStore so
            // it uses the system certificates, and casts it to X509TrustManager.
            systemTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            systemTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            systemTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return systemTrustManager.getAcceptedIssuers();
        }
    }
}
