package cn.bratafen.filepersistent;

/**
 * Bucket constants
 *
 */
public class Bucket {

    /** 用户头像 */
    public static final String BUCKET_AVATAR = "robotpen-avater";
    /** 通用文件仓库 */
    public static final String BUCKET_FILE = "robotpen-file";
    /** 影片 */
    public static final String BUCKET_MP4   = "robotpen-mp4";
    /** 用户照片仓库 */
    public static final String BUCKET_PHOTO = "robotpen-photo";

}
