/*
 * Holds the state of a full-screen viewer as LiveData. The constructor seeds defaults, readIntent
 * replaces three of them from the launching intent's extras, and the getters expose them
 * read-only. saveValue writes straight through to the PrefsManager built from the given context.
 */
package com.ralsatra.android.filevault.view.fullimage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralsatra.android.filevault.prefs.PrefsManager;

public final class FullImageViewModel extends ViewModel {
   private MutableLiveData<String> imagePath;
   private MutableLiveData<Integer> position;
   private PrefsManager preferences;
   private MutableLiveData<String> showDraggable;
   private MutableLiveData<Boolean> isImage;

   /**
    * Values are seeded here so that observers attached before readIntent receive an empty path,
    * isImage true, position 0 and an empty showDraggable, rather than no value at all.
    */
   public FullImageViewModel(Context mContext) {
      super();
      this.imagePath = new MutableLiveData<>();
      this.position = new MutableLiveData<>();
      this.showDraggable = new MutableLiveData<>();
      this.isImage = new MutableLiveData<>();
      this.preferences = new PrefsManager(mContext);
      this.imagePath.setValue("");
      this.isImage.setValue(true);
      this.position.setValue(0);
      this.showDraggable.setValue("");
   }

   /**
    * Uses setValue, so it must run on the main thread, and the intent must carry extras. A missing
    * "imagepath" or "showDraggable" key sets null, while a missing "isImage" key keeps true.
    */
   public final void readIntent(Intent intent) {
      Bundle extras = intent.getExtras();
      this.imagePath.setValue(extras.getString("imagepath"));
      this.isImage.setValue(extras.getBoolean("isImage", true));
      this.showDraggable.setValue(extras.getString("showDraggable"));
   }

   public final LiveData<String> getImagePath() {
      return this.imagePath;
   }

   public final LiveData<Integer> getPosition() {
      return this.position;
   }

   public final PrefsManager getPreferences() {
      return this.preferences;
   }

   public final LiveData<String> getShowDraggable() {
      return this.showDraggable;
   }

   public final LiveData<Boolean> isImage() {
      return this.isImage;
   }

   public final void saveValue(String key, String value) {
      this.preferences.putString(key, value);
   }
}
