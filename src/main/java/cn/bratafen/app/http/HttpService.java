package cn.bratafen.app.http;

import java.io.File;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The user's documents of one type ("PPT", "PDF" or "WORD"): {"data":[{"filename","time","md5"}]}.
     */
    public static void getUploadList(String fileIdent, String fileType, Callback callback) {
        get(HttpUrl.parse(baseUrl()).newBuilder("file/list/")
                .addQueryParameter("FileIdent", fileIdent)
                .addQueryParameter("FileType", fileType).build(), callback);
    }

    /**
     * Uploads one file into the user's folder; the answer carries the stored file's "md5".
     */
    public static void requestUpload(String userKeyFolder, String filePath, Callback callback) {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        HttpUrl url = HttpUrl.parse(baseUrl()).newBuilder("file/upload/")
                .addQueryParameter("FileIdent", userKeyFolder).build();
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }

    /**
     * The page images converted from a document (key: its file name or md5):
     * {"status","msg","data":[{"filename","url"}]}, status 0 while converting, -1 when it failed.
     */
    public static void getDocumentPages(String fileIdent, String key, Callback callback) {
        get(HttpUrl.parse(baseUrl()).newBuilder("file/pages/")
                .addQueryParameter("FileIdent", fileIdent)
                .addQueryParameter("Key", key).build(), callback);
    }

    private static void get(HttpUrl url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }
}
