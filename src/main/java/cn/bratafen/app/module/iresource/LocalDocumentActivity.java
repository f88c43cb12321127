/*
 * Lists local documents of one type from the media store and returns the user's selection to the
 * caller. The launchFor methods start it for result, passing the type as the "type" extra and the
 * already-uploaded items, which go to the adapter. Once user info arrives, it checks read-storage
 * permission and starts loader 0. The CursorLoader queries files matching the type's extensions,
 * newest first, and onLoadFinished turns rows whose file exists into upload descriptors.
 * Pull-to-refresh and retry ask the media scanner to rescan and restart the loader. The done item
 * puts the adapter's selection in the result, and every menu item finishes the screen.
 */
package cn.bratafen.app.module.iresource;

import android.Manifest;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bratafen.app.R;
import cn.bratafen.app.anotations.LinearLayoutManagerVertical;
import cn.bratafen.app.base.BaseActivity;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.http.FileUploadManager;
import cn.bratafen.app.widget.ProgressLayout;
import cn.bratafen.model.entity.UserEntity;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

public class LocalDocumentActivity extends BaseActivity implements LocalDocumentContract.View, LoaderManager.LoaderCallbacks<Cursor> {
    @Inject
    LocalDocumentAdapter adapter;
    @LinearLayoutManagerVertical
    @Inject
    LinearLayoutManager linearLayoutManager;

    @Inject
    FileUploadManager fileUploadManager;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.local_res_progress)
    ProgressLayout progressLayout;
    @BindView(R.id.swipRefresh)
    SwipeRefreshLayout swipRefresh;

    /**
     * Request code that launch passes to startActivityForResult.
     */
    public static final int REQUEST_CODE_PICK_FILE = 17;
    /**
     * Matches this screen's permission request in onRequestPermissionsResult.
     */
    final int PERMISSION_REQUEST_CODE = 0x111;
    /**
     * The %s is replaced by a LIKE pattern. Example: "%.pdf" gives "(_data like '%.pdf')". The
     * argument's own % is not treated as a format sign.
     */
    private final String SELECTION_TEMP = "(_data like '%s')";

    public static void launchForPPT(Activity act, @NonNull ArrayList<ServerResourceAdapter.FileItemWrap> arg){
        launch(act, "ppt", arg);
    }

    public static void launchForPDF(Activity act, @NonNull ArrayList<ServerResourceAdapter.FileItemWrap> arg){
        launch(act,"pdf", arg);
    }

    public static void launchForWORD(Activity act, @NonNull ArrayList<ServerResourceAdapter.FileItemWrap> arg){
        launch(act,"word", arg);
    }

    /**
     * The type chooses both the icon in getTypeRes and the extension filter in getSelection.
     */
    private static void launch(Activity act, String type, @NonNull ArrayList<ServerResourceAdapter.FileItemWrap> arg){
        Intent intent = new Intent(act, LocalDocumentActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uploaded_data", arg);
        act.startActivityForResult(intent, REQUEST_CODE_PICK_FILE);
    }


    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_local_res);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerview.setLayoutManager(linearLayoutManager);
        // Given to the adapter before it is attached to the list.
        ArrayList<ServerResourceAdapter.FileItemWrap> uploaded = getIntent().getParcelableArrayListExtra("uploaded_data");
        adapter.setUploadedData(uploaded);
        recyclerview.setAdapter(adapter);
        adapter.setContext(this);

        // The spinner stays up until the loader delivers, since nothing loads before permission is
        // checked.
        progressLayout.showProgress(true);

        swipRefresh.setColorSchemeResources(R.color.colorPrimary);
        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                allScan();
            }
        });
    }

    @Override
    protected void onUserInfoLoaded(UserEntity userEntity) {
        super.onUserInfoLoaded(userEntity);
        checkPermissions();
    }

    @Override
    public int getTypeRes() {
        // The "type" extra must be present, because switching on a null String throws
        // NullPointerException. Any value other than ppt or pdf gets the word icon.
        String type = getIntent().getStringExtra("type");
        int typeRes;
        switch(type) {
            case "ppt":
                typeRes = R.mipmap.icon_ppt;
                break;
            case "pdf":
                typeRes = R.mipmap.icon_pdf;
                break;
            default:
                typeRes = R.mipmap.icon_word;
                break;
        }
        return typeRes;
    }

    @Override
    protected boolean shouldKickToLogin() {
        // Lets the screen stay open without a logged-in user.
        return false;
    }

    private void checkPermissions(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Asks for the permission unless the user refused it before; then only a toast is
            // shown and nothing loads.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            } else {
                String message  = getString(R.string.permission_tost_string, getString(R.string.action_read_storage));
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        } else {
            // initLoader with id 0 reuses the loader if one already exists.
            getLoaderManager().initLoader(0, null, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a grant for this request starts the loader. A denial goes to super, and the spinner
        // stays up.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLoaderManager().initLoader(0, null, this);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void inject(BaseActivityComponent baseActivityComponent) {
        // The module receives this activity.
        DaggerLocalDocumentComponent.builder()
                .baseActivityComponent(baseActivityComponent)
                .localDocumentModule(new LocalDocumentModule(this))
                .build().inject(this);
    }


    /**
     * Example for "ppt": "(_data like '%.ppt') or (_data like '%.pptx')". Any type other than ppt
     * or pdf filters for .doc and .docx.
     */
    private String getSelection(String type){
        String selections;
        switch(type) {
            case "ppt":
                selections = String.format(SELECTION_TEMP, "%.ppt") + " or " + String.format(SELECTION_TEMP, "%.pptx") ;
                break;
            case "pdf":
                selections = String.format(SELECTION_TEMP, "%.pdf");
                break;
            default:
                selections = String.format(SELECTION_TEMP, "%.doc") + " or " + String.format(SELECTION_TEMP, "%.docx");
                break;
        }
        return selections;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_local_res_act, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_done){
            Intent resultIntent = new Intent();
            // The selection goes back under "data" with RESULT_OK.
            resultIntent.putExtra("data", adapter.getSelectedItems());
            setResult(RESULT_OK,resultIntent);
        }
        // Any other item, such as home, finishes without setting a result, so the caller gets
        // RESULT_CANCELED.
        finish();
        return true;
    }

    public void allScan(){
        // Asks the media scanner to rescan external storage, then reloads the list if the loader
        // has already been started.
        sendBroadcast(
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
                        , Uri.parse("file://"+ Environment.getExternalStorageDirectory())));
        // Before permission is granted there is no loader 0, so a refresh only sends the broadcast
        // and the refresh indicator is not turned off.
        if (getLoaderManager().getLoader(0) != null) {
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    String[] projection = new String[] {
            MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_ADDED, MediaStore.Files.FileColumns.DATE_MODIFIED
    };

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the external files table filtered by getSelection, newest modification first.
        return new CursorLoader(
                this,
                Uri.parse("content://media/external/file"),
                projection,
                getSelection(getIntent().getStringExtra("type")),
                null,
                MediaStore.Files.FileColumns.DATE_MODIFIED +  " DESC"
        );
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        ArrayList<LocalDocumentAdapter.UploadFileDescriptor> data = new ArrayList<LocalDocumentAdapter.UploadFileDescriptor>();
        // An empty cursor leaves data empty, which leads to the retry view below.
        if (cursor.moveToFirst()) {
            do {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                File file = new File(path);
                // Skips rows whose file no longer exists on disk, even though the media store
                // still lists them.
                if(file.exists()){
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
                    // The modification time is kept as the raw column text.
                    String time = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED));
                    String name = file.getName();
                    fileUploadManager.getPrefix(name);
                    LocalDocumentAdapter.UploadFileDescriptor ufd = new LocalDocumentAdapter.UploadFileDescriptor(name, size, time, path, userInfo.getFileIdent());
                    data.add(ufd);
                }
            }while(cursor.moveToNext());
        }


        // Stops the pull-to-refresh indicator whether or not anything was found.
        swipRefresh.setRefreshing(false);
        if(data.size()>0){
            adapter.setData(data);
            progressLayout.showProgress(false);
        }else{
            progressLayout.showRetry(getString(R.string.no_resource_can_upload));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @OnClick(R.id.btn_retry)
    void onReTry(){
        // Shows the spinner again until the reload reaches onLoadFinished.
        progressLayout.showProgress(true);
        allScan();
    }
}
