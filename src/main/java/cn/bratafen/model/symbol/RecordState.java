package cn.bratafen.model.symbol;

/**
 * 录制的状态码。
 */
public enum  RecordState {
    /**
     * 继续录制的状态
     */
    CONTINUE,
    /**
     * 暂停录制的状态
     */
    PAUSE,
    /**
     * 开始录制的状态
     */
    START,
    /**
     * 录制完成的状态
     */
    END,
    /**
     * 取消录制
     */
    CANCEL,
    /**
     * 录制过程中的状态
     */
    RECORDING,
    /**
     * 当激光笔激光照射到了会议终端
     */
    RESISTANCE,
    /**
     * 录制功能中发生的错误
     */
    ERROR,
    /**
     * 编码
     */
    CODING,
    /**
     * 保存
     */
    SAVING,
    /**
     * 完成
     */
    COMPLETE

}
