/*
 * Acts as the view for a presenter that lists and deletes files. onCreate binds the views,
 * attaches the injected layout manager and adapter, and asks the presenter to load the photo
 * directory; results come back through renderList and notifyDeleted. The adapter's edit flag is
 * the shared state. startEditMode, the delete item and the back key switch it, and each switch is
 * followed by invalidateMenu so onPrepareOptionsMenu can show delete only in edit mode.
 */
package cn.bratafen.app.module.iresource;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BaseActivity;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.config.CacheConfig;
import cn.bratafen.app.utils.PPWriteToast;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The photos saved in the photo folder, four a row. A long press offers select (then the menu's
 * delete removes the selected files) and share.
 */
public class LocalPhotoActivity extends BaseActivity implements LocalPhotoContract.View,
        LocalPhotoDialog.DialogCallback {
    @Inject
    LocalPhotoAdapter adapter;
    @Inject
    LocalPhotoContract.Presenter presenter;
    @Inject
    GridLayoutManager layoutManager;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_photo);
        // Binding must follow setContentView and come before recyclerView is used, since the field
        // is null until then.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        presenter.loadFiles(CacheConfig.Dir.DIR_NAME_PHOTO);
    }

    @Override
    protected void inject(BaseActivityComponent c) {
        DaggerLocalPhotoComponent.builder().baseActivityComponent(c)
                .localPhotoModule(new LocalPhotoModule(this)).build().inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destory();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_local_photo, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Delete is offered only in edit mode. Any code that changes the mode must invalidate the
        // menu so this method runs again.
        menu.findItem(R.id.action_delete).setVisible(adapter.isEditMode());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            // A copy is passed because getSelected returns the adapter's own list, which
            // setEditMode(false) clears on the next line. A presenter reading the list later would
            // otherwise find it empty.
            presenter.deleteFiles(new ArrayList<>(adapter.getSelected()));
            adapter.setEditMode(false);
            invalidateMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode and drops the selection; only a second press closes the
        // screen.
        if (adapter.isEditMode()) {
            adapter.setEditMode(false);
            invalidateMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void renderList(List<LocalPhotoAdapter.ImageEntity> res, boolean hasMore) {
        // hasMore is ignored because the whole list replaces the grid at once.
        adapter.setData(res);
    }

    @Override
    public void showRetry(String message) {
        PPWriteToast.show(message, Toast.LENGTH_SHORT);
    }

    /**
     * This screen shows no loading, refreshing or footer states, so these callbacks do nothing.
     */
    @Override
    public void showLoading(boolean show) {
    }

    @Override
    public void showRefreshing(boolean showLoadingRefreshingView) {
    }

    @Override
    public void showFooter(boolean flag) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onItemLongClick(LocalPhotoAdapter.ImageEntity entity) {
        LocalPhotoDialog.newInstance(entity).show(getSupportFragmentManager(), LocalPhotoDialog.class.getName());
    }

    @Override
    public void notifyDeleted(LocalPhotoAdapter.ImageEntity entity) {
        adapter.remove(entity);
    }

    @Override
    public void invalidateMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public void shareImage(LocalPhotoAdapter.ImageEntity i) {
        // FileProvider turns the file into a content URI under this authority, which must match a
        // provider declared for the app with a path covering the photo folder. The read flag lets
        // the receiving app open the URI.
        Uri uri = FileProvider.getUriForFile(this, "cn.bratafen.app.bratafen.provider", i.getPhoto());
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser asks the user to pick the target app each time.
        startActivity(Intent.createChooser(intent, getString(R.string.share_photo)));
    }

    @Override
    public void startEditMode() {
        adapter.setEditMode(true);
        invalidateMenu();
    }
}
