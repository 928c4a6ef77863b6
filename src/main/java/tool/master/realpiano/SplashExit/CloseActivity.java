/*
 * Exit screen that shows the app name framed by an emoji in a custom font, fills a three-column
 * grid with other apps fetched as JSON, and offers exit or stay. Exit shows the interstitial if it
 * is ready and opens a non-cancelable thanks dialog; its button sends the user to the home screen,
 * finishes this activity and ends the process. No opens StartingActivity. The back key only
 * reveals the exit_dialog layout. A tapped app arrives through onSCItemClick and its URL is opened
 * with ACTION_VIEW.
 */
package tool.master.realpiano.SplashExit;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONObject;

import tool.master.realpiano.R;
import tool.master.realpiano.SplashExit.moreapps.Apis;
import tool.master.realpiano.SplashExit.moreapps.MoreHolder;
import tool.master.realpiano.SplashExit.moreapps.SCAdapter;
import tool.master.realpiano.SplashExit.moreapps.SCItemClickListener;

public class CloseActivity extends AppCompatActivity implements SCItemClickListener {
    private TextView txt_exit, txt_no;
    private TextView txtheader, appnm;
    LinearLayout exit_dialog;
    RecyclerView rvFinishApplist;

    InterstitialAd mInterstitialAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close);

        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();


        txt_exit = findViewById(R.id.txt_exit);
        txtheader = findViewById(R.id.txtheader);
        appnm = findViewById(R.id.appnm);
        txt_no = findViewById(R.id.txt_no);

        // Builds the emoji string placed on both sides of the app name below.
        String emoji = getEmojiByUnicode(0x1f60a);
        String appName = getResources().getString(R.string.app_name);    //get app name

        appnm.setText(emoji + appName + emoji);

        // Same asset font file that SplashActivity uses, applied to the header and the app name.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"abc.otf");
        txtheader.setTypeface(typeface);
        appnm.setTypeface(typeface);
        exit_dialog = findViewById(R.id.exit_dialog);
        rvFinishApplist = findViewById(R.id.rvFinishApplist);

        // Three columns filled row by row and scrolling vertically; fixed size tells the
        // RecyclerView that adapter changes do not resize it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        rvFinishApplist.setLayoutManager(gridLayoutManager);
        rvFinishApplist.setHasFixedSize(true);

        // Returns at once; the adapter is set only later, when the network callback has parsed the
        // response.
        getMoreApps(this, rvFinishApplist);
        txt_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowGoogleInterstitial();
                ExitDialog();
            }
        });
        txt_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens StartingActivity without calling finish(), so this screen stays in the
                // back stack.
                Intent intent = new Intent(getApplicationContext(), StartingActivity.class);

                startActivity(intent);
            }
        });
    }


    private InterstitialAd createAdmobFullAd() {
        InterstitialAd ad = new InterstitialAd(this);
        ad.setAdUnitId(getString(R.string.interstitial_full_screen));
        ad.setAdListener(new com.google.android.gms.ads.AdListener() {
            public void onAdLoaded() {
            }

            public void onAdOpened() {
            }

            public void onAdClosed() {
                loadAdmobAd();

            }
        });
        return ad;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void ShowGoogleInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }

    }






    /**
     * Turns one code point into a String. Code points above 0xFFFF, such as 0x1f60a, become a
     * two-char surrogate pair.
     */
    public String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    /**
     * Fills rvFinishApplist with the apps from Apis.Host; the context handles a tap on an app.
     */
    public static void getMoreApps(final Context context, final RecyclerView rvFinishApplist) {
        try {
            // Ion sends a GET request to Apis.Host plus a fixed path and Apis.GLOB_ID, and
            // delivers the body as a String to the callback.
            Ion.with(context).load("GET", Apis.Host + "tools_apps_master_exit_1/" + Apis.GLOB_ID)
                    .asString().setCallback(new FutureCallback<String>() {
                @Override
                public void onCompleted(Exception e, String result) {
                    // On a network error the trace is printed and the grid keeps whatever adapter
                    // it had, which is none on the first load.
                    if (e != null) {
                        e.printStackTrace();
                    } else {
                        try {
                            Log.d("app", result);
                            // Expects a JSON object holding a "data" array. A missing key or
                            // malformed text throws and is swallowed below, so no adapter is set.
                            JSONObject allDataOBJ = new JSONObject(result);
                            JSONArray allarray = allDataOBJ.getJSONArray("data");


                            // The list is the static Apis.apps_list, shared by all callers.
                            // Clearing it before refilling stops a second call from duplicating
                            // the entries.
                            Apis.apps_list.clear();


                            for (int i = 0; i < allarray.length(); i++) {
                                JSONObject object = allarray.getJSONObject(i);

                                String application_name = object.getString("application_name");
                                String application_link = object.getString("application_link");
                                // The item's "icon" value is appended to a fixed image base path
                                // to form the picture URL stored in MoreHolder.
                                String picture = "http://appicons.example/images/"+object.getString("icon");


                                Apis.apps_list.add(new MoreHolder(application_name, application_link, picture));
                            }

                            // The adapter gets the passed context, which the method's doc comment
                            // names as the handler for taps on an app.
                            SCAdapter finishAdapter = new SCAdapter(context, Apis.apps_list);
                            rvFinishApplist.setAdapter(finishAdapter);


                        } catch (Exception e1) {
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Opens the store page for this app's own package. If no app handles market: URIs, a toast is
     * shown instead of crashing.
     */
    public static void launchMarket(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does not call super, so back never closes this screen; it only makes the exit_dialog layout
     * visible.
     */
    public void onBackPressed() {
        exit_dialog.setVisibility(View.VISIBLE);
    }

    void ExitDialog() {
        final Dialog dialog = new Dialog(CloseActivity.this);
        // Transparent window background, so only the drawn shape of the layout_thanks content is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_thanks);
        // Back and outside taps cannot dismiss it; the user can leave only through tvExit.
        dialog.setCancelable(false);
        TextView tvExit = dialog.findViewById(R.id.tvExit);

        dialog.show();
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the user to the home screen, then finish() ends this activity and
                // System.exit(0) ends the process.
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startMain);

                finish();
                System.exit(0);
                dialog.dismiss();
            }
        });
    }

    /**
     * Called with an app's link and opens it with whatever app handles ACTION_VIEW for that URI.
     */
    @Override
    public void onSCItemClick(String url) {
        Intent viewIntent =
                new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(viewIntent);
    }
}
