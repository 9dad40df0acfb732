/*
 * Installs local defaults for the four remote-config keys that UpdateChecker reads, then starts a
 * fetch and activates the fetched values only when it succeeds. Until activation, reads return
 * these defaults, so the update flag starts out false.
 */
package com.zalletro.harjinder.a12bead;

import android.app.Application;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        Map<String, Object> remoteConfigDefaults = new HashMap<>();
        remoteConfigDefaults.put(UpdateChecker.KEY_IS_UPDATE, false);
        remoteConfigDefaults.put(UpdateChecker.KEY_VERSION, "1.0.22");
        remoteConfigDefaults.put(UpdateChecker.KEY_VERSION_CODE, "22");
        remoteConfigDefaults.put(UpdateChecker.KEY_UPDATE_URL, "https://play.google.com/store/apps/details?id=com.example.beadgame");

        remoteConfig.setDefaults(remoteConfigDefaults);

        // The expiration is in seconds, so a fetch within five seconds of the last one may reuse
        // cached values instead of reaching the server.
        long cacheExpiration = 5;

        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // Fetched values take effect only after activation; a failed fetch leaves the
                    // earlier active values or the defaults in place.
                    remoteConfig.activateFetched();
                }
            }
        });
    }
}
