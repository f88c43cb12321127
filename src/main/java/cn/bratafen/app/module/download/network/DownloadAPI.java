/*
 * Downloads a file over HTTP and reports progress while it is written to disk. The constructor
 * builds one OkHttp client whose interceptor wraps every response body in ProgressBody, so the
 * listener fires as the body's bytes are read, not when they arrive. downloadAPK runs the request
 * on an io thread, streams the body into the file there, and only then switches to the main thread
 * for the subscriber. The progress listener is therefore called on a background thread, while the
 * subscriber is called on the main thread.
 */
package cn.bratafen.app.module.download.network;

import cn.bratafen.app.module.download.network.download.DownloadProgressListener;
import cn.bratafen.app.module.download.network.exception.CustomizeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Downloads a file through DownloadService, reporting the bytes read to the listener.
 */
public class DownloadAPI {

    private final Retrofit retrofit;

    public DownloadAPI(String baseUrl, final DownloadProgressListener listener) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response = chain.proceed(chain.request());
                        // Every response through this client, error replies included, gets a
                        // progress-reporting body.
                        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
                    }
                })
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();
        // No converter factory is added; Retrofit's built-in one yields the raw ResponseBody that
        // the download call returns.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Writes the file at url (relative to the base URL, or absolute) to outputFile; the subscriber
     * hears of completion or failure on the main thread.
     */
    public void downloadAPK(String url, final File outputFile, Subscriber subscriber) {
        retrofit.create(DownloadService.class).download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, InputStream>() {
                    @Override
                    public InputStream call(ResponseBody body) {
                        return body.byteStream();
                    }
                })
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<InputStream>() {
                    @Override
                    public void call(InputStream in) {
                        // The whole file is written before onNext reaches the subscriber; a
                        // CustomizeException thrown here ends the stream and reaches the
                        // subscriber's onError instead.
                        writeFile(in, outputFile);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private static void writeFile(InputStream in, File file) {
        // Creates missing parent folders; getParentFile is null for a bare file name, so
        // outputFile needs a parent path.
        file.getParentFile().mkdirs();
        // Both the network stream and the file are closed when the copy ends or fails; an existing
        // file is overwritten.
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // IOException is checked and cannot leave Action1.call, so it is rethrown wrapped,
            // with the original as the cause.
            throw new CustomizeException(e.getMessage(), e);
        }
    }

    /**
     * Passes the body on, telling the listener how much of it has been read.
     */
    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadProgressListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, DownloadProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and reused, so the running total survives repeated source() calls.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long total;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // A -1 marks the end and adds nothing. For example, reads of 8192 and then
                        // 1808 bytes report 8192, then 10000, and finally 10000 again with done
                        // set to true.
                        total += read != -1 ? read : 0;
                        // contentLength is -1 when the server sends no length, so the listener may
                        // receive -1 as the total.
                        listener.update(total, body.contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
