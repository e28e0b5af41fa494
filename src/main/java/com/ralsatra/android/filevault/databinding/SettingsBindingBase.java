/*
 * Exposes five settings views that callers read or update: the screenshot and thumbnail switches
 * and the reveal-location, text-size and text-spacing labels. The constructor receives every view
 * of the layout in a fixed order, so the subclass's argument list must match these parameters one
 * for one.
 */
package com.ralsatra.android.filevault.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class SettingsBindingBase extends ViewDataBinding {
    public final Switch swAllowSS;
    public final Switch swShowThumbnail;
    public final TextView tvRevealLocation;
    public final TextView tvTextSize;
    public final TextView tvTextSpacing;

    /**
     * Many parameters share a type: ten RelativeLayouts, three Switches and fourteen TextViews. A
     * swap in the caller's order still compiles and puts the wrong view into a field.
     */
    protected SettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                  AdView adView, RelativeLayout allowSSLayout, Button btnLogin, RelativeLayout loginLayout,
                                  RelativeLayout revealLayout, TextView settingsHeader, RelativeLayout shakeToLockLayout,
                                  RelativeLayout showThumbnailLayout, RelativeLayout sizeLayout, RelativeLayout spacingLayout,
                                  Switch allowSSSwitch, Switch shakeToLockSwitch, Switch showThumbnailSwitch,
                                  TextView tvAllowSS, TextView tvBackup, TextView tvChangePattern, TextView tvChangeTextSize,
                                  TextView tvChangeTextSpacing, TextView tvRateFileVault, TextView tvRestore,
                                  TextView tvRevealFolder, TextView revealLocationView, TextView tvShakeToLock,
                                  TextView tvShareFileVault, TextView tvShowThumbnail, TextView textSizeView,
                                  TextView textSpacingView, TextView tvUsername) {
        super(_bindingComponent, _root, _localFieldCount);
        // The stored views are the eleventh, thirteenth, twenty-second, twenty-sixth and
        // twenty-seventh parameters. Counting positions is the way to check which argument each
        // field receives.
        this.swAllowSS = allowSSSwitch;
        this.swShowThumbnail = showThumbnailSwitch;
        this.tvRevealLocation = revealLocationView;
        this.tvTextSize = textSizeView;
        this.tvTextSpacing = textSpacingView;
    }
}
