/*
 * Shows the device's images in a two-column grid once read access to external storage is granted.
 * onCreate builds the view model and an observer on its image list, then fetches the images at
 * once if permission is already held. Otherwise the fetch waits for a grant in
 * onRequestPermissionsResult, which is matched by requestCode. onResume may instead hand off to
 * NumberActivity and close this screen.
 */
package com.ralsatra.android.filevault.view.imagegallery;

import android.Manifest;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.customview.GridSpacingItemDecoration;
import com.ralsatra.android.filevault.databinding.AlbumFragmentBindingBase;
import com.ralsatra.android.filevault.view.album.AlbumViewModelFactory;
import com.ralsatra.android.filevault.view.number.NumberActivity;
import com.ralsatra.android.filevault.view.splash2.SplashActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class PhoneImageGalleryActivity extends SplashActivity {
   /**
    * Fixed at 123. The same value is sent with every permission request and compared in
    * onRequestPermissionsResult, so only this screen's own requests can trigger the fetch.
    */
   private final int requestCode;
   public ImageGalleryViewModel galleryViewModel;
   public AlbumFragmentBindingBase binding;

   public PhoneImageGalleryActivity() {
      this.requestCode = 123;
   }

   public final AlbumFragmentBindingBase getBinding() {
      return this.binding;
   }

   /**
    * Returns true when no prompt is needed. Below API 23 permissions are granted at install, so
    * the check is skipped. When permission is not granted, it starts a request, through the
    * rationale dialog if the system asks for one, and returns false so the caller leaves loading
    * to the result callback.
    */
   public final boolean checkStoragePermission() {
      int sdkVersion = Build.VERSION.SDK_INT;
      boolean hasStoragePermission = true;
      if (sdkVersion >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
         if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            this.showPermissionDialog();
         } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, this.requestCode);
         }

         hasStoragePermission = false;
      }

      return hasStoragePermission;
   }

   public final void showPermissionDialog() {
      AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
      alertBuilder.setCancelable(true);
      alertBuilder.setTitle("Permission necessary");
      alertBuilder.setMessage("External storage permission is necessary");
      // A cancelled dialog sends no request, so nothing is fetched until checkStoragePermission
      // runs again, and in this screen that happens only in onCreate.
      alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            ActivityCompat.requestPermissions(PhoneImageGalleryActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
         }
      });
      Dialog alert = alertBuilder.create();
      alert.show();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.binding = DataBindingUtil.setContentView(this, R.layout.activity_phone_image_gallery);
      AlbumViewModelFactory factory = new AlbumViewModelFactory(this, "");
      this.galleryViewModel = new ViewModelProvider(this, factory).get(ImageGalleryViewModel.class);
      this.loadBanner(this.binding.adView);
      // Registered before any fetch so the first list is seen. Each emission builds a fresh
      // adapter and layout manager, replacing the previous grid contents.
      this.galleryViewModel.getImages().observe(this, new Observer<ArrayList<HashMap<String, String>>>() {
         @Override
         public final void onChanged(ArrayList<HashMap<String, String>> it) {
            ImageGalleryAdapter adapter = new ImageGalleryAdapter(PhoneImageGalleryActivity.this, it);
            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(15, 2);
            // The grid keeps one spacing decoration across later emissions.
            if (PhoneImageGalleryActivity.this.getBinding().galleryRecycleView.getItemDecorationCount() == 0) {
               PhoneImageGalleryActivity.this.getBinding().galleryRecycleView.addItemDecoration(itemDecoration);
            }
            RecyclerView recyclerView = PhoneImageGalleryActivity.this.getBinding().galleryRecycleView;
            recyclerView.setLayoutManager(new GridLayoutManager(PhoneImageGalleryActivity.this, 2));
            recyclerView.setAdapter(adapter);
         }
      });
      // The fetch reads the launching intent, the same one that is passed again after a later
      // grant.
      if (this.checkStoragePermission()) {
         this.galleryViewModel.fetchAllImages(this.getIntent());
      }
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      if (requestCode == this.requestCode) {
         // An interrupted request delivers empty results
         if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.galleryViewModel.fetchAllImages(this.getIntent());
         } else {
            // A denial only shows a toast. The grid stays empty and the request is not repeated.
            Toast.makeText(this, "Permission Required", Toast.LENGTH_SHORT).show();
         }
      } else {
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }

   }

   @Override
   protected void onResume() {
      super.onResume();
      // When the inherited ready flag is set, it is cleared first so that a later resume does not
      // launch again. NumberActivity then opens with isfromSplashScreen set to "1", which
      // NumberViewModel.loadIntent reads into splashFlag, and this screen finishes.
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
