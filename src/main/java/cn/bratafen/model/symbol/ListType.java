/*
 * Two kinds of list entry: a directory and a file.
 */
package cn.bratafen.model.symbol;

/**
 * 列表类型：目录和文件。
 */
public enum ListType {
    DIR, FILE
}
