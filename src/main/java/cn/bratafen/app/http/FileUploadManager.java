package cn.bratafen.app.http;

/**
 * Names of files to upload.
 */
public class FileUploadManager {

    /**
     * The file name without its extension, e.g. "notes" for "notes.pdf".
     */
    public String getPrefix(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }
}
