/*
 * Shows the saved piano tracks in a list and hands the tapped one to Piano_HomeActivity. On create
 * it loads the tracks with Piano_TracksTools.LoadTracksList, reverses them and copies them into an
 * array for the Piano_TrackArray adapter. A tap puts the chosen file in the static fTrack and sets
 * bFileLoading before the home screen starts, and Piano_TracksTools.LoadTrack reads fTrack back.
 * The back image finishes this screen.
 */
package tool.master.realpiano.Utills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.util.Collections;
import java.util.Vector;

import tool.master.realpiano.Activity.Piano_HomeActivity;
import tool.master.realpiano.R;

public class Piano_Track extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Set true on every item tap and never reset here.
     */
    public static boolean bFileLoading;
    /**
     * Piano_TracksTools.LoadTrack opens this file, so it must be set before that call.
     */
    public static File fTrack;
    /**
     * Kept in the same reversed order as the adapter's array, so one list position indexes both.
     */
    private Vector<Piano_TrackItem> m_Tracks;
    private Context m_Context;
    ImageView back1;
    boolean fb_load_show = true;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_Context = this;
        SetListView();
    }

    private void SetListView() {
        setContentView(R.layout.listview_main);

        back1 = findViewById(R.id.back1);
        back1.setOnClickListener(new back());

        // LoadTracksList gives null when the folder can't be listed, so the list falls back to
        // empty and the adapter gets a zero-length array.
        m_Tracks = new Piano_TracksTools(m_Context).LoadTracksList();
        if (m_Tracks == null) {
            m_Tracks = new Vector<>();
        }
        Collections.reverse(m_Tracks);
        int i = 0;
        Piano_TrackItem[] data = new Piano_TrackItem[m_Tracks.size()];
        for (Piano_TrackItem p : m_Tracks) {
            data[i] = p;
            i++;
        }

        Piano_TrackArray arrayAdapter = new Piano_TrackArray(m_Context, data);
        ListView listView = findViewById(R.id.listview_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(arrayAdapter);
    }

    public void onItemClick(AdapterView<?> parent, View view, int nPosition, long id) {
        bFileLoading = true;
        // nPosition comes from the adapter, whose array matches m_Tracks item for item.
        fTrack = new File(m_Tracks.elementAt(nPosition).path);
        Log.e("Path", "" + m_Tracks.elementAt(nPosition).path);

        startActivity(new Intent(Piano_Track.this, Piano_HomeActivity.class));

    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected void onResume() {
        super.onResume();
    }


    class back implements View.OnClickListener {
        back() {
        }

        public void onClick(View arg0) {
            onBackPressed();
        }
    }


}
