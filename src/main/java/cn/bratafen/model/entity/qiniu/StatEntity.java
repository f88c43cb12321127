package cn.bratafen.model.entity.qiniu;

/**
 * Reply of the storage "stat" query on one file.
 */
public class StatEntity {
}
