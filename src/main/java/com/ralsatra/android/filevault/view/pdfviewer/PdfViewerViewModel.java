package com.ralsatra.android.filevault.view.pdfviewer;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.ads.VaultCrypto;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class PdfViewerViewModel extends ViewModel {
   private final Context context;
   private MutableLiveData<File> pdfFile;

   public PdfViewerViewModel(Context mContext) {
      super();
      Intrinsics.checkNotNullParameter(mContext, "mContext");
      this.context = mContext;
      this.pdfFile = new MutableLiveData<>();
   }

   /**
    * cryptToTempFile runs on a thread of its own, so a large file does not hold up the screen; its
    * File is posted to the main thread.
    */
   public final void loadFile(String filePath) {
      Intrinsics.checkNotNullParameter(filePath, "filePath");
      // getInstance runs on every load, before the key is read.
      VaultCrypto crypto = VaultCrypto.INSTANCE;
      crypto.getInstance();
      Context context = this.context;
      // The key comes from a string resource.
      String aesKey = context.getString(R.string.aes_key);
      Intrinsics.checkNotNullExpressionValue(aesKey, "mContext.getString(R.string.aes_key)");
      new Thread(() -> this.pdfFile.postValue(crypto.cryptToTempFile(context, 2, aesKey, new File(filePath)))).start();
   }

   public final LiveData<File> getPdfFile() {
      return this.pdfFile;
   }
}
