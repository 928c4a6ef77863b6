/*
 * Drives the piano screen under Robolectric: touches are dispatched to key views found by their
 * tag, time is advanced on the main looper, and the shared SoundPool's shadow tells which note
 * resources played. It covers one-time sound loading, a key's note, recording then saving and
 * reloading a track, and playback of a chosen track.
 */
package tool.master.realpiano.Utills;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import tool.master.realpiano.Activity.Piano_HomeActivity;
import tool.master.realpiano.Activity.Piano_MainActivity;
import tool.master.realpiano.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PianoTest {
    private Piano_HomeActivity piano;
    private ShadowSoundPool sounds;

    @Before
    public void openPiano() {
        // The main menu is started first, and only after that is the singleton's SoundPool taken.
        Robolectric.setupActivity(Piano_MainActivity.class);
        sounds = shadowOf(Piano_SoundsManager.getInstance().soundPool);
        // The singleton outlives each test, so earlier plays are cleared.
        sounds.clearPlayed();
        // Left true by another test, this flag would make the piano start replaying a track.
        Piano_Track.bFileLoading = false;
        piano = Robolectric.setupActivity(Piano_HomeActivity.class);
    }

    private void touch(int key) {
        View view = piano.getWindow().getDecorView().findViewWithTag(String.valueOf(key));
        // Only ACTION_DOWN sounds a key, so one event is enough.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private void wait(int millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Vector<Piano_RecordItem> recordAndSave(String name) {
        piano.findViewById(R.id.btn_record).performClick();
        // Each pair is a key index and the wait before it: keys land at 300, 750 and 1950 ms, and
        // the recorded gaps equal the waits.
        int[][] keys = {{0, 300}, {13, 450}, {23, 1200}};
        for (int[] key : keys) {
            wait(key[1]);
            touch(key[0]);
        }
        // With this last 50 ms the recording lasts 2000 ms, which the save formats as "00:02".
        wait(50);
        piano.findViewById(R.id.btn_record).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the save posted, including the toast.
        shadowOf(getMainLooper()).idle();
        Vector<Piano_RecordItem> recorded = new Vector<>();
        for (int[] key : keys) {
            recorded.add(new Piano_RecordItem(key[0], key[1]));
        }
        return recorded;
    }

    static void assertSameKeys(Vector<Piano_RecordItem> expected, Vector<Piano_RecordItem> loaded) {
        assertEquals(expected.size(), loaded.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).id, loaded.get(i).id);
            assertEquals(expected.get(i).time, loaded.get(i).time);
        }
    }

    @Test
    public void soundsLoadOnceAndReportTheirProgressAndFinish() {
        final List<String> events = new ArrayList<>();
        Piano_SoundsManager.LoadSoundsListener listener = new Piano_SoundsManager.LoadSoundsListener() {
            public void onFinishLoading() {
                events.add("finish");
            }

            public void onLoadProgress(String instrumentName) {
                events.add(instrumentName);
            }
        };
        // Nulling the pool forces a fresh load.
        Piano_SoundsManager.getInstance().soundPool = null;
        Piano_SoundsManager.getInstance().loadSounds(RuntimeEnvironment.getApplication(), listener);
        // 24 progress names, one per sound from c4 to b5, then one finish; the second call adds
        // only the finish, giving 26.
        assertEquals(25, events.size());
        assertEquals("c4", events.get(0));
        assertEquals("b5", events.get(23));
        assertEquals("finish", events.get(24));
        Piano_SoundsManager.getInstance().loadSounds(RuntimeEnvironment.getApplication(), listener);
        assertEquals(26, events.size());
    }

    @Test
    public void touchingAKeyPlaysItsNote() {
        // Tag 1 is the second sound, cs4; tag 23 is the last, b5.
        touch(1);
        assertTrue(sounds.wasResourcePlayed(R.raw.cs4));
        assertFalse(sounds.wasResourcePlayed(R.raw.c4));
        touch(23);
        assertTrue(sounds.wasResourcePlayed(R.raw.b5));
    }

    @Test
    public void aRecordedTrackIsSavedListedAndLoadedBack() {
        Vector<Piano_RecordItem> recorded = recordAndSave("Song");
        assertEquals("Track saved", ShadowToast.getTextOfLatestToast());
        Piano_TracksTools tools = new Piano_TracksTools(piano);
        Vector<Piano_TrackItem> tracks = tools.LoadTracksList();
        assertEquals(1, tracks.size());
        assertEquals("Song", tracks.get(0).name);
        assertEquals("00:02", tracks.get(0).duration);

        Piano_Track.fTrack = new File(tracks.get(0).path);
        assertTrue(tools.LoadTrack());
        assertSameKeys(recorded, tools.g_loadedTrackData);

        // Saving under the same name again keeps both tracks; the test accepts the "Song (true)"
        // label on either entry.
        recordAndSave("Song");
        tracks = tools.LoadTracksList();
        assertEquals(2, tracks.size());
        assertTrue(tracks.get(0).name.equals("Song (true)") || tracks.get(1).name.equals("Song (true)"));
    }

    @Test
    public void aChosenTrackIsPlayedBackInOrder() {
        Vector<Piano_RecordItem> keys = new Vector<>();
        keys.add(new Piano_RecordItem(4, 100));
        keys.add(new Piano_RecordItem(7, 500));
        assertTrue(new Piano_TracksTools(piano).SaveTrackToFile("Tune", "00:01", keys));
        // fTrack and the flag are what the track screen sets when a track is tapped.
        Piano_Track.fTrack = new File(new Piano_TracksTools(piano).LoadTracksList().get(0).path);
        Piano_Track.bFileLoading = true;
        sounds.clearPlayed();

        Piano_HomeActivity player = Robolectric.setupActivity(Piano_HomeActivity.class);
        // Cleared by the new screen's playback during creation.
        assertFalse(Piano_Track.bFileLoading);
        assertEquals("Tune", ((TextView) player.findViewById(R.id.txt_track)).getText().toString());
        // Key 4 is e4 at 100 ms; key 7 is g4 at 100 + 500 = 600 ms, so g4 is absent at 100 and
        // present after the next 500.
        wait(100);
        assertTrue(sounds.wasResourcePlayed(R.raw.e4));
        assertFalse(sounds.wasResourcePlayed(R.raw.g4));
        wait(500);
        assertTrue(sounds.wasResourcePlayed(R.raw.g4));
    }
}
