/*
 * Splash screen that applies a custom font to its text and starts loading an AdMob interstitial.
 * After 6000 ms it opens StartingActivity and then shows the interstitial, but only if the ad
 * finished loading within those six seconds. Closing the ad requests a new one.
 */
package tool.master.realpiano.SplashExit;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import tool.master.realpiano.R;

public class SplashActivity extends AppCompatActivity {

    TextView txt;




    InterstitialAd mInterstitialAdMob;

    // Holds the StartRunnable until it runs; onDestroy removes it, so a splash left early opens
    // nothing.
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        txt = findViewById(R.id.txt);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "abc.otf");
        txt.setTypeface(typeface);

        // 6000 ms is six seconds. It is the only moment the ad can be shown, so an ad that loads
        // later is never shown from this screen.
        handler.postDelayed(new StartRunnable(), 6000);

    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // StartRunnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds the interstitial with the unit id from resources; its close listener calls
     * loadAdmobAd again.
     */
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
     * Inner, non-static class, so it can reach the enclosing activity through SplashActivity.this.
     */
    class StartRunnable implements Runnable {

        @Override
        public void run() {
            Intent intent = new Intent(SplashActivity.this, StartingActivity.class);
            SplashActivity.this.startActivity(intent);

            // The splash is not finished here. The ad is shown only if it is already loaded.
            ShowGoogleInterstitial();

        }
    }
}
