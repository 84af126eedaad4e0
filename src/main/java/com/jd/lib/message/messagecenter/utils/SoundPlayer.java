package com.jd.lib.message.messagecenter.utils;

import android.media.AudioAttributes;
import android.media.SoundPool;

import com.jd.lib.message.R;
import com.weltetia.jdsdk.JdSdk;

/**
 * 下拉刷新的提示音
 */
public final class SoundPlayer {

    private static final SoundPlayer instance = new SoundPlayer();

    private SoundPool soundPool;
    private int soundId;

    public static SoundPlayer getInstance() {
        return instance;
    }

    public synchronized void loadSound() {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()).build();
            soundId = soundPool.load(JdSdk.getInstance().getApplicationContext(), R.raw.jdrefresh_ring, 1);
        }
    }

    public synchronized void playSound() {
        loadSound();
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }

    public synchronized void pauseSound() {
        if (soundPool != null) {
            soundPool.autoPause();
        }
    }
}
