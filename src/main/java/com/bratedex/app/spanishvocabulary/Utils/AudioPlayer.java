package com.bratedex.app.spanishvocabulary.Utils;

import android.app.Activity;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;

import app.vocab.callback.AudioPlaybackCallback;

/**
 * Plays one sound at a time: a recording file or a word's clip. The callback (may be null) is
 * told when the sound ends, is stopped, is replaced by a sound with another callback, or cannot
 * be played.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener {
    private static AudioPlayer instance;
    private MediaPlayer player;
    private AudioPlaybackCallback callback;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void playFile(File file, Activity activity, AudioPlaybackCallback callback) {
        release(callback);
        start(file.getAbsolutePath(), callback);
    }

    /** Writes the clip to a file in the cache folder and plays that file. */
    public void playBytes(byte[] data, Activity activity, AudioPlaybackCallback callback) {
        release(callback);
        File clip = new File(activity.getCacheDir(), "clip");
        try {
            FileOutputStream out = new FileOutputStream(clip);
            out.write(data);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onPlaybackStopped();
            }
            return;
        }
        start(clip.getAbsolutePath(), callback);
    }

    /** Stops the sound playing, if any, and tells its callback. */
    public void stop() {
        release(null);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
    }

    private void start(String path, AudioPlaybackCallback callback) {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            mp.release();
            if (callback != null) {
                callback.onPlaybackStopped();
            }
            return;
        }
        // An error ends in onCompletion as well.
        mp.setOnCompletionListener(this);
        player = mp;
        this.callback = callback;
        mp.start();
    }

    /**
     * Frees the current player. Its callback is told, unless it is next, the callback of the
     * sound about to start, whose caller has already set its own state.
     */
    private void release(AudioPlaybackCallback next) {
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (IllegalStateException ignored) {
        }
        player.release();
        player = null;
        AudioPlaybackCallback done = callback;
        callback = null;
        if (done != null && done != next) {
            done.onPlaybackStopped();
        }
    }
}
