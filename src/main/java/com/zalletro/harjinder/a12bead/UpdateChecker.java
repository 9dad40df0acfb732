/*
 * Decides whether a newer build is published by reading the remote-config keys whose defaults App
 * installs. The Builder collects a context and an optional listener; buildAndCheck constructs the
 * checker and runs checkForUpdate at once. The check does nothing unless the isUpdate flag is
 * true. It then compares the remote version code with a fixed local code and calls the listener
 * with the update URL only when the remote code is higher.
 */
package com.zalletro.harjinder.a12bead;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class UpdateChecker {
    /**
     * These key names are shared with App's defaults, and both must match the remote-config
     * parameter names.
     */
    public static String KEY_IS_UPDATE = "isUpdate";
    public static String KEY_VERSION = "version";
    public static String KEY_VERSION_CODE = "version_code";
    public static String KEY_UPDATE_URL = "update_url";



    private Context context;
    private UpdateListener listener;

    public UpdateChecker(UpdateListener listener,
                         Context context) {
        this.listener = listener;
        this.context = context;
    }

    private String getVersionName(Context context) {
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // Strips letters and hyphens; for example, "1.0.22-beta" becomes "1.0.22".
            versionName = versionName.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns an empty string when the package lookup fails.
        return versionName;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public void checkForUpdate() {
        // This is the local build code compared against the remote one: a remote "34" triggers the
        // listener, while the default "22" does not.
        final int VERSION_CODE = 33;
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        if(remoteConfig.getBoolean(KEY_IS_UPDATE)) {
            String url;

            String name = remoteConfig.getString(KEY_VERSION);
            String currentVersion = getVersionName(context);
            // parseInt throws NumberFormatException if the remote value is not a plain integer.
            int onlineVersionCode = Integer.parseInt(remoteConfig.getString(KEY_VERSION_CODE));
            url = remoteConfig.getString(KEY_UPDATE_URL);

            if (onlineVersionCode > VERSION_CODE) {
                // The listener is optional; without one, a found update produces no callback.
                if (listener != null) {
                    listener.onUpdateAvailable(url);
                }
            }
        }

    }

    public static class Builder {

        private Context context;
        private UpdateListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public UpdateChecker build() {
            return new UpdateChecker(listener, context);
        }

        public UpdateChecker buildAndCheck() {
            final UpdateChecker checker = build();
            checker.checkForUpdate();
            return checker;
        }

        public Builder setListener(UpdateListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public interface UpdateListener {
        /**
         * Receives the update_url string from remote config.
         */
        void onUpdateAvailable(final String url);
    }
}
