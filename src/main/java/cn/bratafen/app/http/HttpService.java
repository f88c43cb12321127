package cn.bratafen.app.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit services of the app's API server, whose address is the system property
 * "bratafen.api.url" (read when a service is made).
 */
public class HttpService {

    private static String baseUrl() {
        return System.getProperty("bratafen.api.url", "https://api.vendor.example/");
    }

    public static <T> T generateWithPublicParams(Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
