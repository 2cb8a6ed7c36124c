// Stand-in for afinal's FinalBitmap: display() fetches the URL with HttpURLConnection on a worker
// thread, decodes it (sampled down to width x height when both are > 0), keeps it in a memory cache
// and hands it to the configured Displayer on the UI thread, or the fail image when loading failed.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.bitmap.display.Displayer;

/**
 * 网络图片显示：后台下载解码，进程内内存缓存，主线程交给 Displayer。
 */
public class FinalBitmap {
    /**
     * Only this in-memory cache, sized in bytes to an eighth of the maximum heap, is kept in this
     * stub; afinal also keeps a disk cache.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final Context mContext;
    private int mLoadfailImage;
    private Displayer mDisplayer;

    private FinalBitmap(Context context) {
        mContext = context;
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context.getApplicationContext());
    }

    public FinalBitmap configLoadfailImage(int resId) {
        mLoadfailImage = resId;
        return this;
    }

    public FinalBitmap configDisplayer(Displayer displayer) {
        mDisplayer = displayer;
        return this;
    }

    /** loadingBitmap is shown meanwhile and failBitmap replaces the configured fail image, when not null. */
    public void display(final ImageView imageView, final String uri, final int width, final int height,
            Bitmap loadingBitmap, final Bitmap failBitmap) {
        final BitmapDisplayConfig config = new BitmapDisplayConfig(width, height);
        final Displayer displayer = mDisplayer;
        Bitmap cached = CACHE.get(uri);
        if (cached != null) {
            displayer.loadCompletedisplay(imageView, cached, config);
            return;
        }
        if (loadingBitmap != null) {
            imageView.setImageBitmap(loadingBitmap);
        }
        // This stub starts a new daemon thread for each uncached call and never checks whether the
        // ImageView still waits for this uri when the result arrives. Afinal loads on a bounded
        // thread pool and drops results for views rebound to another uri.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri, width, height);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            displayer.loadFailDisplay(imageView, failBitmap != null ? failBitmap
                                    : BitmapFactory.decodeResource(mContext.getResources(), mLoadfailImage));
                        } else {
                            CACHE.put(uri, bitmap);
                            displayer.loadCompletedisplay(imageView, bitmap, config);
                        }
                    }
                });
            }
        });
        worker.setDaemon(true);
        worker.start();
    }

    public void clearAllCache() {
        // This stub clears only the memory cache, whereas afinal's clearAllCache also empties its
        // disk cache.
        CACHE.evictAll();
    }

    /** Downloads and decodes on the worker thread; null when either fails. */
    private static Bitmap load(String uri, int width, int height) {
        byte[] data;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
            try {
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                data = out.toByteArray();
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / sample > width || options.outHeight / sample > height) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
