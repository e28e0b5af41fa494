/*
 * Declares the album row's views and the three values a row is bound to, and creates rows by
 * inflating the album_row layout. The setters are abstract so the subclass can record what changed
 * and schedule a rebind. The protected fields hold the latest values, which the subclass reads
 * when it binds and when the row is clicked.
 */
package com.ralsatra.android.filevault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.customview.TypefacedTextView;
import com.ralsatra.android.filevault.model.AlbumModel;
import com.ralsatra.android.filevault.view.album.AlbumAdapter.AlbumClickListener;

public abstract class AlbumRowBindingBase extends ViewDataBinding {
    public final CardView cardView;
    public final TypefacedTextView countText;
    public final ImageView thumbnailImage;
    public final TypefacedTextView titleText;
    /**
     * These are written only through the setters below. A direct write sets no dirty bit and
     * schedules no rebind.
     */
    protected AlbumClickListener albumListener;
    protected AlbumModel item;
    protected String title;

    protected AlbumRowBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                  CardView cardView, TypefacedTextView countText, ImageView thumbnailImage,
                                  TypefacedTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.countText = countText;
        this.thumbnailImage = thumbnailImage;
        this.titleText = titleText;
    }

    public static AlbumRowBindingBase inflate(LayoutInflater inflater, ViewGroup viewGroup,
                                              boolean attachToParent) {
        // Passes DataBindingUtil's default component, so callers do not need to supply one.
        return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AlbumRowBindingBase inflate(LayoutInflater inflater, ViewGroup viewGroup,
                                              boolean attachToParent, Object bindingComponent) {
        // inflateInternal inflates R.layout.album_row and returns the binding created for it. When
        // attachToParent is true, the row is also added to viewGroup.
        return (AlbumRowBindingBase) ViewDataBinding
                .<AlbumRowBindingBase>inflateInternal(inflater, R.layout.album_row, viewGroup, attachToParent, bindingComponent);
    }

    public abstract void setAlbumListener(AlbumClickListener albumListener);

    public abstract void setItem(AlbumModel item);

    public abstract void setTitle(String title);
}
