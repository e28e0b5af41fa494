/*
 * Binds one single album row, which has no variables or expressions, so its work is finding its
 * views and tracking one dirty flag. mapBindings collects the card and five id-tagged views. The
 * private constructor passes them to SingleAlbumRowBindingBase and schedules the first bind. Each
 * later pass only clears the flag.
 */
package com.ralsatra.android.filevault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsatra.android.filevault.R;

public class SingleAlbumRowBinding extends SingleAlbumRowBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The five ids take slots 1 to 5 after the root at slot 0, which gives the size of 6
        // below.
        sViewsWithIds.put(R.id.galleryImage, 1);
        sViewsWithIds.put(R.id.imgCheck, 2);
        sViewsWithIds.put(R.id.imgHide, 3);
        sViewsWithIds.put(R.id.imgPlay, 4);
        sViewsWithIds.put(R.id.tvFileName, 5);
    }

    /**
     * Unlike the other bindings here, this class keeps no separate root field, because the root is
     * the CardView the base class already holds.
     */
    private long dirtyFlags = -1L;

    public SingleAlbumRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SingleAlbumRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed as cardView, so the row's top element must be a CardView or the cast
        // fails. The other arguments follow the base parameter order, for example imgCheck at slot
        // 2 becomes checkImage.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (CardView) bindings[0]
                , (TextView) bindings[5]
        );
        // Clears the card's tag after mapping, then records this binding on the root.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, so assigning it marks the whole row dirty.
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
            // There is nothing to bind, so the pass only resets the flags.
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
