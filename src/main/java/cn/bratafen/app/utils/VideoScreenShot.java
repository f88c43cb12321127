/*
 * Loads video frame thumbnails into ImageViews off the UI thread and keeps them in a process-wide
 * LRU cache capped at 5 MB of bitmap bytes. GetVideoThumbnailTask looks up the frame under path +
 * "_" + kind and decodes it with ThumbnailUtils only on a miss. It stores the decoded frame, or
 * the view's background bitmap when decoding fails. The cache is created on the first add, and
 * clearBitmapBuffer evicts it and drops it.
 */
package cn.bratafen.app.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import cn.bratafen.app.R;

/**
 * @description 获取Video帧截图
 * */
public class VideoScreenShot
{

	/**
	 * 5 * 1024 * 1024 = 5,242,880, counted in bytes because sizeOf returns getByteCount.
	 */
	private static final int VALUE_BUFFER_BITMAP_MAX = 5 * 1024 * 1024;

	private static LruCache<String, Bitmap> mBitmapBuffer;

	public static class GetVideoThumbnailTask extends AsyncTask<Integer, Bitmap, Bitmap>
	{

		private Bitmap placeBitmap;
		private ImageView imageView;
		private String path;

		public GetVideoThumbnailTask(String path, ImageView iv)
		{
			this.path = path;
			this.imageView = iv;
			// The view's background must be a BitmapDrawable; its bitmap is the placeholder cached
			// when no frame can be decoded.
			BitmapDrawable bd = (BitmapDrawable) iv.getBackground();
			placeBitmap = bd.getBitmap();
		}

		@Override
		protected Bitmap doInBackground(Integer... params)
		{
			Bitmap bmp = null;
			if (path != null && !path.isEmpty())
			{
				String key = path + "_" + params[0];
				bmp = getBitmapBuffer(key);
				if (null == bmp)
				{
					bmp = ThumbnailUtils.createVideoThumbnail(path, params[0]);
					if (bmp != null)
					{
						addBitmapBuffer(key, bmp);
					}
					else
					{
						// This call still returns null, so onPostExecute sets the video icon;
						// later tasks for the same key hit the cache and get the placeholder.
						addBitmapBuffer(key, placeBitmap);
					}
				}
			}
			return bmp;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			// The view may have been given another path while decoding ran, so a view is updated
			// only if its tag still equals path.
			if (result != null)
			{
				// 保证当前view的tag和path一致
				if (imageView.getTag() != null && imageView.getTag().equals(path))
				{
					if (imageView != null)
						imageView.setImageBitmap(result);
				}
			}
			else
			{
				// 保证当前view的tag和path一致
				if (imageView.getTag() != null && imageView.getTag().equals(path))
				{
					imageView.setBackgroundResource(R.mipmap.ic_title_video);
				}
			}
		}
	}

	/**
	 * Synchronized because tasks add from background threads; an existing entry is kept, not
	 * replaced.
	 */
	public static synchronized void addBitmapBuffer(String key, Bitmap bmp)
	{
		initBitmapBuffer();
		if (mBitmapBuffer.get(key) == null)
		{
			mBitmapBuffer.put(key, bmp);
		}
	}

	public static void clearBitmapBuffer()
	{
		if (mBitmapBuffer != null)
		{
			if (mBitmapBuffer.size() > 0)
			{
				mBitmapBuffer.evictAll();
			}
			// With the field null, reads return null until the next add builds a fresh cache.
			mBitmapBuffer = null;
		}
	}

	public static Bitmap getBitmapBuffer(String key)
	{
		Bitmap bmp = null;
		LruCache<String, Bitmap> buffer = mBitmapBuffer;
		if (buffer != null)
		{
			bmp = buffer.get(key);
		}

		return bmp;
	}

	private static void initBitmapBuffer()
	{
		if (null == mBitmapBuffer)
		{
			mBitmapBuffer = new LruCache<String, Bitmap>(
					VALUE_BUFFER_BITMAP_MAX)
			{
				@Override
				protected int sizeOf(String key, Bitmap value)
				{
					// A 320x240 ARGB_8888 frame weighs 307,200 bytes, so about 17 such frames fit
					// before the least recently used one is evicted.
					return value.getByteCount();
				}
			};
		}
	}

}
