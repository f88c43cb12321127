package cn.bratafen.app.module.imagepicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.bratafen.app.R;
import cn.bratafen.app.module.imagepicker.ImagePicker;
import cn.bratafen.app.module.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Lists the device's images from MediaStore, newest first; the user checks up to the picker's
 * limit and "done" returns them with result code 1004 under "extra_result_items".
 */
public class ImageGridActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private final ArrayList<ImageItem> mImages = new ArrayList<>();
    private final ArrayList<ImageItem> mSelected = new ArrayList<>();
    private ImagePicker mPicker;
    private Button mBtnOk;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        mPicker = ImagePicker.getInstance();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(0);
                mImages.add(item);
            }
            cursor.close();
        }
        mAdapter = new GridAdapter();
        GridView grid = (GridView) findViewById(R.id.gridview);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(this);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CODE_ITEMS, new Intent().putExtra(EXTRA_RESULT_ITEMS, mSelected));
                finish();
            }
        });
        updateOk();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageItem item = mImages.get(position);
        if (mSelected.contains(item)) {
            mSelected.remove(item);
        } else if (mSelected.size() >= mPicker.getSelectLimit()) {
            Toast.makeText(this, getString(R.string.ip_select_limit, mPicker.getSelectLimit()), Toast.LENGTH_SHORT).show();
        } else {
            mSelected.add(item);
        }
        mAdapter.notifyDataSetChanged();
        updateOk();
    }

    private void updateOk() {
        mBtnOk.setText(getString(R.string.ip_select_complete, mSelected.size(), mPicker.getSelectLimit()));
        mBtnOk.setEnabled(!mSelected.isEmpty());
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.image_grid_item, parent, false);
            ImageView thumb = (ImageView) view.findViewById(R.id.iv_thumb);
            int size = view.getLayoutParams().height;
            mPicker.getImageLoader().displayImage(ImageGridActivity.this, getItem(position).path, thumb, size, size);
            ((CheckBox) view.findViewById(R.id.cb_check)).setChecked(mSelected.contains(getItem(position)));
            return view;
        }
    }
}
