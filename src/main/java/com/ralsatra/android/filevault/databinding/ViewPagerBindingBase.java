/*
 * Exposes the layout's single ViewPager as a final field, set once from the view that the subclass
 * maps.
 */
package com.ralsatra.android.filevault.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class ViewPagerBindingBase extends ViewDataBinding {
    public final ViewPager viewPager;

    protected ViewPagerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                   ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
    }
}
