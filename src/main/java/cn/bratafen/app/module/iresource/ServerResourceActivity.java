/*
 * Lists the user's server-side documents of one type (PPT, PDF or WORD) and merges in pending
 * uploads held by a bound FileUploadService. onCreate reads the type from the "data" extra, sets
 * up the list and binds the service. Once the service connects, its queued tasks for that type
 * appear as rows at zero percent, and it reports progress through a Messenger wrapping UIHandler,
 * which calls updateProgress. The first list load starts in onUserInfoLoaded, which supplies
 * fileIdent, and presenter callbacks such as renderList and showRetry post their UI work through
 * the same handler. The static launch and pick helpers open the screen in browse or pick mode, and
 * pick mode passes the chosen files back to its caller.
 */
package cn.bratafen.app.module.iresource;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bratafen.app.R;
import cn.bratafen.app.anotations.LinearLayoutManagerVertical;
import cn.bratafen.app.base.BaseActivity;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.http.FileUploadManager;
import cn.bratafen.app.utils.Utils;
import cn.bratafen.app.widget.ProgressLayout;
import cn.bratafen.app.widget.VerticalSwipeRefreshLayout;
import cn.bratafen.model.entity.UserEntity;
import cn.bratafen.model.entity.qiniu.FileItemEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ServerResourceActivity extends BaseActivity implements ServerResourceContract.View {

    @Inject ServerResourcePresenter presenter;
    @Inject ServerResourceAdapter adapter;
    @Inject @LinearLayoutManagerVertical LinearLayoutManager layoutManager;
    @Inject FileUploadManager iFileManager;

    @BindView(R.id.recyclerview) RecyclerView recyclerView;
    @BindView(R.id.swipRefresh) VerticalSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progress_view) ProgressLayout progressLayout;

    String prefix;
    /**
     * Document type from the "data" extra ("PPT", "PDF" or "WORD" from the helpers); it filters
     * the service's upload tasks and is passed to the presenter and adapter.
     */
    String fileType;
    /**
     * Set from the user entity in onUserInfoLoaded and null until then; onItemClick puts it in
     * front of each item path.
     */
    String fileIdent;
    /**
     * Assigned in onServiceConnected; null before the binding completes.
     */
    FileUploadService uploadService;

    /**
     * Tracks the binding made at the end of onCreate and released in onDestroy.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // Reaches the service through its UploadBinder, then gives it a Messenger over
            // uiHandler so progress messages reach updateProgress.
            uploadService = ((FileUploadService.UploadBinder)service).getService();
            uploadService.setMessenger(new Messenger(uiHandler));

            // Uploads already queued for this document type are shown as rows at 0 percent, built
            // by dataConverter.
            List<LocalDocumentAdapter.UploadFileDescriptor> task =
                    uploadService.getUploadTask(fileType);

            for (LocalDocumentAdapter.UploadFileDescriptor ufd : task){
                adapter.addData(dataConverter(ufd));
            }

            // With a network available, the overlay stays only while the adapter is empty; for
            // example, two queued tasks give a count of 2 and hide it.
            if(Utils.isNetworkAvailable(getBaseContext()))
                showLoading(adapter.getItemCount() == 0);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Created in onCreate; it holds the activity only weakly.
     */
    UIHandler uiHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_pptresource);
        ButterKnife.bind(this);
        // Must exist before bindService at the end of onCreate, because onServiceConnected wraps
        // it in a Messenger.
        uiHandler = new UIHandler(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("act_title"));
        fileType = getIntent().getStringExtra("data");
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads from the start with the stored fileIdent, which is still null if the
                // user info has not arrived.
                presenter.loadListFiles(fileIdent, fileType);
            }
        });
        progressLayout.showProgress(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        // The overlay stays until renderList or the service connection hides it; while it shows,
        // onOptionsItemSelected ignores the upload action.
        showLoading(true);
        // The footer stays hidden until renderList receives a page of at least 20 items.
        adapter.showFooter(false);
        adapter.setDataType(fileType);
        // BIND_AUTO_CREATE creates the service if needed; onDestroy unbinds it.
        bindService(new Intent(this, FileUploadService.class), conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Each launchFor helper passes a type string that onOptionsItemSelected maps to the matching
     * LocalDocumentActivity launcher.
     */
    public static void launchForPPT(Context ctx){
        launch(ctx,"PPT",ctx.getString(R.string.resource_ppt),ctx.getString(R.string.menu_title_upload_ppt));
    }

    public static void launchForPDF(Context ctx){
        launch(ctx,"PDF",ctx.getString(R.string.resource_pdf),ctx.getString(R.string.menu_title_upload_pdf));
    }

    public static void launchForDOC(Context ctx){
        launch(ctx,"WORD",ctx.getString(R.string.resource_word),ctx.getString(R.string.menu_title_upload_word));
    }

    private static void launch(Context ctx,
                               String type,
                               String actTitle,
                               String menuTitle){
        // The screen reads these extras in onCreate and onPrepareOptionsMenu; with no request_code
        // extra, onItemClick opens details in browse mode.
        Intent intent = new Intent(ctx,ServerResourceActivity.class);
        intent.putExtra("data",type);
        intent.putExtra("menu_title",menuTitle);
        intent.putExtra("act_title",actTitle);
        ctx.startActivity(intent);
    }

    public static void pickPPT(Activity ctx,int cnt){
        pick(ctx,"PPT",ctx.getString(R.string.resource_ppt), ctx.getString(R.string.menu_title_upload_ppt),cnt);
    }

    public static void pickPDF(Activity ctx,int cnt){
        pick(ctx,"PDF", ctx.getString(R.string.resource_pdf), ctx.getString(R.string.menu_title_upload_pdf),cnt);
    }

    public static void pickWORD(Activity ctx,int cnt){
        pick(ctx,"WORD", ctx.getString(R.string.resource_word), ctx.getString(R.string.menu_title_upload_word),cnt);
    }

    private static void pick(Activity ctx,
                             String type,
                             String pickTitle,
                             String menuTitle, int cnt){
        // Pick mode: request_code 1 makes onItemClick call ServerResourceDetialActivity.pick with
        // pick_count, and the selection comes back through onActivityResult.
        Intent intent = new Intent(ctx,ServerResourceActivity.class);
        intent.putExtra("data",type);
        intent.putExtra("menu_title",menuTitle);
        intent.putExtra("act_title",pickTitle);
        intent.putExtra("request_code",1);
        intent.putExtra("pick_count",cnt);
        ctx.startActivityForResult(intent,1);
    }

    @Override
    protected boolean shouldKickToLogin() {
        return false;
    }

    @Override
    protected void onUserInfoLoaded(UserEntity userEntity) {
        super.onUserInfoLoaded(userEntity);
        // The first list load happens here, once the user's file ident is known; swipe refresh and
        // retry reuse the stored value.
        fileIdent = userEntity.getFileIdent();
        presenter.loadListFiles(fileIdent,fileType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bindService in onCreate.
        unbindService(conn);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relabels the upload item with the menu_title extra; each showX method calls
        // invalidateOptionsMenu, so this runs again after every state change.
        MenuItem item = menu.findItem(R.id.action_upload);
        item.setTitle(getIntent().getStringExtra("menu_title"));
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_server_resource, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While the screen is loading or refreshing, the upload action goes to the base class and
        // the local picker does not open.
        if(progressLayout.isProgressing() || swipeRefreshLayout.isRefreshing())
            return super.onOptionsItemSelected(item);
        // The current rows, server files plus queued uploads, are handed to the local document
        // screen.
        ArrayList<ServerResourceAdapter.FileItemWrap> data = adapter.getData();
        switch (item.getItemId()){
            case R.id.action_upload:
                // Any type other than PPT or PDF, including WORD, opens the WORD launcher.
                switch (getIntent().getStringExtra("data")){
                    case "PPT":
                        LocalDocumentActivity.launchForPPT(this,data);
                        break;
                    case "PDF":
                        LocalDocumentActivity.launchForPDF(this,data);
                        break;
                    default:
                        LocalDocumentActivity.launchForWORD(this,data);
                        break;
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a placeholder row for a queued upload from a FileItemEntity made of the name, 0L and
     * the current time in milliseconds, with the local path and 0 percent; updateProgress later
     * finds it by the same name.
     */
    private ServerResourceAdapter.FileItemWrap dataConverter(LocalDocumentAdapter.UploadFileDescriptor ufd){
        String key = ufd.getName();
        FileItemEntity fe = new FileItemEntity(key,0L, System.currentTimeMillis());
        ServerResourceAdapter.FileItemWrap item = new ServerResourceAdapter.FileItemWrap(fe,ufd.getPath());
        item.setPercent(0);
        return item;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 returns a KEY_SELECT_DOWN_FILE list, which is copied into a new result
        // before this screen finishes, so the selection reaches whoever called pick.
        if(resultCode == RESULT_OK && requestCode == 1){
            Intent dataIntent = new Intent();
            dataIntent.putStringArrayListExtra("KEY_SELECT_DOWN_FILE",
                    data.getStringArrayListExtra("KEY_SELECT_DOWN_FILE"));
            setResult(RESULT_OK,dataIntent);
            finish();
        }else if(resultCode == RESULT_OK && requestCode == 17){
            ArrayList<LocalDocumentAdapter.UploadFileDescriptor> picked = data.getParcelableArrayListExtra("data");
            // An empty list changes nothing; a non-empty one hides the overlay so the new rows are
            // visible.
            if(picked.size() > 0){
                for (LocalDocumentAdapter.UploadFileDescriptor ufd : picked)
                    adapter.addData(dataConverter(ufd));
                showLoading(false);
                FileUploadService.upload(this,picked);
            }
        }else {
            super.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected void inject(BaseActivityComponent baseActivityComponent) {
        // Builds the per-activity component around this activity and fills the @Inject fields.
        DaggerServerResourceComponent.builder()
                .baseActivityComponent(baseActivityComponent)
                .serverResourceModule(new ServerResourceModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showRefreshing(boolean b) {
        // Every state change invalidates the options menu so onPrepareOptionsMenu runs again.
        invalidateOptionsMenu();
        swipeRefreshLayout.setRefreshing(b);
    }

    @Override
    public void showFooter(boolean b) {
        invalidateOptionsMenu();
        adapter.showFooter(b);
    }

    @Override
    public void renderList(final List<ServerResourceAdapter.FileItemWrap> list, final boolean isAdd) {
        invalidateOptionsMenu();
        // Posting to uiHandler, created on the main thread in onCreate, keeps the adapter changes
        // on that thread whichever thread the presenter calls from.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                adapter.setDataType(fileType);
                if(isAdd)
                    adapter.addData(list);
                else
                    adapter.setData(list);

                // A full reload replaces the data, so the service's queued uploads are added back;
                // an append (isAdd) keeps the earlier rows and adds none.
                List<LocalDocumentAdapter.UploadFileDescriptor> task =
                        isAdd ? new ArrayList<LocalDocumentAdapter.UploadFileDescriptor>() : uploadService.getUploadTask(fileType);

                for (LocalDocumentAdapter.UploadFileDescriptor ufd : task){
                    adapter.addData(dataConverter(ufd));
                }

                showLoading(false);
                showRefreshing(false);
                // A page of 20 or more items shows the load-more footer; for example, 20 rows show
                // it and 19 hide it.
                showFooter(list.size() >= 20);
            }
        });
    }

    @Override
    public void onItemClick(String title,String path) {
        // Joins ident and path with a comma; for example, "u1" and "a/b" give "u1,a/b".
        String data = fileIdent  + "," + path;
        // Only pick sets request_code to 1; pick_count defaults to 1.
        if(getIntent().getIntExtra("request_code",0) == 1){
            int count = getIntent().getIntExtra("pick_count",1);
            ServerResourceDetialActivity.pick(this, title,data,count);
        }else{
            ServerResourceDetialActivity.launch(this, title, data);
        }
    }

    @OnClick(R.id.btn_retry)
    void onReTry(){
        showLoading(true);
        progressLayout.showProgress(true);
        presenter.loadListFiles(fileIdent,fileType);
    }

    @Override
    public void showLoading(boolean b) {
        progressLayout.showProgress(b);
        invalidateOptionsMenu();
    }

    @Override
    public void showRetry(final String msg) {
        invalidateOptionsMenu();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if(adapter.getItemCount() == 0)
                    progressLayout.showRetry(msg);
            }
        });
    }

    @Override
    public int getAdapterDataSize() {
        return adapter.getData().size();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updateProgress(String key, int percent) {
        // The key matches the name that dataConverter used, and the percent comes from
        // Message.what.
        adapter.updateItem(key,percent);
    }

    /**
     * Holds the activity weakly so pending service messages do not keep a destroyed activity
     * alive; messages that arrive after it is collected are dropped.
     */
    static class UIHandler extends Handler {

        private WeakReference<ServerResourceActivity> mActivityRef = null;

        public UIHandler(ServerResourceActivity activity){
            mActivityRef = new WeakReference<ServerResourceActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ServerResourceContract.View iView = mActivityRef.get();
            if (iView != null) {
                // Reads the file key from obj and the percent from what.
                iView.updateProgress((String)msg.obj,msg.what);
            }
        }
    }
}
