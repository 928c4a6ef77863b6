/*
 * Adapter that draws each Piano_TrackItem as a row with its name, a duration line and share and
 * remove icons. Each row keeps its views in a LoadTrackContainer stored as the view tag, so a
 * reused row skips the lookups. Remove and rename first ask in a dialog, change the file on disk,
 * then restart Piano_Track so the list is loaded again from storage. Share hands the file to other
 * apps through a FileProvider content URI. The context is cast to Activity, so it must be one.
 */
package tool.master.realpiano.Utills;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import tool.master.realpiano.R;

class Piano_TrackArray extends ArrayAdapter<Piano_TrackItem> {
    /**
     * The same array given to the superclass; getView reads items from it by position.
     */
    private Piano_TrackItem[] m_Data = null;
    private final int m_nLayoutID;
    private final Context m_Context;

    public Piano_TrackArray(Context context, Piano_TrackItem[] data) {
        super(context, R.layout.loadtrack_item, data);
        this.m_Context = context;
        this.m_nLayoutID = R.layout.loadtrack_item;
        this.m_Data = data;
    }

    /**
     * Inflates and fills a holder only when no row is given to reuse. The click listeners are
     * bound again on every call, because a reused row may now show a different item.
     */
    public View getView(int nPosition, View convertView, ViewGroup parent) {
        View view = convertView;
        LoadTrackContainer container;
        if (convertView == null) {
            // The layout inflater comes from the Activity, so a context that isn't an Activity
            // throws here.
            view = ((Activity) this.m_Context).getLayoutInflater().inflate(this.m_nLayoutID, parent, false);
            container = new LoadTrackContainer();
            if (view != null) {
                container.primary = view.findViewById(R.id.loadtrack_item_primary);
                view.setTag(container);
            }
            container.secondary = view != null ? view.findViewById(R.id.loadtrack_item_secondary) : null;
            container.removeBar = view != null ? view.findViewById(R.id.loadtrack_item_removebar) : null;
            container.changeBar = view != null ? view.findViewById(R.id.loadtrack_item_changebar) : null;
        } else {
            container = (LoadTrackContainer) convertView.getTag();
        }
        // nPosition indexes m_Data directly, because this array and the list the adapter was built
        // from are one and the same.
        Piano_TrackItem item = this.m_Data[nPosition];
        container.primary.setText(item.name);
        // Duration is null when the track file ended before its third line, since readLine then
        // returns null.
        if (item.duration != null) {
            container.secondary.setText(this.m_Context.getResources().getString(R.string.duration) + " " + item.duration);
        } else {
            // Setting empty text stops a reused row from keeping the last row's duration.
            container.secondary.setText("");
        }
        container.changeBar.setOnClickListener(new OnShareTrack(item));
        container.removeBar.setOnClickListener(new OnRemoveTrack(item));
        return view;
    }

    /**
     * The item's name is changed in place, then Piano_TracksTools.ChangeTrackName writes it over
     * line two of the file.
     */
    private void ChangeName(final Piano_TrackItem piano_TrackItem) {
        AlertDialog.Builder b = new AlertDialog.Builder(this.m_Context);
        b.setTitle(this.m_Context.getString(R.string.msg_edittitle));
        b.setMessage(this.m_Context.getString(R.string.msg_edit));
        final EditText input = new EditText(this.m_Context);
        input.setText(piano_TrackItem.name);
        b.setView(input);
        b.setPositiveButton(this.m_Context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Must be set before ChangeTrackName, which takes the new name from the item.
                piano_TrackItem.name = input.getText().toString();
                new Piano_TracksTools(Piano_TrackArray.this.m_Context).ChangeTrackName(piano_TrackItem);
                Piano_TrackArray.this.RestartActivity();
            }
        });
        b.setNegativeButton(this.m_Context.getString(R.string.cancel), null);
        b.create().show();
    }

    /**
     * Only deletes the file after the user confirms; the restart then drops it from the list.
     */
    private void RemoveTrack(final Piano_TrackItem piano_TrackItem) {
        AlertDialog.Builder b = new AlertDialog.Builder(this.m_Context);
        b.setTitle(this.m_Context.getString(R.string.msg_deletetitle));
        b.setMessage(this.m_Context.getString(R.string.msg_delete));
        b.setPositiveButton(this.m_Context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Log.e("path", "" + piano_TrackItem.path);
                // The result of delete is ignored, so the reload shows whether the file is gone.
                new File(piano_TrackItem.path).delete();
                Piano_TrackArray.this.RestartActivity();
            }
        });
        b.setNegativeButton(this.m_Context.getString(R.string.cancel), null);
        b.create().show();
    }

    /**
     * Starts a fresh Piano_Track with no animation and finishes this one, so one list stays on
     * screen and it reflects the disk.
     */
    private void RestartActivity() {
        Intent intent = new Intent(this.m_Context, Piano_Track.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.m_Context.startActivity(intent);
        ((Activity) this.m_Context).overridePendingTransition(0, 0);
        ((Activity) this.m_Context).finish();
    }

    /**
     * Captures its own item, so each row shares the track it showed when it was bound.
     */
    private class OnShareTrack implements View.OnClickListener {
        private final Piano_TrackItem track;

        public OnShareTrack(Piano_TrackItem track) {
            this.track = track;
        }

        public void onClick(final View view) {
            ((ImageView) view).setImageResource(R.drawable.ic_share);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ((ImageView) view).setImageResource(R.drawable.ic_share);
                }
            }, 80);
            Log.e("path", "" + this.track.path);
            Log.e("path", this.track.path);
            // FileProvider.getUriForFile throws IllegalArgumentException if this authority isn't
            // configured or the file lies outside its paths.
            Uri trackUri = FileProvider.getUriForFile(m_Context, "tool.master.realpiano.fileprovider", new File(this.track.path));
            Log.e("uri", "" + trackUri);
            Intent mIntent = new Intent(Intent.ACTION_SEND);
            mIntent.setType("*/*");
            mIntent.putExtra(Intent.EXTRA_STREAM, trackUri);
            // Lets the receiving app read the content URI without storage permission of its own.
            mIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            m_Context.startActivity(Intent.createChooser(mIntent, "Share Sound File"));
        }
    }

    private class OnRemoveTrack implements View.OnClickListener {
        private final Piano_TrackItem track;

        public OnRemoveTrack(Piano_TrackItem item) {
            this.track = item;
        }

        /**
         * Shows the pressed icon, then restores the normal one after 80 ms, before the confirm
         * dialog.
         */
        public void onClick(final View view) {
            ((ImageView) view).setImageResource(R.drawable.loadtracks_removeon);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    ((ImageView) view).setImageResource(R.drawable.loadtracks_removeoff);
                }
            }, 80);
            RemoveTrack(track);
        }
    }

    /**
     * Holds a row's four views so getView can refill a reused row without finding them again.
     */
    private static class LoadTrackContainer {
        public ImageView changeBar;
        public TextView primary;
        public ImageView removeBar;
        public TextView secondary;

        private LoadTrackContainer() {
        }
    }
}
