/*
 * Checks a server for a newer app version, downloads the APK with progress reports, and verifies
 * it by MD5 before asking the view to install it. checkUpdate produces the UpdateInfoData that the
 * view receives, and the same object is later passed back to downLoadApk and checkApk. Results
 * reach the view only through AppUpdateContract.View callbacks. The download target is kept in
 * outputFile between the start of the download and its completion callback.
 */
package cn.bratafen.app.module.upgrade;

import android.widget.Toast;

import cn.bratafen.app.R;
import cn.bratafen.app.api.UpadateApi;
import cn.bratafen.app.base.BaseActivityPresenter;
import cn.bratafen.app.module.about.UpdateInfo;
import cn.bratafen.app.module.about.UpdateInfoData;
import cn.bratafen.app.module.download.network.DownloadAPI;
import cn.bratafen.app.module.download.network.download.DownloadProgressListener;
import cn.bratafen.app.utils.PPWriteToast;
import cn.bratafen.app.utils.fileutil.FileUtilNew;
import cn.bratafen.utils.MD5Util;
import cn.bratafen.utils.log.CLog;

import java.io.File;
import java.io.IOException;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AppUpdatePresenter extends BaseActivityPresenter implements AppUpdateContract.Presenter {

    AppUpdateContract.View iView;
    private File outputFile;


    public AppUpdatePresenter(AppUpdateContract.View view) {
        iView = view;
    }

    @Override
    public void checkUpdate() {
        // Stored in the inherited subscription field. The base URL comes from the system property
        // bratafen.upgrade.url when it is set.
        subscription= new Retrofit.Builder()
                .baseUrl(System.getProperty("bratafen.upgrade.url", "https://upgrade.vendor.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(UpadateApi.class)
                .checkUpdate("android_note")
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<Response<UpdateInfo>, UpdateInfoData>() {
                    @Override
                    public UpdateInfoData call(Response<UpdateInfo> updateInfoResponse) {
                        UpdateInfoData updateinfodata;
                        // Only HTTP 200 counts as success, and the body's data is then marked with
                        // code 1 and passed on. Any other status yields a new object with code 0
                        // and the error body text, and that text stays null if reading it fails.
                        if (updateInfoResponse.raw().code() == 200) {
                            updateInfoResponse.body().data.code = 1;
                            updateinfodata = updateInfoResponse.body().data;
                        } else  {
                            updateinfodata = new UpdateInfoData();
                            updateinfodata.code = 0;
                            try {
                                updateinfodata.msg = updateInfoResponse.errorBody().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        return updateinfodata;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, UpdateInfoData>() {
                           @Override
                           public UpdateInfoData call(Throwable throwable) {
                               UpdateInfoData updateinfodata = new UpdateInfoData();
                               updateinfodata.code = 0;
                               updateinfodata.msg = throwable.getMessage();
                               return updateinfodata;
                           }
                       }
                )
                .subscribe(new Action1<UpdateInfoData>() {
                    @Override
                    public void call(UpdateInfoData upadateApi) {
                        // Any result other than code 1 shows the generic network error toast, and
                        // the text in msg is not shown.
                        if (upadateApi.code == 1) {
                            iView.checkVersionResult(upadateApi);
                        } else {
                            PPWriteToast.show(R.string.net_error, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private int downloadCount;

    @Override
    public void downLoadApk(final UpdateInfoData updateInfoData) {
        DownloadProgressListener listener = new DownloadProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                // An unknown length (zero or less) would make the division below throw or give a
                // meaningless percentage, so such updates are dropped.
                if (contentLength <= 0) {
                    return;
                }
                // Multiplies in long arithmetic before dividing. For example, 5,000,000 of
                // 20,000,000 bytes gives 25.
                int progress= (int) ((100*bytesRead)/contentLength);
                if(downloadCount==0||progress>downloadCount){
                    iView.downloadProgress(progress);
                }
            }
        };

        // Uses one fixed name in the download directory and removes any earlier file first, so the
        // new download starts from an empty file.
        outputFile = new File(FileUtilNew.getInstance().getDownload(), "update_file.apk");
        if (outputFile.exists()) {
            outputFile.delete();
        }

        updateInfoData.getFile_url();
        String baseUrl = System.getProperty("bratafen.download.url", "http://dl.vendor.example/");
        // Removes baseUrl from file_url to get the request path, so baseUrl followed by a/b.apk
        // becomes a/b.apk. If file_url does not contain baseUrl, it is passed on unchanged.
        new DownloadAPI(baseUrl, listener).downloadAPK(updateInfoData.file_url.replace(baseUrl, ""), outputFile, new Subscriber() {
            @Override
            public void onCompleted() {
                // Hands back the same UpdateInfoData and the written file, which the view can pass
                // on to checkApk.
                iView.downLoadComplite(updateInfoData, outputFile);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                iView.downLoadError(e.getMessage());
                CLog.e("onError: " + e.getMessage());
            }

            @Override
            public void onNext(Object o) {

            }
        });

    }

    @Override
    public void checkApk(File file, UpdateInfoData updateInfoData) {
        try {
            // Compares the file's MD5 string with file_md5 from the update info. On a mismatch
            // neither an install nor an error is reported, and a read failure is reported as a
            // download error.
            String str = MD5Util.getFileMD5String(file);

            if (str.equals(updateInfoData.file_md5)) {
                iView.installApk(file.getAbsolutePath());
            }
        } catch (IOException e) {
            e.printStackTrace();
            iView.downLoadError(e.getMessage());
        }
    }
}
