/*
 * Shows an image file in a RelativeLayout parent, sizing and centering the view by comparing the
 * bitmap's pixel size with screen dimensions that callers set beforehand through the two setters.
 * Files that BitmapFactory cannot decode go to VaultCrypto for decryption. The bitmap is then
 * stretched with FIT_XY, and the background takes the color of its top-left pixel.
 */
package com.ralsatra.android.filevault.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.ads.VaultCrypto;

import java.io.File;

public final class FullScreenImageView extends AppCompatImageView {
    /**
     * Screen bounds in pixels. Both stay 0 until the setters run, and at 0 any non-empty image
     * falls through to filling the parent both ways.
     */
    private int screenHeight;
    private int screenWidth;

    public FullScreenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setImage(String path) {
        File imgFile = new File(path);
        if (imgFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
            if (myBitmap == null) {
                // Not a plain image file, so decrypt it with the app key
                myBitmap = VaultCrypto.INSTANCE.decodeImage(getContext().getString(R.string.aes_key), imgFile);
            }
            int height = myBitmap.getHeight();
            int width = myBitmap.getWidth();
            RelativeLayout.LayoutParams params;
            // Both dimensions fit, so the view takes the bitmap's exact size; e.g. an 800x600
            // bitmap on a 1080x1920 screen gets an 800x600 view, centered.
            if (screenHeight >= height && screenWidth >= width) {
                params = new RelativeLayout.LayoutParams(width, height);
            } else if (screenHeight > height) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            } else if (screenWidth > width) {
                params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT);
            } else {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
            }
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            setLayoutParams(params);
            setScaleType(ImageView.ScaleType.FIT_XY);
            setImageBitmap(myBitmap);
            // Painting the margins with the corner pixel's color lets a smaller view blend into
            // the area around it.
            setBackgroundColor(myBitmap.getPixel(0, 0));
        } else {
            Log.d("FullScreenImageView", "setImage: Image Does not exist");
        }
    }

    public final void setImageInt(int drawable) {
        setImageResource(drawable);
    }

    public final void setScreenHeight(int height) {
        screenHeight = height;
    }

    public final void setScreenWidth(int width) {
        screenWidth = width;
    }

}
