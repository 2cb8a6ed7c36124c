// Stand-in for xUtils' BitmapUtils: display() shows the loading image, fetches the URL with
// HttpURLConnection on a worker thread, decodes it sampled down to the configured maximum size,
// keeps it in a memory cache and reports progress, the result or the failed image on the UI thread.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;

/**
 * 网络图片加载：后台下载解码，内存缓存，主线程回调。一个控件只显示它最后一次请求的地址。
 */
public class BitmapUtils {
    private final Context mContext;
    /**
     * The memory cache is the only cache here. xUtils also keeps downloaded images in a disk
     * cache, but in this stub a bitmap evicted from this LruCache is fetched from the network
     * again.
     */
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** The last uri asked for each view (UI thread only). */
    private final Map<View, String> mRequested = new WeakHashMap<View, String>();
    private int mLoadingImage;
    private int mLoadFailedImage;
    private Bitmap.Config mBitmapConfig = Bitmap.Config.ARGB_8888;
    private BitmapSize mMaxSize;

    public BitmapUtils(Context context) {
        mContext = context;
        mMaxSize = BitmapCommonUtils.getScreenSize(context);
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        mLoadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        mLoadFailedImage = resId;
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        mBitmapConfig = config;
        return this;
    }

    public BitmapUtils configDefaultBitmapMaxSize(BitmapSize maxSize) {
        mMaxSize = maxSize;
        return this;
    }

    /** Loads uri into container; the loading image is taken off before onLoadCompleted runs. */
    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        final BitmapDisplayConfig config = new BitmapDisplayConfig(mMaxSize.getWidth(), mMaxSize.getHeight());
        mRequested.put(container, uri);
        Bitmap cached = mCache.get(uri);
        if (cached != null) {
            callBack.setDrawable(container, null);
            callBack.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        callBack.setDrawable(container, drawable(mLoadingImage));
        final Bitmap.Config bitmapConfig = mBitmapConfig;
        // Each display call that misses the cache starts its own daemon thread, with no limit on
        // how many run at once. xUtils runs its loads on a bounded thread pool instead.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(container, uri, config, bitmapConfig, callBack);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An earlier request for the same view is not cancelled here: its download
                        // runs to the end, and only its result is dropped and left out of the
                        // cache. xUtils cancels the view's previous load task instead.
                        if (!uri.equals(mRequested.get(container))) {
                            return; // the view has been given another uri meanwhile
                        }
                        mRequested.remove(container);
                        if (bitmap == null) {
                            callBack.onLoadFailed(container, uri, drawable(mLoadFailedImage));
                        } else {
                            mCache.put(uri, bitmap);
                            callBack.setDrawable(container, null);
                            callBack.onLoadCompleted(container, uri, bitmap, config, BitmapLoadFrom.URI);
                        }
                    }
                });
            }
        });
        worker.setDaemon(true);
        worker.start();
    }

    @SuppressWarnings("deprecation")
    private Drawable drawable(int resId) {
        return resId == 0 ? null : mContext.getResources().getDrawable(resId);
    }

    private static void runOnUiThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Downloads and decodes on the calling (worker) thread; null when either fails. */
    private static <T extends View> Bitmap load(final T container, final String uri, final BitmapDisplayConfig config,
            Bitmap.Config bitmapConfig, final BitmapLoadCallBack<T> callBack) {
        byte[] data;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                final long total = conn.getContentLength();
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    final long current = out.size();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(container, uri, config, total, current);
                        }
                    });
                }
                data = out.toByteArray();
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (options.outWidth / sample > config.bitmapWidth || options.outHeight / sample > config.bitmapHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = bitmapConfig;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
