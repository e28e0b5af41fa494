/*
 * Holds the views of a single album row, namely the card and its four image and text children, and
 * creates rows by inflating the single_album_row layout. The subclass maps the views and passes
 * them in. Callers then set images and text on the exposed fields themselves.
 */
package com.ralsatra.android.filevault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsatra.android.filevault.R;

public abstract class SingleAlbumRowBindingBase extends ViewDataBinding {
    public final CardView cardView;
    public final ImageView checkImage;
    public final TextView fileNameText;
    public final ImageView galleryImage;
    public final ImageView hideImage;
    public final ImageView playImage;

    /**
     * The parameter names differ from the field names. The order is imgView for galleryImage,
     * checkForegroundOverlay for checkImage, secondLayerView for hideImage, videoReferenceView for
     * playImage, then the card and the file name text.
     */
    protected SingleAlbumRowBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                        ImageView imgView, ImageView checkForegroundOverlay, ImageView secondLayerView,
                                        ImageView videoReferenceView, CardView cardView,
                                        TextView singleGalleryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.galleryImage = imgView;
        this.checkImage = checkForegroundOverlay;
        this.hideImage = secondLayerView;
        this.playImage = videoReferenceView;
        this.cardView = cardView;
        this.fileNameText = singleGalleryText;
    }

    public static SingleAlbumRowBindingBase inflate(LayoutInflater inflater, ViewGroup viewGroup,
                                                    boolean attachToParent) {
        // Passes DataBindingUtil's default component, so callers do not need to supply one.
        return inflate(inflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SingleAlbumRowBindingBase inflate(LayoutInflater inflater, ViewGroup viewGroup,
                                                    boolean attachToParent, Object bindingComponent) {
        // inflateInternal inflates R.layout.single_album_row and returns the binding created for
        // it. When attachToParent is true, the row is also added to viewGroup.
        return (SingleAlbumRowBindingBase) ViewDataBinding
                .<SingleAlbumRowBindingBase>inflateInternal(inflater, R.layout.single_album_row, viewGroup, attachToParent, bindingComponent);
    }
}
