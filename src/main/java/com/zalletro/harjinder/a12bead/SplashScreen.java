/*
 * Shows the splash layout, then opens the menu activity after a delay while a one-shot database
 * query copies this device's remove-ads flag into shared preferences. onCreate sets the database
 * reference before onStart uses it, which the activity lifecycle order ensures. The menuScheduled
 * field keeps onCreate and onResume from starting two delay threads. The sync and the timer run
 * independently, so the menu can open before the flag is stored.
 */
package com.zalletro.harjinder.a12bead;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.zalletro.harjinder.a12bead.classes.Menu;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class SplashScreen extends AppCompatActivity {

    /**
     * Set in onCreate; syncRemoveAds relies on it being non-null, which holds because onStart runs
     * after onCreate.
     */
    DatabaseReference removeAdsRef;
    /**
     * Stays true for the life of this activity instance, so every later call to openMenuAfterDelay
     * returns at once.
     */
    boolean menuScheduled;

    public SplashScreen() {
        FirebaseRemoteConfig.getInstance();
    }

    // Looks up this device's entries and stores their remove-ads flag locally.
    private void syncRemoveAds(){
        // This id is the value matched against each entry's deviceid child.
        String device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        removeAdsRef.orderByChild("deviceid").equalTo(device_id).addListenerForSingleValueEvent(new ValueEventListener() {
            // A cancelled or failed query is ignored, leaving any stored flag unchanged.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Matching entries are applied in order, so with duplicates the last one wins; no
                // match leaves the preference untouched.
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    String isPremiumUser = postSnapshot.child("removeAds").getValue().toString();
                    // Only the exact strings "true" and "false" change the flag; any other value
                    // is skipped.
                    if(isPremiumUser.equals("true")){
                        saveBooleanPref(SplashScreen.this, "myPref", "12_beads_game_remove_ads", true);
                    }
                    else if(isPremiumUser.equals("false")){
                        saveBooleanPref(SplashScreen.this, "myPref", "12_beads_game_remove_ads", false);
                    }

                }
            }
        });
    }

    private void saveBooleanPref(Context context, String name, String keyName, boolean boolValue){
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(keyName, boolValue);
        // commit writes synchronously before returning, unlike apply.
        editor.commit();
    }

    // Opens the menu after a three second pause on a background thread, once per splash screen.
    private void openMenuAfterDelay(){
        if (menuScheduled) {
            return;
        }
        menuScheduled = true;
        Thread th = new Thread() {
            public void run() {
                try {
                    // Gives this background thread a looper, which the quit call in the finally
                    // block needs; without it myLooper would return null.
                    Looper.prepare();
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }finally {
                    // Runs even when the sleep is interrupted, so the menu opens in both cases;
                    // finish removes the splash screen from the back stack.
                    Intent intent = new Intent(SplashScreen.this, Menu.class);
                    startActivity(intent);
                    finish();
                    // Lets Looper.loop below return, so the thread ends.
                    Looper.myLooper().quit();
                }
                Looper.loop();
            }
        };

        th.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // The RemoveAds node that syncRemoveAds queries by device id.
        removeAdsRef = FirebaseDatabase.getInstance().getReference("RemoveAds");
        openMenuAfterDelay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A first launch has already scheduled the menu in onCreate, so this adds no second one.
        openMenuAfterDelay();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to this activity queries the database again.
        syncRemoveAds();
    }
}
