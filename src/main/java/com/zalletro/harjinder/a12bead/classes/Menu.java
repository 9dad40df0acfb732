/*
 * Runs the game's main menu. Its buttons lead to two-player setup, about, more apps, online
 * registration, sharing and exit, and a sound toggle is carried into the two-player flow. A
 * remove-ads flag read from shared preferences gates every banner and interstitial load.
 * Interstitials are shown as soon as they finish loading, so each gated loadAd call works as a
 * request to show one. Play Billing reports purchases through onPurchasesUpdated, which persists
 * the flag, writes the order to a Firebase Realtime Database node and hides the banner. An update
 * check runs on create and on every resume, and a positive result opens a blocking dialog that
 * links to the store.
 */
package com.zalletro.harjinder.a12bead.classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zalletro.harjinder.a12bead.PlayOnlineModule.RegistrationActivity;
import com.zalletro.harjinder.a12bead.R;
import com.zalletro.harjinder.a12bead.UpdateChecker;
import com.zalletro.harjinder.a12bead.config.ConfigEntry;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Menu extends androidx.appcompat.app.AppCompatActivity implements UpdateChecker.UpdateListener, PurchasesUpdatedListener, View.OnClickListener {
    Button twoPlayerButton;
    Button aboutButton;
    Button exitButton;
    Button moreAppButton;
    Button playOnlineButton;
    LinearLayout fourBeadLayout;
    LinearLayout sixteenBeadLayout;
    ImageView shareImage;
    ImageView soundImage;
    /**
     * Starts off, is flipped by the sound icon, and is passed to Player_Name under the Sound key.
     */
    boolean soundOn = false;
    /**
     * Built in loadInterstitialAd. Its listener shows the ad the moment a load completes.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created in onCreate before loadBannerAd adds it to the layout. handlePurchase hides it after
     * a matching purchase.
     */
    private AdView bannerAdView;
    private TextView removeAdsText;
    /**
     * Localized price of the remove-ads item. It is filled asynchronously by the SKU details query
     * in initPurchases.
     */
    private String skuPrice;
    private BillingClient billingClient;
    /**
     * Boxed, and every !removeAdsFlag check unboxes it, so it must be loaded before any ad or
     * click code runs. getBooleanPref defaults to false, so once loaded it is never null.
     */
    Boolean removeAdsFlag;
    /**
     * Points at the RemoveAds node. It is assigned in onCreate, and recordPurchase needs it set
     * before any purchase callback arrives.
     */
    DatabaseReference firebaseRef;

    /**
     * Stores one ConfigEntry per order, keyed by the order id, holding the device's ANDROID_ID,
     * the order id, the status and a timestamp. Writing the same order twice overwrites the
     * earlier child instead of adding a new one.
     */
    private void recordPurchase(String status, String orderId) {
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The pattern gives day-month-year, a literal "at", 24-hour time and the zone, formatted
        // in the device's default locale.
        String dateTime = new SimpleDateFormat("dd-MM-yyyy 'at' HH:mm:ss z", Locale.getDefault()).format(new Date());

        ConfigEntry configEntry = new ConfigEntry(deviceId, orderId, status, dateTime);

        // Strip punctuation before using the id as a child key
        String sanitizedOrderId = orderId.replaceAll("[-+.^:,#$]", "");
        // Each of - + . ^ : , # $ is removed, so an order id such as GPA.1234-5678 becomes the key
        // GPA12345678.
        firebaseRef.child(sanitizedOrderId).setValue(configEntry);
    }

    /**
     * Must run before loadBannerAd and before any click handler, because all of them unbox
     * removeAdsFlag.
     */
    private void loadRemoveAdsFlag() {
        removeAdsFlag = getBooleanPref(this, "myPref", "12_beads_game_remove_ads");
    }

    /**
     * Builds a fresh checker on each call and registers this activity, so onUpdateAvailable is
     * called when a newer version is found.
     */
    private void checkForUpdate() {
        UpdateChecker.Builder builder = UpdateChecker.builder(this);
        builder.setListener(this);
        builder.buildAndCheck();
    }

    /**
     * Returns false when the preference file or key is absent, so a fresh install shows ads.
     */
    private Boolean getBooleanPref(Context context, String preferenceName, String key) {
        SharedPreferences prefs = context.getSharedPreferences(preferenceName, MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    /**
     * Only the remove-ads SKU is acted on, and any other SKU passes through with no effect. On a
     * match, the order is recorded and the flag is committed so later launches skip ads. The
     * banner and the remove-ads text are also hidden immediately.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getSku().equals("12_beads_game_remove_ads")) {
            recordPurchase("true", purchase.getOrderId());
            saveBooleanPref(this, "myPref", "12_beads_game_remove_ads", true);
            Toast.makeText(this, "You have purchased Ads Remove feature.", Toast.LENGTH_SHORT).show();

            bannerAdView.setVisibility(View.GONE);
            removeAdsText.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the banner view to the container whether or not ads are removed, but requests an ad
     * only when the flag is false. It needs bannerAdView created and removeAdsFlag loaded first.
     */
    private void loadBannerAd() {
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(bannerAdView);

        // All four callbacks are empty, so load errors, clicks and impressions are not acted on.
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

    /**
     * Only constructs the ad and attaches its listener. Nothing is fetched until a gated loadAd
     * call elsewhere.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, "YOUR_MENU_INTERSTITIAL_PLACEMENT_ID");

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onAdLoaded(Ad ad) {
                // Showing here turns every loadAd call into a full-screen ad as soon as the
                // network returns one.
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

    /**
     * Builds the billing client with this activity as the purchase listener, hides the remove-ads
     * text, and asks for the remove-ads item's details so its price can be kept in skuPrice.
     */
    private void initPurchases() {
        removeAdsFlag = getBooleanPref(this, "myPref", "12_beads_game_remove_ads");

        removeAdsText.setVisibility(View.GONE);

        BillingClient.Builder builder = BillingClient.newBuilder(this);
        builder.setListener(this);
        builder.enablePendingPurchases();
        billingClient = builder.build();

        // Both connection callbacks are empty, so a disconnect is not retried here.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {}

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {}
        });

        List<String> skuList = new ArrayList<>();
        skuList.add("12_beads_game_remove_ads");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        params.setType("inapp");

        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                // A response code of 0 with a non-null list is treated as success. Only the
                // matching SKU's price is stored, and a null list or any other code leaves
                // skuPrice unchanged.
                if (result.getResponseCode() == 0 && skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.getSku();
                        String price = skuDetails.getPrice();
                        if ("12_beads_game_remove_ads".equals(sku)) {
                            skuPrice = price;
                        }
                    }
                }
            }
        });

        removeAdsText.setOnClickListener(view -> {});
    }

    /**
     * The NEW_TASK flag starts the viewer in its own task. startActivity throws
     * ActivityNotFoundException if no app can handle the URL.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * commit writes synchronously, so the flag is on disk before the caller shows its toast.
     */
    private void saveBooleanPref(Context context, String prefName, String key, Boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(prefName, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    @Override
    public void onUpdateAvailable(String url) {
        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertBuilder.setTitle("New version Available");
        alertBuilder.setCancelable(false);
        alertBuilder.setMessage("A new version of this app is available. Please update it.");
        alertBuilder.setPositiveButton("UPDATE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openUrl("https://play.google.com/store/apps/details?id=com.example.beadgame");
            }
        });

        alertBuilder.create().show();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Code 0 with a list sends each purchase to handlePurchase, and code 1 falls into an empty
        // branch. Code 7, which this code treats as an item already owned (per its toast), only
        // persists the flag and shows a toast. The stored flag is read again when the menu is next
        // created.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == 1) {
        } else if (billingResult.getResponseCode() == 7) {
            saveBooleanPref(this, "myPref", "12_beads_game_remove_ads", true);
            Toast.makeText(this, "You have already purchased this feature.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        if (!removeAdsFlag) {
            interstitialAd.loadAd();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(Menu.this);
        AlertDialog alertDialog = builder.setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        if (!removeAdsFlag) {
                            interstitialAd.loadAd();
                        }
                    }
                })
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Sets an EXIT result, finishes the activity, and then System.exit(0) ends
                        // the process straight after the interstitial request.
                        setResult(RESULT_OK, new Intent().putExtra("EXIT", true));
                        if (!removeAdsFlag) {
                            interstitialAd.loadAd();
                        }
                        Menu.this.finish();
                        System.exit(0);
                    }
                }).create();

        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        twoPlayerButton = (Button) findViewById(R.id.BtnTwoPlayer);
        aboutButton = (Button) findViewById(R.id.BtnAbout);
        exitButton = (Button) findViewById(R.id.BtnExit);
        moreAppButton = (Button) findViewById(R.id.BtnMoreApp);
        playOnlineButton = (Button) findViewById(R.id.bt_Play_Online);
        fourBeadLayout = (LinearLayout) findViewById(R.id.ll_4_Bead);
        sixteenBeadLayout = (LinearLayout) findViewById(R.id.ll_16_Bead);
        removeAdsText = (TextView) findViewById(R.id.tv_Remove_Ads);
        shareImage = (ImageView) findViewById(R.id.ImgShare);
        soundImage = (ImageView) findViewById(R.id.ImgSound);

        loadRemoveAdsFlag();
        initPurchases();
        checkForUpdate();

        firebaseRef = FirebaseDatabase.getInstance().getReference("RemoveAds");

        AudienceNetworkAds.initialize(this);
        bannerAdView = new AdView(this, "YOUR_MENU_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        loadInterstitialAd();
        loadBannerAd();

        // Toggles soundOn and swaps the icon. It starts off, so the first tap turns sound on and
        // shows "Sound On".
        soundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundOn) {
                    soundOn = false;
                    soundImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_off_white_24dp));
                    Toast.makeText(Menu.this, "Sound Off", Toast.LENGTH_SHORT).show();
                } else if (!soundOn) {
                    soundOn = true;
                    soundImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_sound_white_24dp));
                    Toast.makeText(Menu.this, "Sound On", Toast.LENGTH_SHORT).show();
                }
            }
        });

        fourBeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A VIEW intent on a web store URL. If no app can handle it, startActivity throws
                // and control goes to the catch.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.boardgame.small"));
                try {
                    startActivity(i);
                }
                catch (Exception e) {
                    i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en_IN"));
                }
            }
        });

        sixteenBeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the four-bead link, pointing at the other related game's store
                // page.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.boardgame.large"));
                try {
                    startActivity(i);
                }
                catch (Exception e){
                    i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en_IN"));
                }
            }
        });

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain-text share through a system chooser, with the store link in the body and
                // the game title as the subject.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "12 Bead (Tehni)");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "12 Bead (Tehni)\n\n Enjoy Indian desi game.\n\nLink Below \n\nhttps://play.google.com/store/apps/details?id=com.example.beadgame");
                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });

        twoPlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ads are on, an interstitial is requested before Player_Name opens with the
                // current sound setting under Sound, which Player_Name reads in onCreate.
                if (!removeAdsFlag) {
                    interstitialAd.loadAd();
                }
                Intent twoPlayerIntent = new Intent(Menu.this, Player_Name.class);
                Bundle soundBundle = new Bundle();
                soundBundle.putBoolean("Sound", soundOn);
                twoPlayerIntent.putExtras(soundBundle);
                // If Player_Name is already on the back stack, the activities above it are cleared
                // rather than a second copy being stacked.
                twoPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(twoPlayerIntent);
            }
        });

        playOnlineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the application context and requests no interstitial, unlike the other
                // navigation buttons.
                Intent registrationIntent = new Intent(getApplicationContext(), RegistrationActivity.class);
                startActivity(registrationIntent);
            }
        });

        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!removeAdsFlag) {
                    interstitialAd.loadAd();
                }
                Intent aboutIntent = new Intent(Menu.this, About.class);
                startActivity(aboutIntent);
            }
        });

        moreAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!removeAdsFlag) {
                    interstitialAd.loadAd();
                }
                Intent moreAppIntent = new Intent(Menu.this, MoreApp.class);
                startActivity(moreAppIntent);
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the onBackPressed confirmation flow, so a change to how the app exits
                // has to be made in both places.
                if (!removeAdsFlag) {
                    interstitialAd.loadAd();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(Menu.this);
                AlertDialog alertDialog = builder.setTitle("Really Exit?")
                        .setMessage("Are you sure you want to exit?")
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {
                                if (!removeAdsFlag) {
                                    interstitialAd.loadAd();
                                }
                            }
                        })
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface arg0, int arg1) {
                                setResult(RESULT_OK, new Intent().putExtra("EXIT", true));
                                if (!removeAdsFlag) {
                                    interstitialAd.loadAd();
                                }
                                Menu.this.finish();
                                System.exit(0);
                            }
                        }).create();

                alertDialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases both ad objects before super. The null checks cover a destroy that comes before
        // onCreate has built them.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Checks for updates on every return to the menu, which includes the first resume right
        // after onCreate.
        super.onResume();
        checkForUpdate();
    }

    @Override
    public void onClick(View v) {

    }
}
