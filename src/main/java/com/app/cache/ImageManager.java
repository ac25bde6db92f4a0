/*
 * Loads, scales, watermarks and caches bitmaps keyed by URL. submitRequest pushes an ImageTask
 * onto a stack and wakes waiting threads, and the constructor starts two threads running
 * ImageLoadWorker on this manager. takeRequest blocks until a task exists, and the stack hands out
 * the newest request first. setImage turns a decoded bitmap into a scaled, watermarked entry,
 * writes it as a JPEG under url + "_thumnail", and caches it in memory. loadFromDisk and
 * getCachedBitmap read from that file and that cache. Each shared collection is guarded by
 * synchronizing on the collection itself.
 */
package com.app.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import com.app.util.AdManager;
import com.app.util.HttpUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class ImageManager {

	float density = 0.0F;
	private int maxThumbHeight = 0;
	private int maxThumbWidth = 0;

	private Map cache = null;
	/**
	 * Holds pending requests in LIFO order, and also serves as the monitor for the wait and notify
	 * between producers and workers.
	 */
	private Stack taskStack = null;
	private Set loadingUrls = null;
	private Bitmap watermark = null;
	private Bitmap gifWatermark = null; 
	int status = -1;
	
	/**
	 * Keyed by list position, which is autoboxed to Integer; the map wraps its own
	 * synchronization.
	 */
	Map listenerMap = Collections.synchronizedMap(new HashMap());

	public ImageManager(Context context) {
		this.density = context.getResources().getDisplayMetrics().density;
		// The limits are dp values times the density: at density 2 a thumbnail is capped at 300 px
		// high and 320 px wide.
		this.maxThumbHeight = ((int) (150.0F * this.density));
		this.maxThumbWidth = ((int) (160.0F * this.density));

		this.cache = new HashMap();
		this.taskStack = new Stack();
		this.loadingUrls = new HashSet();
 
		new Thread(new ImageLoadWorker(this)).start();
		new Thread(new ImageLoadWorker(this)).start();
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void putListener(int position, ImageLoadListener listener) {
		this.listenerMap.put(position, listener);
	}

	public void setWatermark(Bitmap watermark) {
		this.watermark = watermark;
	} 
	
	public void setGifWatermark(Bitmap gifWatermark){
		this.gifWatermark = gifWatermark;
	}

	/**
	 * Blocks while the stack is empty. The loop checks again after each wakeup, because notifyAll
	 * may wake both workers for one task. An interrupt returns null.
	 */
	public ImageTask takeRequest() {
		ImageTask result = null;
		try {
			synchronized (this.taskStack) {
				if (this.taskStack.size() > 0) {
					result = (ImageTask) this.taskStack.pop();
				} else {
					while (this.taskStack.size() == 0)
						this.taskStack.wait();
					result = (ImageTask) this.taskStack.pop();
				}
			}
		} catch (EmptyStackException ex) {
		} catch (InterruptedException ex) {
		}
		return result;

	}

	public void submitRequest(String url, boolean isSmall) {
		synchronized (this.taskStack) {
			// notifyAll wakes every waiting worker; one pops the task and the rest go back to
			// waiting.
			this.taskStack.push(new ImageTask(this, url, isSmall));
			this.taskStack.notifyAll();
			Log.d("ImageMgr", "pubUrlRequest size:" + this.taskStack.size());
		}
	}
 
	/**
	 * Scaling comes first, then the watermark, then the disk write, then the memory cache.
	 * Thumbnail tasks get a centred watermark. Other tasks whose URL's last three characters are
	 * "gif" (ignoring case) get one in the bottom-right corner.
	 */
	public void setImage(ImageTask task, Bitmap bitmap) {
		Log.i("ImageMgr", "setImagein");
		ImageEntry entry = new ImageEntry();
		entry.url = task.url;
		entry.thumbnail = null;
		entry.image = this.scaleThumbnail(bitmap);
		
		if (task.thumbnail) {
			Bitmap temp = this.overlay(entry.image, this.watermark);
			// When scaleThumbnail did not need to scale, entry.image is the caller's own bitmap,
			// so this recycle frees that bitmap too.
			entry.image.recycle();
			entry.image = temp;
		}else{
			if(task.url.substring(task.url.length()-3).equalsIgnoreCase("gif")){
				Bitmap temp= this.overlayGif(entry.image, this.gifWatermark);
				entry.image.recycle();
				entry.image = temp;
			}
		}
		// Stores the scaled, watermarked image at JPEG quality 85, under the same name
		// loadFromDisk uses for Thumbnail.
		String filePath = task.url + "_thumnail";
		Log.d("ImageMgr", filePath);
		entry.image.compress(Bitmap.CompressFormat.JPEG, 85, AdManager.getInstance().openOutput(
				filePath));
		synchronized (this.cache) {
			this.cache.put(task.url, entry);
		}
		Log.i("ImageMgr", "setImageout");
	}

	/**
	 * The canvas takes the larger width and the larger height of the two bitmaps, and the overlay
	 * sits flush bottom-right. For example, a 160x80 background with a 40x40 overlay puts the
	 * overlay at (120,40). Returns null if drawing throws.
	 */
	private Bitmap overlayGif(Bitmap background, Bitmap overlay) {
		Log.i("ImageMgr", "" + (background == null) + ":" + (overlay == null));
		int bgWidth = background.getWidth();
		int bgHeight = background.getHeight();
		int overlayWidth = overlay.getWidth();
		int overlayHeight = overlay.getHeight();
		if (bgWidth < overlayWidth) {
			bgWidth = overlayWidth;
		}
		if (bgHeight < overlayHeight) {
			bgHeight = overlayHeight;
		}
		Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight,
				Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(newmap);
			canvas.drawBitmap(background, 0, 0, null);
			canvas.drawBitmap(overlay, bgWidth-overlayWidth,
					bgHeight-overlayHeight, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} catch (Exception e) {
			newmap = null;
			e.getStackTrace();
		}
		return newmap;
	}
 
	/**
	 * The same sizing as overlayGif, but the overlay is centred: a 40x40 overlay on a 160x80
	 * background is drawn at (60,20).
	 */
	private Bitmap overlay(Bitmap background, Bitmap overlay) {
		int bgWidth = background.getWidth();
		int bgHeight = background.getHeight();
		int overlayWidth = overlay.getWidth();
		int overlayHeight = overlay.getHeight();
		if (bgWidth < overlayWidth) {
			bgWidth = overlayWidth;
		}
		if (bgHeight < overlayHeight) {
			bgHeight = overlayHeight;
		}
		Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight,
				Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(newmap);
			canvas.drawBitmap(background, 0, 0, null);
			canvas.drawBitmap(overlay, (bgWidth - overlayWidth) / 2,
					(bgHeight - overlayHeight) / 2, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} catch (Exception e) {
			newmap = null;
			e.getStackTrace();
		}
		return newmap;
	}

	/**
	 * Height is capped at maxThumbHeight, then width at maxThumbWidth, keeping the ratio. At
	 * density 1, 600x300 becomes 300x150 and then 160x80. A bitmap already within both limits is returned
	 * unchanged.
	 */
	private Bitmap scaleThumbnail(Bitmap bitmap) {
		boolean needScale = false;
		int H = bitmap.getHeight();
		int W = bitmap.getWidth();
		float d = (float) W / H;// 宽高比
		if (H > this.maxThumbHeight) {
			H = this.maxThumbHeight;
			W = (int) ((float) this.maxThumbHeight * d);
			needScale = true;
		}
		if (W > this.maxThumbWidth) {
			W = this.maxThumbWidth;
			H = (int) ((float) this.maxThumbWidth / d);
			needScale = true;
		}
		if (needScale) {
			bitmap = Bitmap.createScaledBitmap(bitmap, W, H, false);
			if (bitmap != null) {
				Log.d("缩略图", "大小：" + bitmap.getWidth() + "x"
						+ bitmap.getHeight());
			} else {
				Log.e("缩略图", "创建缩略图失败");
			}
		} else {
			Log.d("缩略图",
					"无需缩放，原大小：" + bitmap.getWidth() + "x" + bitmap.getHeight());
		}
		return bitmap;

	}

	/**
	 * Original reads the stream named by the url. Thumbnail reads url + "_thumnail" and, when that
	 * decodes, also caches the bitmap so a later getCachedBitmap finds it. The result is null when
	 * no stream is found or decoding fails.
	 */
	public Bitmap loadFromDisk(String url, ImageSize type) {
		AdManager manager = AdManager.getInstance();

		String fileName = null;
		boolean smallImage = false;
		switch (type) {
		case Original:
			fileName = url;
			smallImage = false;
			break;
		case Thumbnail:
			fileName = url + "_thumnail";
			smallImage = true;
			break;
		default:
			return null;
		}

		Bitmap localBitmap = null;

		Log.d("ImageMgr", fileName);

		FileInputStream fis = manager.openInput(fileName);
		if (fis != null) {
			Log.d("ImageCache", "cached:" + fileName);
			localBitmap = BitmapFactory.decodeStream(fis);
			try {
				fis.close();
			} catch (IOException ex) {

			}
		}

		if ((smallImage) && (localBitmap != null)) {
			ImageEntry entry = new ImageEntry();
			entry.url = url;
			entry.thumbnail = null;
			entry.image = localBitmap;
			synchronized (this.cache) {
				this.cache.put(url, entry);
			}
		}

		return localBitmap;
	}

	/**
	 * Both types need an existing cache entry. Thumbnail returns the cached bitmap, while Original
	 * passes the entry's url to HttpUtil.loadBitmap.
	 */
	public Bitmap getCachedBitmap(String url, ImageSize type) {
		String imageUrl;
		synchronized (this.cache) {
			ImageEntry entry = (ImageEntry) this.cache.get(url);
			if (entry == null) {
				return null;
			}
			switch (type) {
			case Original:
				imageUrl = entry.url;
				break;
			case Thumbnail:
				return entry.image;
			default:
				return null;
			}
		}
		// the original image is fetched outside the cache lock
		return HttpUtil.loadBitmap(imageUrl);
	}

	/**
	 * Works in two steps under the cache lock: first it collects each entry whose url is not in
	 * usedUrls, then it removes those entries and clears their references. The bitmaps themselves
	 * are not recycled here.
	 */
	public void trimCache(Set usedUrls) {

		List unusedUrlList = new ArrayList();
		synchronized (this.cache) {
			for (Iterator keyIterator = this.cache.entrySet().iterator(); keyIterator
					.hasNext();) {
				Map.Entry entry = (Map.Entry) keyIterator.next();
				ImageEntry imageEntry = (ImageEntry) entry.getValue();
				if (!usedUrls.contains(imageEntry.url)) {
					unusedUrlList.add(imageEntry.url);
				}
			}
		}
		ImageEntry entry;
		synchronized (this.cache) {
			for (int i = 0; i < unusedUrlList.size(); i++) {
				entry = (ImageEntry) cache.remove(unusedUrlList.get(i));
				if (entry != null) {
					entry.thumbnail = null;
					entry.image = null;
				}
			}
		}

	}

	/**
	 * Test-and-add under one lock, so for a given url only the first caller gets true until
	 * unmarkLoading removes the mark.
	 */
	boolean markLoading(String url) {
		synchronized (this.loadingUrls) {
			if (this.loadingUrls.contains(url)) {
				return false;
			}
			this.loadingUrls.add(url);
			return true;
		}
	}

	void unmarkLoading(String url) {
		synchronized (this.loadingUrls) {
			this.loadingUrls.remove(url);
		}
	}

}
