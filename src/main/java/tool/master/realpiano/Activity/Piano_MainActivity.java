/*
 * Main menu screen that starts three kinds of background work on creation and then routes the user
 * to the app's other screens. It loads a Facebook native ad into a container, builds and loads one
 * AdMob interstitial, and asks the shared Piano_SoundsManager to load sounds with this activity as
 * the listener. Three image buttons each start their screen first and then show the interstitial,
 * but only if it has finished loading. Closing the interstitial requests a new one, so the single
 * mInterstitialAdMob instance serves every click. The sound-loading callbacks are accepted but do
 * nothing here.
 */
package tool.master.realpiano.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import tool.master.realpiano.R;
import tool.master.realpiano.Utills.Piano_Options;
import tool.master.realpiano.Utills.Piano_SoundsManager;
import tool.master.realpiano.Utills.Piano_Track;

public class Piano_MainActivity extends AppCompatActivity
        implements  Piano_SoundsManager.LoadSoundsListener {

    ImageView btn_piano, btn_audio, btn_setting;

    LinearLayout adViewfb;
    LinearLayout nativeAdContainer;
    /**
     * Holds the current native ad request; onAdLoaded compares the loaded ad against this field by
     * identity before inflating it.
     */
    NativeAd nativeAd;
    /**
     * Created once in onCreate and reloaded by its own close listener, so every button reuses this
     * same instance.
     */
    InterstitialAd mInterstitialAdMob;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs after setContentView because it looks up native_ad_container. The interstitial must
        // be assigned before loadAdmobAd, which reads the field.
        LoadFBNativeBig();
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        // Sound loading is started before the buttons are wired, with this activity as both
        // context and LoadSoundsListener.
        initPiano();
        btn_piano = findViewById(R.id.btn_piano);
        btn_audio = findViewById(R.id.btn_audio);
        btn_setting = findViewById(R.id.btn_setting);

        btn_piano.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Piano_MainActivity.this, Piano_HomeActivity.class));
                // The new screen is started before the ad is shown. If the interstitial is not
                // loaded yet, nothing is shown and no new load is requested from here.
                ShowGoogleInterstitial();

            }
        });
        btn_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Piano_MainActivity.this, Piano_Track.class));
                ShowGoogleInterstitial();

            }
        });
        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Piano_MainActivity.this, Piano_Options.class));
                ShowGoogleInterstitial();

            }
        });
    }

    /**
     * Makes the container visible and starts an asynchronous load. The view is only filled later,
     * in onAdLoaded; error, click and impression callbacks are left empty.
     */
    private void LoadFBNativeBig() {

        nativeAdContainer = findViewById(R.id.native_ad_container);
        nativeAdContainer.setVisibility(View.VISIBLE);
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));

        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Only the ad this field currently holds is inflated, so a callback for any other
                // ad object is ignored.
                if (nativeAd != null && nativeAd == ad) {
                    inflateAd(nativeAd);
                    nativeAdContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

    /**
     * Inflates the ad_unit layout into the container, fills its text views from the ad, and
     * registers media, icon and clickable views with the SDK.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Clears any earlier registration before the views are registered again at the end of this
        // method.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflated with attachToRoot false so the parent's layout params apply, then attached by
        // the explicit addView below.
        adViewfb = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(adViewfb);

        // Searched in the activity's whole view tree, which includes adViewfb because it was added
        // just above.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);

        // Index 0 puts the choices view before any existing children of the container.
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = adViewfb.findViewById(R.id.native_ad_icon);

        TextView nativeAdTitle = adViewfb.findViewById(R.id.native_ad_title);

        MediaView nativeAdMedia = adViewfb.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adViewfb.findViewById(R.id.native_ad_social_context);

        TextView nativeAdBody = adViewfb.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = adViewfb.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Only the title and the call-to-action button react to taps; body and social text are not
        // registered as clickable.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                adViewfb,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Builds the interstitial with the unit id from resources. The onAdClosed hook reloads it,
     * which keeps one ad ready for the next show.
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

    /**
     * Shows the ad only when it is non-null and fully loaded, so a tap before loading finishes
     * simply shows nothing.
     */
    private void ShowGoogleInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }

    }

    private void initPiano() {

        Piano_SoundsManager.getInstance().loadSounds(Piano_MainActivity.this, Piano_MainActivity.this);
    }

    /**
     * Calls finish() after the default back handling, which ends this activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onFinishLoading() {

    }

    @Override
    public void onLoadProgress(String instrumentName) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}
