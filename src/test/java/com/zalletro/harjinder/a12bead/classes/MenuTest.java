/*
 * Exercises Menu under Robolectric: the About and More Apps buttons, the update dialog driven by
 * remote-config values, the remove-ads purchase flow, and sound, share, store links and exit.
 * Purchase results go straight into onPurchasesUpdated as hand-built BillingResult and Purchase
 * objects. The remove-ads flag is read from the myPref preferences, and the purchase record from
 * the RemoveAds node through Screens.read. Before each test, setUp clears RemoveAds and fixes
 * ANDROID_ID to device-1, the value a recorded purchase must carry as deviceid.
 */
package com.zalletro.harjinder.a12bead.classes;

import static com.zalletro.harjinder.a12bead.Screens.idle;
import static com.zalletro.harjinder.a12bead.Screens.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zalletro.harjinder.a12bead.R;
import com.zalletro.harjinder.a12bead.SplashScreen;

import static com.zalletro.harjinder.a12bead.Screens.read;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The app's own store page, which the update dialog opens and the share text must contain.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.example.beadgame";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FirebaseDatabase.getInstance().getReference("RemoveAds").removeValue();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        idle();
    }

    @Test
    public void aboutAndMoreAppsOpenFromTheirButtons() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        menu.findViewById(R.id.BtnAbout).performClick();
        assertEquals(About.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Setting up About only checks that its screen builds; nothing about it is asserted.
        Robolectric.buildActivity(About.class).setup();

        menu.findViewById(R.id.BtnMoreApp).performClick();
        // MoreApp is built from the intent Menu started, and by the end of setup it has already
        // started the store view and finished.
        MoreApp moreApp = Robolectric.buildActivity(MoreApp.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        Intent store = shadowOf(moreApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en_IN", store.getDataString());
        assertTrue(moreApp.isFinishing());
    }

    @Test
    public void updateDialogShowsOnlyForANewerOnlineVersion() {
        Robolectric.buildActivity(Menu.class).setup();
        // With the default remote-config values, no update dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Map<String, Object> online = new HashMap<>();
        online.put("isUpdate", true);
        online.put("version_code", "40");
        // isUpdate true and a version_code of 40, newer than the installed version, are what the
        // next Menu reads, so its dialog shows.
        FirebaseRemoteConfig.getInstance().setDefaults(online);
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New version Available", shadowOf(dialog).getTitle());
        // Neither Back nor a touch outside closes the dialog; only its buttons do.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens the app's own store page.
        assertEquals(STORE_PAGE, shadowOf(menu).getNextStartedActivity().getDataString());
    }

    @Test
    public void boughtRemoveAdsIsRecordedHidesTheAdsAndIsReadBackAtTheNextStart() throws Exception {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        // Response code 0 is BillingResponseCode.OK; the purchase JSON carries only a product id
        // and an order id, and the signature is empty.
        menu.onPurchasesUpdated(result(0), Collections.singletonList(
                new Purchase("{\"productId\":\"12_beads_game_remove_ads\",\"orderId\":\"GPA.1234-5678\"}", "")));
        idle();

        // The record is stored under the order id with its dot and dash dropped, so GPA.1234-5678
        // becomes GPA12345678.
        Map<?, ?> entry = (Map<?, ?>) read("RemoveAds/GPA12345678");
        assertEquals("device-1", entry.get("deviceid"));
        assertEquals("true", entry.get("removeAds"));
        assertTrue(removeAds());
        assertEquals("You have purchased Ads Remove feature.", ShadowToast.getTextOfLatestToast());
        // Both the first child of the banner container and the Remove Ads label are hidden after
        // the purchase.
        assertEquals(View.GONE, ((ViewGroup) menu.findViewById(R.id.banner_container)).getChildAt(0).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tv_Remove_Ads).getVisibility());

        // Clearing the preferences and starting the splash screen shows that the flag comes back
        // from the stored record for device-1, not only from the local write.
        app.getSharedPreferences("myPref", 0).edit().clear().commit();
        Robolectric.buildActivity(SplashScreen.class).setup();
        idle();
        assertTrue(removeAds());
    }

    @Test
    public void alreadyOwnedSetsTheFlagAndAnotherProductChangesNothing() throws Exception {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        // A purchase of any other product id writes nothing to RemoveAds and leaves the flag off.
        menu.onPurchasesUpdated(result(0), Collections.singletonList(
                new Purchase("{\"productId\":\"coins\",\"orderId\":\"GPA.1\"}", "")));
        idle();
        assertNull(read("RemoveAds"));
        assertFalse(removeAds());

        // Code 7 is ITEM_ALREADY_OWNED; even with a null purchase list the flag is set and a toast
        // says the feature is owned.
        menu.onPurchasesUpdated(result(7), null);
        assertTrue(removeAds());
        assertEquals("You have already purchased this feature.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soundShareStoreLinksAndExit() {
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        ImageView sound = menu.findViewById(R.id.ImgSound);
        // Each click toggles the sound, flipping both the toast text and the icon.
        sound.performClick();
        assertEquals("Sound On", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_sound_white_24dp, shadowOf(sound.getDrawable()).getCreatedFromResId());
        sound.performClick();
        assertEquals("Sound Off", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_sound_off_white_24dp, shadowOf(sound.getDrawable()).getCreatedFromResId());

        menu.findViewById(R.id.ImgShare).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, and its text must include the
        // store page.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_PAGE));

        menu.findViewById(R.id.ll_4_Bead).performClick();
        // Only the endings of the two started addresses are checked.
        assertTrue(shadowOf(menu).getNextStartedActivity().getDataString().endsWith("boardgame.small"));
        menu.findViewById(R.id.ll_16_Bead).performClick();
        assertTrue(shadowOf(menu).getNextStartedActivity().getDataString().endsWith("boardgame.large"));

        menu.findViewById(R.id.BtnExit).performClick();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Really Exit?", shadowOf(exit).getTitle());
        // Choosing the exit dialog's negative button keeps the menu open.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(menu.isFinishing());

        // Back raises the same exit dialog instead of closing the menu.
        menu.onBackPressed();
        assertEquals("Really Exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /**
     * Builds a billing result that carries only a response code, which is all onPurchasesUpdated
     * is given in these tests.
     */
    private static BillingResult result(int responseCode) {
        return BillingResult.newBuilder().setResponseCode(responseCode).build();
    }

    private boolean removeAds() {
        return app.getSharedPreferences("myPref", 0).getBoolean("12_beads_game_remove_ads", false);
    }
}
