package com.ralsatra.android.filevault.view.pdfviewer;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.view.album.AlbumViewModelFactory;
import com.ralsatra.android.filevault.view.number.NumberActivity;
import com.ralsatra.android.filevault.view.splash2.SplashActivity;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import kotlin.io.FilesKt;

import java.io.File;

/**
 * Shows the file that PdfViewerViewModel.loadFile produces, in a PDFViewPager that replaces the
 * inflated layout.
 */
public final class PdfViewerActivity extends SplashActivity {
   private PDFViewPager pdfViewPager;
   public PdfViewerViewModel pdfViewerViewModel;

   public final PDFViewPager getPdfViewPager() {
      return this.pdfViewPager;
   }

   public final void setPdfViewPager(PDFViewPager pdfViewPager) {
      this.pdfViewPager = pdfViewPager;
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_pdf_viewer);
      this.pdfViewerViewModel = ViewModelProviders.of(this, new AlbumViewModelFactory(this, "")).get(PdfViewerViewModel.class);
      // Throws if the intent lacks the "imagepath" extra.
      String filePath = this.getIntent().getStringExtra("imagepath");
      // loadFile posts the value later. LiveData delivers it once the observer is active, so
      // attaching the observer after the call works.
      this.pdfViewerViewModel.loadFile(filePath);
      this.pdfViewerViewModel.getPdfFile().observe(this, new Observer<File>() {
         @Override
         public final void onChanged(File it) {
            PdfViewerActivity.this.setPdfViewPager(new PDFViewPager(PdfViewerActivity.this, it.getAbsolutePath()));
            // Replaces the content view set above with the pager itself.
            PdfViewerActivity.this.setContentView(PdfViewerActivity.this.getPdfViewPager());
         }
      });
   }

   @Override
   protected void onDestroy() {
      // The pager, with its PDFPagerAdapter, is only assigned in the observer, so a screen closed
      // before the file was delivered has none to close.
      super.onDestroy();
      ViewPager viewPager = this.pdfViewPager;
      if (viewPager != null) {
         ((PDFPagerAdapter) viewPager.getAdapter()).close();
      }
      // getDir creates the private "tempVideoFile" directory if it is absent. The directory is
      // then deleted with its contents.
      File tempDir = (new ContextWrapper(this)).getDir("tempVideoFile", Context.MODE_PRIVATE);
      FilesKt.deleteRecursively(tempDir);
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Clears the flag before leaving so a later resume doesn't launch again. It then opens
      // NumberActivity marked as coming from the splash flow and finishes.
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
