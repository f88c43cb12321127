/*
 * Holds one block record (an id, a note key, its own key, a next-block key, creation and update
 * times in milliseconds and a page number) and moves it between components as an Android Parcel.
 * The no-argument constructor stamps a fresh record and the full constructor takes every value as
 * given. CREATOR hands incoming parcels to the Parcel constructor, which must read the seven
 * fields in exactly the order writeToParcel writes them.
 */
package cn.bratafen.model.entity.note;

import android.os.Parcel;
import android.os.Parcelable;

public class BlockEntity implements Parcelable {

    /**
     * Boxed so that an unsaved block can have no id; writeValue and readValue carry the null
     * through a Parcel.
     */
    private Long blockId;
    private String noteKey;
    private String blockKey;
    private String nextBlock;
    private Long createTime;
    private Long updateTime;
    private Long pageNumber;

    /**
     * Starts at page 0 and sets both times from one clock reading, so a new block has updateTime
     * equal to createTime. Both are in milliseconds, unlike NoteEntity, which keeps seconds.
     */
    public BlockEntity() {
        pageNumber = 0L;
        createTime = System.currentTimeMillis();
        updateTime = createTime;
    }

    public BlockEntity(Long blockId, String noteKey, String blockKey, String nextBlock, Long createTime, Long updateTime, Long pageNumber) {
        this.blockId = blockId;
        this.noteKey = noteKey;
        this.blockKey = blockKey;
        this.nextBlock = nextBlock;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.pageNumber = pageNumber;
    }

    /**
     * Reads back in writeToParcel's order; a field written as null comes back as null from
     * readValue, so no field receives a default here.
     */
    public BlockEntity(Parcel in) {
        blockId = (Long) in.readValue(Long.class.getClassLoader());
        noteKey = in.readString();
        blockKey = in.readString();
        nextBlock = in.readString();
        createTime = (Long) in.readValue(Long.class.getClassLoader());
        updateTime = (Long) in.readValue(Long.class.getClassLoader());
        pageNumber = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(blockId);
        dest.writeString(noteKey);
        dest.writeString(blockKey);
        dest.writeString(nextBlock);
        dest.writeValue(createTime);
        dest.writeValue(updateTime);
        dest.writeValue(pageNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BlockEntity> CREATOR = new Creator<BlockEntity>() {
        @Override
        public BlockEntity createFromParcel(Parcel in) {
            return new BlockEntity(in);
        }

        @Override
        public BlockEntity[] newArray(int size) {
            return new BlockEntity[size];
        }
    };

    public Long getBlockId() {
        return blockId;
    }

    public void setBlockId(Long blockId) {
        this.blockId = blockId;
    }

    public String getNoteKey() {
        return noteKey;
    }

    public void setNoteKey(String noteKey) {
        this.noteKey = noteKey;
    }

    public String getBlockKey() {
        return blockKey;
    }

    public void setBlockKey(String blockKey) {
        this.blockKey = blockKey;
    }

    public String getNextBlock() {
        return nextBlock;
    }

    public void setNextBlock(String nextBlock) {
        this.nextBlock = nextBlock;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Long pageNumber) {
        this.pageNumber = pageNumber;
    }
}
