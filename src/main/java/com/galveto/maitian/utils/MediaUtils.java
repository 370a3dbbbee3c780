/*
 * Plays the default ringtone in a loop and vibrates in a repeating pattern until stopMedia; one
 * instance owns one MediaPlayer at a time.
 */
package com.galveto.maitian.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

/**
 * 来电式提醒：循环播放铃声并震动，直到 stopMedia
 */
public class MediaUtils {

    /**
     * Starts at once, vibrates for 1000 ms, pauses for 1000 ms; with repeat index 0 the cycle
     * loops until cancelled.
     */
    private static final long[] VIBRATE_PATTERN = {0, 1000, 1000};

    private final Context context;
    private MediaPlayer player;

    public MediaUtils(Context context) {
        // Keeping the application context lets the instance outlive the Activity that created it.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void playMedia() {
        // Stopping first releases any earlier player and vibration, so repeated calls never leave
        // two ringtones playing.
        stopMedia();
        try {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (uri != null) {
                player = new MediaPlayer();
                player.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build());
                player.setDataSource(context, uri);
                player.setLooping(true);
                player.prepare();
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the ringtone fails to load or start, the half-built player is released and the
            // vibration below still starts.
            releasePlayer();
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VIBRATE_PATTERN, 0);
        }
    }

    /**
     * Stops both sound and vibration; cancel is called even when nothing is vibrating.
     */
    public void stopMedia() {
        releasePlayer();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            try {
                // stop can throw when the player never started, so it is guarded so release and
                // the null reset still run.
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
            player = null;
        }
    }
}
