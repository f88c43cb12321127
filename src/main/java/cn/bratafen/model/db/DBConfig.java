/*
 * Holds the SQLite database file name as a shared constant.
 */
package cn.bratafen.model.db;

public class DBConfig {
    public static final String DB_NAME = "defaut.db";
}
