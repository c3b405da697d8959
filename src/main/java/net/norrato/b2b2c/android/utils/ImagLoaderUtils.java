/*
 * Configures the shared Universal Image Loader singleton and wraps its display, load and
 * cache-removal calls. initImageLoader must run once before any other method here, since they all
 * go through ImageLoader.getInstance(). It builds an LRU memory cache sized to a tenth of the heap
 * and a 10 MB MD5-named disk cache under an "aode" folder on external storage. getOption picks
 * per-call display options, using the given drawable id as a placeholder when it is positive.
 */
package net.norrato.b2b2c.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImagLoaderUtils {

    /**
     * The callback returns false, so any message sent here falls through to Handler.handleMessage;
     * the handler binds to the looper of the thread that first loads this class.
     */
    public static Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * 初始化imageloader
     */
    public static void initImageLoader(Context context) {
        MemoryCache memoryCache = getMemoryCache();
        ImageLoaderConfiguration config = initConfig(context, memoryCache);
        // Builds the memory cache first because both configuration branches share the same
        // instance.
        ImageLoader.getInstance().init(config);
    }

    private static ImageLoaderConfiguration initConfig(Context context, MemoryCache memoryCache) {
        // StorageUtils returns this folder when it can be used and otherwise falls back to the
        // app's own cache directory.
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "aode");
        ImageLoaderConfiguration config = null;

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .build();
        try {
            // LruDiskCache's constructor can throw an IOException when it cannot open the
            // directory, which sends control to the fallback below; the size cap is 10 * 1024 *
            // 1024 = 10,485,760 bytes.
            config = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(defaultOptions).threadPriority(3)
                    .memoryCache(memoryCache)
                    .diskCache(new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 10 * 1024 * 1024l))
                    .denyCacheImageMultipleSizesInMemory().threadPoolSize(5)
                    .tasksProcessingOrder(QueueProcessingType.LIFO).build();

        } catch (Exception e) {
            // Fallback keeps the MD5 file names but leaves the disk cache to the library default
            // and uses four worker threads instead of five.
            config = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(defaultOptions).threadPriority(3)
                    .memoryCache(memoryCache)
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .denyCacheImageMultipleSizesInMemory().threadPoolSize(4)
                    .tasksProcessingOrder(QueueProcessingType.LIFO).build();
            e.printStackTrace();
        }
        return config;
    }

    private static MemoryCache getMemoryCache() {
        MemoryCache memoryCache;
        // One tenth of the maximum heap, e.g. a 256 MB heap gives about 25.6 MB; the int cast is
        // enough because maxMemory / 10 stays far below 2 GB.
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 10);
        // API 9 and above gets LruMemoryCache; older releases get LRULimitedMemoryCache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            memoryCache = new LruMemoryCache(memoryCacheSize);
        else
            memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
        return memoryCache;
    }


    public static void showImage(String url, ImageView imageView, int defautid) {

        ImageLoader.getInstance().displayImage(url, imageView, getOption(defautid));
    }

    /**
     * Loads the bitmap without a target view and hands the result to the listener callbacks.
     */
    public static void showImageBitmap(String url, int defautid, ImageLoadingListener imageLoadingListener) {
        ImageLoader.getInstance().loadImage(url, getOption(defautid), imageLoadingListener);
    }


    public static DisplayImageOptions getOption(int defautid) {
        DisplayImageOptions options = null;
        // A zero or negative id picks the no-placeholder branch, where 0 means no image for empty
        // URIs or failures, scaling is EXACTLY, EXIF orientation is honoured and the fade lasts 0
        // ms.
        if (defautid <= 0) {
            //解码格式设为ARGB_8888
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .showImageForEmptyUri(0)
                    .showImageOnFail(0)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .considerExifParams(true)
                    .displayer(new FadeInBitmapDisplayer(0))
                    .build();
        } else {
            //设置加载中、地址为空和加载失败时显示的图片
            options = new DisplayImageOptions.Builder()
                    .showStubImage(defautid)
                    .showImageForEmptyUri(defautid)
                    .showImageOnFail(defautid)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .build();
        }
        return options;
    }


    /**
     * remove from memory
     */
    public static void removeFromMemory(String stringCache) {
        // The key must match the loader's own memory cache key, or nothing is removed.
        ImageLoader.getInstance().getMemoryCache().remove(stringCache);
    }

    /**
     * remove from disk cache
     */
    public static void removeFromDisk(String stringCache) {
        // The disk cache is keyed by image URI, so pass the URL that was loaded.
        ImageLoader.getInstance().getDiskCache().remove(stringCache);
    }

}
