/*
 * Exposes the gallery selection views that callers use directly: the ad banner, the done button,
 * the gallery RecyclerView and the title text. The constructor also receives the app bar and the
 * toolbar. The subclass supplies every view from its bindings array, and the fields are final, so
 * they stay fixed for the life of the binding.
 */
package com.ralsatra.android.filevault.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatra.android.filevault.customview.TypefacedTextView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

public abstract class GallerySelectBindingBase extends ViewDataBinding {
    public final AdView adView;
    public final TypefacedTextView doneButton;
    public final RecyclerView galleryRecycleView;
    public final TypefacedTextView titleView;

    protected GallerySelectBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                       AdView adView, AppBarLayout appBarLayout, TypefacedTextView done, RecyclerView gallery,
                                       Toolbar detailToolBar, TypefacedTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        // The done view is a TypefacedTextView, not a Button, so callers get a text view that they
        // use as a button.
        this.doneButton = done;
        this.galleryRecycleView = gallery;
        this.titleView = titleView;
    }
}
