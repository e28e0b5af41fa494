package com.ralsatra.android.filevault.view.imagegallery;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.customview.GridSpacingItemDecoration;
import com.ralsatra.android.filevault.databinding.AlbumFragmentBindingBase;
import com.ralsatra.android.filevault.view.album.AlbumViewModelFactory;
import com.ralsatra.android.filevault.view.number.NumberActivity;
import com.ralsatra.android.filevault.view.splash2.SplashActivity;
import com.google.android.gms.ads.AdView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows a grid of device images. The first fetch waits for storage read permission and then runs
 * either here or in onRequestPermissionsResult.
 */
public final class PhoneImageGalleryActivity extends SplashActivity {
   private final int requestCode;
   public ImageGalleryViewModel galleryViewModel;
   public AlbumFragmentBindingBase binding;

   public PhoneImageGalleryActivity() {
      // Tags the storage permission request so onRequestPermissionsResult can tell its reply from
      // others.
      this.requestCode = 123;
      new ArrayList<>();
   }

   /**
    * Lets the dialog's anonymous listener read the private request code.
    */
   public static final int getRequestCode(PhoneImageGalleryActivity activity) {
      return activity.requestCode;
   }

   /**
    * Throws if called before onCreate assigns binding.
    */
   public final AlbumFragmentBindingBase getBinding() {
      AlbumFragmentBindingBase currentBinding = this.binding;
      if (currentBinding != null) {
         return currentBinding;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }

   /**
    * Returns true only if images can be read right now: always below API 23, where permissions
    * come with install, or once the permission is granted. Otherwise it opens the rationale dialog
    * or the system prompt and returns false, and the fetch then waits for the result callback.
    */
   public final boolean checkStoragePermission() {
      int sdkVersion = Build.VERSION.SDK_INT;
      boolean hasStoragePermission = true;
      if (sdkVersion >= 23 && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
         if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
            this.showPermissionDialog();
         } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, this.requestCode);
         }

         hasStoragePermission = false;
      }

      return hasStoragePermission;
   }

   /**
    * Only the positive button requests again. The dialog is cancelable, so dismissing it triggers
    * no request and no fetch.
    */
   public final void showPermissionDialog() {
      AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
      alertBuilder.setCancelable(true);
      alertBuilder.setTitle("Permission necessary");
      alertBuilder.setMessage("External storage permission is necessary");
      alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            ActivityCompat.requestPermissions(PhoneImageGalleryActivity.this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, PhoneImageGalleryActivity.getRequestCode(PhoneImageGalleryActivity.this));
         }
      });
      Dialog alert = alertBuilder.create();
      Intrinsics.checkNotNullExpressionValue(alert, "alertBuilder.create()");
      alert.show();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ViewDataBinding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_phone_image_gallery);
      Intrinsics.checkNotNullExpressionValue(dataBinding, "DataBindingUtil.setConte…vity_phone_image_gallery)");
      this.binding = (AlbumFragmentBindingBase)dataBinding;
      AlbumViewModelFactory factory = new AlbumViewModelFactory(this, "");
      ViewModel viewModel = new ViewModelProvider(this, factory).get(ImageGalleryViewModel.class);
      Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, …eryViewModel::class.java)");
      this.galleryViewModel = (ImageGalleryViewModel)viewModel;
      AlbumFragmentBindingBase currentBinding = this.binding;
      if (currentBinding != null) {
         AdView adView = currentBinding.adView;
         Intrinsics.checkNotNullExpressionValue(adView, "binding.adView");
         this.loadBanner(adView);
         ImageGalleryViewModel currentViewModel = this.galleryViewModel;
         if (currentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("galleryViewModel");
            throw null;
         } else {
            currentViewModel.getImages().observe(this, new Observer<ArrayList<HashMap<String, String>>>() {
               @Override
               public final void onChanged(ArrayList<HashMap<String, String>> it) {
                  Intrinsics.checkNotNullExpressionValue(it, "it");
                  // Each emission builds a new adapter over the latest list and sets it on the
                  // grid, which has 2 columns.
                  ImageGalleryAdapter adapter = new ImageGalleryAdapter(PhoneImageGalleryActivity.this, it);
                  GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(15, 2);
                  // The grid keeps one spacing decoration across later emissions.
                  if (PhoneImageGalleryActivity.this.getBinding().galleryRecycleView.getItemDecorationCount() == 0) {
                     PhoneImageGalleryActivity.this.getBinding().galleryRecycleView.addItemDecoration(itemDecoration);
                  }
                  RecyclerView recyclerView = PhoneImageGalleryActivity.this.getBinding().galleryRecycleView;
                  Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.galleryRecycleView");
                  recyclerView.setLayoutManager(new GridLayoutManager(PhoneImageGalleryActivity.this, 2));
                  recyclerView = PhoneImageGalleryActivity.this.getBinding().galleryRecycleView;
                  Intrinsics.checkNotNullExpressionValue(recyclerView, "binding.galleryRecycleView");
                  recyclerView.setAdapter(adapter);
               }
            });
            // Fetches now only if permission is already held. Otherwise a prompt is pending, and
            // the fetch happens in onRequestPermissionsResult.
            if (this.checkStoragePermission()) {
               currentViewModel = this.galleryViewModel;
               if (currentViewModel != null) {
                  Intent intent = this.getIntent();
                  Intrinsics.checkNotNullExpressionValue(intent, "intent");
                  currentViewModel.fetchAllImages(intent);
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("galleryViewModel");
                  throw null;
               }
            }

         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      // Only this screen's request code is handled here; any other code goes to the base class.
      if (requestCode == this.requestCode) {
         // An interrupted request delivers empty results
         if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ImageGalleryViewModel currentViewModel = this.galleryViewModel;
            if (currentViewModel != null) {
               Intent intent = this.getIntent();
               Intrinsics.checkNotNullExpressionValue(intent, "intent");
               currentViewModel.fetchAllImages(intent);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("galleryViewModel");
               throw null;
            }
         } else {
            // Denial shows only a toast. No new request or fetch is made, so the grid gets no
            // adapter.
            Toast.makeText(this, "Permission Required", 0).show();
         }
      } else {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      // Clears the flag before leaving so a later resume doesn't launch again. It then opens
      // NumberActivity with isfromSplashScreen "1" and finishes this screen.
      if (this.getReadyToProceed()) {
         this.setReadyToProceed(false);
         Intent intent = new Intent(this, NumberActivity.class);
         Bundle bundle = new Bundle();
         bundle.putString("isfromSplashScreen", "1");
         intent.putExtras(bundle);
         this.startActivity(intent);
         this.finish();
      }

   }
}
