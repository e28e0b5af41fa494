/*
 * Gathers the inputs for the number screen. loadIntent reads the stored coordinates and image path
 * from PrefsManager and the splash and origin flags from the intent, then sets done to true so
 * that observers read the getters only after every field is filled. Before that call the strings
 * are empty and the coordinates are 0.
 */
package com.ralsatra.android.filevault.view.number;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralsatra.android.filevault.prefs.PrefsManager;

import java.util.Objects;

public final class NumberViewModel extends ViewModel {
   private int xCoordinate;
   private int yCoordinate;
   private final Context context;
   private String imagePath;
   private String splashFlag;
   private String isFrom;
   private MutableLiveData<Boolean> done;

   public final LiveData<Boolean> getDone() {
      return this.done;
   }

   public final String getImagePath() {
      return this.imagePath;
   }

   public NumberViewModel(Context mContext) {
      super();
      this.context = mContext;
      this.imagePath = "";
      this.splashFlag = "";
      this.isFrom = "";
      this.done = new MutableLiveData<>();
   }

   public final void loadIntent(Intent intent) {
      Bundle extras = intent.getExtras();
      PrefsManager prefs = new PrefsManager(this.context);
      // parseInt throws NumberFormatException unless both stored strings are decimal integers, so
      // loadIntent stops before done is set. For example, a stored "120" gives 120.
      this.xCoordinate = Integer.parseInt(prefs.getString("xCoordinate"));
      this.yCoordinate = Integer.parseInt(prefs.getString("yCoordinate"));
      String value = prefs.getString("value");
      if ("".equals(value)) {
         prefs.putString("value", value);
      }

      this.imagePath = prefs.getString("imagepath");
      // Throws if the intent has no extras. A present "isfromSplashScreen" key mapped to null also
      // throws, while an absent key leaves splashFlag at "".
      Objects.requireNonNull(extras);
      if (extras.containsKey("isfromSplashScreen")) {
         this.splashFlag = Objects.requireNonNull(extras.getString("isfromSplashScreen"));
      }

      if (intent.getStringExtra("isFrom") != null) {
         this.isFrom = intent.getStringExtra("isFrom");
      }

      this.done.setValue(true);
   }

   public final String getSplashFlag() {
      return this.splashFlag;
   }

   public final int getXCoordinate() {
      return this.xCoordinate;
   }

   public final int getYCoordinate() {
      return this.yCoordinate;
   }

   public final String isFrom() {
      return this.isFrom;
   }
}
