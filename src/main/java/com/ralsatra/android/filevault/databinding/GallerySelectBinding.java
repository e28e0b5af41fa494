/*
 * Binds the gallery selection layout, which has no variables or expressions, so its work is
 * finding its views and tracking one dirty flag. mapBindings collects the root and six id-tagged
 * views. The private constructor passes them to GallerySelectBindingBase, clears the root's tag
 * and schedules the first bind. Each later pass only clears the flag.
 */
package com.ralsatra.android.filevault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.customview.TypefacedTextView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;

public class GallerySelectBinding extends GallerySelectBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 6 follow the root at slot 0, which gives the array size of 7 used below.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvSelectPhotoTitle, 3);
        sViewsWithIds.put(R.id.done, 4);
        sViewsWithIds.put(R.id.galleryRecycleView, 5);
        sViewsWithIds.put(R.id.adView, 6);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public GallerySelectBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private GallerySelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the order of the base constructor's parameters. For example, R.id.done
        // sits at slot 4 but is passed third, so it lands in doneButton, and tvSelectPhotoTitle at
        // slot 3 is passed last and becomes titleView.
        super(bindingComponent, root, 0
                , (AdView) bindings[6]
                , (AppBarLayout) bindings[1]
                , (TypefacedTextView) bindings[4]
                , (RecyclerView) bindings[5]
                , (Toolbar) bindings[2]
                , (TypefacedTextView) bindings[3]
        );
        // The root at slot 0 is the layout's top RelativeLayout. Its tag is cleared after mapping,
        // and setRootTag records this binding on root.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, so assigning it marks the whole layout dirty.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the pass only resets the flags.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
      // Accepts no variable id; every call returns false.
      return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
    }
}
