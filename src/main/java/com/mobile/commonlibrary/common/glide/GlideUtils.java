/*
 * Static helpers that wrap Glide request builders to load images into an ImageView from string
 * paths or URLs and from resource ids, with placeholders, error images, rounded corners, GIF
 * decoding and preloading. Each public method first checks its Context and any ImageView or View
 * argument for null; on null it logs through BCLLog and returns without starting a request.
 * Several string loaders build a StringSignature from the value FileUtils.getFileMD5 returns for
 * the path, so Glide's memory and disk caches are keyed by that value as well as the path. When
 * the path is empty or no value comes back, the current time is used instead, which gives that
 * call a cache key no earlier request used. Callers learn the outcome only through the optional
 * OnLoadImageListener or OnLoadFailListener callbacks; the other methods return nothing.
 */
package com.mobile.commonlibrary.common.glide;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.mobile.commonlibrary.common.utils.FileUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.File;

/**
 * Glide 工具类
 */
public class GlideUtils {

    /**
     * 加载图片 SD卡
     *
     * @param context
     * @param imagePath
     * @param defaultResId
     * @param imageView
     */
    public static void loadImage(Context context, String imagePath, int defaultResId, ImageView imageView) {
        // A null Context returns before Glide.with is reached, so no request is made and nothing
        // is reported to the caller. An empty imagePath is not rejected here and is passed to
        // Glide as it is.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (imageView == null) {
            BCLLog.e("imageView == null");
            return;
        }

        // DiskCacheStrategy.ALL keeps both the original data and the transformed result on disk.
        // thumbnail(0.5f) starts a parallel request at half the target size, shown until the full
        // image is ready. The same resource id serves as placeholder and error image.
        Glide.with(context)
                .load(imagePath)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .error(defaultResId)
                .placeholder(defaultResId)
                .thumbnail(0.5f)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Returning false leaves failure handling to Glide, which then shows the error
                    // drawable.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    // Returning false lets Glide set the resource on the view. Returning true
                    // tells Glide the listener handled it, so it is not set. Every resource is
                    // therefore applied, so the full image replaces the thumbnail.
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 显示图片
     * 加载图片监听
     *
     * @param context
     * @param imagePath
     * @param defaultResId
     * @param imageView
     * @param onLoadImageListener
     */
    public static void loadImage(Context context, String imagePath, int defaultResId, ImageView imageView, final OnLoadImageListener onLoadImageListener) {
        // Unlike the overload without a listener, each early exit here calls onLoadFailed, so the
        // caller gets a callback even when no request is made.
        if (context == null) {
            BCLLog.e("context == null");
            if (onLoadImageListener != null) {
                onLoadImageListener.onLoadFailed();
            }
            return;
        }
        if (imageView == null) {
            BCLLog.e("imageView == null");
            if (onLoadImageListener != null) {
                onLoadImageListener.onLoadFailed();
            }
            return;
        }

        // Only this overload treats an empty path as a failure before Glide runs; the others hand
        // it to Glide.
        if (TextUtils.isEmpty(imagePath)) {
            BCLLog.e("imageView path == null");
            if (onLoadImageListener != null) {
                onLoadImageListener.onLoadFailed();
            }
            return;
        }

        Glide.with(context)
                .load(imagePath)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .error(defaultResId)
                .placeholder(defaultResId)
                .thumbnail(0.5f)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Runs when the request fails. False is returned so Glide still sets the error
                    // drawable after the caller has been told.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (onLoadImageListener != null) {
                            onLoadImageListener.onLoadFailed();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // isFirstResource is true only for the first resource set on this request.
                        // When the half-size thumbnail arrives first, it triggers onLoadSuccess
                        // and the full image later does not, so success is reported once.
                        if (onLoadImageListener != null && isFirstResource) {
                            onLoadImageListener.onLoadSuccess();
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 清空
     * Cancel any pending loads Glide may have for the view
     * and free any resources that may have been loaded for the view.
     *
     * @param view
     */
    public static void clear(View view) {
        // Glide.clear needs a view, so a null one is logged and ignored.
        if (view == null) {
            BCLLog.e("view == null");
            return;
        }
        // Cancels any pending load for the view and frees what was loaded for it, so a recycled
        // view does not later receive an image meant for an earlier request.
        Glide.clear(view);
    }

    /**
     * 加载本地图片
     * 带有占位图和错误图
     *
     * @param context
     * @param imageResId
     * @param defaultResId
     * @param imageView
     */
    public static void loadImage(Context context, int imageResId, int defaultResId, ImageView imageView) {
        // Resource-id variant of the first overload, with the same caching, thumbnail, placeholder
        // and error settings, but no listener.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (imageView == null) {
            BCLLog.e("imageView == null");
            return;
        }

        Glide.with(context)
                .load(imageResId)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .thumbnail(0.5f)
                .placeholder(defaultResId)
                .error(defaultResId)
                .into(imageView);
    }

    /**
     * 加载本地图片
     *
     * @param context
     * @param imageResId
     * @param imageView
     */
    public static void loadImage(Context context, int imageResId, ImageView imageView) {
        // Minimal resource loader with no placeholder, error image or thumbnail. The view keeps
        // its current drawable until Glide replaces it.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (imageView == null) {
            BCLLog.e("imageView == null");
            return;
        }

        Glide.with(context)
                .load(imageResId)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(imageView);
    }

    /**
     * 加载缓存图片
     *
     * @param context
     * @param url
     * @param imageId
     * @param radius
     * @param imageView
     */
    public static void loadRoundConnerImage(Context context, String url, int imageId, ImageView imageView, int radius) {
        // Loads a path with rounded corners. While loading, a rounded copy of imageId is shown as
        // a thumbnail; on failure the plain imageId is shown.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (imageView == null) {
            BCLLog.e("imageView == null");
            return;
        }

        // The signature key derived here must match from call to call for cached results to be
        // reused. For example, the same file twice gives the same key and a cache hit, while an
        // empty url takes the timestamp branch and never hits.
        String signatureKey = "";
        if (TextUtils.isEmpty(url)) {
            signatureKey = String.valueOf(System.currentTimeMillis());
        } else {
            // The url is treated as a local file path only to derive the key; Glide still receives
            // the raw string.
            File file = new File(url);
            signatureKey = FileUtils.getFileMD5(file);
            // With no value from FileUtils.getFileMD5, the timestamp fallback keeps the signature
            // non-null, at the cost of a new cache entry on every such call.
            if (signatureKey == null) {
                signatureKey = String.valueOf(System.currentTimeMillis());
            }
        }

        // The thumbnail is a separate request built by loadRoundTransform, so the rounded default
        // image stands in as a placeholder until the url loads.
        Glide.with(context).load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .thumbnail(loadRoundTransform(context, imageId, radius))
                .error(imageId)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context, radius)})
                .signature(new StringSignature(signatureKey))
                .into(imageView);

    }

    /**
     * 加载缓存图片
     *
     * @param context
     * @param url
     * @param imageId
     * @param imageView
     */
    public static void loadAlarmImage(Context context, String url, int imageId, ImageView imageView) {
        // Same key derivation as loadRoundConnerImage, but with no transform, thumbnail or
        // placeholder: the view keeps its current drawable until the load succeeds or imageId
        // replaces it on error.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (imageView == null) {
            BCLLog.e("imageView == null");
            return;
        }

        // See the key notes in loadRoundConnerImage; the branches are identical.
        String signatureKey = "";
        if (TextUtils.isEmpty(url)) {
            signatureKey = String.valueOf(System.currentTimeMillis());
        } else {
            File file = new File(url);
            signatureKey = FileUtils.getFileMD5(file);
            if (signatureKey == null) {
                signatureKey = String.valueOf(System.currentTimeMillis());
            }
        }

        // With no placeholder set, the previous image stays visible while loading.
        Glide.with(context).load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .error(imageId)
                .signature(new StringSignature(signatureKey))
                .into(imageView);

    }

    /**
     * 加载圆角图片，已有图片时以其作为占位图
     *
     * @param context
     * @param url
     * @param imageId
     * @param radius
     * @param imageView
     */
    public static void loadRoundConnerImageNoCache(Context context, String url, int imageId, ImageView imageView, int radius) {
        // Rounded-corner loader that keeps whatever the view already shows as the placeholder, so
        // reloading the same view does not flash back to the default image.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (imageView == null) {
            BCLLog.e("imageView == null");
            return;
        }

        // Same key derivation and timestamp fallback as loadRoundConnerImage.
        String signatureKey = "";
        if (TextUtils.isEmpty(url)) {
            signatureKey = String.valueOf(System.currentTimeMillis());
        } else {
            File file = new File(url);
            signatureKey = FileUtils.getFileMD5(file);
            if (signatureKey == null) {
                signatureKey = String.valueOf(System.currentTimeMillis());
            }
        }

        // DiskCacheStrategy.SOURCE keeps only the original data on disk, so the rounding transform
        // runs again for each size requested. dontAnimate comes after crossFade, so the later
        // setting is the one applied.
        DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(context).load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .skipMemoryCache(false)
                .thumbnail(0.5f)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context, radius)})
                .signature(new StringSignature(signatureKey))
                .dontAnimate();
        // When the view has no drawable yet, imageId is the placeholder. For example, the first
        // bind of a list cell shows imageId, and later binds show the previous picture.
        if (imageView.getDrawable() == null) {
            drawableRequestBuilder.placeholder(imageId);
        } else {
            // The current drawable is handed to Glide as the placeholder before into() runs, while
            // the view still shows it.
            drawableRequestBuilder.placeholder(imageView.getDrawable());
        }
        // into() is the last step, so the placeholder chosen above is part of the request.
        drawableRequestBuilder.into(imageView);
    }

    /**
     * Builds, but does not start, a request for a resource id with the rounded transform. It is
     * only used as a thumbnail, which runs alongside the main request.
     */
    private static DrawableRequestBuilder<Integer> loadRoundTransform(Context context, int imageId, int radius) {
        return Glide.with(context)
                .load(imageId)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context, radius)});
    }


    /**
     * 加载缓存图片
     *
     * @param context
     * @param imageId
     * @param radius
     */
    public static void loadRoundImage(Context context, int imageId, ImageView imageView, int radius) {
        // Resource-id counterpart of loadRoundConnerImage. No signature is set, so the key depends
        // on the id, the transform and the size.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (imageView == null) {
            BCLLog.e("imageView == null");
            return;
        }

        // With DiskCacheStrategy.ALL the rounded result is cached on disk too, so later loads of
        // the same id and size skip the transform.
        Glide.with(context).load(imageId)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context, radius)})
                .into(imageView);

    }

    /**
     * 加载GIF
     *
     * @param context
     * @param imageResId
     * @param defaultResId
     * @param imageView
     */
    public static void loadImageAsGif(Context context, int imageResId, int defaultResId, ImageView imageView) {
        // Decodes the resource as a GIF. asGif() makes the request fail, and show defaultResId,
        // when the resource is not a GIF.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (imageView == null) {
            BCLLog.e("imageView == null");
            return;
        }
        // thumbnail(0.5f) gives a half-size GIF request that shows first while the full one
        // decodes.
        Glide.with(context)
                .load(imageResId)
                .asGif()
                .dontAnimate()
                .crossFade()
                .error(defaultResId)
                .thumbnail(0.5f)
                .placeholder(defaultResId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .into(imageView);

    }

    /**
     * 预加载
     */
    public static void preLoad(Context context, int imageId, int weith, int height) {
        // No view is needed. A null Context returns early because Glide.with requires one.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        // preload fills Glide's caches for exactly the given width and height, so a later load of
        // the same id at that size into a view can be served from the cache.
        Glide.with(context)
                .load(imageId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload(weith, height);
    }

    /**
     * 加载视频封面图片
     *
     * @param context
     * @param url
     * @param imageId
     * @param imageView
     */
    public static void loadVideoCoverImage(Context context, String url, int imageId, ImageView imageView) {
        // Loads a path without a transform, keeping any image the view already shows as the
        // placeholder, like loadRoundConnerImageNoCache.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (imageView == null) {
            BCLLog.e("imageView == null");
            return;
        }

        // Same key derivation and timestamp fallback as loadRoundConnerImage.
        String signatureKey = "";
        if (TextUtils.isEmpty(url)) {
            signatureKey = String.valueOf(System.currentTimeMillis());
        } else {
            File file = new File(url);
            signatureKey = FileUtils.getFileMD5(file);
            if (signatureKey == null) {
                signatureKey = String.valueOf(System.currentTimeMillis());
            }
        }

        // The signature is set before the other options, which has the same effect as setting it
        // later; only into() starts the request.
        DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(context).load(url)
                .signature(new StringSignature(signatureKey))
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .skipMemoryCache(false)
                .thumbnail(0.5f)
                .dontAnimate();

        // Reuses the current drawable as the placeholder to avoid a flash when the same view is
        // loaded again.
        if (imageView.getDrawable() == null) {
            drawableRequestBuilder.placeholder(imageId);
        } else {
            drawableRequestBuilder.placeholder(imageView.getDrawable());
        }
        drawableRequestBuilder.into(imageView);
    }

    /**
     * 显示图片
     * 加载图片失败监听
     *
     * @param context
     * @param imagePath
     * @param imageView
     */
    public static void loadImage(Context context, String imagePath, ImageView imageView, boolean isDiskCacheStrategy, final OnLoadFailListener onLoadFailListener) {
        // The flag selects between caching on disk and in memory, or neither. Only failure is
        // reported; success is silent.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (imageView == null) {
            BCLLog.e("imageView == null");
            return;
        }

        // Same key derivation and timestamp fallback as loadRoundConnerImage.
        String signatureKey = "";
        if (TextUtils.isEmpty(imagePath)) {
            signatureKey = String.valueOf(System.currentTimeMillis());
        } else {
            File file = new File(imagePath);
            signatureKey = FileUtils.getFileMD5(file);
            if (signatureKey == null) {
                signatureKey = String.valueOf(System.currentTimeMillis());
            }
        }

        // The builder is held in a variable so the cache settings can be chosen by the flag before
        // the chain goes on.
        DrawableRequestBuilder<String> drawableRequestBuilder = Glide.with(context)
                .load(imagePath)
                .signature(new StringSignature(signatureKey))
                .crossFade();

        // True keeps the original data on disk and allows the memory cache.
        if (isDiskCacheStrategy) {
            drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            drawableRequestBuilder.skipMemoryCache(false);
        } else {
            // False stores nothing on disk and skips the memory cache, so each call decodes the
            // image from its source again.
            drawableRequestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            drawableRequestBuilder.skipMemoryCache(true);
        }
        // The thumbnail and the listener are added after the cache choice, so they apply in both
        // branches.
        drawableRequestBuilder.thumbnail(0.5f)
                .listener(new RequestListener<String, GlideDrawable>() {
                    // Reports failure to the caller and returns false so Glide still handles the
                    // error.
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (onLoadFailListener != null) {
                            onLoadFailListener.onLoadFailed();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 加载图片
     * 带有默认图，加载样式
     *
     * @param context
     * @param url
     * @param defaultImageId
     * @param errorImageId
     * @param imageView
     */
    public static void loadImage(Context context, String url, int defaultImageId, int errorImageId, ImageView imageView) {
        // Unlike the other overloads, placeholder and error images are separate ids here, and
        // fitCenter scales the image to fit inside the view.
        if (context == null) {
            BCLLog.e("context == null");
            return;
        }
        if (imageView == null) {
            BCLLog.e("imageView == null");
            return;
        }

        // Same key derivation and timestamp fallback as loadRoundConnerImage.
        String signatureKey = "";
        if (TextUtils.isEmpty(url)) {
            signatureKey = String.valueOf(System.currentTimeMillis());
        } else {
            File file = new File(url);
            signatureKey = FileUtils.getFileMD5(file);
            if (signatureKey == null) {
                signatureKey = String.valueOf(System.currentTimeMillis());
            }
        }

        // DiskCacheStrategy.ALL with a key from FileUtils.getFileMD5 means a changed key misses
        // the cached result.
        Glide.with(context).load(url)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .error(errorImageId)
                .placeholder(defaultImageId)
                .fitCenter()
                .thumbnail(0.5f)
                .signature(new StringSignature(signatureKey))
                .into(imageView);
    }

    /**
     * Callback for loadImage with the cache flag. onLoadFailed runs from Glide's failure callback
     * and is not called on the early null returns.
     */
    public interface OnLoadFailListener {
        public void onLoadFailed();
    }

    /**
     * Callback for loadImage with a listener. onLoadFailed runs for a null Context, a null
     * ImageView, an empty path or a failed load; onLoadSuccess runs at most once per request.
     */
    public interface OnLoadImageListener {
        public void onLoadFailed();

        public void onLoadSuccess();
    }
}
