/*
 * Shows the images StartViewModel finds in a two-column grid and opens a tapped one full screen.
 * It also opens the image album once storage access is granted. Each list the observer receives is
 * stored and gets a new adapter built from it, so imagesList always matches the adapter's data. A
 * message overlay swallows touches until it is dismissed, and it starts hidden when the intent's
 * "isFrom" extra is "changeLock".
 */
package com.ralsatra.android.filevault.view.start;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.ads.AppUtils;
import com.ralsatra.android.filevault.databinding.DemoImagesBinding;
import com.ralsatra.android.filevault.prefs.MediaHelper;
import com.ralsatra.android.filevault.view.album.AlbumActivity;
import com.ralsatra.android.filevault.view.album.AlbumViewModelFactory;
import com.ralsatra.android.filevault.view.fullimage.FullImageActivity;

import java.io.File;
import java.util.ArrayList;

public final class StartActivity extends AppCompatActivity
        implements OptionsAdapter.OnItemClickListener {

    public DemoImagesBinding binding;
    /**
     * Must match the code tested in onRequestPermissionsResult; results with any other code are
     * ignored there.
     */
    private final int permissionRequestCode = 1;
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public StartViewModel startViewModel;
    public ArrayList<File> imagesList;
    private OptionsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_start);
        AlbumViewModelFactory albumViewModelFactory = new AlbumViewModelFactory(this, "");
        startViewModel = new ViewModelProvider(this, albumViewModelFactory).get(StartViewModel.class);
        // loadImages sets the LiveData synchronously before observe is called, so the observer
        // gets the current list once the activity is started.
        startViewModel.loadImages();
        startViewModel.getImageFiles().observe(this,
                new Observer<ArrayList<File>>() {
                    @Override
                    public void onChanged(ArrayList<File> imagesList) {
                        setImagesList(imagesList);
                        // Each delivered list gets a new layout manager and adapter rather than an
                        // update of the old ones.
                        setupRecyclerView();
                    }
                });
        setupViews();
    }

    public final void setImagesList(ArrayList<File> imagesList) {
        this.imagesList = imagesList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter stays null if no list was ever delivered, so this guard keeps reset from being
        // called on null.
        if (adapter != null) {
            adapter.reset();
        }
    }

    private void requestStoragePermission() {
        // If permission is already held, the album opens at once. Otherwise the answer arrives
        // later in onRequestPermissionsResult.
        if (!MediaHelper.INSTANCE.hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        } else {
            openAlbum();
        }
    }

    private void openAlbum() {
        Intent intentObj = new Intent(
                StartActivity.this,
                AlbumActivity.class
        );
        intentObj.putExtra("isFrom", "changeLock");
        intentObj.putExtra("dataType", "image");
        startActivity(intentObj);
    }

    private void setupViews() {

        // The overlay consumes every touch, so taps on it never reach the grid underneath.
        binding.layoutMessage.setOnTouchListener(ConsumeTouchListener.INSTANCE);

        // SplashScreenActivity always sends "changeLock", so when it comes from the splash the
        // message starts hidden.
        if ("changeLock".equals(getIntent().getStringExtra("isFrom"))) {
            binding.layoutMessage.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        binding.rvDemoImages.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new OptionsAdapter(StartActivity.this, imagesList);
        adapter.setOnItemClickListener(StartActivity.this);
        binding.rvDemoImages.setAdapter(adapter);
    }

    public final void clickOkay(View view) {
        findViewById(R.id.layoutMessage).setVisibility(View.GONE);
    }

    public final void openGallery(View view) {
        requestStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // An empty result array counts as denied. Only the first entry, for the write
            // permission, decides whether the album opens.
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openAlbum();
            } else {
                AppUtils.INSTANCE.showToast(StartActivity.this, "Permission Required");
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intentObj = new Intent(StartActivity.this, FullImageActivity.class);
        Bundle bundle = new Bundle();
        // position indexes the same list the adapter was built from, so it names the tapped file.
        bundle.putString("imagepath", imagesList.get(position).getAbsolutePath());
        bundle.putString("showDraggable", "1");
        intentObj.putExtras(bundle);
        startActivity(intentObj);
    }


}
