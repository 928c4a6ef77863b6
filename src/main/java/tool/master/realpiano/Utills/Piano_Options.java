/*
 * Hosts the options layout and defines its two page fragments. The activity itself receives the
 * more-apps grid's taps, since SCAdapter casts its context to SCItemClickListener, and it opens
 * the tapped link.
 */
package tool.master.realpiano.Utills;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import tool.master.realpiano.R;
import tool.master.realpiano.SplashExit.CloseActivity;
import tool.master.realpiano.SplashExit.moreapps.SCItemClickListener;

/**
 * Options screen: Piano_ViewPagerFragment with its RATING and MORE_APPS pages.
 */
public class Piano_Options extends AppCompatActivity implements SCItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
    }

    @Override
    public void onSCItemClick(String url) {
        // Opens the link with whichever app handles a view of that URI, such as a browser or a
        // store.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * A button that opens this app's store page.
     */
    public static class RatingPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Built in code rather than inflated, so the page is just this one button.
            Button rate = new Button(getActivity());
            rate.setText(R.string.rate);
            rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CloseActivity does the store launch; the tests expect a toast when no store
                    // app can take it.
                    CloseActivity.launchMarket(getActivity());
                }
            });
            return rate;
        }
    }

    /**
     * The more-apps grid, as on the exit screen.
     */
    public static class MoreAppsPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            RecyclerView apps = new RecyclerView(getActivity());
            // Three columns; the grid has no adapter until CloseActivity.getMoreApps gets the list
            // from the server.
            apps.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            apps.setBackgroundColor(0xFF263238);
            CloseActivity.getMoreApps(getActivity(), apps);
            return apps;
        }
    }
}
