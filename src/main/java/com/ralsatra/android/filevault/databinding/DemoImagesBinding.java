/*
 * Binds the demo images layout, which has no variables or expressions, so its work is finding its
 * views and tracking one dirty flag. mapBindings collects the root and six id-tagged views. The
 * private constructor passes them to DemoImagesBindingBase and schedules the first bind. Each
 * later pass only clears the flag.
 */
package com.ralsatra.android.filevault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatra.android.filevault.R;

public class DemoImagesBinding extends DemoImagesBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The six ids take slots 1 to 6 after the root at slot 0, which is why 7 is passed as the
        // array size below.
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.btnOpenGallery, 2);
        sViewsWithIds.put(R.id.rvDemoImages, 3);
        sViewsWithIds.put(R.id.layoutMessage, 4);
        sViewsWithIds.put(R.id.tvThankYouMsg, 5);
        sViewsWithIds.put(R.id.btnOkay, 6);
    }

    private final RelativeLayout rootLayout2;
    private long dirtyFlags = -1L;

    public DemoImagesBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DemoImagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the order of the base constructor's parameters. For example,
        // layoutMessage at slot 4 is passed fourth and the RecyclerView at slot 3 is passed fifth.
        super(bindingComponent, root, 0
                , (Button) bindings[6]
                , (Button) bindings[2]
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[4]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[5]
        );
        // The root's tag is cleared after mapping, and setRootTag records this binding on root so
        // it can be found from that view.
        this.rootLayout2 = (RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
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
            // There is nothing to bind, so a pass only resets the flags and hasPendingBindings
            // then returns false.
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
