package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.utils.L;

/**
 * Wrapper for {@link ImageView}.
 */
public class ImageViewAware extends ViewAware {

	/**
	 * @param imageView {@link ImageView ImageView} to work with
	 */
	public ImageViewAware(ImageView imageView) {
		super(imageView);
	}

	/**
	 * @param imageView           {@link ImageView ImageView} to work with
	 * @param checkActualViewSize passed on to the base class
	 */
	public ImageViewAware(ImageView imageView, boolean checkActualViewSize) {
		super(imageView, checkActualViewSize);
	}

	/**
	 * Falls back to the ImageView's max width when the base width is not positive.
	 */
	@Override
	public int getWidth() {
		int width = super.getWidth();
		if (width <= 0) {
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				width = readIntField(imageView, "mMaxWidth");
			}
		}
		return width;
	}

	/**
	 * Falls back to the ImageView's max height when the base height is not positive.
	 */
	@Override
	public int getHeight() {
		int height = super.getHeight();
		if (height <= 0) {
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				height = readIntField(imageView, "mMaxHeight");
			}
		}
		return height;
	}

	@Override
	public ViewScaleType getScaleType() {
		ImageView imageView = (ImageView) viewRef.get();
		if (imageView != null) {
			return ViewScaleType.fromImageView(imageView);
		}
		return super.getScaleType();
	}

	@Override
	public ImageView getWrappedView() {
		return (ImageView) super.getWrappedView();
	}

	@Override
	public void setImageBitmapInto(Bitmap bitmap, View imageView) {
		((ImageView) imageView).setImageBitmap(bitmap);
	}
	@Override
	public void setImageDrawableInto(Drawable drawable, View imageView) {
		((ImageView) imageView).setImageDrawable(drawable);
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}

	// Reads a private int field of ImageView; returns 0 if it is missing or out of range
	private static int readIntField(Object obj,String fieldName){
		int value = 0;
		try{
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (int) field.get(obj);
			if(fieldValue > 0 && fieldValue < Integer.MAX_VALUE){
				value = fieldValue;
			}

		}catch(Exception e){
			L.e(e);
		}
		return value;
	}
}
