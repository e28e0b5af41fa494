/*
 * Drives settings, screenshot blocking, the lock on resume, the ad loader, storage permission and
 * the path from the start screen into the phone gallery, all through Robolectric. Screens are
 * opened from the intents the previous screen sent, and prefs reads the same stored preferences
 * the screens write. The fake media store supplies the pictures and videos the album and gallery
 * screens list. Background loads post back to the main looper, so the tests wait with
 * Screens.settle and move simulated time forward with Screens.pass.
 */
package com.ralsatra.android.filevault;

import static com.ralsatra.android.filevault.Screens.follow;
import static com.ralsatra.android.filevault.Screens.next;
import static com.ralsatra.android.filevault.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsatra.android.filevault.ads.AdLoader;
import com.ralsatra.android.filevault.prefs.PrefsManager;
import com.ralsatra.android.filevault.view.HiddenPhotoActivity;
import com.ralsatra.android.filevault.view.album.AlbumActivity;
import com.ralsatra.android.filevault.view.fullimage.FullImageActivity;
import com.ralsatra.android.filevault.view.hiddendata.HiddenDataActivity;
import com.ralsatra.android.filevault.view.imagegallery.PhoneImageGalleryActivity;
import com.ralsatra.android.filevault.view.number.NumberActivity;
import com.ralsatra.android.filevault.view.settings.SettingsActivity;
import com.ralsatra.android.filevault.view.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Jobs 2 (the gallery path), 13 to 16: settings, screen security, ads, storage permission. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Reads back what the screens save, through the same preference wrapper the app uses.
     */
    private final PrefsManager prefs = new PrefsManager(app);

    @Test
    public void galleryPicturePicksTheLock() throws Exception {
        // add writes the bytes into the named folder, registers them under the given MIME type and
        // returns the file, whose path the full-image intent must carry later.
        FakeMediaStore media = FakeMediaStore.install();
        File photo = media.add(new File(Environment.getExternalStorageDirectory(), "Trips"), "t.jpg",
                "image/jpeg", VaultTest.jpeg(0xff336699));
        StartActivity start = open(StartActivity.class, new Intent());
        // Without storage permission, the gallery button asks for it with request code 1 instead
        // of moving on.
        start.findViewById(R.id.btnOpenGallery).performClick();
        assertEquals(1, shadowOf(start).getLastRequestedPermission().requestCode);
        // Clears anything already queued, so that next() below sees only the screen started in
        // answer to the permission result.
        shadowOf(start).clearNextStartedActivities();
        // Robolectric's permission hooks stand in for the user's answer to the prompt.
        Screens.grantStorage();
        // The request code and permission array match what the button asked for, so the activity
        // handles this call as the answer to its own request.
        start.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent albumIntent = next(start, AlbumActivity.class);
        // The album is opened to change the lock, not to hide photos, and the later screens are
        // expected to follow that mode.
        assertEquals("changeLock", albumIntent.getStringExtra("isFrom"));
        AlbumActivity albums = open(AlbumActivity.class, albumIntent);
        // Albums load in the background and post back to the main thread, so the test polls until
        // the first album row exists.
        Screens.settle(() -> albums.findViewById(R.id.gallery_title) != null);
        // One JPEG was added, so the single album shows a count of 1 followed by its type.
        assertEquals("1 Photos", ((TextView) albums.findViewById(R.id.gallery_count)).getText().toString());
        // Every cursor the album query opened must be closed once loading is done.
        assertEquals(0, media.openCursors());
        ((View) albums.findViewById(R.id.gallery_title).getParent()).performClick();
        PhoneImageGalleryActivity gallery = follow(albums, PhoneImageGalleryActivity.class);
        RecyclerView grid = gallery.findViewById(R.id.galleryRecycleView);
        // Waits until the gallery grid holds exactly the one picture added above.
        Screens.settle(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.galleryImage).performClick();
        Intent full = next(gallery, FullImageActivity.class);
        assertEquals(photo.getAbsolutePath(), full.getStringExtra("imagepath"));
        // The full-image screen is opened with "1" in showDraggable when reached from this gallery
        // path.
        assertEquals("1", full.getStringExtra("showDraggable"));
    }

    /**
     * Clicks a settings row, which shows a choice dialog, then clicks one item in the most
     * recently shown dialog.
     */
    private void pick(SettingsActivity settings, int row, int item) {
        settings.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(item).performClick();
    }

    @Test
    public void settingsSaveTheirChoices() {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        // With no saved choice, the reveal location shows the app's own folder name.
        assertEquals(app.getString(R.string.txt_filevalt_folder),
                ((TextView) settings.findViewById(R.id.tvRevealLocation)).getText().toString());
        settings.findViewById(R.id.swShowThumbnail).performClick();
        // The thumbnail setting defaults to true, so a single click must store false.
        assertFalse(prefs.getBoolean("showThumbnail", true));
        // Trace: item2 on the size dialog stores 22 under textSize and shows "Medium"; item3 on
        // spacing stores 10; item2 on reveal stores the gallery label.
        pick(settings, R.id.sizeLayout, R.id.item2);
        assertEquals(22, prefs.getInt("textSize"));
        assertEquals("Medium", ((TextView) settings.findViewById(R.id.tvTextSize)).getText().toString());
        pick(settings, R.id.spacingLayout, R.id.item3);
        assertEquals(10, prefs.getInt("textSpacing"));
        pick(settings, R.id.revealLayout, R.id.item2);
        assertEquals(app.getString(R.string.txt_gallery), prefs.getString("revealFolder"));

        settings.findViewById(R.id.tvChangePattern).performClick();
        // Changing the pattern opens the number screen in the same "changeLock" mode the gallery
        // path uses.
        assertEquals("changeLock", next(settings, NumberActivity.class).getStringExtra("isFrom"));
        View shareRow = settings.findViewById(R.id.tvShareFileVault);
        // Asks the scrolling parent to bring the share row into view; after the looper runs, the
        // next assertion requires the row to be on screen.
        shareRow.requestRectangleOnScreen(new android.graphics.Rect(0, 0, shareRow.getWidth(), shareRow.getHeight()));
        Screens.idle();
        assertTrue(shareRow.getGlobalVisibleRect(new android.graphics.Rect()));
        shareRow.performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must end with the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.ralsatra.android.filevault"));
        settings.findViewById(R.id.tvBackup).performClick();
        Dialog backup = ShadowDialog.getLatestDialog();
        // The backup row shows a dialog whose header is the backup message.
        assertEquals(app.getString(R.string.backup_msg),
                ((TextView) backup.findViewById(R.id.tvDialogHeader)).getText().toString());
        // Pressing back must dismiss the backup dialog.
        backup.onBackPressed();
        assertFalse(backup.isShowing());
    }

    @Test
    public void rateFallsBackToTheStorePage() throws InterruptedException {
        // Robolectric's hook for a device without the store's review service.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        // With the review service unbindable, tapping rate must end in a store-page intent
        // instead.
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        settings.findViewById(R.id.tvRateFileVault).performClick();
        // The fallback arrives asynchronously, so the test polls until some activity start is
        // queued.
        Screens.settle(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.ralsatra.android.filevault"));
    }

    private boolean secure(android.app.Activity screen) {
        // True only when the window's flags include FLAG_SECURE, tested bit by bit.
        return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    @Test
    public void screenshotsAreBlockedUntilAllowed() {
        SettingsActivity settings = open(SettingsActivity.class, new Intent());
        // Screenshots start blocked: the settings window is secure before anything is changed.
        assertTrue(secure(settings));
        Switch allow = settings.findViewById(R.id.swAllowSS);
        allow.performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Answering No must leave the switch unchecked and the preference false.
        confirm.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(allow.isChecked());
        assertFalse(prefs.getBoolean("allowSS", false));
        allow.performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // Answering Yes stores allowSS, lifts the flag on the open settings window, and a newly
        // opened home screen also comes up without it.
        assertTrue(prefs.getBoolean("allowSS", false));
        assertFalse(secure(settings));
        assertFalse(secure(open(HiddenPhotoActivity.class, new Intent())));
    }

    @Test
    public void screensLockAgainOnResumeOnceTheAdIsDone() {
        org.robolectric.android.controller.ActivityController<HiddenPhotoActivity> home =
                org.robolectric.Robolectric.buildActivity(HiddenPhotoActivity.class).setup();
        // A pause and resume right after setup starts nothing, so the lock screen is not shown
        // yet.
        home.pause().resume();
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        // After 1000 ms of simulated time, the same pause and resume must send the user to the
        // number screen and finish the home screen.
        Screens.pass(1000);
        home.pause().resume();
        assertEquals("1", next(home.get(), NumberActivity.class).getStringExtra("isfromSplashScreen"));
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void adLoaderReportsTheFailedLoadLater() {
        StartActivity host = open(StartActivity.class, new Intent());
        // A one-element array lets the anonymous listener record which callback ran, since a
        // captured local must be effectively final.
        String[] said = {null};
        AdLoader loader = new AdLoader(host);
        loader.setAdLoadListener(new AdLoader.AdLoadListener() {
            @Override
            public void onLoaded() {
                said[0] = "loaded";
            }

            @Override
            public void onFailed() {
                said[0] = "failed";
            }
        });
        loader.load();
        Screens.idle();
        // The failure is not reported at once: nothing is recorded after the queued main-thread
        // work has run.
        assertNull(said[0]);
        Screens.pass(1000);
        // Only after 1000 ms of simulated time does onFailed fire.
        assertEquals("failed", said[0]);
        loader.load();
        loader.destroy();
        Screens.pass(1000);
        // said[0] already holds "failed", so this only proves that no onLoaded arrives after
        // destroy.
        assertEquals("failed", said[0]);
    }

    @Test
    public void withoutStoragePermissionTheGrantButtonOpensAppSettings() {
        HiddenDataActivity screen = open(HiddenDataActivity.class, new Intent().putExtra("dataType", "image"));
        // Without storage permission, the hidden-data screen shows its permission panel and
        // requests READ_EXTERNAL_STORAGE first.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.permissionLayout).getVisibility());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // While permission is still denied, the grant button opens this app's system details page
        // instead of asking again.
        screen.findViewById(R.id.btnGrantPermission).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.ralsatra.android.filevault", settings.getDataString());
        Screens.grantStorage();
        // Request code 123 with a granted result must hide the panel.
        screen.onRequestPermissionsResult(123, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, screen.findViewById(R.id.permissionLayout).getVisibility());
    }

    @Test
    public void albumsWaitForStoragePermission() {
        // The album screen also starts behind the permission panel when storage is not granted.
        AlbumActivity albums = open(AlbumActivity.class, new Intent().putExtra("dataType", "image"));
        assertEquals(View.VISIBLE, albums.findViewById(R.id.permissionLayout).getVisibility());
        Screens.grantStorage();
        // The fake media store is installed before the click, so the album query that runs after
        // the grant reads from it.
        FakeMediaStore.install();
        // With permission already granted, the same button must close the panel on the spot rather
        // than open app settings.
        albums.findViewById(R.id.btnGrantPermission).performClick();
        assertEquals(View.GONE, albums.findViewById(R.id.permissionLayout).getVisibility());
    }
}
