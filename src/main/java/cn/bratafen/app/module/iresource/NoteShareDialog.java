/*
 * Previews a shared image in a dialog and, on confirm, puts a second picture under it and saves
 * the result as a JPEG. newInstance stores the path and a count, onCreate reads them back, and
 * onCreateDialog uses the count to size the scaled preview. Tapping the preview or the look label
 * opens the file in an outside viewer. Confirm runs addCodeBitmap, which scales the second
 * picture, stacks the two with mergenJPG and writes the result through createFile.
 */
package cn.bratafen.app.module.iresource;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bratafen.app.R;
import cn.bratafen.app.config.CacheConfig;
import cn.bratafen.app.utils.helper.BitmapHelper;

import java.io.File;
import java.io.FileOutputStream;

public class NoteShareDialog extends DialogFragment {

    String path;
    int count;

    /**
     * Arguments go through a bundle so that the path and count survive when the system recreates
     * the fragment.
     */
    public static NoteShareDialog newInstance(String imgPath, int count) {
        Bundle bundle = new Bundle();
        bundle.putString("path", imgPath);
        bundle.putInt("count", count);
        NoteShareDialog fragment = new NoteShareDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, path stays null and count stays 0, which keeps the default size of 4
        // below.
        if (getArguments() != null) {
            path = getArguments().getString("path");
            count = getArguments().getInt("count");
        }
    }

    @BindView(R.id.ibtn_share_photo)
    ImageView image;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_note_share_dia, null);
        ButterKnife.bind(this, rootView);
        // More images mean a smaller target for the compressor: count 1 gives 32, 2 or 3 give 16,
        // 4 to 6 give 8, and 7 to 9 or any other count keep 4. For example, count 5 falls through
        // to the 8 branch.
        int width = 4;
        switch (count) {
            case 1:
                width = 32;
                break;
            case 2:
            case 3:
                width = 16;
                break;
            case 4:
            case 5:
            case 6:
                width = 8;
                break;
            case 7:
            case 8:
            case 9:
                width = 4;
                break;
        }
        //等比压缩图片
        final Bitmap bmp = BitmapHelper.instance(path).compressToTargetSize(path, width);
        // When decoding fails, no dialog is created and the fragment shows nothing.
        if (bmp != null) {
            image.setImageBitmap(bmp);
            return new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.share_photo))
                    .setView(rootView)
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Both buttons recycle the preview bitmap, because the dialog closes
                            // and its pixels are no longer needed.
                            bmp.recycle();
                        }
                    }).setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            bmp.recycle();
                            addCodeBitmap(path);
                        }
                    }).create();
        }
        // Turning off dialog display keeps the fragment from trying to show the null dialog
        // returned below.
        setShowsDialog(false);
        return null;
    }

    /**
     * From API 24 a plain file URI passed to another app is rejected, so the path is wrapped in a
     * FileProvider content URI, and the read-permission flag lets the viewer open it.
     */
    @OnClick({R.id.ibtn_share_photo, R.id.tv_look})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_look:
            case R.id.ibtn_share_photo:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    String authori = "cn.bratafen.app.bratafen.provider";
                    uri = FileProvider.getUriForFile(getActivity(), authori, new File(path));
                } else {
                    uri = Uri.fromFile(new File(path));
                }
                intent.setDataAndType(uri, "image/*");
                getContext().startActivity(intent);
                break;
        }
    }




    /**
     * Decodes the source in full and scales the PNG in the data directory to the same width. It
     * then draws the source on top and that picture below it, and returns null when writing fails.
     */
    private File addCodeBitmap(String srcfilePath) {
        //加载原图为bitmap
        Bitmap compressBmp = BitmapFactory.decodeFile(srcfilePath);
        //等比例缩小codeBitmap
        Bitmap resultBmp = compressBmpWithWidth(new File(CacheConfig.Dir.DIR_NAME_DATA + "newcodepic.png"), compressBmp.getWidth());
        Bitmap outBitmap = mergenJPG(compressBmp, resultBmp);
        //回收bitmap
        resultBmp.recycle();

        compressBmp.recycle();

        return createFile(outBitmap);
    }

    /**
     * Deletes any older file at the fixed output path, then writes the bitmap as a JPEG at quality
     * 100. Returns the file only when compress reports success, and null on failure or on any
     * exception.
     */
    private File createFile(Bitmap outBitmap) {
        boolean result = false;
        File dstFile = new File(CacheConfig.Dir.DIR_NAME_DATA + "mergenshare.jpg");
        if (dstFile != null) {

            if (dstFile.exists()) {
                dstFile.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(dstFile);
                result = outBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                outBitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!result) {
            dstFile = null;
        }
        return dstFile;
    }

    /**
     * The first decode reads only the size, so the scale is found without loading pixels; the
     * second decode loads the image and the matrix resizes it. For example, a 540 px wide file
     * with a target of 1080 gives a scale of 2.0, so 540 by 300 becomes 1080 by 600.
     */
    private Bitmap compressBmpWithWidth(File dstFile, double targetwidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dstFile.getAbsolutePath(), options);
        double sacle = targetwidth / options.outWidth;
        Matrix matrix = new Matrix();
        matrix.postScale((float) sacle, (float) sacle);
        return Bitmap.createBitmap(BitmapFactory.decodeFile(dstFile.getAbsolutePath()),
                0, 0, options.outWidth,
                options.outHeight, matrix, true);
    }

    /**
     * Uses the same two-step decode as the width version, but divides by the original height, so
     * the given value becomes the new height.
     */
    private Bitmap compressBmpWithHight(File dstFile, double targetwidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dstFile.getAbsolutePath(), options);
        double sacle = targetwidth / options.outHeight;
        Matrix matrix = new Matrix();
        matrix.postScale((float) sacle, (float) sacle);
        return Bitmap.createBitmap(BitmapFactory.decodeFile(dstFile.getAbsolutePath()),
                0, 0, options.outWidth,
                options.outHeight, matrix, true);
    }

    /**
     * The output is as wide as the first bitmap and as tall as both together; for example, 1080 by
     * 1920 above 1080 by 600 gives 1080 by 2520.
     */
    private Bitmap mergenJPG(Bitmap oneBitmap, Bitmap twoBitmap) {
        int dstWidth = 0;
        int dstHeight = 0;

        //create new Bitmap
        dstWidth += oneBitmap.getWidth();
        dstHeight += twoBitmap.getHeight() + oneBitmap.getHeight();
        Bitmap dstBit = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBit);
        // White shows wherever the second bitmap is narrower than the first.
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();
        paint.setFilterBitmap(true);

        int top = 0;
        //image1
        Rect srcRect = new Rect(0, 0, oneBitmap.getWidth(), oneBitmap.getHeight());
        Rect dstRect = new Rect();
        dstRect.set(0, top, oneBitmap.getWidth(), top + oneBitmap.getHeight());
        canvas.drawBitmap(oneBitmap, srcRect, dstRect, paint);
        top += oneBitmap.getHeight();
        // Each input is recycled as soon as it is drawn, so a caller must not use either bitmap
        // after this call.
        oneBitmap.recycle();

        //image2
        Rect srcRect2 = new Rect(0, 0, twoBitmap.getWidth(), twoBitmap.getHeight());
        Rect dstRect2 = new Rect();
        dstRect2.set(0, top, twoBitmap.getWidth(), top + twoBitmap.getHeight());
        canvas.drawBitmap(twoBitmap, srcRect2, dstRect2, paint);
        top += twoBitmap.getHeight();

        twoBitmap.recycle();
        return dstBit;

    }

    //合并以第一个bitmap宽高为准
    private Bitmap mergeOneBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {

        //创建一个新的和SRC长度宽度一样的位图
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap
                .getHeight(), firstBitmap.getConfig());
        // The result takes the first bitmap's size and config, and the first bitmap is drawn
        // unchanged at the origin.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        // Centres the second bitmap: a 200 by 200 first and a 50 by 50 second place it at (75,
        // 75); a larger second gets negative offsets and is cropped on each side.
        canvas.drawBitmap(secondBitmap, (firstBitmap.getWidth() - secondBitmap
                .getWidth()) / 2, (firstBitmap.getHeight() - secondBitmap.getHeight()) / 2,
                null);
        return bitmap;

    }


}
