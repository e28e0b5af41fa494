/*
 * Binds the video player layout, which has no variables or expressions, so its work is finding its
 * views and tracking one dirty flag. mapBindings collects the root and six id-tagged views. The
 * private constructor passes them to VideoPlayerBindingBase, clears the root's tag and schedules
 * the first bind. Each later pass only clears the flag, so playback controls are driven by code
 * that uses the exposed views.
 */
package com.ralsatra.android.filevault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsatra.android.filevault.R;

public class VideoPlayerBinding extends VideoPlayerBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The six ids take slots 1 to 6 after the root at slot 0, which gives the array size of 7
        // below.
        sViewsWithIds.put(R.id.video_view, 1);
        sViewsWithIds.put(R.id.seek_bar, 2);
        sViewsWithIds.put(R.id.play_button, 3);
        sViewsWithIds.put(R.id.text_progress, 4);
        sViewsWithIds.put(R.id.text_total_time, 5);
        sViewsWithIds.put(R.id.progress_bar, 6);
    }

    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    public VideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the order of the base constructor's parameters. For example,
        // play_button at slot 3 comes first and video_view at slot 1 comes last.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[3]
                , (ProgressBar) bindings[6]
                , (SeekBar) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (VideoView) bindings[1]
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
