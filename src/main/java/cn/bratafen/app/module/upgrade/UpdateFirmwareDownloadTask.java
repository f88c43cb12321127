package cn.bratafen.app.module.upgrade;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the firmware images of the given items (null items are skipped) into memory, one
 * DownLoadInfo per item; an image that fails to download keeps a null result. Progress is
 * published as (bytes read, total bytes, item type).
 */
public class UpdateFirmwareDownloadTask extends AsyncTask<DownLoadItem, Integer, List<DownLoadInfo>> {

    @Override
    protected List<DownLoadInfo> doInBackground(DownLoadItem... items) {
        List<DownLoadInfo> infos = new ArrayList<>();
        for (DownLoadItem item : items) {
            if (item == null) {
                continue;
            }
            DownLoadInfo info = new DownLoadInfo();
            info.type = item.type;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(item.url).openConnection();
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                int total = connection.getContentLength();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1 && !isCancelled()) {
                        out.write(buffer, 0, read);
                        publishProgress(out.size(), total, item.type);
                    }
                }
                info.result = out.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
            infos.add(info);
        }
        return infos;
    }
}
