/*
 * Prepares the tracks folder with two saved tracks, an empty .snd file and a text file, then opens
 * the track list screen. The tests check that only the two tracks are listed, in the reverse of
 * LoadTracksList's order, with their durations. They also check that removing asks first and
 * reloads, that sharing offers the file through a content URI, that renaming keeps the stored
 * keys, and that tapping a row hands the track to the piano.
 */
package tool.master.realpiano.Utills;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Vector;

import tool.master.realpiano.Activity.Piano_HomeActivity;
import tool.master.realpiano.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TracksTest {
    private Piano_TracksTools tools;
    private Vector<Piano_RecordItem> keys = new Vector<>();
    private Piano_Track screen;
    private ListView list;

    @Before
    public void saveTwoTracksAndAnotherFile() throws Exception {
        tools = new Piano_TracksTools(RuntimeEnvironment.getApplication());
        // Ids and times that are line breaks as chars: the rename must keep them. 56000 ms is a
        // surrogate as a char.
        keys.add(new Piano_RecordItem(10, 13));
        keys.add(new Piano_RecordItem(3, 10));
        keys.add(new Piano_RecordItem(5, 56000));
        // Created here so the two extra files can sit beside the saved tracks.
        File folder = new File(Environment.getExternalStorageDirectory(), "Piano tracks");
        folder.mkdirs();
        new File(folder, "empty.snd").createNewFile(); // an empty file must not stop a save
        assertTrue(tools.SaveTrackToFile("First", "00:03", keys));
        Thread.sleep(2); // the file is named after the time in milliseconds
        assertTrue(tools.SaveTrackToFile("Second", "01:20", keys));
        // A non-track file that the list must skip, as the count of two shows.
        FileWriter other = new FileWriter(new File(folder, "notes.txt"));
        other.write("not a track\n");
        other.close();
        screen = Robolectric.setupActivity(Piano_Track.class);
        list = screen.findViewById(R.id.listview_list);
    }

    private View row(int position) {
        // A null convertView makes the adapter build a fresh row on each call.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsTheTracksInReverseOrderWithNameAndDuration() {
        Vector<Piano_TrackItem> tracks = tools.LoadTracksList();
        // The screen shows the tracks in the reverse of LoadTracksList's order.
        Collections.reverse(tracks);
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(tracks.get(i).name, ((TextView) row(i).findViewById(R.id.loadtrack_item_primary)).getText().toString());
            assertEquals("Duration: " + tracks.get(i).duration,
                    ((TextView) row(i).findViewById(R.id.loadtrack_item_secondary)).getText().toString());
        }
    }

    @Test
    public void removeAsksThenDeletesTheFileAndReloads() {
        Piano_TrackItem track = (Piano_TrackItem) list.getAdapter().getItem(0);
        row(0).findViewById(R.id.loadtrack_item_removebar).performClick();
        // Cancelling must leave the file in place.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(new File(track.path).exists());

        row(0).findViewById(R.id.loadtrack_item_removebar).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(new File(track.path).exists());
        assertEquals(1, tools.LoadTracksList().size());
        // After deleting, the screen restarts itself to reload and finishes the old instance.
        assertEquals(Piano_Track.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareOpensAChooserForTheFile() {
        Piano_TrackItem track = (Piano_TrackItem) list.getAdapter().getItem(1);
        row(1).findViewById(R.id.loadtrack_item_changebar).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The receiving app needs the read grant to open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Querying the shared URI gives the file's name in column 0 and its size in column 1.
        Cursor shared = screen.getContentResolver().query(stream, null, null, null, null);
        assertTrue(shared.moveToFirst());
        assertEquals(new File(track.path).getName(), shared.getString(0));
        assertEquals(new File(track.path).length(), shared.getLong(1));
        shared.close();
    }

    @Test
    public void renameKeepsTheKeys() {
        // Renaming the first track must not touch the second one's name.
        Piano_TrackItem track = tools.LoadTracksList().get(0);
        String other = tools.LoadTracksList().get(1).name;
        track.name = "Renamed";
        tools.ChangeTrackName(track);

        Vector<Piano_TrackItem> tracks = tools.LoadTracksList();
        assertEquals("Renamed", tracks.get(0).name);
        assertEquals(other, tracks.get(1).name);
        assertEquals(track.duration, tracks.get(0).duration);
        Piano_Track.fTrack = new File(track.path);
        // The keys are read back from the renamed file and must match those saved in setup.
        assertTrue(tools.LoadTrack());
        PianoTest.assertSameKeys(keys, tools.g_loadedTrackData);
    }

    @Test
    public void tappingARowOpensItOnThePiano() {
        Piano_TrackItem track = (Piano_TrackItem) list.getAdapter().getItem(1);
        // The row click stores the track in Piano_Track's static fields and starts the piano,
        // which replays it.
        list.performItemClick(row(1), 1, 1);
        assertTrue(Piano_Track.bFileLoading);
        assertEquals(track.path, Piano_Track.fTrack.getPath());
        assertEquals(Piano_HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Reset so that later tests do not start playback.
        Piano_Track.bFileLoading = false;
    }
}
