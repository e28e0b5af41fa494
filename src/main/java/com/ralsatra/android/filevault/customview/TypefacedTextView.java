/*
 * Text view that loads a font file from the app's assets, named by the first attribute in
 * AttrIds.ids as set in layout XML. It skips this in the layout editor and keeps the default font
 * when the attribute is absent.
 */
package com.ralsatra.android.filevault.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralsatra.android.filevault.AttrIds;

public final class TypefacedTextView extends AppCompatTextView {

    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.ids);
        String typeface = ta.getString(0);
        ta.recycle();
        if (typeface != null) setTypeface(Typeface.createFromAsset(context.getAssets(), typeface));
    }
}
