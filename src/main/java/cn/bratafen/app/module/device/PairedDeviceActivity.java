/*
 * Shows the list of paired pen devices in a vertical RecyclerView and lets the user delete
 * entries. onCreate binds the views, attaches the injected adapter and asks the presenter to load
 * records, and the presenter answers through onRecodLoaded. A delete from the adapter arrives at
 * onDeleted, goes to the presenter, and comes back as onRecodRemoved.
 */
package cn.bratafen.app.module.device;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bratafen.app.R;
import cn.bratafen.app.anotations.LinearLayoutManagerVertical;
import cn.bratafen.app.base.BaseActivity;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.pen.model.DeviceDescriptor;

import java.util.List;

import javax.inject.Inject;

public class PairedDeviceActivity extends BaseActivity implements PairedDeviceContract.View {

    // 成员
    @Inject PairedDevicePresenter presenter;
    @Inject PairedDeviceAdapter adapter;
    // 界面组件
    @BindView(R.id.rlv) RecyclerView rlv;
    @Inject @LinearLayoutManagerVertical LinearLayoutManager layoutManager;

    @Override
    protected boolean shouldKickToLogin() {
        return false;
    }

    /**
     * Builds the per-activity component from the shared base component and a module holding this
     * activity. The presenter, adapter and layoutManager fields stay null until this has run.
     */
    @Override
    protected void inject(BaseActivityComponent baseActivityComponent) {
        DaggerPairedDeviceComponent.builder().baseActivityComponent(baseActivityComponent)
                .pairedDeviceModule(new PairedDeviceModule(this)).build().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up R.id.rlv in it and fails
        // if that view is absent.
        setContentView(R.layout.activity_paired_device);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rlv.setLayoutManager(layoutManager);
        // Attaching the adapter before the load call means the later setData has a list to fill.
        rlv.setAdapter(adapter);
        presenter.loadPairedRecord();
    }


    @Override
    public void onRecodLoaded(List<DeviceDescriptor> data) {
        adapter.setData(data);
    }

    @Override
    public void onRecodRemoved(DeviceDescriptor recod) {
        adapter.notifyItemChanged(recod);
    }

    @Override
    public void onDeleted(DeviceDescriptor recod) {
        presenter.removeRecord(recod);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
