/*
 * Plays a video that is stored encrypted. The first time the surface is created, the file named by
 * the "imagepath" extra is decrypted to a temporary file, handed to the MediaPlayer and prepared
 * asynchronously. onPrepared sizes the seek bar, starts a 13 ms loop that copies the playback
 * position into the text and the seek bar, and fixes the orientation to the video's shape. The
 * button toggles play and pause, and user drags on the seek bar seek the player. onDestroy stops
 * the loop, releases the player and deletes the cache and tempVideoFile directories.
 */
package com.ralsatra.android.filevault.view.video;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.ralsatra.android.filevault.R;
import com.ralsatra.android.filevault.ads.VaultCrypto;
import com.ralsatra.android.filevault.databinding.VideoPlayerBinding;
import com.ralsatra.android.filevault.view.splash2.SplashActivity;

import java.io.File;

import javax.crypto.Cipher;

import kotlin.io.FilesKt;

public final class VideoActivity extends SplashActivity implements SurfaceHolder.Callback,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener {

    private Runnable runnable;
    public VideoPlayerBinding binding;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private Handler handler = new Handler(Looper.getMainLooper());
    // Set once the player has its file: a surface made again later only takes the display.
    private boolean sourceSet;

    public final VideoPlayerBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        showSplashScreen();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video);
        keepScreenOn();
        mediaPlayer.setOnPreparedListener(this);
        binding.videoView.getHolder().addCallback(this);
        binding.seekBar.setOnSeekBarChangeListener(this);
        // setupControls enables this button once the player is prepared. The icon shows the action
        // the next tap will take.
        binding.playButton.setOnClickListener(view -> {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                binding.playButton.setImageResource(R.drawable.play_arrow_24);
            } else {
                mediaPlayer.start();
                binding.playButton.setImageResource(R.drawable.ic_pause);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        FilesKt.deleteRecursively(getCacheDir());
        // Stopping the loop before release keeps a pending tick from querying a released player.
        handler.removeCallbacks(runnable);
        mediaPlayer.release();

        File dir = new ContextWrapper(this).getDir("tempVideoFile", Context.MODE_PRIVATE);
        FilesKt.deleteRecursively(dir);

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if (sourceSet) {
            mediaPlayer.setDisplay(surfaceHolder);
            return;
        }
        try {
            // Both the extras and "imagepath" must be present. If either is missing, the exception
            // is rethrown unchanged by sneakyThrow.
            mediaPlayer.setDataSource(VaultCrypto.INSTANCE
                    .cryptToTempFile(VideoActivity.this,
                            Cipher.DECRYPT_MODE,
                            getString(R.string.aes_key),
                            new File(getIntent().getExtras().getString("imagepath"))
                    ).getAbsolutePath());
            sourceSet = true;

            mediaPlayer.setDisplay(surfaceHolder);
            // prepareAsync returns at once, and readiness arrives in onPrepared, the listener
            // registered in onCreate.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnCompletionListener(player ->
                    getBinding().playButton.setImageResource(R.drawable.play_arrow_24));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private void setupControls() {
        // Duration is in milliseconds, so a 65,000 ms video gives a maximum of 5,000 steps.
        binding.seekBar.setMax(scaledDuration(mediaPlayer));
        binding.textProgress.setText("");
        binding.textTotalTime.setText(formatTime(mediaPlayer.getDuration() / 1000));
        binding.progressBar.setVisibility(View.GONE);
        // enable the play button
        binding.playButton.setEnabled(true);
    }

    @Override
    public void onPrepared(MediaPlayer player) {

        setupControls();
        startProgressUpdates();

        // Width over height, e.g. 1920/1080 ≈ 1.78, selects landscape; a square or taller frame
        // selects portrait.
        float videoRatio = (float) player.getVideoWidth() / player.getVideoHeight();

        setRequestedOrientation(videoRatio > 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    // seek bar positions are counted in steps of 13 ms
    private int scaledDuration(MediaPlayer mediaPlayer) {
        return mediaPlayer.getDuration() / 13;
    }

    private String formatTime(int seconds) {
        String format = "%02d:%02d";
        return String.format(
                format,
                seconds / 3600 * 60 + seconds % 3600 / 60, seconds % 60);
    }

    private void startProgressUpdates() {

        runnable = () -> {
            // update progress text and seek bar
            binding.textProgress.setText(formatTime(mediaPlayer.getCurrentPosition() / 1000));
            binding.seekBar.setProgress(currentSeekPosition(mediaPlayer));
            // repetitive task
            handler.postDelayed(runnable, 13);
        };

        handler.postDelayed(runnable, 13);
    }

    private int currentSeekPosition(MediaPlayer mediaPlayer) {
        // Integer division floors, so both 2,600 ms and 2,612 ms map to step 200.
        return mediaPlayer.getCurrentPosition() / 13;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        // The loop's own setProgress calls arrive with fromTouch false, so only user drags seek.
        // For example, step 100 seeks to 1,300 ms.
        if (fromTouch) mediaPlayer.seekTo(progress * 13);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
