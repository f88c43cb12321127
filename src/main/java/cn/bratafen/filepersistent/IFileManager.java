package cn.bratafen.filepersistent;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

public interface IFileManager {

    /**
     * 上传自定义头像文件
     * @param file
     * @param path
     */
    void uploadAvatar(@NonNull File file, @NonNull String path, @NonNull UpLoadCallback callback);

    /**
     * 上传头像
     *
     * @param fileTokenUrl
     * @param file         头像文件
     */
    void uploadAvatar(@Nullable String fileTokenUrl, @NonNull File file, boolean newToken, @NonNull UpLoadCallback callback);

    /**
     * 上传View快照
     * @param fileTokenUrl
     * @param file
     * @param newToken
     * @param callback
     */
    void uploadPhoto(@Nullable String fileTokenUrl, @NonNull File file, boolean newToken, @NonNull UpLoadCallback callback);


    /**
     * 上传View快照
     * @param fileTokenUrl
     * @param file
     * @param uniqueID
     * @param callback
     */
    void uploadPhoto(@Nullable String fileTokenUrl, @NonNull File file, @NonNull String uniqueID, @NonNull UpLoadCallback callback);




    /**
     * 上传录屏
     * @param file
     * @param newToken
     * @param url  localrecord fildPath.getLastPathSegment()
     * @param callback
     */
    void uploadVideo(@NonNull File file, boolean newToken , String url , @NonNull UpLoadCallback callback);

    /**
     * Upload media
     *
     * @param fileTokenUrl
     * @param file      File.class
     * @param newToken
     * @param callback
     */
    void uploadVideo(@Nullable String fileTokenUrl, @NonNull File file, boolean newToken, @NonNull UpLoadCallback callback);

    void uploadFile(@Nullable String fileTokenUrl, @NonNull File file, boolean newToken, @NonNull UpLoadCallback callback);

     //获取下载域名
    String getAccessUrl(String bucket, String fileTokenUrl);

     //获取带token的 下载域名
    String getAccessTokenUrl(String bucket, String fileTokenUrl);

    /**
     * 根据域名 解析 fileTokenUrl
     * @param accessUrl
     * @return
     */
    String accessUrl2FileKey(String accessUrl);
}
