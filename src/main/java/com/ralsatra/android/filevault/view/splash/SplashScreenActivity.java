/*
 * Shows the splash, prepares preferences and asks SplashViewModel to save images, then after 1.5 s
 * routes once to the next screen. This activity is itself the Runnable the handler fires. run()
 * opens StartActivity when the stored "xCoordinate" value is blank and NumberActivity otherwise,
 * then finishes.
 */
package com.ralsatra.android.filevault.view.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.ViewModelProvider;

import com.ralsatra.android.filevault.prefs.PrefsManager;
import com.ralsatra.android.filevault.view.number.NumberActivity;
import com.ralsatra.android.filevault.view.splash2.SplashActivity;
import com.ralsatra.android.filevault.view.start.StartActivity;

public final class SplashScreenActivity extends SplashActivity implements Runnable {
    /**
     * Created on onCreate's thread, so the delayed run() is delivered on the main looper.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        showSplashScreen();
        initPreferences();
        ViewModelProvider.AndroidViewModelFactory
                .getInstance(this.getApplication())
                .create(SplashViewModel.class)
                .saveImagesToInternalStorage(this);
        // The delay is in milliseconds. run() fires once, unless onDestroy cancels it first.
        handler.postDelayed(this, 1500L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that is left before its 1.5 s opens no next screen.
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        Intent intentObj;
        PrefsManager prefsManager = getAppPreferences();
        // Trimming makes a value of only spaces count as no lock, the same as an empty one.
        String str = prefsManager.getString("xCoordinate").trim();

        // no lock stored yet: start with the demo screen
        boolean noLock = str.isEmpty();

        if (noLock) {
            intentObj = new Intent(SplashScreenActivity.this, StartActivity.class);
            intentObj.putExtra("isFrom", "changeLock");
        } else {
            intentObj = new Intent(SplashScreenActivity.this, NumberActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("isfromSplashScreen", "1");
            intentObj.putExtras(bundle);
        }
        startActivity(intentObj);
        // Finishing takes the splash off the back stack, so Back does not return to it.
        finish();
    }

}
