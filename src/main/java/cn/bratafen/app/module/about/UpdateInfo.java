/*
 * Gson shape of the update response: the common Head fields plus a "data" object read as
 * UpdateInfoData.
 */
package cn.bratafen.app.module.about;

import android.annotation.SuppressLint;

import cn.bratafen.model.entity.Head;

import com.google.gson.annotations.SerializedName;

@SuppressLint("ParcelCreator")
public class UpdateInfo extends Head {
    @SerializedName("data")
    public UpdateInfoData data;

    public UpdateInfoData getData() {
        return data;
    }

    public void setData(UpdateInfoData data) {
        this.data = data;
    }

}
