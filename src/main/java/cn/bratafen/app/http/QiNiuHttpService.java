package cn.bratafen.app.http;

import cn.bratafen.app.api.QiNiuApi;
import cn.bratafen.model.entity.qiniu.QiNiuListResultEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;

/**
 * Retrofit services on a given base URL (the firmware host, the storage listing host).
 */
public class QiNiuHttpService {

    private final Retrofit retrofit;

    private QiNiuHttpService(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static QiNiuHttpService instance(String baseUrl) {
        return new QiNiuHttpService(baseUrl);
    }

    public <T> T generate(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * One page of the bucket's files under prefix, from marker on. The app holds no storage key to
     * sign the request with, so it goes without an Authorization header.
     */
    public Observable<QiNiuListResultEntity> listFile(String bucket, String prefix, String marker, int limit) {
        return generate(QiNiuApi.class).listResource(null, bucket, encode(prefix), encode(marker), limit);
    }

    private static String encode(String value) {
        try {
            return value == null ? null : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
