package cn.bratafen.model.symbol;

/**
 * Upload firmware state
 * 固件上传状态
 */
public enum  UploadFirmwareState {
    /**
     * The lone semicolon declares an enum with no constants.
     */
    ;
}
