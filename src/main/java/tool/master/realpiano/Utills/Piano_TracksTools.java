package tool.master.realpiano.Utills;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import tool.master.realpiano.R;

/**
 * Reads and writes track files in "Piano tracks" on external storage. A file counts as a track
 * only if its first line contains TRACK_TAG. Line two holds the name, line three the duration, and
 * the key data follows.
 */
public class Piano_TracksTools {
    private static final String TRACK_TAG = "netigenPianoTrack_v1.07";
    public Vector<Piano_RecordItem> g_loadedTrackData;
    public String g_loadedTrackDuration;
    public String g_loadedTrackName;
    private final Context m_Context;

    public Piano_TracksTools(Context context) {
        this.m_Context = context;
    }

    public Vector<Piano_TrackItem> LoadTracksList() {
        File mFolder = new File(Environment.getExternalStorageDirectory(), "/Piano tracks");
        mFolder.mkdirs();
        // The result of mkdirs is not checked. isDirectory decides whether the folder is usable.
        if (mFolder.isDirectory()) {
            String[] paths = mFolder.list();
            if (paths == null) {
                return null;
            }
            Vector<Piano_TrackItem> tracks = new Vector<>();
            for (int i = 0; i < paths.length; i++) {
                // Each file has its own try, so a file that cannot be read is skipped and the rest
                // are still listed.
                File TrackFile = new File(mFolder, paths[i]);
                try (BufferedReader br = new BufferedReader(new FileReader(TrackFile))) {
                    String firstLine = br.readLine();
                    // Files without the tag are left out, so other files in the folder never
                    // appear in the list.
                    if (firstLine != null && firstLine.contains(TRACK_TAG)) {
                        Piano_TrackItem new_track = new Piano_TrackItem();
                        new_track.name = br.readLine();
                        new_track.duration = br.readLine();
                        new_track.path = TrackFile.getAbsolutePath();
                        tracks.add(new_track);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return tracks;
        }
        return null;
    }

    /**
     * Rewrites line two, the name, of the file at piano_TrackItem.path. The key data is read and
     * written back char by char, because its chars may be line breaks too.
     */
    public void ChangeTrackName(Piano_TrackItem piano_TrackItem) {
        try {
            StringBuilder track = new StringBuilder();
            try (BufferedReader br = new BufferedReader(new FileReader(piano_TrackItem.path))) {
                int c;
                while ((c = br.read()) != -1) {
                    track.append((char) c);
                }
            }
            int nameStart = track.indexOf("\n") + 1;
            track.replace(nameStart, track.indexOf("\n", nameStart), piano_TrackItem.name);
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(piano_TrackItem.path))) {
                bw.write(track.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean SaveTrackToFile(String g_trackName, String g_trackDuration, Vector<Piano_RecordItem> g_soundkeys) {
        int i;
        String trackName = g_trackName;
        // The file is named after the current time in milliseconds, with a ".snd" extension.
        String trackDateStr = String.valueOf(System.currentTimeMillis());
        try {
            File mFolder = new File(Environment.getExternalStorageDirectory(), "/Piano tracks");
            mFolder.mkdirs();
            if (mFolder.isDirectory()) {
                File[] files = mFolder.listFiles();
                String[] trackNames = new String[files.length];
                i = 0;
                for (File file : files) {
                    try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                        // Unlike LoadTracksList, any IOException here stops the whole save and
                        // returns false. An empty file has no first line and is not a track.
                        String firstLine = br.readLine();
                        if (firstLine != null && firstLine.contains(TRACK_TAG)) {
                            trackNames[i] = br.readLine();
                        }
                        i++;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                // Append a suffix until the name no longer clashes with a saved track
                boolean exist;
                // The loop repeats until a full pass finds no clash, because a suffixed name can
                // clash again. For example, if "A" and "A (true)" both exist, "A" becomes "A
                // (true) (true)".
                do {
                    exist = false;
                    for (String s : trackNames) {
                        if (trackName.equals(s)) {
                            trackName = trackName + " (true)";
                            exist = true;
                        }
                    }
                } while (exist);
                String str = TRACK_TAG + "\n" + trackName + "\n" + g_trackDuration + "\n";
                try (BufferedWriter bw = new BufferedWriter(new FileWriter(new File(Environment.getExternalStorageDirectory() + "/Piano tracks", trackDateStr + ".snd")))) {
                    // Header lines, then the key count and id/time pairs as single chars, ended by -1
                    bw.write(str);
                    // Writer.write(int) writes one char, the low 16 bits. So the count, each id
                    // and each time take one char, and LoadTrack reads each back with read().
                    // Values must fit in 0..65535 to round-trip. A time that is a surrogate as a
                    // char can't be encoded alone, so it goes as the surrogate pair of a code
                    // point above 0xFFFF, which LoadTrack turns back.
                    bw.write(g_soundkeys.size());
                    for (i = 0; i < g_soundkeys.size(); i++) {
                        bw.write(g_soundkeys.elementAt(i).id);
                        char time = (char) g_soundkeys.elementAt(i).time;
                        if (Character.isSurrogate(time)) {
                            bw.write(Character.toChars(time - Character.MIN_SURROGATE + Character.MIN_SUPPLEMENTARY_CODE_POINT));
                        } else {
                            bw.write(time);
                        }
                    }
                    // LoadTrack stops after the counted pairs and never reads this end marker.
                    bw.write(-1);
                    return true;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    return false;
                }
            }
            throw new IOException(this.m_Context.getString(R.string.msg_directoryerror));
        } catch (IOException e3) {
            e3.printStackTrace();
            return false;
        }
    }

    /**
     * Reads Piano_Track.fTrack, which the track list sets before it opens the player.
     */
    public boolean LoadTrack() {
        try (BufferedReader br = new BufferedReader(new FileReader(Piano_Track.fTrack))) {
            if (br.readLine().contains(TRACK_TAG)) {
                this.g_loadedTrackName = br.readLine();
                this.g_loadedTrackDuration = br.readLine();
                // read() continues on the same buffered reader, so the count char comes straight
                // after the third header line.
                int iSize = br.read();
                this.g_loadedTrackData = new Vector<>();
                for (int i = 0; i < iSize; i++) {
                    // Java evaluates arguments left to right, so the first read() is the id and
                    // the second is the time, matching the write order.
                    Piano_RecordItem key = new Piano_RecordItem(br.read(), br.read());
                    if (Character.isHighSurrogate((char) key.time)) {
                        key.time = Character.toCodePoint((char) key.time, (char) br.read()) - Character.MIN_SUPPLEMENTARY_CODE_POINT + Character.MIN_SURROGATE;
                    }
                    this.g_loadedTrackData.add(key);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
