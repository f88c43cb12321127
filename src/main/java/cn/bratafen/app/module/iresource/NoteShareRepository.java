/*
 * Builds one tall JPEG from a list of note images for sharing, and copies a bundled asset into the
 * app's data folder. loadImages wraps makeJPG in an Observable. makeJPG stacks the readable images
 * on a white canvas (mergenJPG) and stores that as mergensrc.jpg in filePath. It then reloads it
 * scaled to 720 px wide and writes mergenshare.jpg in the same folder. If that file is over
 * 2097152 bytes, it is shrunk again by compressBmptoFiveM and overwritten. The only state shared
 * between calls is the files in filePath and in the data cache folder.
 */
package cn.bratafen.app.module.iresource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.bratafen.app.config.CacheConfig;
import cn.bratafen.utils.log.CLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Has no fields, so each call depends only on its arguments and on what is already on disk.
 */
public class NoteShareRepository implements NoteShareContract.Repository {



    /**
     * Nothing is decoded until subscription, and the work then runs on the subscribing thread
     * unless the caller adds a scheduler. It emits exactly one path string, then completes.
     */
    @Override
    public Observable<String> loadImages(final List<String> blockList, final String filePath, final String noteKey) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(makeJPG(blockList,filePath,noteKey));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same single-emission pattern; the asset copy happens at subscription time, not when this
     * method is called.
     */
    @Override
    public Observable<String> saveQRcodePic(final Context context,final String fileName) {

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(savePic(context,fileName));
                subscriber.onCompleted();
            }
        });

    }


    /**
     * Copies the asset fileName into CacheConfig.Dir.DIR_NAME_DATA, only if it is not there
     * already. This always returns null, so subscribers of saveQRcodePic receive null. The asset
     * stream is closed whether or not the file already exists.
     */
    public String savePic(Context context, String fileName){
        try {
            //拿到assets，读取文件
            InputStream is = context.getAssets().open(fileName);
            // The path is built by string concatenation, so DIR_NAME_DATA must end with a
            // separator for the file to land inside that folder.
            File qrCodeFile = new File(CacheConfig.Dir.DIR_NAME_DATA + fileName);
            // A file already at that path is kept as it is, even if its content differs from the
            // asset.
            if (qrCodeFile == null || !qrCodeFile.exists()) {
                FileOutputStream fos = new FileOutputStream(qrCodeFile);

                //每次读取1MB
                byte[] buffer = new byte[1024*1024];
                int len = 0;
                // read returns -1 at end of stream and may fill less than the 1 MB buffer, so only
                // the first len bytes of each read are written.
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                fos.close();
            }
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }


    /**
     * Stitches every readable image in the list top to bottom, scales the result to 720 px wide
     * and writes it as mergenshare.jpg under filePath. Returns that path, "-1" when scaling yields
     * no bitmap, or "" when the JPEG write fails. path.get(0) is read unchecked, so an empty
     * list throws before any merging.
     */
    private String makeJPG(List<String> path,String filePath, String noteKey) {
        int bitCount = path.size();
        String result = "";

        Bitmap srcBit = BitmapFactory.decodeFile(path.get(0));
        boolean firJPGResult = false;
        if (srcBit != null && srcBit.getWidth() > srcBit.getHeight()) {

        }
        //原图拼接
        Bitmap mergenBitmap = mergenJPG(path, filePath);

        //保存拼接大图
        File tmpFile = saveTmpFile(mergenBitmap,filePath);
        //等比压缩
        mergenBitmap = compressBmpWithWidth(tmpFile,720);
        // compressBmpWithWidth rescales the temp file just written, so from here on mergenBitmap
        // is the 720 px wide copy, not the stitched original.
        if (mergenBitmap == null)
        {
            return "-1";
        }
        File file = createPath( filePath);
        File dstFile = new File(file, "mergenshare.jpg");
        if (dstFile != null)
        {
            try
            {
                FileOutputStream fos = new FileOutputStream(dstFile);
                // Quality 100 is used; the boolean result decides whether the size check below
                // runs at all.
                firJPGResult = mergenBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                // The bitmap is recycled once written, so only dstFile is used from here on.
                mergenBitmap.recycle();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (firJPGResult) {
                /*second CompressQuality*/
                long filesize = dstFile.length();
                // 2097152 is 2 * 1024 * 1024 bytes. The second pass runs once and its output size
                // is not checked again.
                if (filesize > 2097152) {
                    CLog.i("filesize:" + filesize);
                    // Scales by sqrt(2097152 / filesize); for a 6291456-byte file that is
                    // sqrt(1/3), about 0.577 per side.
                    Bitmap twocompressBmp = compressBmptoFiveM(dstFile,filesize);
                    /*删除原图*/
                    File twofile = createPath( filePath);
                    File twodstFile = new File(twofile, "mergenshare.jpg");
                    if (twodstFile != null) {
                        try {
                            FileOutputStream fos = new FileOutputStream(twodstFile);
                            firJPGResult = twocompressBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                            twocompressBmp.recycle();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // result stays "" if the second write does not succeed.
                    if (firJPGResult) {
                        result = twodstFile.getAbsolutePath();
                    }
                } else {
                    result = dstFile.getAbsolutePath();
                }
            }
        }
        return result;
    }

    /**
     * Returns the folder for path after calling mkdirs in both branches; the boolean results of
     * delete and mkdirs are ignored.
     */
    private File createPath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }else{
            file.delete();
            file.mkdirs();
        }
        return file;
    }

    /**
     * Writes bitMap as mergensrc.jpg at quality 100 and recycles it, so callers must not use the
     * bitmap afterwards. The File is returned even when the write throws.
     */
    private File saveTmpFile(Bitmap bitMap,String filePath) {
        File file = createPath(filePath);
        File dstFile = new File(file, "mergensrc.jpg");
        if (dstFile != null)
        {
            if (dstFile.exists()){
                dstFile.delete();
            }


            try
            {
                FileOutputStream fos = new FileOutputStream(dstFile);
                bitMap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                bitMap.recycle();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return dstFile;
    }

    /**
     * Makes two passes. The first decodes each file only to measure it: width becomes the widest
     * image and height the sum of all heights. The second decodes each file again and draws it at
     * x = 0 below the previous one. Example: 720x1000 and 600x500 give a 720x1500 canvas, with the
     * second image at y = 1000.
     */
    private Bitmap mergenJPG(List<String> path,String filePath) {
        int width, height, tmpHeight;
        width = 0;
        height = 0;

        int bitCount = path.size();
        int i ;
        for (i = 0; i < path.size(); i++) {
            Bitmap srcBit = BitmapFactory.decodeFile(path.get(i));
            if (srcBit == null) {
                // When only one entry is left and it cannot be decoded, the result is null. With
                // two unreadable files, the first is removed and then this check fires on the
                // second.
                if (path.size() == 1)
                    return null;
                // Unreadable entries are removed from the caller's list itself. i-- makes the
                // element that shifts into index i get checked next.
                path.remove(i);
                i--;
            } else {
                if (srcBit.getWidth() > width) {
                    width = srcBit.getWidth();
                }
                height += srcBit.getHeight();
                srcBit.recycle();
            }
        }

        Bitmap dstBit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBit);
        // White fills the area to the right of any image narrower than the widest one.
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setFilterBitmap(true); /*抗锯齿、防抖动，保证图片质量*/
        tmpHeight = 0;
        for (i = 0; i < path.size(); i++) {
            Bitmap srcBit = BitmapFactory.decodeFile(path.get(i));
            Rect srcRect = new Rect(0, 0, srcBit.getWidth(), srcBit.getHeight());
            Rect dstRect = new Rect();
            // The destination rectangle is the same size as the source, so each image is drawn
            // unscaled, left-aligned, starting at the running height.
            dstRect.set(0, tmpHeight, srcBit.getWidth(), srcBit.getHeight() + tmpHeight);
            canvas.drawBitmap(srcBit, srcRect, dstRect, paint);
            tmpHeight += srcBit.getHeight();
            srcBit.recycle();
        }

        return dstBit;
    }

    /**
     * Stacks oneBitmap above twoBitmap and recycles both inputs. The canvas width comes from
     * oneBitmap only, so any part of twoBitmap wider than that falls outside the canvas.
     */
    private Bitmap mergenJPG(Bitmap oneBitmap, Bitmap twoBitmap) {
        int width, height, tmpHeight;
        width = 0;
        height = 0;

        width = oneBitmap.getWidth();
        height += oneBitmap.getHeight() + twoBitmap.getHeight();

        Bitmap dstBit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBit);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setFilterBitmap(true); /*抗锯齿、防抖动，保证图片质量*/
        tmpHeight = 0;

        Rect srcRect = new Rect(0, 0, oneBitmap.getWidth(), oneBitmap.getHeight());
        Rect dstRect = new Rect();
        dstRect.set(0, tmpHeight, oneBitmap.getWidth(), oneBitmap.getHeight() + tmpHeight);

        canvas.drawBitmap(oneBitmap, srcRect, dstRect, paint);
        tmpHeight += oneBitmap.getHeight();
        oneBitmap.recycle();

        Rect srcRect1 = new Rect(0, 0, twoBitmap.getWidth(), twoBitmap.getHeight());
        Rect dstRect1 = new Rect();
        dstRect1.set(0, tmpHeight, twoBitmap.getWidth(), twoBitmap.getHeight() + tmpHeight);

        canvas.drawBitmap(twoBitmap, srcRect1, dstRect1, paint);
        tmpHeight += twoBitmap.getHeight();
        twoBitmap.recycle();

        return dstBit;
    }

    /**
     * The output has firstBitmap's size and config; secondBitmap is drawn centred using integer
     * division. Example: 100x100 and 40x20 give an offset of (30, 40). Neither input is recycled.
     */
    private Bitmap mergeOneBitmap(Bitmap firstBitmap, Bitmap secondBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(firstBitmap.getWidth(),
                firstBitmap.getHeight(), firstBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(firstBitmap, new Matrix(), null);
        /*second bitmap just center in canvas*/
        canvas.drawBitmap(secondBitmap,
                (firstBitmap.getWidth() - secondBitmap.getWidth())/2,
                (firstBitmap.getHeight() - secondBitmap.getHeight())/2,
                null);
        return bitmap;
    }

    /*根据宽度等比压缩*/
    private Bitmap compressBmpWithWidth(File dstFile,double targetwidth){
        // The first decode, with inJustDecodeBounds, reads only outWidth and outHeight. The second
        // decode is full and scaled by targetwidth / outWidth on both axes. Example: 1440x3000
        // with target 720 gives scale 0.5 and a 720x1500 result. Narrower images are enlarged,
        // e.g. 360 wide gives 2.0.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dstFile.getAbsolutePath(), options);

        double sacle = targetwidth / options.outWidth ;

        // 创建操作图片用的 Matrix 对象
        Matrix matrix = new Matrix();
        matrix.postScale((float)sacle,(float)sacle);
        // 创建并返回缩放后的位图对象
        Bitmap bitmaptmp = Bitmap.createBitmap(BitmapFactory.decodeFile(dstFile.getAbsolutePath()), 0, 0, options.outWidth, options.outHeight, matrix, true);
        return bitmaptmp;
    }

    /*根据高度等比压缩*/
    private Bitmap compressBmpWithHight(File dstFile,double targetwidth){
        // Same approach as compressBmpWithWidth, but the scale is targetwidth / outHeight, so the
        // parameter acts as the target height.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dstFile.getAbsolutePath(), options);

        double sacle = targetwidth / options.outHeight ;

        // 创建操作图片用的 Matrix 对象
        Matrix matrix = new Matrix();
        matrix.postScale((float)sacle,(float)sacle);
        // 创建并返回缩放后的位图对象
        Bitmap bitmaptmp = Bitmap.createBitmap(BitmapFactory.decodeFile(dstFile.getAbsolutePath()), 0, 0, options.outWidth, options.outHeight, matrix, true);
        return bitmaptmp;
    }

    /**
     * Scales both sides by sqrt(2097152 / filesize), so the pixel count shrinks by about 2097152 /
     * filesize. Example: 8388608 bytes gives 0.5 per side. When filesize is at most 2097152, the
     * scale is at least 1 and the file is decoded unscaled.
     */
    private Bitmap compressBmptoFiveM(File dstFile,long filesize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dstFile.getAbsolutePath(), options);

        double targetSize = 2097152;

        double sacle = Math.sqrt(targetSize/filesize);


        Bitmap bitmaptmp;
        if (sacle < 1){
            // 创建操作图片用的 Matrix 对象
            Matrix matrix = new Matrix();
            matrix.postScale((float)sacle,(float)sacle);
            // 创建并返回缩放后的位图对象
            bitmaptmp = Bitmap.createBitmap(BitmapFactory.decodeFile(dstFile.getAbsolutePath()), 0, 0, options.outWidth, options.outHeight, matrix, true);
        }else{
            bitmaptmp = BitmapFactory.decodeFile(dstFile.getAbsolutePath());
        }
        return bitmaptmp;
    }

}
