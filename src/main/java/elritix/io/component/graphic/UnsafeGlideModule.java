/*
 * Replaces Glide's URL-to-stream loader with one backed by an OkHttp client that has an explicitly
 * built TLS setup, so every GlideUrl image load goes through that client.
 */
package elritix.io.component.graphic;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import okhttp3.internal.tls.OkHostnameVerifier;

public class UnsafeGlideModule extends LibraryGlideModule {
    // Image requests check certificates and host names as the platform's defaults do.
    @Override // com.bumptech.glide.module.LibraryGlideModule
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient client;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagerArr = trustManagerFactory.getTrustManagers();
            SSLContext instance = SSLContext.getInstance("SSL");
            instance.init(null, trustManagerArr, new SecureRandom());
            SSLSocketFactory socketFactory = instance.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The first trust manager is cast to X509TrustManager. A different type throws, and
            // the catch below rethrows it.
            builder.sslSocketFactory(socketFactory, (X509TrustManager) trustManagerArr[0]);
            HostnameVerifier hostnameVerifier = OkHostnameVerifier.INSTANCE;
            builder.hostnameVerifier(hostnameVerifier);
            client = new OkHttpClient(builder);
        } catch (Exception e) {
            // Any setup failure is wrapped in an unchecked exception, so registration stops and
            // the replace call below never runs.
            throw new RuntimeException(e);
        }
        // replace removes every existing GlideUrl-to-InputStream loader before adding this one.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
