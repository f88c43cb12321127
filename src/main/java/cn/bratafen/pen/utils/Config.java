package cn.bratafen.pen.utils;

public class Config {
    //执行命令返回
    public static final int CMD_9_SUCC = 0;//成功
    public static final int CMD_9_TIME_OUT = 1;//超时
    public static final int CMD_9_FAIL = 2;//失败
}
