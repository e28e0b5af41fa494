/*
 * Binds the settings layout, which has no variables or expressions, so its work is finding its 28
 * id-tagged views and tracking one dirty flag. mapBindings collects them, together with the root
 * LinearLayout, into a 29-slot array. The private constructor passes every view to
 * SettingsBindingBase and schedules the first bind. Each later pass only clears the flag, so any
 * change to a setting is made by code that uses the exposed views.
 */
package com.ralsatra.android.filevault.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsatra.android.filevault.R;
import com.google.android.gms.ads.AdView;

public class SettingsBinding extends SettingsBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The ids take slots 1 to 28 in the order listed, and the root takes slot 0. Adding an id
        // means raising the 29 passed to mapBindings and adding an argument in the super call.
        sViewsWithIds.put(R.id.settingsHeader, 1);
        sViewsWithIds.put(R.id.loginLayout, 2);
        sViewsWithIds.put(R.id.tvUsername, 3);
        sViewsWithIds.put(R.id.btnLogin, 4);
        sViewsWithIds.put(R.id.tvChangePattern, 5);
        sViewsWithIds.put(R.id.tvBackup, 6);
        sViewsWithIds.put(R.id.tvRestore, 7);
        sViewsWithIds.put(R.id.sizeLayout, 8);
        sViewsWithIds.put(R.id.tvChangeTextSize, 9);
        sViewsWithIds.put(R.id.tvTextSize, 10);
        sViewsWithIds.put(R.id.spacingLayout, 11);
        sViewsWithIds.put(R.id.tvChangeTextSpacing, 12);
        sViewsWithIds.put(R.id.tvTextSpacing, 13);
        sViewsWithIds.put(R.id.revealLayout, 14);
        sViewsWithIds.put(R.id.tvRevealFolder, 15);
        sViewsWithIds.put(R.id.tvRevealLocation, 16);
        sViewsWithIds.put(R.id.showThumbnailLayout, 17);
        sViewsWithIds.put(R.id.tvShowThumbnail, 18);
        sViewsWithIds.put(R.id.swShowThumbnail, 19);
        sViewsWithIds.put(R.id.allowSSLayout, 20);
        sViewsWithIds.put(R.id.tvAllowSS, 21);
        sViewsWithIds.put(R.id.swAllowSS, 22);
        sViewsWithIds.put(R.id.shakeToLockLayout, 23);
        sViewsWithIds.put(R.id.tvShakeToLock, 24);
        sViewsWithIds.put(R.id.swShakeToLock, 25);
        sViewsWithIds.put(R.id.tvRateFileVault, 26);
        sViewsWithIds.put(R.id.tvShareFileVault, 27);
        sViewsWithIds.put(R.id.adView, 28);
    }

    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order here is the base constructor's parameter order, which is unrelated to slot
        // numbers. For example, slot 22 (swAllowSS) is the eleventh argument and becomes
        // swAllowSS, slot 19 is the thirteenth and becomes swShowThumbnail, and slots 16, 10 and
        // 13 become tvRevealLocation, tvTextSize and tvTextSpacing. Reordering either list without
        // the other silently swaps views of the same type.
        super(bindingComponent, root, 0
                , (AdView) bindings[28]
                , (RelativeLayout) bindings[20]
                , (Button) bindings[4]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[14]
                , (TextView) bindings[1]
                , (RelativeLayout) bindings[23]
                , (RelativeLayout) bindings[17]
                , (RelativeLayout) bindings[8]
                , (RelativeLayout) bindings[11]
                , (Switch) bindings[22]
                , (Switch) bindings[25]
                , (Switch) bindings[19]
                , (TextView) bindings[21]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
                , (TextView) bindings[26]
                , (TextView) bindings[7]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[24]
                , (TextView) bindings[27]
                , (TextView) bindings[18]
                , (TextView) bindings[10]
                , (TextView) bindings[13]
                , (TextView) bindings[3]
        );
        // Unlike the other layouts here, this root is a LinearLayout, so the cast must match the
        // layout's top element. Its tag is cleared after mapping and setRootTag records this
        // binding on root.
        this.rootLayout = (LinearLayout) bindings[0];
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
            // There is nothing to bind; clearing the flags is the whole pass.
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
