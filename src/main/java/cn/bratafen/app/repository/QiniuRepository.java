/*
 * Declares a static upload manager slot and a static entry point for uploading a file.
 */
package cn.bratafen.app.repository;

import cn.bratafen.app.http.FileUploadManager;

import java.io.File;

public class QiniuRepository {

    static FileUploadManager fileUploadManager = null;

    public static void uploadFile(File f){

    }
}
