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

    /**
     * The address of a file that the document host names by its path, e.g. "/files/a/1.png".
     */
    public String getDownloadUrl(String path) {
        return System.getProperty("bratafen.docs.url", "http://203.0.113.10:80") + path;
    }
}
