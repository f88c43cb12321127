/*
 * Holds one video record that Gson fills from the keys in its SerializedName annotations and that
 * Android passes between components as a Parcelable. updateTime, size, length and createdTime
 * start at 0L, so values missing from JSON read as 0 when Gson builds the object through the
 * no-arg constructor; videoID has no default and may be null. getSnapshot derives an image URL
 * when no snapshot is set, and tagsToString flattens the tags into a comma list. writeToParcel and
 * the Parcel constructor must list the same nineteen fields in the same order.
 */
package cn.bratafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class VideoEntity implements Parcelable {

    /// <summary>
    /// 视频ID
    /// </summary>
    @SerializedName("VideoID")
    private Long videoID;
    /// <summary>
    /// 名称
    /// </summary>
    @SerializedName("Name")
    private String name;
    /// <summary>
    /// 路径
    /// </summary>
    @SerializedName("Path")
    private String path;
    /// <summary>
    /// 播放次数
    /// </summary>
    @SerializedName("PlayCount")
    private int playCount;
    /// <summary>
    /// 更新时间
    /// </summary>
    @SerializedName("UpdateTime")
    private Long updateTime = 0L;

    @SerializedName("Width")
    private int width;

    @SerializedName("Height")
    private int height;

    @SerializedName("Size")
    private Long size = 0L;

    @SerializedName("Length")
    private Long length = 0L;

    @SerializedName("IsComment")
    private int isComment;

    /**
     * The JSON key MyLike maps to the field isMyLike, which getIsMyLike exposes.
     */
    @SerializedName("MyLike")
    private int isMyLike;

    @SerializedName("MyUserLike")
    private int myUserLike;

    @SerializedName("VideoLike")
    private int videoLike;

    @SerializedName("UserLike")
    private int userLike;

    @SerializedName("Snapshot")
    private String snapshot;

    @SerializedName("CommentCount")
    private int commentCount;

    /**
     * The JSON key is spelled Createdtime with a lower-case t, so a key written CreatedTime would
     * not match.
     */
    @SerializedName("Createdtime")
    private Long createdTime=0L;

    @SerializedName("About")
    private String about;

    /**
     * Public as well as exposed through getTags and setTags; it may be null or empty.
     */
    @SerializedName("Tags")
    public TagEntity[] tags;

    public TagEntity[] getTags() {
        return tags;
    }

    /**
     * An array passed in is stored as the same reference, and a call with no arguments stores an
     * empty array.
     */
    public void setTags(TagEntity... tags) {
        this.tags = tags;
    }

    /**
     * Starts with the 0L defaults above and every other field null or 0.
     */
    public VideoEntity(){
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. readValue can set the Long
     * fields to null if null was written, replacing their 0L defaults.
     */
    protected VideoEntity(Parcel in) {
        this.videoID = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.path = in.readString();
        this.playCount = in.readInt();
        this.updateTime = (Long) in.readValue(Long.class.getClassLoader());
        this.width = in.readInt();
        this.height = in.readInt();
        this.size = (Long) in.readValue(Long.class.getClassLoader());
        this.length = (Long) in.readValue(Long.class.getClassLoader());
        this.isComment = in.readInt();
        this.isMyLike = in.readInt();
        this.myUserLike = in.readInt();
        this.videoLike = in.readInt();
        this.userLike = in.readInt();
        this.snapshot = in.readString();
        this.commentCount = in.readInt();
        this.createdTime = (Long) in.readValue(Long.class.getClassLoader());
        this.about = in.readString();
        this.tags = in.createTypedArray(TagEntity.CREATOR);
    }

    /**
     * Android looks up this static CREATOR to rebuild VideoEntity objects and arrays of them from
     * a Parcel.
     */
    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel source) {
            return new VideoEntity(source);
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };

    /**
     * Sets only the listed fields. updateTime keeps 0L, and playCount, the like counts, snapshot,
     * about and tags keep 0 or null. Passing null for size, length or createdTime overrides their
     * 0L defaults.
     */
    public VideoEntity(Long videoID, String name, String path, int width, int height, Long size, Long length, Long createdTime){
        this.videoID = videoID;
        this.name = name;
        this.path = path;
        this.width = width;
        this.height = height;
        this.size = size;
        this.length = length;
        this.createdTime = createdTime;
    }

    public Long getVideoID() {
        return videoID;
    }

    public void setVideoID(Long videoID) {
        this.videoID = videoID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getLength() {
        return length;
    }

    public void setLength(Long length) {
        this.length = length;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsMyLike() {
        return isMyLike;
    }

    public void setIsMyLike(int isMyLike) {
        this.isMyLike = isMyLike;
    }

    public int getMyUserLike() {
        return myUserLike;
    }

    public void setMyUserLike(int myUserLike) {
        this.myUserLike = myUserLike;
    }

    public int getVideoLike() {
        return videoLike;
    }

    public void setVideoLike(int videoLike) {
        this.videoLike = videoLike;
    }

    public int getUserLike() {
        return userLike;
    }

    public void setUserLike(int userLike) {
        this.userLike = userLike;
    }

    public String getSnapshot() {
        // An empty snapshot yields a default URL ending in VIDEO/videoID.jpg?t=updateTime; e.g.
        // videoID 9 with the default updateTime 0L gives VIDEO/9.jpg?t=0. A null videoID is
        // appended as the text null. A non-empty snapshot is returned as stored.
        return TextUtils.isEmpty(snapshot)?"http://avatar.media-host.example/VIDEO/"+getVideoID()+".jpg?t="+ updateTime:snapshot;
    }

    public void setSnapshot(String snapshot) {
        this.snapshot = snapshot;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public Long getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Long createdTime) {
        this.createdTime = createdTime;
    }

    @Override
    public String toString() {
        // Starts with tags, then lists the rest, printing the raw snapshot field rather than
        // getSnapshot's fallback URL.
        return "VideoEntity{" +
                "tags=" + Arrays.toString(tags) +
                ", videoID=" + videoID +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", playCount=" + playCount +
                ", updateTime=" + updateTime +
                ", width=" + width +
                ", height=" + height +
                ", size=" + size +
                ", length=" + length +
                ", isComment=" + isComment +
                ", isMyLike=" + isMyLike +
                ", myUserLike=" + myUserLike +
                ", videoLike=" + videoLike +
                ", userLike=" + userLike +
                ", snapshot='" + snapshot + '\'' +
                ", commentCount=" + commentCount +
                ", createdTime=" + createdTime +
                ", about='" + about + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // super here is Object, so this is Object's identity hash; equals is not overridden
        // either.
        return super.hashCode();
    }

    /**
     * Prefixes each tag with a comma and cuts the first character, so tags x and y give ",x,y",
     * then "x,y". Null or empty tags give an empty string.
     */
    public String tagsToString() {
        String tags = "";
        if(this.tags!=null&&this.tags.length>0){
            StringBuilder tag = new StringBuilder();
            for (TagEntity tagEntity : this.tags) {
                tag.append(","+tagEntity.getTag());
            }
            tags = tag.substring(1);
        }
        return tags;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel layout. writeValue keeps the boxed Longs nullable, and
        // tags is written last to match the final read in the Parcel constructor.
        dest.writeValue(this.videoID);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeInt(this.playCount);
        dest.writeValue(this.updateTime);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeValue(this.size);
        dest.writeValue(this.length);
        dest.writeInt(this.isComment);
        dest.writeInt(this.isMyLike);
        dest.writeInt(this.myUserLike);
        dest.writeInt(this.videoLike);
        dest.writeInt(this.userLike);
        dest.writeString(this.snapshot);
        dest.writeInt(this.commentCount);
        dest.writeValue(this.createdTime);
        dest.writeString(this.about);
        dest.writeTypedArray(this.tags, flags);
    }
}
