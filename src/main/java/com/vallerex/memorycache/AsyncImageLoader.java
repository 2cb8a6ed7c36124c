/*
 * Loads web images into ImageViews off the main thread and keeps decoded bitmaps in memory.
 * loadDrawable first checks the LRU cache. On a miss it shows the loading image and downloads and
 * decodes on a pool thread, then posts back to the main thread to cache and show the bitmap or set
 * the failure image. Call setLoadingDrawable and setFailDrawable before loading, since both ids
 * start at 0.
 */
package com.vallerex.memorycache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片，并在内存中缓存。
 */
public class AsyncImageLoader {
    private static AsyncImageLoader instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * At most three downloads run at once; further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Entries are measured in bytes so they match the byte-based limit above.
            return value.getByteCount();
        }
    };
    private int loadingDrawable;
    private int failDrawable;

    private AsyncImageLoader(Context context) {
        this.context = context;
    }

    public static synchronized AsyncImageLoader getInstance(Context context) {
        if (instance == null) {
            // The application context is stored rather than the caller's, so the singleton does
            // not keep an activity alive.
            instance = new AsyncImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    public void setLoadingDrawable(int resId) {
        loadingDrawable = resId;
    }

    public void setFailDrawable(int resId) {
        failDrawable = resId;
    }

    /**
     * 把 url 的图片显示到 imageView：先显示加载图，取到后显示图片，失败显示失败图。
     */
    public void loadDrawable(final String url, final ImageView imageView) {
        Bitmap cached = cache.get(url);
        if (cached != null) {
            imageView.setImageDrawable(new BitmapDrawable(context.getResources(), cached));
            return;
        }
        imageView.setImageResource(loadingDrawable);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    // decodeStream returns null for data that is not an image, which then takes
                    // the failure path just like a network error.
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    conn.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            // Only successful decodes are cached; a URL that failed is fetched
                            // again on the next request.
                            cache.put(url, result);
                            imageView.setImageDrawable(
                                    new BitmapDrawable(context.getResources(), result));
                        } else {
                            imageView.setImageResource(failDrawable);
                        }
                    }
                });
            }
        });
    }
}
