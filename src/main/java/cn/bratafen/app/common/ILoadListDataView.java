/*
 * Contract for a view that loads a list: adds a refresh indicator, rendering a batch of items with
 * a flag for whether more can be loaded, and a footer toggle.
 */
package cn.bratafen.app.common;

import java.util.List;

public interface ILoadListDataView<T> extends ILoadDataView {


    /**
     * 显示刷新效果
     * @param showLoadingRefreshingView
     */
    void showRefreshing(boolean showLoadingRefreshingView);


    void renderList(List<T> res,boolean hasMore);

    /**
     * 显示列表的Footer
     */
    void showFooter(boolean flag);
}
