package tool.master.realpiano.Utills;

import android.content.Context;
import android.media.SoundPool;

import tool.master.realpiano.R;

/**
 * Loads the sound of each piano key, C4 to B5, into one SoundPool and plays a key by its index.
 */
public class Piano_SoundsManager {
    private static final int[] SOUNDS = {
            R.raw.c4, R.raw.cs4, R.raw.d4, R.raw.ds4, R.raw.e4, R.raw.f4,
            R.raw.fs4, R.raw.g4, R.raw.gs4, R.raw.a4, R.raw.as4, R.raw.b4,
            R.raw.c5, R.raw.cs5, R.raw.d5, R.raw.ds5, R.raw.e5, R.raw.f5,
            R.raw.fs5, R.raw.g5, R.raw.gs5, R.raw.a5, R.raw.as5, R.raw.b5};
    private static Piano_SoundsManager instance;
    SoundPool soundPool;
    private final int[] soundIds = new int[SOUNDS.length];

    public interface LoadSoundsListener {
        void onFinishLoading();

        void onLoadProgress(String instrumentName);
    }

    public static Piano_SoundsManager getInstance() {
        if (instance == null) {
            instance = new Piano_SoundsManager();
        }
        return instance;
    }

    /**
     * The sounds are loaded only once; a later call reports the finish at once.
     */
    public void loadSounds(Context context, LoadSoundsListener listener) {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(10).build();
            for (int i = 0; i < SOUNDS.length; i++) {
                soundIds[i] = soundPool.load(context, SOUNDS[i], 1);
                listener.onLoadProgress(context.getResources().getResourceEntryName(SOUNDS[i]));
            }
        }
        listener.onFinishLoading();
    }

    public void playSound(int key) {
        soundPool.play(soundIds[key], 1, 1, 1, 0, 1);
    }
}
