/*
 * Binds the album screen layout, which has no variables or expressions, so its work is finding its
 * views and tracking one dirty flag. The public constructor has mapBindings collect the root and
 * four id-tagged views into an array. The private constructor hands those views to
 * AlbumFragmentBindingBase, clears the root's tag and schedules the first bind. After that pass,
 * hasPendingBindings stays false until invalidateAll runs again.
 */
package com.ralsatra.android.filevault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatra.android.filevault.R;
import com.google.android.gms.ads.AdView;

public class AlbumFragmentBinding extends AlbumFragmentBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each tagged view id its slot in the bindings array. The root takes slot 0, so these
     * ids use 1 to 4, and that is why 5 is passed as the array size.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.albumHeader, 1);
        sViewsWithIds.put(R.id.tvImageWarning, 2);
        sViewsWithIds.put(R.id.galleryRecycleView, 3);
        sViewsWithIds.put(R.id.adView, 4);
    }

    private final RelativeLayout rootLayout;
    /**
     * All bits are set at first, so hasPendingBindings reports true even before invalidateAll runs.
     */
    private long dirtyFlags = -1L;

    public AlbumFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AlbumFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the order of the base constructor's parameters, not the order of the
        // slots. If a slot number above changes, the matching index here must change with it.
        super(bindingComponent, root, 0
                , (AdView) bindings[4]
                , (TextView) bindings[1]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[2]
        );
        // Slot 0 holds the root, which is why it can be cast to the layout's top RelativeLayout.
        // Its tag is cleared once mapping is done, setRootTag then records this binding on root,
        // and invalidateAll schedules the first pass.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns the value rather than OR-ing it in, because 0x1 is the only flag this
            // binding uses; it marks the whole layout dirty.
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
            // Nothing is bound here, so a pass only clears the flags, and hasPendingBindings
            // returns false afterwards.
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
