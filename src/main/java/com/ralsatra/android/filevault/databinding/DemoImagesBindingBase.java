/*
 * Exposes two views of the demo images layout, the message panel and the demo images RecyclerView,
 * as final fields. The subclass supplies all the views from its mapped bindings array.
 */
package com.ralsatra.android.filevault.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DemoImagesBindingBase extends ViewDataBinding {
    public final RelativeLayout layoutMessage;
    public final RecyclerView rvDemoImages;

    protected DemoImagesBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                    Button btnOkay, Button btnOpenGallery, TextView header, RelativeLayout layoutMessage,
                                    RecyclerView recyclerView, TextView tvThankYouMsg) {
        super(_bindingComponent, _root, _localFieldCount);
        // Which view ends up here depends on the argument position in the subclass's super call,
        // not on parameter names.
        this.layoutMessage = layoutMessage;
        this.rvDemoImages = recyclerView;
    }
}
