/*
 * Checks start-up under Robolectric: the Application's remote-config defaults, the splash screen's
 * delayed move to Menu, and its copy of this device's remove-ads status from the RemoveAds node
 * into shared preferences. Before each test, setUp clears RemoveAds and fixes ANDROID_ID to
 * device-1, the deviceid that the stored entries are written under.
 */
package com.zalletro.harjinder.a12bead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalletro.harjinder.a12bead.classes.Menu;
import com.zalletro.harjinder.a12bead.config.ConfigEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FirebaseDatabase.getInstance().getReference("RemoveAds").removeValue();
        // device-1 is the deviceid of the entry that must decide the flag in the sync test, and
        // device-2 that of the entry that must not.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appSetsTheRemoteConfigDefaultsThatTheUpdateCheckReads() {
        shadowOf(Looper.getMainLooper()).idle();

        // The fetch fails here (no server), so the defaults stay: no update is reported.
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        assertEquals("22", config.getString(UpdateChecker.KEY_VERSION_CODE));
        final String[] reported = {null};
        // The listener would store the update URL it is given; it is never called, so reported[0]
        // stays null.
        UpdateChecker.builder(app).setListener(url -> reported[0] = url).buildAndCheck();
        assertNull(reported[0]);
    }

    @Test
    public void splashScreenOpensTheMenuAfterItsDelay() throws InterruptedException {
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Right after setup nothing has started, so the Menu start is delayed rather than
        // immediate.
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent next = null;
        // Polls up to 60 times at 100 ms, about six seconds, by sleeping the test thread rather
        // than idling the main looper.
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Menu.class.getName(), next.getComponent().getClassName());
        // The menu opens once, not again from onResume.
        Thread.sleep(500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void splashScreenSyncsThisDevicesRemoveAdsEntry() {
        FirebaseDatabase.getInstance().getReference("RemoveAds/order1")
                .setValue(new ConfigEntry("device-1", "order1", "true", "today"));
        FirebaseDatabase.getInstance().getReference("RemoveAds/other")
                .setValue(new ConfigEntry("device-2", "other", "false", "today"));
        Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Only device-1's entry counts: its "true" sets the flag even though device-2's entry says
        // "false".
        assertTrue(removeAds());

        FirebaseDatabase.getInstance().getReference("RemoveAds/order1")
                .setValue(new ConfigEntry("device-1", "order1", "false", "today"));
        Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Rewriting the same order to "false" and starting again clears the flag, so the stored
        // status is copied both ways and not only when true.
        assertFalse(removeAds());
    }

    /**
     * Reads the flag that the splash screen and Menu store, which is false when it was never
     * written.
     */
    private boolean removeAds() {
        return app.getSharedPreferences("myPref", 0).getBoolean("12_beads_game_remove_ads", false);
    }
}
