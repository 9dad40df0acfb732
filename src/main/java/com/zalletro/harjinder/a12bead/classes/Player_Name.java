/*
 * Collects two player names before a local two-player game and forwards them, with the sound
 * setting received from the menu, to PassActivityUpdated. Whether banner and interstitial ads load
 * depends on the remove-ads flag, read from the same preference key Menu writes. Interstitials
 * show as soon as they finish loading. Names are checked on each Next tap, and this screen
 * finishes once the game starts.
 */
package com.zalletro.harjinder.a12bead.classes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalletro.harjinder.a12bead.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class Player_Name extends androidx.appcompat.app.AppCompatActivity{

    EditText firstPlayerInput;
    EditText secondPlayerInput;
    /**
     * Read once in onCreate, when the fields are still fresh, and overwritten from the inputs on
     * every Next tap, so only tap-time values are sent on.
     */
    String firstPlayerName;
    String secondPlayerName;
    Button nextButton;
    /**
     * Taken from the Sound extra in onCreate and passed on as Soundtype_Player.
     */
    boolean soundOn;

    private InterstitialAd interstitialAd;
    private AdView bannerAdView;
    LinearLayout bannerContainer;
    /**
     * Unboxed by every ad check, so loadRemoveAdsFlag must run before loadBannerAd, back handling
     * or Next. It is false when nothing was ever saved.
     */
    Boolean removeAdsFlag;

    private void loadRemoveAdsFlag() {
        removeAdsFlag = getBooleanPref(this, "myPref", "12_beads_game_remove_ads");
    }

    private Boolean getBooleanPref(Context context, String preferenceName, String key) {
        SharedPreferences prefs = context.getSharedPreferences(preferenceName, MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    /**
     * Builds a new AdView and adds it to bannerContainer, which must already be found. An ad is
     * only requested when the flag is false.
     */
    private void loadBannerAd() {
        bannerAdView = new AdView(Player_Name.this, "YOUR_PLAYER_NAME_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(bannerAdView);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {}
            @Override
            public void onAdLoaded(Ad ad) {}
            @Override
            public void onAdClicked(Ad ad) {}
            @Override
            public void onLoggingImpression(Ad ad) {}
        });

        if (!removeAdsFlag) {
            bannerAdView.loadAd();
        }
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, "YOUR_PLAYER_NAME_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onAdLoaded(Ad ad) {
                // Showing on load makes each gated loadAd call work as a request to show a
                // full-screen ad.
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onInterstitialDismissed(Ad ad) {}

            @Override
            public void onInterstitialDisplayed(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        });
    }

    @Override
    public void onBackPressed() {
        if (!removeAdsFlag) {
            interstitialAd.loadAd();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player__name);

        AudienceNetworkAds.initialize(this);
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        loadRemoveAdsFlag();
        loadInterstitialAd();
        loadBannerAd();

        firstPlayerInput = (EditText) findViewById(R.id.TxtFirstPName);
        secondPlayerInput = (EditText) findViewById(R.id.TxtSecondPName);
        firstPlayerName = firstPlayerInput.getText().toString();
        secondPlayerName = secondPlayerInput.getText().toString();
        nextButton = (Button) findViewById(R.id.BtnNext);

        // Expects the bundle carrying Sound that Menu's two-player button supplies. getBoolean
        // returns false when that key is missing.
        Bundle inBundle = getIntent().getExtras();
        soundOn = inBundle.getBoolean("Sound");

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstPlayerName = firstPlayerInput.getText().toString();
                secondPlayerName = secondPlayerInput.getText().toString();

                // Accepted lengths are 1 to 7. An empty name hits the first branch, an
                // eight-letter name such as Abcdefgh hits the second, and a seven-letter name
                // passes.
                if (firstPlayerName.length() == 0 || secondPlayerName.length() == 0) {
                    Toast.makeText(Player_Name.this, "Enter Names First", Toast.LENGTH_SHORT).show();
                } else if (firstPlayerName.length() > 7 || secondPlayerName.length() > 7) {
                    Toast.makeText(Player_Name.this, "Please enter less than 7 alphabet name", Toast.LENGTH_SHORT).show();
                } else {
                    if (!removeAdsFlag) {
                        interstitialAd.loadAd();
                    }
                    Intent twoPlayerIntent = new Intent(Player_Name.this, PassActivityUpdated.class);
                    Bundle playerBundle = new Bundle();
                    playerBundle.putString("FirstPlayerName", firstPlayerName);
                    playerBundle.putString("SecondPlayerName", secondPlayerName);
                    playerBundle.putBoolean("Soundtype_Player", soundOn);
                    twoPlayerIntent.putExtras(playerBundle);
                    // The game opens with CLEAR_TOP and this screen then finishes, so back from
                    // the game skips name entry and returns to the activity beneath, such as the
                    // menu.
                    twoPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(twoPlayerIntent);
                    Player_Name.this.finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the banner and interstitial. The null checks guard a destroy that comes before
        // onCreate built them.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
