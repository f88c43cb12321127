/*
 * Shows a grid of server file entries that the user can select and then return as full URLs.
 * onCreate reads the pick limit and title from the launch Intent, sets up swipe-to-refresh and the
 * span lookup, and asks the presenter to load the list for the "data" extra. The presenter answers
 * through the View methods such as renderList, showRetry, showFooter and invalidateMenu. The
 * options menu shows a confirm item only while something is selected and no refresh is pending.
 * The done action puts the prefixed URLs of the selected items into the result. The presenter,
 * adapter and layout manager used here are filled by the component that inject() builds around
 * this activity.
 */
package cn.bratafen.app.module.iresource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BaseActivity;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.http.FileUploadManager;
import cn.bratafen.app.widget.ProgressLayout;
import cn.bratafen.model.entity.qiniu.FileItemEntity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ServerResourceDetialActivity extends BaseActivity implements ServerResourceDetialContract.View {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.progress_view)
    ProgressLayout progressLayout;
    @BindView(R.id.swipRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.btn_retry)
    Button btn_retry;

    @Inject
    ServerResourceDetialPresenter presenter;

    @Inject
    ServerResourceDetialAdapter adapter;
    @Inject
    GridLayoutManager layoutManager;
    @Inject
    FileUploadManager fileManager;
    GridLayoutManager gridManager;
    /**
     * Set by a swipe and cleared when renderList is called; while it is true, onPrepareOptionsMenu
     * hides the confirm item.
     */
    boolean isRefresh = false;
    /**
     * Upper bound for the done action. onCreate sets it from EXTRA_PICK capped at 10,
     * onPrepareOptionsMenu sets it to 9, and getMaxPickCount returns it.
     */
    private int pickLimit;

    private static final String EXTRA_PICK = "EXTRA_PICK";

    /**
     * Created when the activity is constructed, so the runnables posted to it run on the main
     * looper and can touch views.
     */
    private Handler handler = new Handler();
    /**
     * Prefix added to each selected entry's relative URL; it comes from the "bratafen.docs.url"
     * system property, with a fixed default.
     */
    private final String urlhead = System.getProperty("bratafen.docs.url", "http://203.0.113.10:80");
    /**
     * Browse mode: passes the folder path as "data" and allows up to 9 picks. The activity is
     * started without a result request, so done only finishes it.
     */
    public static void launch(Context context,String title,String path){
        Intent intent = new Intent(context, ServerResourceDetialActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("data",path);
        intent.putExtra(EXTRA_PICK, 9);
        context.startActivity(intent);
    }
    /**
     * Passes md5 and isnew instead of "data"; this class never reads those two extras.
     */
    public static void launch(Context context,String title,String md5,boolean isNew){
        Intent intent = new Intent(context, ServerResourceDetialActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("md5",md5);
        intent.putExtra("isnew",isNew);

        intent.putExtra(EXTRA_PICK, 9);
        context.startActivity(intent);
    }
    /**
     * Single-selection shortcut for the counted pick().
     */
    public static void pick(Activity act, String title, String path) {
        pick(act, title, path, 1);
    }

    /**
     * Starts the activity for a result with request code 1, and also stores "request_code" in the
     * Intent. onOptionsItemSelected checks that extra before it sets a result.
     */
    public static void pick(Activity act, String title, String path, int count) {
        Intent intent = new Intent(act, ServerResourceDetialActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("data",path);
        intent.putExtra(EXTRA_PICK, count);
        intent.putExtra("request_code", 1);
        act.startActivityForResult(intent, 1);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_resource_detial);
        ButterKnife.bind(this);
        // A missing extra gives 0; a count of 9 stays 9, and 12 becomes 10.
        pickLimit = Math.min(getIntent().getIntExtra(EXTRA_PICK, 0), 10);
        btn_retry.setText(R.string.refresh);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                // menuN stays null until onCreateOptionsMenu has run. Preparing the menu here
                // hides the confirm item as soon as the refresh starts.
                if(menuN!=null){
                    onPrepareOptionsMenu(menuN);
                }
                presenter.loadListData(getIntent().getStringExtra("data"),null);
            }
        });

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Items of view type 0 take 3 spans; every other type takes one span.
                int viewType = adapter.getItemViewType(position);
                switch (viewType) {
                    case 0:
                        ///布局占 3份
                        return 3;
                    default:
                        ///布局占 1份
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The progress view stays up until renderList hides it.
        showLoading(true);
        presenter.loadListData( getIntent().getStringExtra("data"),null);
    }

    @OnClick(R.id.btn_retry)
    void onReTry() {
        showLoading(true);
        presenter.loadListData(getIntent().getStringExtra("data"),null);
    }




    @Override
    protected boolean shouldKickToLogin() {
        return false;
    }
    private Menu menuN = null;
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menuN = menu;
        getMenuInflater().inflate(R.menu.menu_server_resource_detial, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        int pickCount = adapter.getSelectedItem().size();
        pickLimit = 9;
        // With isRefresh set, only nodone is shown. Without a refresh and with 2 items selected,
        // done is shown with the confirm title. With nothing selected, nodone is shown.
        if(isRefresh){///刷新时设置为 refresh
            menu.findItem(R.id.action_done).setVisible(false);
            menu.findItem(R.id.action_nodone).setVisible(true);
        }else if(!isRefresh&&pickCount>0){///非刷新&&已经选择文件
            menu.findItem(R.id.action_done).setVisible(pickCount > 0);
            menu.findItem(R.id.action_nodone).setVisible(false);
            menu.findItem(R.id.action_done).setTitle(getResources().getString(R.string.confirm));
        }else{///非刷新&&无选中文件
            menu.findItem(R.id.action_done).setVisible(false);
            menu.findItem(R.id.action_nodone).setVisible(true);

        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            //不管 op 变成什么了 增加了几个，都把目前的都返回过去
            int pickCount = adapter.getSelectedItem().size();

            // Selections up to pickLimit are returned. With more, a toast is shown and the event
            // goes to the superclass.
            if (pickCount <= pickLimit) {
                // Each selected entity's relative URL is prefixed with urlhead, so "/a.pdf"
                // becomes urlhead + "/a.pdf".
                ArrayList<String> data = new ArrayList<>();
                for (FileItemEntity entity : adapter.getSelectedItem()) {
                    String url = urlhead+entity.getUrl();
                    data.add(url);
                }
                // Only callers that came through pick() get RESULT_OK and the URL list; for
                // launch() callers the activity simply finishes.
                if (getIntent().getIntExtra("request_code", 0) == 1) {
                    Intent dataIntent = new Intent();
                    dataIntent.putStringArrayListExtra("KEY_SELECT_DOWN_FILE", data);
                    setResult(RESULT_OK, dataIntent);
                }
                finish();
            } else{
                Toast.makeText(this,getResources().getString(R.string.more_9),Toast.LENGTH_SHORT).show();
                return super.onOptionsItemSelected(item);
            }
        }else {
            return super.onOptionsItemSelected(item);
        }


        return true;
    }

    @Override
    protected void inject(BaseActivityComponent baseActivityComponent) {
        // The module is built with this activity, and the component then fills the @Inject fields
        // through the members injector.
        DaggerServerResourceDetialComponent.builder()
                .baseActivityComponent(baseActivityComponent)
                .serverResourceDetialActModule(new ServerResourceDetialActModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void showRefreshing(final boolean isShow) {
        swipeRefreshLayout.setRefreshing(isShow);
    }

    @Override
    public void showFooter(final boolean isShow) {
        // Posted to the handler, so the adapter change runs on the main thread whichever thread
        // calls this.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.showFooter(isShow);
            }
        });

    }

    @Override
    public void renderList(final List list, final String msg,final boolean isAdd,final int status) {
        // Cleared right away, before the posted list update runs, so the next menu preparation can
        // show confirm again.
        isRefresh = false;

        handler.post(new Runnable() {
            @Override
            public void run() {

                // isAdd appends the items to what is already loaded; otherwise the list replaces
                // the adapter's data.
                if (isAdd) {
                    adapter.addData(list);
                } else {
                    adapter.setData(list);
                }

                if (!TextUtils.isEmpty(msg)) {
                }
                progressLayout.showProgress(false);
                swipeRefreshLayout.setRefreshing(false);
                // A null or empty list with status 0 shows the converting toast, and with status
                // -1 the convert-failed toast; other statuses show nothing.
                if((list==null||list.size()==0)&&status==0){
                    Toast.makeText(ServerResourceDetialActivity.this,R.string.converting,Toast.LENGTH_SHORT).show();
                }else if((list==null||list.size()==0)&&status==-1){
                    Toast.makeText(ServerResourceDetialActivity.this,R.string.convert_failed,Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Runs 2000 ms later and redraws the whole list, whatever the earlier posted update did.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        }, 2000);

    }

    @Override
    public int getLoadedCount() {
        // Number of items the adapter currently holds, including appended pages.
        return adapter.getData().size();
    }

    @Override
    public void showLoading(final boolean isShow) {
        // Unlike showRetry and showFooter, this changes the view directly, so callers must already
        // be on the main thread.
        progressLayout.showProgress(isShow);
    }


    @Override
    public void showRetry(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressLayout.showRetry(msg);
            }
        });
    }

    @Override
    public void invalidateMenu() {
        // Makes the framework call onPrepareOptionsMenu again, so the done and nodone items match
        // the current selection.
        invalidateOptionsMenu();
    }

    @Override
    public int getMaxPickCount() {
        // Returns the same field the done action checks against.
        return pickLimit;

    }




    @Override
    public Context getContext() {
        return this;
    }
}
