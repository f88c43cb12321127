/*
 * Plain data holder for a note's key, owner, title and creation and update times. @SerializedName
 * maps each field to a snake_case JSON name for Gson.
 */
package cn.bratafen.model.entity.trails;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Note {
    /**
     * Gson uses the annotation name note_key rather than the field name, so renaming the Java
     * field leaves the JSON format unchanged. The same holds for the other four fields.
     */
    @SerializedName("note_key")
    private String noteKey;
    /**
     * 用户编号
     */
    @SerializedName("user_key")
    private String userKey;
    /**
     * 标题
     */
    @SerializedName("title")
    private String title;
    /**
     * 创建时间
     */
    @SerializedName("created_at")
    private Date createTime;
    /**
     * 修改时间
     */
    @SerializedName("updated_at")
    private Date updateTime;

    public String getNoteKey() {
        return noteKey;
    }

    public void setNoteKey(String NoteKey) {
        this.noteKey = NoteKey;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String UserKey) {
        this.userKey = UserKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String Title) {
        this.title = Title;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date CreateTime) {
        this.createTime = CreateTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date UpdateTime) {
        this.updateTime = UpdateTime;
    }

}
