package cn.bratafen.model.symbol;

/**
 * Upload state
 * 数据上传状态
 * 目前有 3 个状态，
 * 分别是：未上传、正在上传、完成上传。
 */
public class UploadState {
    /**
     * 未上传状态码。
     */
    public static final int STATUS_UNUPLOADED = 0x00;
    /**
     * 正在上传状态码。
     */
    public static final int STATUS_UPLOADING = 0x01;
    /**
     * 完成上传状态码。
     */
    public static final int STATUS_UPLOAD_COMPLETED = 0x02;
}
