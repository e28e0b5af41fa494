/*
 * Holds the album screen views that callers use directly: the ad banner and the gallery
 * RecyclerView. The subclass finds the views and passes them in. The fields are final, so they
 * stay fixed for the life of the binding.
 */
package com.ralsatra.android.filevault.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

public abstract class AlbumFragmentBindingBase extends ViewDataBinding {
    public final AdView adView;
    public final RecyclerView galleryRecycleView;

    protected AlbumFragmentBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                       AdView adView, TextView albumHeader, RecyclerView recyclerView, TextView tvImageWarning) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.galleryRecycleView = recyclerView;
    }
}
