/*
 * Resolves a layout resource id and an inflated root view to the generated binding class for one
 * of fourteen layouts. A static SparseIntArray first maps each R.layout id to a local case number.
 * getDataBinder then switches on that number and checks the root view's tag before it builds the
 * binding. Unknown layouts yield null, so the runtime can fall back to the dependency mapper from
 * collectDependencies. The reverse lookups by tag and by variable id return 0 and null.
 */
package com.ralsatra.android.filevault;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsatra.android.filevault.databinding.ActivityAlbumBindingImpl;
import com.ralsatra.android.filevault.databinding.ActivityFullImageBindingImpl;
import com.ralsatra.android.filevault.databinding.ActivityHiddenDataBindingImpl;
import com.ralsatra.android.filevault.databinding.ActivityMainBindingImpl;
import com.ralsatra.android.filevault.databinding.AlbumFragmentBinding;
import com.ralsatra.android.filevault.databinding.AlbumRowBinding;
import com.ralsatra.android.filevault.databinding.DemoImagesBinding;
import com.ralsatra.android.filevault.databinding.ForgotPasswordBindingImpl;
import com.ralsatra.android.filevault.databinding.GallerySelectBinding;
import com.ralsatra.android.filevault.databinding.SettingsBinding;
import com.ralsatra.android.filevault.databinding.SingleAlbumRowBinding;
import com.ralsatra.android.filevault.databinding.SnackbarviewBinding;
import com.ralsatra.android.filevault.databinding.VideoPlayerBinding;
import com.ralsatra.android.filevault.databinding.ViewPagerBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps each R.layout id to a case number from 1 to 14. SparseIntArray.get returns 0 for any id
   * not put here, which is why callers test for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_image, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hidden_data, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_phone_image_gallery, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_hide_photos, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_view_image, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.album_row, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.single_album_row, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.snackbarview, 14);
  }

  /**
   * Names the data binding library's base-adapter mapper as the only dependency, so the runtime
   * can consult it for layout ids this mapper does not know.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single inflated root view. Example: R.layout.album_row looks up as
   * 12, the view's tag must equal layout/album_row_0, and an AlbumRowBinding is returned. A wrong
   * tag throws IllegalArgumentException naming the layout and the tag received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every known layout requires a tag on its root view, so an untagged root fails here, before
      // the switch.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Cases 2 and 6 to 11 build classes whose names differ from their layout names; for example,
      // activity_phone_image_gallery builds AlbumFragmentBinding. When changing a mapping, match
      // by layout name, not class name.
      switch(localizedLayoutId) {
        case  1: {
          // Each case accepts exactly one tag string, the layout name with the suffix _0. Any
          // other tag for a known layout is rejected rather than matched to some other binding.
          if ("layout/activity_album_0".equals(tag)) {
            return new ActivityAlbumBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_album is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ForgotPasswordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_full_image_0".equals(tag)) {
            return new ActivityFullImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_full_image is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_hidden_data_0".equals(tag)) {
            return new ActivityHiddenDataBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_hidden_data is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_phone_image_gallery_0".equals(tag)) {
            return new AlbumFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_phone_image_gallery is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_select_hide_photos_0".equals(tag)) {
            return new GallerySelectBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_hide_photos is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new SettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_start_0".equals(tag)) {
            return new DemoImagesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_video_0".equals(tag)) {
            return new VideoPlayerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_view_image_0".equals(tag)) {
            return new ViewPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_image is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/album_row_0".equals(tag)) {
            return new AlbumRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for album_row is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/single_album_row_0".equals(tag)) {
            return new SingleAlbumRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for single_album_row is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/snackbarview_0".equals(tag)) {
            return new SnackbarviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for snackbarview is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup table, since every listed case either
    // returns or throws.
    return null;
  }

  /**
   * Multi-root variant: returns null for a null or empty array. Otherwise it checks only that the
   * first view has a tag when the layout is known, and it returns null in every case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Always returns 0, so this mapper never recovers a layout id from a tag string.
   */
  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  /**
   * Always returns null, because this mapper holds no variable-id names to translate.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
