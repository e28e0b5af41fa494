// Stand-in for PDFViewPager (es.voghdev.pdfviewpager), which no registry serves: a ViewPager whose
// pages are the PDF's pages, rendered by the framework's PdfRenderer.
package es.voghdev.pdfviewpager.library;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

public class PDFViewPager extends ViewPager {
    public PDFViewPager(Context context, String pdfPath) {
        super(context);
        setAdapter(new PDFPagerAdapter(context, pdfPath));
    }
}
