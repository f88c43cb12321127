/*
 * Screen that shows a note's page images in a two-column grid and shares the selected ones. The
 * note key arrives in the launch intent. initData uses it to read a comma-separated name list from
 * ACache and to find the image directory, then fills the adapter. On confirm, the selected files
 * become URIs that go out through a multi-image share chooser. showImage receives a result path
 * from outside this class and either warns about an empty note or opens NoteShareDialog.
 */
package cn.bratafen.app.module.iresource;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BaseActivity;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.config.CacheConfig;
import cn.bratafen.app.http.cache.ACache;
import cn.bratafen.app.utils.PPWriteToast;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

public class NoteShareActivity extends BaseActivity implements  NoteShareContract.View,View.OnClickListener{
    @Inject
    NoteShareAdapter adapter;
    @Inject
    GridLayoutManager layoutManager;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.back)
    ImageView backImageView;
    @BindView(R.id.tv_confirm)
    TextView confirmTextView;

    /**
     * Serves two purposes: it is the ACache key for the page-name list, and it is appended to the
     * data directory to find the images.
     */
    String noteKey;
    ProgressDialog progressDialog;

    @Inject
    NoteShareContract.Presenter presenter;

    /**
     * Only noteKey travels in the intent, under "notekey", which initData reads back.
     */
    public static void lanuch(Context context, ArrayList<String> blockList, String noteKey){
        Intent intent = new Intent(context,NoteShareActivity.class);
        intent.putExtra("notekey",noteKey);
        context.startActivity(intent);
    }

    @Override
    protected void inject(BaseActivityComponent baseActivityComponent) {
        // Fills adapter, layoutManager and presenter; the note-share module receives this
        // activity.
        DaggerNoteShareComponent.builder().baseActivityComponent(baseActivityComponent)
                .noteShareModule(new NoteShareModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //开启SystemBar亮色模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A light status bar exists only from API 23 (M) on, hence the version check.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
        }
        setContentView(R.layout.activity_note_share);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setAdapter(adapter);
        // aCache must be set before initData, which reads the name list from it.
        aCache = ACache.get(this);
        initData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes a spinner that is still showing, so it does not outlive the visible screen.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private ACache aCache;
    private String[] myNames;
    private String strName;
    /**
     * The result of getFileList; it stays null when the directory cannot be listed.
     */
    private ArrayList<File> files = null;
    private void initData(){
        noteKey = getIntent().getStringExtra("notekey");
        // Appending "" turns a missing cache entry into the text "null". getFileList checks for
        // that text when choosing a naming rule.
        strName = aCache.getAsString(noteKey)+"";
        // "p1,p2" gives two names; a missing entry gives ["null"], so getFileList loops once.
        myNames = strName.split(",");
        String imgPath = getNoteImagePath(noteKey);
        files = getFileList(imgPath);
        // The adapter is filled only when a key exists and at least one file was found; otherwise
        // the grid stays empty.
        if(noteKey != null && files != null && files.size() > 0)
            adapter.addWrapDatas(files,noteKey);
    }

    private String getNoteImagePath(String noteKey){
        // The key is joined straight onto the data directory constant, with no separator added
        // here.
        return CacheConfig.Dir.DIR_NAME_DATA+noteKey;
    }

    /**
     * Builds one File per cached name by pairing index i of myNames with index i of the directory
     * listing. With the cached list "a,b" and two files in the directory, the result is a.jpg and
     * b.jpg in strPath. With no cache entry, one loop runs, and it uses the first listed file's
     * name before its first dot, unless that name contains "temp" or "insertphoto". Returns null
     * for an empty path or a directory that cannot be listed.
     */
    public ArrayList<File> getFileList(String strPath) {
        if(TextUtils.isEmpty(strPath))
            return null;
        ArrayList files1 = new ArrayList();
        File dir = new File(strPath);
        if(dir == null) {
            return null;
        } else {
            String[] names = dir.list();
            if(names == null) {
                return null;
            } else {
                for(int i = 0; i < myNames.length; ++i) {
                    String name = "";
                    String myName = "";
                    // When i passes the end of the directory listing, the exception is caught and
                    // name stays empty, so that index adds nothing.
                    try {
                        name = names[i].split("\\.")[0].trim();
                        myName = myNames[i];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    File file = null;
                    // Cached names take priority; the directory's own names are used only when no
                    // real cached list exists.
                    if(!TextUtils.isEmpty(strName) && !strName.equals("null") ) {
                        file = new File(strPath, myName + ".jpg");
                    } else if(!name.contains("temp") && !name.contains("insertphoto")) {
                        file = new File(strPath, name + ".jpg");
                    }

                    // Even with a cached name, a non-empty directory name is required at the same
                    // index, so the file count never exceeds the number of listed entries.
                    if(!TextUtils.isEmpty(name) && file != null) {
                        files1.add(file);
                    }
                }
                return files1;
            }
        }
    }

    @Override
    public void showImage(String path){
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if(!TextUtils.isEmpty(path)){
            if("-1".equals(path)){
                invalidateMenu();
                Toast.makeText(this,getString(R.string.write_something),Toast.LENGTH_LONG).show();
            }else {
                NoteShareDialog.newInstance(path, adapter.getSelectBlockList().size())
                        .show(getSupportFragmentManager(), NoteShareDialog.class.getName());
                invalidateMenu();
            }
        }
    }

    @Override
    public void invalidateMenu() {
        invalidateOptionsMenu();
    }

    /**
     * The spinner cannot be cancelled by the user; only showImage or onStop closes it.
     */
    private void showProgreeDialog(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @OnClick({R.id.back,R.id.tv_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_confirm:
                // Sharing needs at least one selected file; otherwise a short toast asks for
                // images.
                if(adapter == null || adapter.getSelectBlockList() == null || adapter.getSelectBlockList().size() <=0){
                    PPWriteToast.show(getString(R.string.please_empty_images),Toast.LENGTH_SHORT);
                }else {
                    ArrayList<Uri> imageUris = new ArrayList<>();
                    ArrayList<File> files = adapter.getSelectBlockList();
                    if (files != null) {
                        if(Build.VERSION.SDK_INT >= 24){
                            for (File f : files) {
                                Uri imageContentUri = FileProvider.getUriForFile(this, "cn.bratafen.app.bratafen.provider", f);
                                imageUris.add(imageContentUri);
                            }
                        }else {
                            for (File f : files) {
                                imageUris.add(Uri.fromFile(f));
                            }
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.setType("image/*");
                        //临时授权访问文件
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION|Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        startActivity(Intent.createChooser(intent, getString(R.string.share_photo)));
                        // The activity closes as soon as the chooser is launched.
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * convert File path To Uri
     * @param context
     * @param imageFile
     * @return content uri
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);
        Uri uri = null;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            uri = Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // A missing file gets no MediaStore row and yields null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
        return uri;
    }
}
