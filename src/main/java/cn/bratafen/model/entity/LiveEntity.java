/*
 * Holds one live broadcast record. Gson fills it from the JSON keys in its SerializedName
 * annotations, and Android passes it between components as a Parcelable. Tags move between a
 * comma-separated string and a TagEntity array through setTags(String) and tagsToString. getCover
 * supplies a derived image URL when no cover is set. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, including the nested UserEntity and both arrays, or
 * every later field is read from the wrong position.
 */
package cn.bratafen.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Gson reads the live ID from either the LiveID or the id key, but writes it as LiveID.
 * liveSession is a boxed Long, so an absent value stays null.
 */
public class LiveEntity implements Parcelable {

    /// <summary>
    /// 直播ID
    /// </summary>
    @SerializedName(value = "LiveID",alternate = "id")
    private int liveId;
    /// <summary>
    /// 会话ID
    /// </summary>
    @SerializedName("LiveSession")
    private Long liveSession;
    /// <summary>
    /// 直播名称
    /// </summary>
    @SerializedName("Name")
    private String name;
    /// <summary>
    /// 直播类型
    /// </summary>
    @SerializedName("DeviceType")
    private int deviceType;
    /// <summary>
    /// 是否横屏
    /// </summary>
    @SerializedName("IsHorizontal")
    private int isHorizontal;
    /// <summary>
    /// 是否加密
    /// </summary>
    @SerializedName("IsEncrypt")
    private int isEncrypt;
    /// <summary>
    /// 是否开启评论
    /// </summary>
    @SerializedName("IsComment")
    private int isComment;
    /// <summary>
    /// 是否开启互动
    /// </summary>
    @SerializedName("IsWrite")
    private int isWrite;
    /// <summary>
    /// 是否开启语音
    /// </summary>
    @SerializedName("IsSpeak")
    private int isSpeak;
    /// <summary>
    /// 是否已经开启
    /// </summary>
    @SerializedName("IsStart")
    private int isStart;
    /// <summary>
    /// 更新时间
    /// </summary>
    @SerializedName("UpdateTime")
    private long updateTime;
    /// <summary>
    /// 直播点赞
    /// </summary>
    @SerializedName("LiveLike")
    private int liveLike;
    /// <summary>
    /// 直播用户
    /// </summary>
    @SerializedName("User")
    private UserEntity user;
    /// <summary>
    /// 关联数据表
    /// </summary>
    @SerializedName("Block")
    private String block;
    /// <summary>
    /// 附件白板
    /// </summary>
    @SerializedName("Blocks")
    private String[] blocks;

    @SerializedName("Online")
    private int online;

    /**
     * May be null or empty. getCover replaces that with a derived URL, while toString and
     * writeToParcel use the raw field.
     */
    @SerializedName("Cover")
    private String cover;

    @SerializedName("About")
    private String about;

    @SerializedName("Channel")
    private String channel;

    /**
     * Filled by Gson from a Tags array, or built by setTags(String) from a comma list. It may be
     * null, empty or hold entries.
     */
    @SerializedName("Tags")
    private TagEntity[] tags;

    /**
     * Gson and callers start from this empty object, with all ints 0 and all references null until
     * filled.
     */
    public LiveEntity(){
    }

    public TagEntity[] getTags() {
        return tags;
    }

    /**
     * Varargs form: an array passed in is stored as the same reference, and a call with no
     * arguments stores an empty array.
     */
    public void setTags(TagEntity... tags) {
        this.tags = tags;
    }

    /**
     * Splits a comma-separated list into TagEntity objects and drops empty pieces; e.g. "a,,b"
     * gives two tags, a and b. Null or empty input sets tags to null. Input of only commas, such
     * as ",", yields an empty array instead, because split discards trailing empty strings.
     */
    public void setTags(String tagValues) {
        if(TextUtils.isEmpty(tagValues)){
            this.tags = null;
            return;
        }else{
            ArrayList<TagEntity> tagEntityArrayList = new ArrayList<>();
            String tagsValue[] = tagValues.split(",");
            for (String tagValue : tagsValue) {
                if(!TextUtils.isEmpty(tagValue)){
                    tagEntityArrayList.add(new TagEntity(tagValue));
                }
            }
            setTags(tagEntityArrayList.toArray(new TagEntity[0]));
        }
    }

    public String getCover() {
        // A non-empty cover is returned as stored. Otherwise the result is a fixed image URL that
        // embeds getLiveId(); e.g. liveId 42 gives a URL ending in 42.jpg.
        return TextUtils.isEmpty(cover)?"http://avatar.media-host.example/LIVE/"+getLiveId()+".jpg":cover;
    }

    public int getOnline() {
        return online;
    }

    public String getChannel() {
        return channel;
    }

    public int getLiveId() {
        return liveId;
    }

    public long getLiveSession() {
        return liveSession;
    }

    public void setLiveSession(long liveSession) {
        this.liveSession = liveSession;
    }

    public String getName() {
        return name;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getIsHorizontal() {
        return isHorizontal;
    }

    public void setIsHorizontal(int isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public int getIsComment() {
        return isComment;
    }

    public int getIsWrite() {
        return isWrite;
    }

    public void setIsWrite(int isWrite) {
        this.isWrite = isWrite;
    }

    public int getIsSpeak() {
        return isSpeak;
    }

    public void setIsSpeak(int isSpeak) {
        this.isSpeak = isSpeak;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public int getIsStart() {
        return isStart;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getLiveLike() {
        return liveLike;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public String getAbout() {
        return about;
    }

    public String getBlock() {
        return block;
    }

    public String[] getBlocks() {
        return blocks;
    }

    @Override
    public String toString() {
        return "LiveEntity{" +
                "liveId=" + liveId +
                ", liveSession=" + liveSession +
                ", name='" + name + '\'' +
                ", deviceType=" + deviceType +
                ", isHorizontal=" + isHorizontal +
                ", isEncrypt=" + isEncrypt +
                ", isComment=" + isComment +
                ", isWrite=" + isWrite +
                ", isSpeak=" + isSpeak +
                ", isStart=" + isStart +
                ", updateTime=" + updateTime +
                ", liveLike=" + liveLike +
                ", user=" + user +
                ", block='" + block + '\'' +
                ", blocks=" + Arrays.toString(blocks) +
                ", online='" + online + '\'' +
                ", cover='" + cover + '\'' +
                ", about='" + about + '\'' +
                ", channel='" + channel + '\'' +
                ", tags='" + Arrays.toString(tags) + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel layout. The Parcel constructor reads the same twenty
        // fields in exactly this sequence, so adding or moving a field means changing both places
        // together.
        dest.writeInt(this.liveId);
        // writeValue records the value's type, so a null liveSession survives the round trip.
        dest.writeValue(this.liveSession);
        dest.writeString(this.name);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.isHorizontal);
        dest.writeInt(this.isEncrypt);
        dest.writeInt(this.isComment);
        dest.writeInt(this.isWrite);
        dest.writeInt(this.isSpeak);
        dest.writeInt(this.isStart);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.liveLike);
        // The nested user is written with its class name so the reader can find UserEntity's
        // CREATOR; a null user is allowed.
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.block);
        dest.writeStringArray(this.blocks);
        dest.writeInt(this.online);
        dest.writeString(this.cover);
        dest.writeString(this.about);
        dest.writeTypedArray(this.tags, flags);
        dest.writeString(this.channel);
    }

    protected LiveEntity(Parcel in) {
        this.liveId = in.readInt();
        this.liveSession = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.deviceType = in.readInt();
        this.isHorizontal = in.readInt();
        this.isEncrypt = in.readInt();
        this.isComment = in.readInt();
        this.isWrite = in.readInt();
        this.isSpeak = in.readInt();
        this.isStart = in.readInt();
        this.updateTime = in.readLong();
        this.liveLike = in.readInt();
        // UserEntity's class loader is needed to resolve the class name that writeParcelable
        // wrote.
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.block = in.readString();
        // createStringArray and createTypedArray build new arrays and give null where null was
        // written.
        this.blocks = in.createStringArray();
        this.online = in.readInt();
        this.cover = in.readString();
        this.about = in.readString();
        this.tags = in.createTypedArray(TagEntity.CREATOR);
        this.channel = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild LiveEntity objects and arrays of them from a
     * Parcel.
     */
    public static final Parcelable.Creator<LiveEntity> CREATOR = new Parcelable.Creator<LiveEntity>() {
        @Override
        public LiveEntity createFromParcel(Parcel source) {
            return new LiveEntity(source);
        }

        @Override
        public LiveEntity[] newArray(int size) {
            return new LiveEntity[size];
        }
    };

    /**
     * Prefixes each tag with a comma and then cuts the first character; tags a and b give ",a,b",
     * then "a,b". Null or empty tags return an empty string, which setTags(String) turns back into
     * null.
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
}
