package com.ralsatra.android.filevault.view.pdfviewer;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.ads.VaultCrypto;

import java.io.File;
import java.util.Objects;

import javax.crypto.Cipher;

public final class PdfViewerViewModel extends ViewModel {
   private final Context context;
   private MutableLiveData<File> pdfFile;

   public PdfViewerViewModel(Context mContext) {
      super();
      this.context = mContext;
      this.pdfFile = new MutableLiveData<>();
   }

   /**
    * cryptToTempFile runs on a thread of its own, so a large file does not hold up the screen; its
    * File is posted to the main thread.
    */
   public final void loadFile(String filePath) {
      Objects.requireNonNull(filePath, "filePath");
      // The key comes from a string resource.
      String aesKey = this.context.getString(R.string.aes_key);
      new Thread(() -> this.pdfFile.postValue(VaultCrypto.INSTANCE.cryptToTempFile(this.context, Cipher.DECRYPT_MODE, aesKey, new File(filePath)))).start();
   }

   public final LiveData<File> getPdfFile() {
      return this.pdfFile;
   }
}
