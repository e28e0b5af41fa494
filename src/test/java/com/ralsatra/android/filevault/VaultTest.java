/*
 * Exercises the vault end to end: the home screen, the hidden-file lists, hiding files from the
 * media store and revealing them again, and opening hidden images, videos and PDFs. Each test
 * starts with storage granted and a fresh fake media store. Fixtures are made by encrypting bytes
 * into the same private folders the app reads, using the key resource and VaultCrypto. Screens are
 * reached by clicking through from the home screen and opened from the intents each one sends.
 * Results are checked by decrypting stored files, querying the FileData table and reading files
 * revealed to shared storage.
 */
package com.ralsatra.android.filevault;

import static com.ralsatra.android.filevault.Screens.follow;
import static com.ralsatra.android.filevault.Screens.next;
import static com.ralsatra.android.filevault.Screens.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralsatra.android.filevault.ads.VaultCrypto;
import com.ralsatra.android.filevault.model.AlbumState;
import com.ralsatra.android.filevault.prefs.PrefsManager;
import com.ralsatra.android.filevault.view.HiddenPhotoActivity;
import com.ralsatra.android.filevault.view.album.AlbumActivity;
import com.ralsatra.android.filevault.view.hiddendata.HiddenDataActivity;
import com.ralsatra.android.filevault.view.hiddendata.ImageAdapter;
import com.ralsatra.android.filevault.view.pdfviewer.PdfViewerActivity;
import com.ralsatra.android.filevault.view.selectphotos.SelectHidePhotosActivity;
import com.ralsatra.android.filevault.view.settings.SettingsActivity;
import com.ralsatra.android.filevault.view.video.VideoActivity;
import com.ralsatra.android.filevault.view.viewimage.ViewImageActivity;

import es.voghdev.pdfviewpager.library.PDFViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** Jobs 6 to 12: the vault's home, its lists, hiding, revealing and opening hidden files. */
@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same key resource the app encrypts with, so fixtures made here decrypt inside the app
     * and the app's files decrypt here.
     */
    private final String key = app.getString(R.string.aes_key);
    private FakeMediaStore media;

    @Before
    public void setUp() {
        // Permission is granted before any screen opens, so the lists load their files instead of
        // showing the permission panel that ScreensTest covers.
        Screens.grantStorage();
        media = FakeMediaStore.install();
    }

    /**
     * Shared with ScreensTest. It fills an 8 by 8 bitmap with one ARGB colour and returns it as a
     * JPEG at quality 90, so each colour gives a small picture that decodes.
     */
    static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A file hidden the way the vault keeps it: encrypted into its private folder. */
    private File hidden(String dir, String name, byte[] bytes) throws Exception {
        // The plaintext only feeds the encryption; the vault copy keeps the bare name.
        File plain = File.createTempFile("plain", name);
        Files.write(plain.toPath(), bytes);
        // getDir returns the app-private folder for that name, creating it if needed; the list
        // screens read from these folders.
        File out = new File(app.getDir(dir, Context.MODE_PRIVATE), name);
        VaultCrypto.INSTANCE.encryptFile(key, plain, out);
        return out;
    }

    /**
     * Opens the home screen and clicks each touchable view whose text equals the label. Every
     * touchable is cast to TextView, so a touchable of another kind would make this throw.
     */
    private HiddenDataActivity vault(String button, String dataType) {
        HiddenPhotoActivity home = open(HiddenPhotoActivity.class, new Intent());
        View buttons = home.findViewById(android.R.id.content);
        for (View v : buttons.getTouchables()) {
            if (((TextView) v).getText().toString().equals(button)) v.performClick();
        }
        // The list screen's type travels in the dataType extra, and this checks it against the
        // expected value.
        Intent intent = next(home, HiddenDataActivity.class);
        assertEquals(dataType, intent.getStringExtra("dataType"));
        return open(HiddenDataActivity.class, intent);
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.galleryRecycleView);
    }

    private static View row(Activity screen, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // reach only rows already on screen.
        return list(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeOpensEachListAndSettings() {
        // Trace: "Images" opens image, "Videos" video, "PDF" PDF and "Other files" other; with
        // nothing hidden, the image list shows its empty-state text.
        assertEquals(View.VISIBLE, vault("Images", "image").findViewById(R.id.txtNoData).getVisibility());
        vault("Videos", "video");
        vault("PDF", "PDF");
        vault("Other files", "other");
        HiddenPhotoActivity home = open(HiddenPhotoActivity.class, new Intent());
        // openSettings is called directly with a null view, so the handler must not depend on the
        // clicked view.
        home.openSettings(null);
        next(home, SettingsActivity.class);
    }

    @Test
    public void listShowsHiddenImagesAndOpensViewer() throws Exception {
        hidden("imageDir", "a.jpg", jpeg(0xff0000ff));
        hidden("imageDir", "b.jpg", jpeg(0xff00ff00));
        HiddenDataActivity screen = vault("Images", "image");
        assertEquals(2, list(screen).getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.txtNoData).getVisibility());
        // The row's view is captured before the click, so its file name can still be checked after
        // the viewer opens.
        TextView name = row(screen, 1).findViewById(R.id.tvFileName);
        row(screen, 1).performClick();
        ViewImageActivity viewer = follow(screen, ViewImageActivity.class);
        ViewPager pager = viewer.findViewById(R.id.viewPagerMain);
        // Tapping row 1 opens a pager over both hidden images, positioned on that same row.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(name.getText().length() > 0);
    }

    @Test
    public void hideImagesFromAnAlbum() throws Exception {
        byte[] photo = jpeg(0xffff0000);
        // Three files go into one Camera album: a JPEG, a PNG and bad.jpg, whose bytes do not
        // decode.
        File original = media.add(new File(Environment.getExternalStorageDirectory(), "Camera"), "p.jpg", "image/jpeg", photo);
        Bitmap png = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream pngBytes = new ByteArrayOutputStream();
        png.compress(Bitmap.CompressFormat.PNG, 100, pngBytes);
        media.add(new File(Environment.getExternalStorageDirectory(), "Camera"), "q.png", "image/png", pngBytes.toByteArray());
        // A picture that does not decode is not hidden, and so stays where it was.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        media.add(new File(Environment.getExternalStorageDirectory(), "Camera"), "bad.jpg", "image/jpeg", "not a picture".getBytes());
        HiddenDataActivity screen = vault("Images", "image");
        screen.findViewById(R.id.hideData).performClick();
        Intent albumIntent = next(screen, AlbumActivity.class);
        assertEquals("hidePhotos", albumIntent.getStringExtra("isFrom"));
        AlbumActivity albums = open(AlbumActivity.class, albumIntent);
        // All three files share one folder, so the album grid shows a single entry once loading
        // settles.
        Screens.settle(() -> list(albums, R.id.galleryGridView).getChildCount() == 1);
        TextView title = albums.findViewById(R.id.gallery_title);
        assertEquals("Camera", title.getText().toString());
        ((View) title.getParent()).performClick();
        // Selects all three files; the album screen must then finish with RESULT_OK, which the
        // test hands on to the list screen.
        hide(albums, next(albums, SelectHidePhotosActivity.class), 3);
        assertTrue(albums.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());
        shadowOf(screen).receiveResult(albumIntent, Activity.RESULT_OK, null);
        Screens.idle();
        // Only the two files that decode end up in the vault list.
        assertEquals(2, list(screen).getAdapter().getItemCount());
        File hidden = new File(app.getDir("imageDir", Context.MODE_PRIVATE), "p.jpg");
        File back = VaultCrypto.INSTANCE.cryptToTempFile(app, javax.crypto.Cipher.DECRYPT_MODE, key, hidden);
        // The hidden copy keeps the original file name and decrypts back to the exact bytes.
        assertArrayEquals(photo, Files.readAllBytes(back.toPath()));
        // Only one of the three media-store entries remains after hiding.
        assertEquals(1, media.count());
        assertFalse(new File(app.getDir("imageDir", Context.MODE_PRIVATE), "bad.jpg").exists());
        try (android.database.Cursor rows = com.ralsatra.android.filevault.application.FileVault.getDatabase()
                .getOpenHelper().getReadableDatabase().query("SELECT FilePath FROM FileData ORDER BY FilePath")) {
            assertTrue(rows.moveToFirst());
            assertEquals(hidden.getAbsolutePath(), rows.getString(0));
            assertTrue(rows.moveToNext());
            assertTrue(new File(rows.getString(0)).getName().equals("q.png") && new File(rows.getString(0)).exists());
        }
        // The original JPEG is still on disk at the end of the test.
        assertTrue(original.exists());
    }

    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** Picks every file on the picker, hides them, and hands the result to the screen that asked. */
    private void hide(Activity opener, Intent pickerIntent, int files) throws InterruptedException {
        SelectHidePhotosActivity select = open(SelectHidePhotosActivity.class, pickerIntent);
        Screens.settle(() -> list(select).getChildCount() == files);
        for (int i = 0; i < files; i++) row(select, i).findViewById(R.id.galleryImage).performClick();
        select.findViewById(R.id.done).performClick();
        Screens.settle(select::isFinishing);
        // Hands the picker's own result code back to the opener as the answer to the intent that
        // started the picker.
        shadowOf(opener).receiveResult(pickerIntent, shadowOf(select).getResultCode(), null);
        Screens.idle();
    }

    /** Selects every hidden file, confirms, and waits until they are out of the vault. */
    private void revealAll(HiddenDataActivity screen, File hiddenFile) throws InterruptedException {
        // Enters selection mode, selects everything, confirms with Yes, then waits until the
        // encrypted file is gone and the list has dropped its adapter.
        screen.findViewById(R.id.showData).performClick();
        screen.findViewById(R.id.selectall).performClick();
        screen.findViewById(R.id.done).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(() -> !hiddenFile.exists() && list(screen).getAdapter() == null);
    }

    @Test
    public void hideThenRevealPdfsThroughThePicker() throws Exception {
        // The bytes only need to start like a PDF; the test compares them exactly after hiding.
        byte[] pdf = "%PDF-1.4 test".getBytes();
        media.add(new File(Environment.getExternalStorageDirectory(), "Download"), "doc.pdf", "application/pdf", pdf);
        HiddenDataActivity screen = vault("PDF", "PDF");
        screen.findViewById(R.id.hideData).performClick();
        // For PDFs the hide button goes straight to the picker, with no album step.
        hide(screen, next(screen, SelectHidePhotosActivity.class), 1);
        File hidden = new File(app.getDir("pdfDir", Context.MODE_PRIVATE), "doc.pdf");
        File back = VaultCrypto.INSTANCE.cryptToTempFile(app, javax.crypto.Cipher.DECRYPT_MODE, key, hidden);
        assertArrayEquals(pdf, Files.readAllBytes(back.toPath()));
        assertEquals(1, list(screen).getAdapter().getItemCount());

        // Choosing the gallery as the reveal folder sends revealed files under Pictures/FileVault.
        new PrefsManager(app).putString("revealFolder", app.getString(R.string.txt_gallery));
        revealAll(screen, hidden);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertArrayEquals(pdf, Files.readAllBytes(new File(pictures, "FileVault/doc.pdf").toPath()));
    }

    @Test
    public void hideThenRevealVideosThroughAnAlbum() throws Exception {
        // A few header bytes are enough, since the test only compares them after reveal.
        byte[] clip = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        media.add(new File(Environment.getExternalStorageDirectory(), "Movies"), "m.mp4", "video/mp4", clip);
        HiddenDataActivity screen = vault("Videos", "video");
        screen.findViewById(R.id.hideData).performClick();
        Intent albumIntent = next(screen, AlbumActivity.class);
        AlbumActivity albums = open(AlbumActivity.class, albumIntent);
        Screens.settle(() -> albums.findViewById(R.id.gallery_title) != null);
        // Videos get their own count text, "1 Videos", like the "1 Photos" count for pictures.
        assertEquals("1 Videos", ((TextView) albums.findViewById(R.id.gallery_count)).getText().toString());
        ((View) albums.findViewById(R.id.gallery_title).getParent()).performClick();
        hide(albums, next(albums, SelectHidePhotosActivity.class), 1);
        // The picker's result reaches the album first, and the album's own result code is then
        // forwarded to the list screen.
        shadowOf(screen).receiveResult(albumIntent, shadowOf(albums).getResultCode(), null);
        Screens.idle();
        File hidden = new File(app.getDir("videoDir", Context.MODE_PRIVATE), "m.mp4");
        assertTrue(hidden.exists());
        assertEquals(1, list(screen).getAdapter().getItemCount());

        // No reveal folder is set in this test, so files go to FileVault at the root of external
        // storage.
        revealAll(screen, hidden);
        assertArrayEquals(clip, Files.readAllBytes(
                new File(Environment.getExternalStorageDirectory(), "FileVault/m.mp4").toPath()));
    }

    @Test
    public void revealSelectedImagesIntoTheRevealFolder() throws Exception {
        byte[] photo = jpeg(0xff123456);
        File hiddenFile = hidden("imageDir", "r.jpg", photo);
        HiddenDataActivity screen = vault("Images", "image");
        screen.findViewById(R.id.showData).performClick();
        Screens.idle();
        // Selection mode shows the bottom bar with select-all and done.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottomView).getVisibility());
        screen.findViewById(R.id.selectall).performClick();
        // Once everything is selected, the select-all button reads as deselect-all.
        assertEquals(app.getString(R.string.txt_deselect_all), ((TextView) screen.findViewById(R.id.selectall)).getText());
        screen.findViewById(R.id.done).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File revealed = new File(Environment.getExternalStorageDirectory(), "FileVault/r.jpg");
        Screens.settle(() -> !hiddenFile.exists() && list(screen).getAdapter() == null);
        assertArrayEquals(photo, Files.readAllBytes(revealed.toPath()));
        // With the vault empty again, the empty-state text returns and the bottom bar hides.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtNoData).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bottomView).getVisibility());
    }

    @Test
    public void cancelAndBackLeaveSelectionMode() throws Exception {
        hidden("imageDir", "c.jpg", jpeg(0xff000000));
        HiddenDataActivity screen = vault("Images", "image");
        screen.findViewById(R.id.showData).performClick();
        screen.findViewById(R.id.imgCancel).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.bottomView).getVisibility());
        screen.findViewById(R.id.showData).performClick();
        screen.findViewById(R.id.selectall).performClick();
        // The first back press leaves selection mode and keeps the screen open; the second
        // finishes it.
        screen.onBackPressed();
        assertEquals(View.GONE, screen.findViewById(R.id.bottomView).getVisibility());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void selectAllAfterDoneAndNoSelectsEveryItem() throws Exception {
        hidden("imageDir", "d.jpg", jpeg(0xff000000));
        hidden("imageDir", "e.jpg", jpeg(0xffffffff));
        HiddenDataActivity screen = vault("Images", "image");
        screen.findViewById(R.id.showData).performClick();
        screen.findViewById(R.id.selectall).performClick();
        screen.findViewById(R.id.done).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After select-all, done and No, one more select-all click must still select every item
        // rather than clear the earlier selection.
        screen.findViewById(R.id.selectall).performClick();
        for (AlbumState item : ((ImageAdapter) list(screen).getAdapter()).getCurrentList()) {
            assertTrue(item.isSelected());
        }
    }

    @Test
    public void revealWithNothingHiddenSaysSo() {
        HiddenDataActivity screen = vault("Videos", "video");
        screen.findViewById(R.id.showData).performClick();
        // With no hidden videos, reveal shows a toast and nothing more.
        assertEquals("No videos to reveal", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hiddenVideoPlays() throws Exception {
        hidden("videoDir", "v.mp4", new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Every source reports 65000 ms, which is 1 minute 5 seconds, so the total-time label
        // reads "01:05".
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(65000, 0));
        HiddenDataActivity screen = vault("Videos", "video");
        row(screen, 0).performClick();
        // The player refuses calls made in the wrong state, as a device's does.
        System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "EMULATE");
        VideoActivity player = follow(screen, VideoActivity.class);
        System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
        android.widget.VideoView video = player.findViewById(R.id.video_view);
        // Robolectric's stand-in surface: its callbacks are how the device says the surface is ready.
        for (android.view.SurfaceHolder.Callback callback
                : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(video.getHolder());
        }
        Screens.idle();
        assertEquals("01:05", ((TextView) player.findViewById(R.id.text_total_time)).getText().toString());
        // The test expects 5000 as the seek bar's maximum for this video.
        assertEquals(5000, ((android.widget.SeekBar) player.findViewById(R.id.seek_bar)).getMax());
        // Back from the background, the surface is made again for the same player.
        for (android.view.SurfaceHolder.Callback callback
                : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            // Calling surfaceCreated a second time for the same player must not break playback
            // that starts afterwards.
            callback.surfaceCreated(video.getHolder());
        }
        player.findViewById(R.id.play_button).performClick();
        Screens.pass(2100);
        // 2100 ms of simulated play shows as whole seconds, "00:02".
        assertEquals("00:02", ((TextView) player.findViewById(R.id.text_progress)).getText().toString());
    }

    @Test
    public void hiddenPdfOpensInThePager() throws Exception {
        byte[] pdf = "%PDF-1.4 hidden".getBytes();
        hidden("pdfDir", "h.pdf", pdf);
        HiddenDataActivity screen = vault("PDF", "PDF");
        row(screen, 0).performClick();
        org.robolectric.android.controller.ActivityController<PdfViewerActivity> opening =
                org.robolectric.Robolectric.buildActivity(PdfViewerActivity.class, next(screen, PdfViewerActivity.class));
        // Only create() runs at first, so the test can see that the decrypted file is not there
        // yet.
        PdfViewerActivity viewer = opening.create().get();
        // The file is decrypted off the main thread, so the screen is up before it arrives.
        assertEquals(null, viewer.pdfViewerViewModel.getPdfFile().getValue());
        opening.start().resume().visible();
        // After start, resume and visible, the test polls until the decrypted file has arrived and
        // the pager exists.
        Screens.settle(() -> viewer.getPdfViewPager() != null);
        View content = ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof PDFViewPager);
        File shown = viewer.pdfViewerViewModel.getPdfFile().getValue();
        // The file the viewer shows decrypts to the same bytes that were hidden.
        assertArrayEquals(pdf, Files.readAllBytes(shown.toPath()));
    }
}
