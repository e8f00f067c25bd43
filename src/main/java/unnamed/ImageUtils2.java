/*
 * Static Android image helpers that badge drawables, draw bitmaps into a rectangle, round and crop
 * bitmaps, decode image files downsampled and rotated by EXIF, and resolve content Uris to file
 * paths. drawDrawableWithMode dispatches on the MODE_ constants to the tile, stretch and center
 * helpers. decodeBitmapOriented chains getExifRotation, decodeSampledBitmapFile and rotateBitmap.
 * getPath branches on document authority or Uri scheme and hands content-provider lookups to
 * getDataColumn. No state is kept between calls, and the canvas helpers that transform wrap their
 * work in save and restore so the caller's canvas matrix is unchanged afterward.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils2 {
    /**
     * Mode values accepted by drawDrawableWithMode; any other value draws nothing for a
     * BitmapDrawable.
     */
    public static final int MODE_TILE = 0;
    public static final int MODE_STRETCH = 1;
    public static final int MODE_CENTER = 2;

    public static Drawable addBadge(Context context, Drawable src, Drawable badge) {
        // w holds the intrinsic height and h the width, so the bitmap below is created width by
        // height in the normal order.
        int w = src.getIntrinsicHeight();
        int h = src.getIntrinsicWidth();

        Bitmap toBitmap = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(toBitmap);
        int bh = badge.getIntrinsicHeight();
        int bw = badge.getIntrinsicWidth();
        src.setBounds(0, 0, h, w);
        src.draw(canvas);
        canvas.save();
        // Places the badge at the top-right corner, inset by DpConverter.dpToPx(5) from the right
        // and top edges; the save/restore pair limits this translation to the badge.
        canvas.translate(h - bw - DpConverter.dpToPx(5.0F), DpConverter.dpToPx(5.0F));
        badge.setBounds(0, 0, bw, bh);
        badge.draw(canvas);
        canvas.restore();
        BitmapDrawable drawable = new BitmapDrawable(toBitmap);
        // Setting the target density makes the returned drawable report its intrinsic size for the
        // display's density instead of the default one.
        drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return drawable;
    }

    @TargetApi(19)
    public static String getPath(final Context context, final Uri uri) {
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

        // The scheme checks further down are attached to this outer if, so a document Uri whose
        // authority matches none of the three branches falls through to return null.
        if (isKitKat
                && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The document id is split on a decrypted separator; split[0] is the storage type
                // and split[1] the remainder of the id.
                final String[] split = docId.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                final String type = split[0];

                if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(type)) {
                    // The path is built as the external storage directory, a separator and the
                    // part of the id after the type.
                    return Environment.getExternalStorageDirectory() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + split[1];
                }
            } else if (isNumericIdDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // Long.valueOf throws NumberFormatException if the document id is not numeric, and
                // the exception propagates to the caller.
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringDecryptor.decrypt(new byte[]{}, new byte[]{})), Long.valueOf(id));

                return getDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

                final String type = split[0];

                Uri contentUri = null;
                // The type prefix selects the Images, Video or Audio media table; any other type
                // leaves contentUri null and the method returns null.
                if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    return null;
                }

                final String selection = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                // The second part of the document id is the argument bound into the selection, so
                // the query matches a single row of the chosen media table.
                final String[] selectionArgs = new String[]{
                        split[1]
                };

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }

        else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {

            // For this authority the last path segment already is the path, so no provider query
            // is made.
            if (isPathSegmentUri(uri))
                return uri.getLastPathSegment();

            return getDataColumn(context, uri, null, null);
        }
        else if (StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
            // For this scheme the Uri's own path is returned directly.
            return uri.getPath();
        }

        return null;
    }

    public static void drawDrawableWithMode(Canvas canvas, Drawable drawable, int mode, int left, int top, int right, int bottom, Paint paint) {
        // A null or recycled bitmap draws nothing. A NinePatchDrawable is always stretched to the
        // bounds whatever the mode, and other drawable types are ignored.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            switch (mode) {
                case MODE_TILE:
                    drawBitmapTile(canvas, bitmap, left, top, right, bottom, paint);
                    break;
                case MODE_STRETCH:
                    drawBitmapStretch(canvas, bitmap, left, top, right, bottom, paint);
                    break;
                case MODE_CENTER:
                    drawBitmapCenter(canvas, bitmap, left, top, right, bottom, paint);
                    break;
            }
        } else if (drawable instanceof NinePatchDrawable) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }

    }

    public static void drawBitmapCenter(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        int bW = bitmap.getWidth();
        int bH = bitmap.getHeight();
        int rectWidth = right - left;
        int rectHeight = bottom - top;
        canvas.save();
        // A bitmap that fits is drawn at natural size and centered; a larger one is scaled down
        // uniformly to fit. Example: 400x100 bitmap in a 200x100 rect gives 200*100 < 100*400, so
        // scale = 200/400 = 0.5, drawn 200x50 and offset 25 from top.
        if (bW <= rectWidth && bH <= rectHeight) {
            canvas.translate(left + (rectWidth - bW) / 2, top + (rectHeight - bH) / 2);
        } else if (rectWidth * bH > rectHeight * bW) {
            float scale = rectHeight / (float) bH;
            canvas.translate(left + (rectWidth - (int) (bW * scale)) / 2, top + (rectHeight - (int) (bH * scale)) / 2);
            canvas.scale(scale, scale);
        } else {
            float scale = rectWidth / (float) bW;
            canvas.translate(left + (rectWidth - (int) (bW * scale)) / 2, top + (rectHeight - (int) (bH * scale)) / 2);
            canvas.scale(scale, scale);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Scales the bitmap to cover the rect, centered and clipped to it.
     */
    public static void drawBitmapFit(Canvas canvas,Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        if(bitmap == null){
            return;
        }
        int bW = bitmap.getWidth();
        int bH = bitmap.getHeight();
        int rectWidth = right - left;
        int rectHeight = bottom - top;
        canvas.save();
        canvas.clipRect(left,top,right,bottom);
        // True when the rect is relatively narrower than the bitmap; scaling by height then
        // overflows the width, and clipRect trims it. Example: 200x100 bitmap in a 100x100 rect
        // gives scale 1 and x offset left + (100-200)/2 = left-50.
        if (rectWidth * bH < rectHeight * bW) {
            float scale = rectHeight / (float) bH;
            canvas.translate(left + (rectWidth - (int) (bW * scale)) / 2, top + (rectHeight - (int) (bH * scale)) / 2);
            canvas.scale(scale, scale);
        } else {
            float scale = rectWidth / (float) bW;
            canvas.translate(left + (rectWidth - (int) (bW * scale)) / 2, top + (rectHeight - (int) (bH * scale)) / 2);
            canvas.scale(scale, scale);
        }
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    public static void drawBitmapTile(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {
        int w, h;
        // Tiling is used only when the bitmap fits within the rect in both dimensions; otherwise
        // the bitmap is stretched to the rect.
        if (bitmap.getWidth() <= (w = right - left) && bitmap.getHeight() <= (h = bottom - top)) {
            Rect rect = new Rect(0, 0, w, h);
            // A REPEAT shader tiles from the canvas origin, so translating to (left, top) before
            // drawing starts the first tile at the rect's corner.
            BitmapShader mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Shader oldShader = paint.getShader();
            paint.setShader(mBitmapShader);
            canvas.save();
            canvas.translate(left, top);
            canvas.drawRect(rect, paint);
            // The caller's shader is put back so the shared paint is left as it was passed in.
            paint.setShader(oldShader);
            canvas.restore();
        } else {
            drawBitmapStretch(canvas, bitmap, left, top, right, bottom, paint);
        }
    }

    public static void drawBitmapStretch(Canvas canvas, Bitmap bitmap, int left, int top, int right, int bottom, Paint paint) {

        // Separate x and y factors stretch the bitmap exactly to the rect, so the aspect ratio is
        // not kept.
        float sX = ((float) (right - left)) / (bitmap.getWidth());
        float sY = ((float) (bottom - top)) / (bitmap.getHeight());
        canvas.save();
        canvas.translate(left, top);
        canvas.scale(sX, sY);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        canvas.restore();
    }

    public static String getPathBeforeKitKat(Context context, Uri uri) {
        // On KitKat and later the work goes to getPath; the code below runs only on older
        // releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getPath(context, uri);
        }
        String path = null;
        if (uri != null) {
            String s = uri.toString();
            int start = 10;
            int len = s.length();
            // The first 10 characters of the Uri string are dropped before the prefix test; a
            // match returns null without querying.
            String tmp = s.substring(start, len);
            if (tmp.startsWith(StringDecryptor
                    .decrypt(new byte[]{},
                            new byte[]{}))) {
                return null;
            }
        }
        // Reads the DATA column from the first row of the query result; path stays null if there
        // is no cursor or no row.
        String[] proj = {MediaStore.Audio.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndex(proj[0]);//MediaStore.Audio.Media.DATA
                path = cursor.getString(column_index);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * The four authority checks below each compare uri.getAuthority() with a decrypted constant;
     * getPath uses them to pick its branch.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isNumericIdDocument(Uri uri) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    public static boolean isPathSegmentUri(Uri uri) {
        return StringDecryptor.decrypt(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
    }

    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        // Only the single decrypted column is requested, and only the first row's value is
        // returned.
        final String column = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider's result
                // lacks the column; the finally block still closes the cursor.
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Same compositing as addBadge, but the badge is drawn at the top-left corner with no inset.
     */
    public static Drawable combineDrawables(Context context, Drawable src, Drawable badge) {
        int w = src.getIntrinsicHeight();
        int h = src.getIntrinsicWidth();

        Bitmap toBitmap = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(toBitmap);
        int bh = badge.getIntrinsicHeight();
        int bw = badge.getIntrinsicWidth();
        src.setBounds(0, 0, h, w);
        src.draw(canvas);
        badge.setBounds(0, 0, bw, bh);
        badge.draw(canvas);
        BitmapDrawable drawable = new BitmapDrawable(toBitmap);
        drawable.setTargetDensity(context.getResources().getDisplayMetrics());
        return drawable;
    }

    public static Bitmap roundCornersCrop(Bitmap bitmap, float roundPixel, int dstWidth, int dstHeight) {
        if (bitmap == null) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Rect srcRect = new Rect(0, 0, width, height);

        // The scale is chosen so the scaled bitmap covers the destination in both dimensions;
        // srcRect then picks the centered source region with the destination's aspect.
        if (width != dstWidth || height != dstHeight) {
            float scale = dstHeight / (float) height;
            if (scale * width < dstWidth) {
                scale = dstWidth / (float) width;
            }

            if (width * scale - dstWidth > 0 || height * scale - dstHeight > 0) {
                // Example: a 400x200 source to 100x100 gives scale 0.5. deltaWidth = 400 - 100/0.5
                // = 200, so cropLeft = 100; deltaHeight = 0, so cropTop = 0. srcRect is then
                // (100,0,300,200).
                float deltaWidth = width - dstWidth / scale;
                int cropLeft = deltaWidth > 0 ? (int) deltaWidth / 2 : 0;
                float deltaHeight = height - dstHeight / scale;
                int cropTop = deltaHeight > 0 ? (int) deltaHeight / 2 : 0;
                srcRect.set(cropLeft, cropTop, width - cropLeft, height - cropTop);
            }
        }

        Bitmap output = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // The opaque rounded rectangle acts as a mask. SRC_IN then keeps bitmap pixels only where
        // the mask is drawn, leaving transparent corners.
        canvas.drawRoundRect(rectF, roundPixel, roundPixel, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, rect, paint);

        return output;

    }

    public static void setTranslateScale(Matrix matrix, int imgW, int imgH, int cL, int cT, int vW, int vH) {

        // preScale makes the scale act first on points, then the translation to (cL, cT). The
        // image thus spans from (cL, cT) to about (vW, vH), enlarged by 1%. Example: imgW 100, vW
        // 210, cL 10 gives sX = 200*1.01/100 = 2.02.
        matrix.setTranslate(cL, cT);

        float sX = (float) ((vW - cL) * 1.01 / imgW);
        float sY = (float) ((vH - cT) * 1.01 / imgH);

        matrix.preScale(sX, sY);
    }

    public static Bitmap decodeBitmapOriented(String path, int rW, int rH) {
        // Any exception from reading EXIF, decoding or rotating is caught and printed, and null is
        // returned.
        try {
            int rotation = getExifRotation(path);
            Bitmap bitmap = decodeSampledBitmapFile(path, rW, rH);
            return rotation == 0 ? bitmap : rotateBitmap(rotation, bitmap);
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static int getExifRotation(String filePth) {
        int n = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePth);
            int oriented = exifInterface.getAttributeInt(StringDecryptor
                            .decrypt(new byte[]{},
                                    new byte[]{}),
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation tags map to degrees; normal, flipped or transposed
            // orientations and IOException all leave 0.
            switch (oriented) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    n = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    n = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    n = 270;
                    break;

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + n);
        return n;
    }

    public static Bitmap roundBitmapCorners(Bitmap bitmap, float roundPixel) {
        if (bitmap == null) {
            return null;
        }
        // Same rounded mask as roundCornersCrop, but the output keeps the source size and nothing
        // is cropped or scaled.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPixel, roundPixel, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public static Bitmap centerCropBitmap(Bitmap source, int dstWidth, int dstHeight) {
        if (source == null) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // A source already at the target size is returned as the same instance, not a copy.
        if (width == dstWidth && height == dstHeight) {
            return source;
        }

        Matrix matrix = new Matrix();
        // Scaling by height first, then by width if that leaves the image too narrow, gives the
        // smallest uniform scale that covers the destination.
        float scale = dstHeight / (float) height;
        if (scale * width < dstWidth) {
            scale = dstWidth / (float) width;
        }
        matrix.postScale(scale, scale);

        float deltaWidth = width * scale - dstWidth;
        float deltaHeight = height * scale - dstHeight;
        if (deltaWidth > 0 || deltaHeight > 0) {
            Bitmap cropped = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);

            // The overflow is halved to center the crop. Example: 400x200 to 100x100 scales to
            // 200x100, giving deltaWidth 100 and a crop starting at x=50, y=0.
            deltaWidth = deltaWidth > 0 ? (int) deltaWidth / 2 : 0;
            deltaHeight = deltaHeight > 0 ? (int) deltaHeight / 2 : 0;
            return Bitmap.createBitmap(cropped, (int) deltaWidth, (int) deltaHeight, dstWidth, dstHeight);
        } else {
            // Neither dimension overflows, so the scaled bitmap already has the target size and is
            // returned without cropping.
            return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        }

    }

    public static Bitmap rotateBitmap(int rotation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // createBitmap applies the matrix with filtering, so 90 and 270 degrees swap the output
        // width and height.
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap decodeSampledBitmapFile(String filePth, int reqWidth, int reqHeight) {
        try {
            int inSampleSize = 1;
            File imageFile = new File(filePth);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image bounds, filling outWidth and outHeight without
            // allocating pixels.
            options.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(imageFile)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // The sample size doubles while halving again still keeps both dimensions at or above
            // the request. Example: 4000x3000 with request 1000x700 gives 2, then 4, then stops
            // since 4000/4/2 = 500 < 1000, so it decodes at about 1000x750.
            while (options.outWidth / inSampleSize / 2 >= reqWidth && options.outHeight / inSampleSize / 2 >= reqHeight) {
                inSampleSize = inSampleSize * 2;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = inSampleSize;
            // The stream is reopened because the first pass has consumed it; only this second
            // decode allocates the bitmap.
            try (FileInputStream in = new FileInputStream(imageFile)) {
                return BitmapFactory.decodeStream(in, null, options2);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
