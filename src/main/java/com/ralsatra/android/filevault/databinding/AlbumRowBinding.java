/*
 * Binds one album row to three values: a click listener, an album model and a title. Each setter
 * stores its value, sets its own dirty bit and requests a rebind. executeBindings then reloads the
 * thumbnail from the title and, only on a full pass, attaches the click listener to the row. A
 * click comes back through onItemClick, which hands the current item to the album listener.
 */
package com.ralsatra.android.filevault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.customview.TypefacedTextView;
import com.ralsatra.android.filevault.adapter.listener.PositionClickListener;
import com.ralsatra.android.filevault.model.AlbumModel;
import com.ralsatra.android.filevault.view.album.AlbumAdapter.AlbumClickListener;
import com.ralsatra.android.filevault.view.album.AlbumImageLoaderKt;

public class AlbumRowBinding extends AlbumRowBindingBase implements PositionClickListener.OnItemClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 and 2 are not listed here; they are filled by views the layout tags for binding,
        // namely the row's RelativeLayout and its thumbnail.
        sViewsWithIds.put(R.id.gallery_count, 3);
        sViewsWithIds.put(R.id.gallery_title, 4);
    }

    private final RelativeLayout rootLayout;
    private final View.OnClickListener clickListener;
    /**
     * Bit 0x1 stands for the listener, 0x2 for the item, 0x4 for the title and 0x8 for a full
     * invalidation.
     */
    private long dirtyFlags = -1L;

    public AlbumRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AlbumRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (TypefacedTextView) bindings[3]
                , (ImageView) bindings[2]
                , (TypefacedTextView) bindings[4]
        );
        this.cardView.setTag(null);
        this.thumbnailImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces any pending bits. Nothing is lost, because every step in
            // executeBindings also runs when 0x8 is set.
            dirtyFlags = 0x8L;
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
    public void setAlbumListener(AlbumClickListener albumListener) {
        this.albumListener = albumListener;
        synchronized (this) {
            // Only flags the listener. executeBindings has no step for 0x1, so the new listener
            // takes effect when onItemClick reads the field at click time.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setItem(AlbumModel item) {
        this.item = item;
        synchronized (this) {
            // Example: setItem on its own leaves dirtyFlags at 0x2. Since 0x2 & 0xc is 0, no view
            // changes; the item is only read when the row is clicked.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        synchronized (this) {
            // Example: with dirtyFlags at 0x4, 0x4 & 0xc is 0x4, so the thumbnail reloads. Since
            // 0x4 & 0x8 is 0, the click listener is not set again.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter that runs during the
            // pass marks a new rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // reload the thumbnail only when the title changed or everything was invalidated
        if ((dirtyFlags & 0xcL) != 0) {
            AlbumImageLoaderKt.loadImage(this.thumbnailImage, this.title);
        }
        // The same listener object is attached on each full invalidation, so later partial passes
        // do not need to attach it again.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onItemClick(int position, View view) {
        // Each field is read once into a local. With no listener the click is dropped, and a null
        // item is passed on unchanged.
        AlbumClickListener albumListener = this.albumListener;
        boolean albumListenerJavaLangObjectNull;
        AlbumModel item = this.item;
        albumListenerJavaLangObjectNull = (albumListener) != (null);
        if (albumListenerJavaLangObjectNull) {
            albumListener.click(item);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
      return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
    }
}
