package cn.bratafen.model.symbol;

/**
 * 直播的状态码。
 */
public enum LiveState {
    /**
     * 直播过程中的状态码：开始中、已开始、停止中、已停止、刷新。
     */
    STARTING, STARTED, STOPPING, STOPPED, REFRESH
}
