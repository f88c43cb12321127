/*
 * Declares an empty public class with no fields or methods.
 */
package cn.bratafen.filepersistent;

public class FileManagerFactory {
}
