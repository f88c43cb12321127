/*
 * Pairs the presenter calls for loading and removing paired-device records with the view callbacks
 * that receive the results.
 */
package cn.bratafen.app.module.device;

import cn.bratafen.app.base.BasePresenter;
import cn.bratafen.app.base.BaseView;
import cn.bratafen.pen.model.DeviceDescriptor;

import java.util.List;

public interface PairedDeviceContract {
    interface Presenter extends BasePresenter {
        void loadPairedRecord();
        void removeRecord(DeviceDescriptor recod);
    }

    /**
     * The view also handles the adapter's delete requests.
     */
    interface View extends BaseView,PairedDeviceAdapter.DeleteListener {
        void onRecodLoaded(List<DeviceDescriptor> data);
        void onRecodRemoved(DeviceDescriptor recod);
    }
}
