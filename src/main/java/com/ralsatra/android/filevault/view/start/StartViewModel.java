/*
 * Collects the regular files in the app-private "lockImageDir" directory and publishes them as one
 * list through LiveData for StartActivity to observe.
 */
package com.ralsatra.android.filevault.view.start;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.ArrayList;

public final class StartViewModel extends ViewModel {

    private final Context mContext;
    private MutableLiveData<ArrayList<File>> imageFiles;

    public StartViewModel(Context mContext) {
        super();
        this.mContext = mContext;
        imageFiles = new MutableLiveData<>();
    }

    public final LiveData<ArrayList<File>> getImageFiles() {
        return imageFiles;
    }

    public final void loadImages() {
        ArrayList<File> imageList = new ArrayList<>();
        // getDir creates the directory when it is missing, so a first run yields an empty list.
        File dir = new ContextWrapper(mContext).getDir("lockImageDir", Context.MODE_PRIVATE);
        File[] listOfFiles = dir.listFiles();

        // listFiles returns null on an I/O error. That case and an empty folder both publish an
        // empty list, never null.
        if (listOfFiles != null && listOfFiles.length != 0) {
            for (File aListFile : listOfFiles) {
                if (aListFile.isFile())
                    imageList.add(aListFile);
            }
        }
        // setValue must run on the main thread, so loadImages must be called there.
        imageFiles.setValue(imageList);

    }
}
