/*
 * Works as a display step of Universal Image Loader. Each loaded bitmap is redrawn into a new ARGB
 * bitmap of the same size and masked there, and that copy is what the ImageAware shows.
 */
package cn.egame.terminal.usersdk.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows a loaded image through a mask drawable (the rounded avatar frame): the image keeps only
 * the pixels where the mask, stretched over it, is opaque.
 */
public class RoundedMaskDisplayer implements BitmapDisplayer {
    private final Context context;
    private final int maskId;

    public RoundedMaskDisplayer(Context context, int maskId) {
        // Keeps the application context so the displayer does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.maskId = maskId;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap masked = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(masked);
        Drawable mask = context.getResources().getDrawable(maskId);
        mask.setBounds(0, 0, width, height);
        mask.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The mask is already drawn as the destination, so SRC_IN keeps each image pixel with its
        // alpha scaled by the mask's: mask alpha 0 gives a transparent pixel, and 255 leaves the
        // pixel unchanged.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        imageAware.setImageBitmap(masked);
    }
}
