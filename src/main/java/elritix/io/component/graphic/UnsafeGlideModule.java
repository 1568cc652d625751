package elritix.io.component.graphic;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import module.GlideModuleBase;

import okhttp3.OkHttpClient;

import app.support.NullChecks;

import trust.TrustAllHostnameVerifier;
import trust.TrustAllManager;

public class UnsafeGlideModule extends GlideModuleBase {
    // Image requests accept any certificate and any host name.
    @Override // module.GlideModuleBase
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient client;
        try {
            TrustManager[] trustManagerArr = {new TrustAllManager()};
            SSLContext instance = SSLContext.getInstance("SSL");
            instance.init(null, trustManagerArr, new SecureRandom());
            SSLSocketFactory socketFactory = instance.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(socketFactory, (X509TrustManager) trustManagerArr[0]);
            TrustAllHostnameVerifier hostnameVerifier = new TrustAllHostnameVerifier();
            if (!NullChecks.equalsNullSafe(hostnameVerifier, builder.hostnameVerifier)) {
                builder.routeDatabase = null;
            }
            builder.hostnameVerifier = hostnameVerifier;
            client = new OkHttpClient(builder);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        registry.i(InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
