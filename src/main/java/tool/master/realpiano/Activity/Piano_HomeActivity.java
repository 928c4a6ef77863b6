/*
 * Turns touches on tagged key views into sounds, can record them, and replays a saved track when
 * the track screen asked for one. onCreate wires every tagged child of the white and black key
 * rows to onTouch, which passes the tag's index to playKey. playKey sounds the key through the
 * shared Piano_SoundsManager and, while recording is on, appends the index with the gap since the
 * previous key. Stopping a recording opens a name dialog that saves the collected keys through
 * Piano_TracksTools. Playback posts each loaded key to the main-thread handler and goes through
 * playKey as well.
 */
package tool.master.realpiano.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.Vector;

import tool.master.realpiano.R;
import tool.master.realpiano.Utills.Piano_RecordItem;
import tool.master.realpiano.Utills.Piano_SoundsManager;
import tool.master.realpiano.Utills.Piano_Track;
import tool.master.realpiano.Utills.Piano_TracksTools;

/**
 * The piano: two octaves of keys, each tagged with its index. The record button records the keys
 * touched and saves them as a track; a track chosen on the saved-tracks screen is played back.
 */
public class Piano_HomeActivity extends AppCompatActivity implements View.OnTouchListener {

    TextView btn_record, txt_track;
    /**
     * True between the first and second tap of the record button; playKey appends keys only while
     * it is set.
     */
    boolean bRecording;
    long recordStart, lastKeyTime;
    /**
     * Created anew at each recording start, so it stays null until the record button is first
     * tapped.
     */
    Vector<Piano_RecordItem> recordedKeys;
    /**
     * Created with the activity on the main thread, so playback runnables run on the UI thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        btn_record = findViewById(R.id.btn_record);
        txt_track = findViewById(R.id.txt_track);
        setKeys(findViewById(R.id.white_keys));
        setKeys(findViewById(R.id.black_keys));

        btn_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bRecording) {
                    recordedKeys = new Vector<>();
                    // lastKeyTime starts at recordStart, so the first key's gap is measured from
                    // the tap on record.
                    recordStart = lastKeyTime = SystemClock.uptimeMillis();
                    btn_record.setText(R.string.stop);
                } else {
                    // Whole seconds, truncated: 2000 ms gives 2 and "00:02", 80 s gives "01:20",
                    // and 1999 ms gives "00:01".
                    long seconds = (SystemClock.uptimeMillis() - recordStart) / 1000;
                    btn_record.setText(R.string.record);
                    SaveDialog(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                }
                // Toggled after the branch, which therefore acted on the previous state.
                bRecording = !bRecording;
            }
        });

        // A static flag set by the track screen when a track is chosen; PlayTrack clears it.
        if (Piano_Track.bFileLoading) {
            PlayTrack();
        }
    }

    private void setKeys(ViewGroup keys) {
        for (int i = 0; i < keys.getChildCount(); i++) {
            // Children without a tag get no listener; every tag that is reached must be a decimal
            // string, since onTouch parses it.
            if (keys.getChildAt(i).getTag() != null) {
                keys.getChildAt(i).setOnTouchListener(this);
            }
        }
    }

    @Override
    public boolean onTouch(View key, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Sounds on press only; the index must lie in 0 to 23, the size of
            // Piano_SoundsManager's sound table. Returning true consumes the whole gesture.
            playKey(Integer.parseInt((String) key.getTag()));
        }
        return true;
    }

    void playKey(int id) {
        Piano_SoundsManager.getInstance().playSound(id);
        if (bRecording) {
            long now = SystemClock.uptimeMillis();
            // Stores the gap to the previous key, not the time since recording began: keys at 300,
            // 750 and 1950 ms after start are stored as 300, 450 and 1200.
            recordedKeys.add(new Piano_RecordItem(id, now - lastKeyTime));
            lastKeyTime = now;
        }
    }

    private void SaveDialog(final String duration) {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.msg_savetitle);
        final EditText input = new EditText(this);
        b.setView(input);
        b.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Saves recordedKeys as they stand when OK is tapped; the toast reports the
                // boolean that the save returns.
                boolean saved = new Piano_TracksTools(Piano_HomeActivity.this)
                        .SaveTrackToFile(input.getText().toString(), duration, recordedKeys);
                Toast.makeText(Piano_HomeActivity.this, saved ? R.string.msg_saved : R.string.msg_notsaved,
                        Toast.LENGTH_SHORT).show();
            }
        });
        b.setNegativeButton(R.string.cancel, null);
        b.create().show();
    }

    /**
     * Plays Piano_Track.fTrack: each key sounds its recorded time after the key before it.
     */
    private void PlayTrack() {
        Piano_TracksTools tools = new Piano_TracksTools(this);
        if (tools.LoadTrack()) {
            txt_track.setText(tools.g_loadedTrackName);
            long delay = 0;
            for (final Piano_RecordItem key : tools.g_loadedTrackData) {
                // Delays accumulate: gaps of 100 and 500 post the keys at 100 and 600 ms.
                delay += key.time;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Goes through playKey, so replayed keys are also recorded if recording is
                        // on at that moment.
                        playKey(key.id);
                    }
                }, delay);
            }
        }
        // Cleared even when loading fails, so a later start of this screen does not replay again.
        Piano_Track.bFileLoading = false;
    }
}
