/*
 * Loads Lottie animations and images into views, choosing Lottie or Glide by comparing the
 * lowercased URL's ending with three decrypted suffixes. Animation entry points funnel into
 * loadAnimationWithListeners, and image entry points funnel into loadImageSized; loadAnimation
 * sends URLs without an animation suffix to the image path. loadAnimationWithCallback switches to
 * a Glide load of a default URL when the main URL is empty. The preload methods only warm caches
 * and attach nothing to a view.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;

public class MediaLoader {

  /**
   * The suffixes are decrypted once at class load and shared by every method; dataCacheSuffix
   * selects data-only disk caching, and the other two mark Lottie URLs.
   */
  private static final String dataCacheSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
  private static final String lottieSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
  private static final String altLottieSuffix = StringDecryptor.decrypt(new byte[]{}, new byte[]{});

  /******************************************************************
   * Lottie 动画加载
   *******************************************************************/

  private static void loadUrlAnimation(LottieAnimationView lav, String url) {
    // Runs on a ThreadDispatcher worker, opens its own connection and chooses between zip parsing
    // and a direct view load from the response content type.
    ThreadDispatcher.runAsync(new Runnable() {
      @Override
      public void run() {
        try {
          HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
          httpURLConnection.setRequestMethod(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
          httpURLConnection.connect();

          //状态码不是200或有错误流时直接返回
          if (httpURLConnection.getErrorStream() != null || httpURLConnection.getResponseCode() != 200) {
            return;
          }

          String contentType = httpURLConnection.getContentType();
          if (contentType.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
            //这里开始请求zip
            InputStream ins = httpURLConnection.getInputStream();

            ZipInputStream zis = new ZipInputStream(ins);
            // Parsing is asynchronous and uses a null cache key, so nothing is cached. The streams
            // and connection are closed only inside the result listener, because closing them
            // earlier would cut off the parse.
            LottieCompositionFactory.fromZipStream(zis, null).addListener(new LottieListener<LottieComposition>() {
              @Override
              public void onResult(LottieComposition result) {
                lav.setComposition(result);
                lav.setRepeatCount(-1);// 设置重复播放
                lav.playAnimation();
                try {
                  //关闭流
                  zis.close();
                  ins.close();
                  httpURLConnection.disconnect();
                } catch (IOException e) {
                  e.printStackTrace();
                }
              }
            });
          } else if (contentType.contains(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {

            //直接包含有json文件
            MainThreadRunner.post(() -> {
              // Posted to the main thread because this runnable runs on a worker. The view fetches
              // the URL again on its own, so this connection can be dropped right afterwards.
              lav.setAnimationFromUrl(url);
              lav.setRepeatCount(-1);// 设置重复播放
              lav.playAnimation();
            });
            //关闭连接
            httpURLConnection.disconnect();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    });
  }

  public static void loadAnimation(Context context, LottieAnimationView lav, String url) {

    // A null or empty URL, or a null view, makes the call do nothing.
    if (TextUtils.isEmpty(url) || lav == null) return;
    // Lowercasing makes the suffix test ignore the URL's case. Both animation branches start
    // playback without setting a repeat count, so the view's existing count applies.
    if (url.toLowerCase().endsWith(lottieSuffix)) {
      lav.setAnimationFromUrl(url);
      lav.playAnimation();
    } else if (url.toLowerCase().endsWith(altLottieSuffix)) {
      lav.setAnimationFromUrl(url);
      lav.playAnimation();
    } else {
      //有可能是图片
      loadImageDefault(context, lav, url);
    }
  }

  /******************************************************************
   * Glide 图片加载
   *******************************************************************/

  public static void loadImage(Context context, ImageView imageView, String url, int error) {
    if (TextUtils.isEmpty(url) || imageView == null) return;

    // Data-suffix URLs cache only the fetched source bytes and get no error drawable; all other
    // URLs show the error resource when loading fails.
    if (url.toLowerCase().endsWith(dataCacheSuffix)) {
      RequestOptions requestOptions =
              new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
      Glide.with(context).load(url).apply(requestOptions).into(imageView);
    } else {
      RequestOptions requestOptions = new RequestOptions().error(error).fallback(error);
      Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }
  }

  /**
   * fromAssetSync parses on the calling thread, so a large asset blocks the caller; any exception
   * is printed and swallowed.
   */
  public static void loadLocalAnimation(LottieAnimationView lav, String localAsset) {
    try {
      LottieComposition opt = LottieCompositionFactory.fromAssetSync(AppHelper.getApplication(), localAsset).getValue();
      lav.setComposition(opt);
      lav.playAnimation();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * A non-empty url goes through Lottie, with the callbacks adapted to LoadCallback. An empty one
   * loads defaultUrl through Glide into the same view, which works because LottieAnimationView is
   * an ImageView.
   */
  public static void loadAnimationWithCallback(
      LottieAnimationView lav,
      String url,
      String defaultUrl,
      LoadCallback loadCallback) {
    if (!TextUtils.isEmpty(url)) {
      loadAnimationWithListeners(lav, url, compoment -> {
        // 加载成功
        if (loadCallback != null) {
          loadCallback.success();
        }
      }, error -> {
        // 加载失败
        if (loadCallback != null) {
          loadCallback.error();
        }
      });
    } else {
      // IMMEDIATE puts this request ahead of lower-priority Glide work.
      RequestBuilder<Drawable> requestBuilder =
          Glide.with(lav.getContext()).load(defaultUrl).priority(Priority.IMMEDIATE);

      requestBuilder.listener(new RequestListener<Drawable>() {
        @Override
        public boolean onResourceReady(
            Drawable resource,
            Object model,
            Target<Drawable> target,
            DataSource dataSource,
            boolean isFirstResource) {

          if (loadCallback != null) {
            loadCallback.success();
          }
          // Returning false lets Glide go on to set the drawable on the view after the callback
          // runs.
          return false;
        }

        @Override
        public boolean onLoadFailed(
            @Nullable GlideException e,
            Object model,
            Target<Drawable> target,
            boolean isFirstResource) {

          if (loadCallback != null) {
            loadCallback.error();
          }
          return false;
        }
      }).into(lav);
    }
  }

  public static void loadAnimationSimple(LottieAnimationView lav, String url) {
    loadAnimationWithListeners(lav, url, null, null);
  }

  /**
   * Starts a background fetch and parse that fills Lottie's URL-keyed cache; the returned task is
   * discarded, so success or failure is never observed.
   */
  public static void preloadAnimation(String url) {
    LottieCompositionFactory.fromUrl(AppHelper.getApplication(), url);
  }

  public static void preloadMedia(Context context, LottieAnimationView lav, String url) {
    if (TextUtils.isEmpty(url) || lav == null) return;

    // Only the primary Lottie suffix is preloaded through Lottie; every other URL is preloaded by
    // Glide at its original size, without a target.
    if (url.toLowerCase().endsWith(lottieSuffix)) {
      preloadAnimation(url);
    } else {
      Glide.with(context).load(url).preload();
    }
  }

  public static void loadImageSized(Context context, ImageView imageView, String url, int width, int height) {
    if (TextUtils.isEmpty(url) || imageView == null) return;

    if (url.toLowerCase().endsWith(dataCacheSuffix)) {
      RequestOptions requestOptions =
              new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
      // The override applies only when both sizes are positive. For 200 by 0 it is skipped and
      // Glide sizes the image to the view, which loadImageDefault relies on when it passes 0, 0.
      if (width > 0 && height > 0) {
        requestOptions.override(width, height);
      }
      Glide.with(context).load(url).apply(requestOptions).into(imageView);
    } else {
      RequestOptions requestOptions = new RequestOptions();
      if (width > 0 && height > 0) {
        requestOptions.override(width, height);
      }
      Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }
  }

  public static void loadImageDefault(Context context, ImageView imageView, String url) {
    loadImageSized(context, imageView, url, 0, 0);
  }

  public static void loadAnimationWithFallback(
      LottieAnimationView lav,
      String url,
      String defaultUrl) {
    loadAnimationWithCallback(lav, url, defaultUrl, null);
  }

  /**
   * Each call replaces the view's failure listener but adds another composition listener, so
   * repeated calls on one view pile up success listeners.
   */
  public static void loadAnimationWithListeners(
      LottieAnimationView lav,
      String url,
      LottieOnCompositionLoadedListener onCompositionLoadedListener,
      LottieListener<Throwable> onFailureListener) {
    if (TextUtils.isEmpty(url) || lav == null) return;

    lav.setAnimationFromUrl(url);

    if (onFailureListener != null) {
      lav.setFailureListener(onFailureListener);
    }
    if (onCompositionLoadedListener != null) {
      lav.addLottieOnCompositionLoadedListener(onCompositionLoadedListener);
    }
    // A repeat count of -1 loops the animation without end.
    lav.setRepeatCount(-1);
    lav.playAnimation();
  }
}
