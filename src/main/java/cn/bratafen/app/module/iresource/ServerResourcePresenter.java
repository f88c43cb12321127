/*
 * Turns remote file listings into FileItemWrap rows for the view, each preset to 100 percent.
 * listFiles pages through QiNiuHttpService twenty entries at a time and keeps the returned marker,
 * which callers read through getMarker to request the next page; loadListFiles fetches one JSON
 * list through HttpService and parses it in loadData. Both paths show a retry message on network
 * failure and an upload-first message when nothing is found, and call renderList otherwise.
 */
package cn.bratafen.app.module.iresource;

import android.text.TextUtils;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BaseActivityPresenter;
import cn.bratafen.app.http.HttpService;
import cn.bratafen.app.http.QiNiuHttpService;
import cn.bratafen.model.entity.qiniu.FileItemEntity;
import cn.bratafen.model.entity.qiniu.QiNiuListResultEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ServerResourcePresenter extends BaseActivityPresenter implements ServerResourceContract.Presenter {

    private ServerResourceContract.View iView;
    private String mMarker;

    @Inject
    public ServerResourcePresenter(ServerResourceContract.View iView) {
        this.iView = iView;
    }

    @Override
    public void listFiles(String prefix, final String marker) {
        // The footer shows only for a follow-up page, and only while the adapter already holds at
        // least one full page of 20 rows.
        iView.showFooter(!TextUtils.isEmpty(marker) && iView.getAdapterDataSize() >=20 );
        // Cancelling a pending request keeps an older response from rendering after a newer one.
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        // Results wait one second and the request runs on the io scheduler. Values and errors
        // reach the main thread, where onErrorReturn touches the view.
        subscription = QiNiuHttpService.instance(System.getProperty("bratafen.docs.url", "http://rsf.qbox.me") + "/").listFile("robotpen-file", prefix, marker, 20)
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1<Throwable, QiNiuListResultEntity>() {
                    @Override
                    public QiNiuListResultEntity call(Throwable throwable) {
                        iView.showRetry(iView.getContext().getString(R.string.net_error));
                        // Returning null ends the stream normally; the subscriber's null check
                        // then ignores the value.
                        return null;
                    }
                })
                .subscribe(new Action1<QiNiuListResultEntity>() {
                    @Override
                    public void call(QiNiuListResultEntity s) {
                        if(s != null){
                            mMarker = s.getMarker();
                            List<ServerResourceAdapter.FileItemWrap> res = new ArrayList<>();
                            for(FileItemEntity fe : Arrays.asList(s.getItems())){
                                ServerResourceAdapter.FileItemWrap fileItemWrap = new ServerResourceAdapter.FileItemWrap(fe,null);
                                fileItemWrap.setPercent(100);
                                res.add(fileItemWrap);
                            }
                            // Example: an empty marker with zero items shows the upload-first
                            // message, while marker "abc" with zero items calls renderList with an
                            // empty list. The second argument is true exactly when a marker was
                            // passed.
                            if(TextUtils.isEmpty(marker) && res.size() == 0){
                                iView.showRetry(iView.getContext().getString(R.string.upload_resource_first));
                            }else{
                                iView.renderList(res,!TextUtils.isEmpty(marker));
                            }
                        }
                    }
                });
    }

    public void loadListFiles(final String fileIdent, final String fileType){
        if (!TextUtils.isEmpty(fileIdent)&&!TextUtils.isEmpty(fileType)){
            HttpService.getUploadList(fileIdent, fileType, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    iView.showRetry(iView.getContext().getString(R.string.net_error));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String data = response.body().string();
                    loadData(data, fileType);
                }
            });
        }
    }

    private void loadData(String data, String fileType) {
        List<ServerResourceAdapter.FileItemWrap> res = new ArrayList<>();
        try {
            // A missing "data" field gives an empty string, which JSONArray rejects; the outer
            // catch then leaves res empty, so the upload-first message appears.
            String arrayData = new JSONObject(data).optString("data");
            JSONArray jsonArray = new JSONArray(arrayData);
            for (int i = 0; i < jsonArray.length(); i++) {
                // A bad element, such as one without "md5", is skipped and the rest are still
                // collected.
                try {
                    JSONObject object= jsonArray.getJSONObject(i);
                    FileItemEntity fileItemEntity = new FileItemEntity();
                    fileItemEntity.setKey(object.getString("filename"));
                    fileItemEntity.setMimeType(fileType);
                    // One "time" value fills both putTime and time, and mimeType comes from the
                    // caller's fileType.
                    fileItemEntity.setPutTime(object.getString("time"));
                    fileItemEntity.setTime(object.getString("time"));
                    fileItemEntity.setMd5(object.getString("md5"));
                    ServerResourceAdapter.FileItemWrap fileItemWrap = new ServerResourceAdapter.FileItemWrap(fileItemEntity, null);
                    fileItemWrap.setPercent(100);
                    res.add(fileItemWrap);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(res == null || res.size() == 0){
            iView.showRetry(iView.getContext().getString(R.string.upload_resource_first));
        }else{
            // Always false here, unlike in listFiles.
            iView.renderList(res,false);
        }
    }

    @Override
    public String getMarker() {
        return mMarker;
    }

}
