package cn.bratafen.filepersistent;

public final class R {
}
