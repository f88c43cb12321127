package cn.bratafen.app.module.iresource;

import cn.bratafen.app.common.ILoadDataView;

import java.util.List;

public interface ServerResourceDetialContract {

    interface View extends ILoadDataView {
        void showRefreshing(boolean isShow);

        void showFooter(boolean isShow);

        /**
         * status 0: the server is still converting the document, -1: conversion failed.
         */
        void renderList(List list, String msg, boolean isAdd, int status);

        int getLoadedCount();

        void invalidateMenu();

        int getMaxPickCount();
    }

    interface Presenter {
        /**
         * data is "<fileIdent>,<document key>".
         */
        void loadListData(String data, String marker);
    }
}
