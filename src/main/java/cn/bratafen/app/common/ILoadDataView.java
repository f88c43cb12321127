package cn.bratafen.app.common;

import cn.bratafen.app.base.BaseView;

/**
 * View contract for screens that load data and can show progress or an error.
 */
public interface ILoadDataView extends BaseView {

    /**
     * 显示/隐藏圈圈加载进度条
     * @param show
     */
    void showLoading(boolean show);

    /**
     * 显示错误信息
     * @param message
     */
    void showRetry(String message);

}
