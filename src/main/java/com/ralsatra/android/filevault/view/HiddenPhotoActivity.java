/*
 * Home screen that forwards to NumberActivity once the splash flow marks it ready, and otherwise
 * offers buttons that open settings or HiddenDataActivity for one kind of hidden file.
 */
package com.ralsatra.android.filevault.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.view.hiddendata.HiddenDataActivity;
import com.ralsatra.android.filevault.view.number.NumberActivity;
import com.ralsatra.android.filevault.view.settings.SettingsActivity;
import com.ralsatra.android.filevault.view.splash2.SplashActivity;

public final class HiddenPhotoActivity extends SplashActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before launching, so a later resume does not start NumberActivity
        // again until the flag is set anew.
        if (getReadyToProceed()) {
            setReadyToProceed(false);
            Intent number = new Intent(this, NumberActivity.class);
            Bundle bundle = new Bundle();
            // The extra is the String "1" inside a Bundle, not a boolean extra.
            bundle.putString("isfromSplashScreen", "1");
            number.putExtras(bundle);
            startActivity(number);
            // Finishing removes this screen, so leaving NumberActivity does not return here.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hidden_photo);
    }


    public final void openSettings(View view) {
        startActivity(new Intent(this, SettingsActivity.class));

    }

    public final void onClickHiddenOther(View view) {
        // The hidden-data handlers differ only in their dataType extra: "other", "video", "PDF" or
        // "image", spelled with exactly this case.
        Intent intent = new Intent(this, HiddenDataActivity.class);
        intent.putExtra("dataType","other");
        startActivity(intent);
    }

    public final void onClickHiddenVideos(View view) {
        Intent intent = new Intent(this, HiddenDataActivity.class);
        intent.putExtra("dataType","video");
        startActivity(intent);
    }

    public final void onClickHiddenPdf(View view) {
        Intent intent = new Intent(this, HiddenDataActivity.class);
        intent.putExtra("dataType","PDF");
        startActivity(intent);
    }

    public final void onClickHiddenImages(View view) {
        Intent intent = new Intent(this, HiddenDataActivity.class);
        intent.putExtra("dataType", "image");
        startActivity(intent);
    }
}
