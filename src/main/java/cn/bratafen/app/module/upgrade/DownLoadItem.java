/*
 * Pairs a download URL with its type value.
 */
package cn.bratafen.app.module.upgrade;

public class DownLoadItem {
    public String url;
    public int type;

    public DownLoadItem(String url, int type) {
        this.url = url;
        this.type = type;
    }
}
