/*
 * Splits the request string into two ids, asks HttpService for the document's pages, and turns the
 * JSON reply into FileItemEntity pages for the view. A network failure, a non-success reply or a
 * parse error ends in showRetry instead of renderList.
 */
package cn.bratafen.app.module.iresource;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BaseActivityPresenter;
import cn.bratafen.app.http.HttpService;
import cn.bratafen.model.entity.qiniu.FileItemEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the page images the server converted from one document.
 */
public class ServerResourceDetialPresenter extends BaseActivityPresenter implements ServerResourceDetialContract.Presenter {

    private ServerResourceDetialContract.View iView;

    @Inject
    public ServerResourceDetialPresenter(ServerResourceDetialContract.View iView) {
        this.iView = iView;
    }

    @Override
    public void loadListData(String data, String marker) {
        // data must hold a comma; without one, indexOf gives -1 and substring(0, -1) throws. The
        // split is at the first comma only, so "a,b,c" gives "a" and "b,c".
        int comma = data.indexOf(',');
        HttpService.getDocumentPages(data.substring(0, comma), data.substring(comma + 1), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                iView.showRetry(iView.getContext().getString(R.string.net_error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is parsed before the status check so that an error reply's msg can
                    // be shown; a body that is not JSON throws and lands in the catch.
                    JSONObject result = new JSONObject(response.body().string());
                    if (!response.isSuccessful()) {
                        iView.showRetry(result.optString("msg"));
                        return;
                    }
                    List<FileItemEntity> pages = new ArrayList<>();
                    // A missing data array gives an empty page list, which still goes to
                    // renderList with the server's status.
                    JSONArray array = result.optJSONArray("data");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        FileItemEntity page = new FileItemEntity();
                        // getString throws on a missing field, so one bad entry sends the whole
                        // reply to the catch.
                        page.setKey(array.getJSONObject(i).getString("filename"));
                        page.setUrl(array.getJSONObject(i).getString("url"));
                        pages.add(page);
                    }
                    // isAdd is false, so each load replaces the list.
                    iView.renderList(pages, result.optString("msg"), false, result.optInt("status"));
                } catch (Exception e) {
                    iView.showRetry(iView.getContext().getString(R.string.net_error));
                }
            }
        });
    }
}
