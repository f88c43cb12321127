/*
 * Presenter contract with a single teardown method, destory, taking no arguments.
 */
package cn.bratafen.app.base;

public interface BasePresenter
{

    void destory();
}
