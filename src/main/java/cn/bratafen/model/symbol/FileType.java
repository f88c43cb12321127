/*
 * Sorts resources into coarse kinds in three ways: by file-name suffix, by a category folder
 * inside a path, and by the kind's exact upper-case name. Each method returns ALL when nothing
 * matches.
 */
package cn.bratafen.model.symbol;

import cn.bratafen.utils.FileUtils;

import java.net.URLDecoder;

/**
 * Resource item type
 */
public enum FileType {
    ALL, PDF, PPT, WORD, EXCEL, PHOTO, VIDEO;

    public static FileType getSuffixType(String fileName) {
        String suffix = FileUtils.getFileSuffix(fileName);
        return FileType.getType(suffix);
    }

    /**
     * Matching is case-sensitive and exact: "PDF", "jpeg" or a null suffix all give ALL, because
     * the literal is the receiver of equals.
     */
    public static FileType getType(String suffix) {
        return "pdf".equals(suffix) ? FileType.PDF :
                "doc".equals(suffix) || "docx".equals(suffix) ? FileType.WORD :
                        "ppt".equals(suffix) || "pptx".equals(suffix) ? FileType.PPT :
                                "jpg".equals(suffix) || "png".equals(suffix) ? FileType.PHOTO :
                                        "mp4".equals(suffix) ? FileType.VIDEO : FileType.ALL;
    }

    public static FileType parsePath(String path) {
        if (path == null || path.isEmpty()) {
            return FileType.ALL;
        }
        // URLDecoder.decode decodes percent escapes and turns '+' into a space, so an encoded
        // "%2FPDF%2F" also matches "/PDF/" below.
        path = URLDecoder.decode(path);
        // indexOf > 0 needs the folder marker after the first character: "a/PDF/x.pdf" gives PDF,
        // but "/PDF/x.pdf" gives ALL. When several markers occur, the first one checked in this
        // order wins.
        return path.indexOf("/PDF/") > 0 ? FileType.PDF :
                path.indexOf("/WORD/") > 0 ? FileType.WORD :
                        path.indexOf("/PPT/") > 0 ? FileType.PPT :
                                path.indexOf("/PHOTO/") > 0 ? FileType.PHOTO :
                                        path.indexOf("/VIDEO/") > 0 ? FileType.VIDEO : FileType.ALL;
    }

    public static FileType toFileType(String fileType) {
        if (fileType == null || fileType.isEmpty()) {
            return FileType.ALL;
        }
        // Exact, case-sensitive names only. Any other text, lower-case "pdf" included, yields ALL.
        return fileType.equals("PDF") ? FileType.PDF :
                fileType.equals("WORD") ? FileType.WORD :
                        fileType.equals("PPT") ? FileType.PPT :
                                fileType.equals("PHOTO") ? FileType.PHOTO :
                                        fileType.equals("VIDEO") ? FileType.VIDEO : FileType.ALL;
    }
}
