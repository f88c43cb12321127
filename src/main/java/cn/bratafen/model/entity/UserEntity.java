/*
 * Holds one user's account and profile data, filled by Gson from the keys in its SerializedName
 * annotations or built in code through its constructors, and passed between Android components as
 * a Parcelable. getUserID and isEmpty treat a missing ID as 0 or as no user. getAvatar derives an
 * image URL from fileIdent, userID and updateTime when no avatar is set. writeToParcel and the
 * Parcel constructor must list the same sixteen fields in the same order.
 */
package cn.bratafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * userID and updateTime are boxed Longs, so absent JSON values stay null; the int fields default
 * to 0.
 */
public class UserEntity implements Parcelable {
    /**
     * 用户ID
     */
    @SerializedName("UserID")
    private Long userID;

    /**
     * Session
     */
    @SerializedName("Session")
    private String session;

    /**
     * 用户昵称
     */
    @SerializedName("UserName")
    private String userName;

    /**
     * 用户来源
     */
    @SerializedName("ExtSource")
    private int extSource;

    /**
     * 扩展Key
     */
    @SerializedName("ExtID")
    private String extID;

    /**
     * 服务器标识
     */
    @SerializedName("FileIdent")
    private String fileIdent;

    /**
     * 性别
     */
    @SerializedName("Sex")
    private int sex;

    /**
     * 头像
     */
    @SerializedName("Avatar")
    private String avatar;

    /**
     * 邮箱
     */
    @SerializedName("Email")
    private String email;

    /**
     * 手机号
     */
    @SerializedName("PhoneNumber")
    private String phoneNumber;

    /**
     * 更新时间
     */
    @SerializedName("UpdateTime")
    private Long updateTime;

    /**
     * 关于用户信息
     */
    @SerializedName("About")
    private String about;

    /**
     * 点赞数
     */
    @SerializedName("LikeCount")
    private int likeCount;

    /**
     * 视频数
     */
    @SerializedName("VideoCount")
    private int videoCount;

    /**
     * 直播时长
     */
    @SerializedName("LiveHour")
    private int liveHour;

    /**
     * 错误
     */
    @SerializedName("error")
    private String error;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public Long getUserID() {
        // Maps a null ID to 0, so callers get 0 both for an unset user and for a key-only user
        // from the String constructor.
        return userID==null?0:userID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

    public boolean isEmpty(){
        // Needs a positive ID and a non-empty session; e.g. userID 7 with session "", or userID 0
        // with any session, both count as empty. The null check comes first, so the comparison
        // never unboxes null.
        return userID == null || userID<=0 || TextUtils.isEmpty(session);
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getExtSource() {
        return extSource;
    }

    public void setExtSource(int extSource) {
        this.extSource = extSource;
    }

    public String getExtID() {
        return extID;
    }

    public void setExtID(String extID) {
        this.extID = extID;
    }

    public String getFileIdent() {
        return fileIdent;
    }

    public void setFileIdent(String fileIdent) {
        this.fileIdent = fileIdent;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        // An empty avatar gives a default URL ending in PHOTO/fileIdent/userID.jpg?t=updateTime;
        // e.g. fileIdent abc, userID 7 and updateTime 100 give PHOTO/abc/7.jpg?t=100. An avatar on
        // that same default host gets ?t= plus the update time appended. Any other avatar is
        // returned as stored. A null updateTime is appended as the text null.
        return TextUtils.isEmpty(avatar)?"http://avatar.media-host.example/PHOTO/"+getFileIdent()+"/"+getUserID()+".jpg?t="+getUpdateTime():avatar.contains("avatar.media-host.example/")?avatar+"?t="+getUpdateTime():avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    @Override
    public String toString() {
        // Prints the raw avatar field, not the URL that getAvatar derives.
        return "UserEntity{" +
                "userID=" + userID +
                ", session='" + session + '\'' +
                ", userName='" + userName + '\'' +
                ", extSource=" + extSource +
                ", extID='" + extID + '\'' +
                ", fileIdent='" + fileIdent + '\'' +
                ", sex=" + sex +
                ", avatar='" + avatar + '\'' +
                ", email='" + email + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", updateTime=" + updateTime +
                ", about='" + about + '\'' +
                ", likeCount=" + likeCount +
                ", videoCount=" + videoCount +
                ", liveHour=" + liveHour +
                ", error='" + error + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes define the Parcel layout read back by the protected constructor; writeValue
        // keeps the two boxed Longs nullable.
        dest.writeValue(this.userID);
        dest.writeString(this.session);
        dest.writeString(this.userName);
        dest.writeInt(this.extSource);
        dest.writeString(this.extID);
        dest.writeString(this.fileIdent);
        dest.writeInt(this.sex);
        dest.writeString(this.avatar);
        dest.writeString(this.email);
        dest.writeString(this.phoneNumber);
        dest.writeValue(this.updateTime);
        dest.writeString(this.about);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.videoCount);
        dest.writeInt(this.liveHour);
        dest.writeString(this.error);
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getLiveHour() {
        return liveHour;
    }

    public void setLiveHour(int liveHour) {
        this.liveHour = liveHour;
    }

    /**
     * Reads in exactly the order writeToParcel writes, casting the readValue results back to Long,
     * which may be null.
     */
    protected UserEntity(Parcel in) {
        this.userID = (Long) in.readValue(Long.class.getClassLoader());
        this.session = in.readString();
        this.userName = in.readString();
        this.extSource = in.readInt();
        this.extID = in.readString();
        this.fileIdent = in.readString();
        this.sex = in.readInt();
        this.avatar = in.readString();
        this.email = in.readString();
        this.phoneNumber = in.readString();
        this.updateTime = (Long) in.readValue(Long.class.getClassLoader());
        this.about = in.readString();
        this.likeCount = in.readInt();
        this.videoCount = in.readInt();
        this.liveHour = in.readInt();
        this.error = in.readString();
    }

    /**
     * readParcelable in LiveEntity relies on this CREATOR to rebuild the nested user from a
     * Parcel.
     */
    public static final Parcelable.Creator<UserEntity> CREATOR = new Parcelable.Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel source) {
            return new UserEntity(source);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };

    /**
     * Sets only the listed fields; extSource, extID, sex, email, phoneNumber and error keep their
     * defaults of 0 or null.
     */
    public UserEntity(Long userID, String session, String userName, String fileIdent, String avatar, Long updateTime, String about, int likeCount, int videoCount, int liveHour) {
        this.userID = userID;
        this.session = session;
        this.userName = userName;
        this.fileIdent = fileIdent;
        this.avatar = avatar;
        this.updateTime = updateTime;
        this.about = about;
        this.likeCount = likeCount;
        this.videoCount = videoCount;
        this.liveHour = liveHour;
    }

    /**
     * Creates a key-only user: fileIdent holds the key and userID is 0. isEmpty therefore returns
     * true, and getAvatar builds its URL from the key and ID 0.
     */
    public UserEntity(String userKey) {
        userID = 0L;
        fileIdent = userKey;
    }

    /**
     * Used by Gson and by LiveUserEntity's implicit constructor; every field starts null or 0.
     */
    public UserEntity(){
    }
}
