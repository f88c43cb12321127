/*
 * Reads the paths of all images the media store knows, newest first, and shows them in a grid
 * where each tap selects or deselects a picture. The selection is one list of ImageItem, shared by
 * cell drawing, the tap handler and the OK button; a selected cell is drawn at 40% opacity. The OK
 * button is enabled only while something is selected, and pressing it returns the list in the
 * result intent and closes the screen.
 */
package cn.bratafen.app.module.imagepicker.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.bratafen.app.R;
import cn.bratafen.app.module.imagepicker.ImagePicker;
import cn.bratafen.app.module.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's pictures; the user picks up to the picker's limit and confirms. The picked
 * pictures go back with result code 1004 under "extra_result_items".
 */
public class ImageGridActivity extends AppCompatActivity {
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private final List<String> paths = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private View okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        // try-with-resources closes the cursor, and a null cursor just yields an empty grid.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        // Each cell is a square a third of the screen width, for example 360 px on a screen 1080
        // px wide; the loader is asked for the same size.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        final GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells keep their size and scale type, so only new cells are set up.
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(ImageGridActivity.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this,
                        paths.get(position), imageView, size, size);
                // Alpha is reset on every bind, so a recycled cell never keeps an earlier
                // picture's selected look.
                imageView.setAlpha(indexOf(paths.get(position)) >= 0 ? 0.4f : 1f);
                return imageView;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a selected picture always removes it; a new one is added only below the
                // limit, so with a limit of 9 and nine chosen, tapping a tenth changes nothing.
                int index = indexOf(paths.get(position));
                if (index >= 0) {
                    selected.remove(index);
                } else if (selected.size() < ImagePicker.getInstance().getSelectLimit()) {
                    ImageItem item = new ImageItem();
                    item.path = paths.get(position);
                    selected.add(item);
                }
                // Recomputed after the change, so the cell shows whether the picture is selected
                // now.
                view.setAlpha(indexOf(paths.get(position)) >= 0 ? 0.4f : 1f);
                // OK follows the selection: it turns off again when the last picture is
                // deselected.
                okButton.setEnabled(!selected.isEmpty());
            }
        });
        okButton = findViewById(R.id.btn_ok);
        // Starts disabled because nothing is selected on entry.
        okButton.setEnabled(false);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is an ArrayList of Serializable items, so it travels as a Serializable
                // extra, with the custom result code instead of RESULT_OK.
                setResult(RESULT_CODE_ITEMS, new Intent().putExtra(EXTRA_RESULT_ITEMS, selected));
                finish();
            }
        });
    }

    /**
     * Linear search by path over the selection, which never grows past the select limit; -1 means
     * not selected.
     */
    private int indexOf(String path) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).path.equals(path)) return i;
        }
        return -1;
    }
}
