/*
 * Drives two PlayOnline boards through one shared room under Robolectric: the host creates the
 * room through RegistrationActivity and the guest joins it by the host's name. Each step taps
 * points on one screen and drains the main looper. Most checks then loop over both boards, so the
 * far side is seen to apply what the near side did: bead alpha and drawables, the bead counts and
 * which Pass button shows. The tests cover steps, jumps and chains, turn ownership, releasing a
 * turn, the hand-off to the game-over screen, leaving a room, a destroyed board that must stay
 * deaf, and the input checks of registration.
 */
package com.zalletro.harjinder.a12bead.PlayOnlineModule;

import static com.zalletro.harjinder.a12bead.Screens.idle;
import static com.zalletro.harjinder.a12bead.Screens.point;
import static com.zalletro.harjinder.a12bead.Screens.read;
import static com.zalletro.harjinder.a12bead.Screens.shows;
import static com.zalletro.harjinder.a12bead.Screens.tap;
import static com.zalletro.harjinder.a12bead.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.database.FirebaseDatabase;
import com.zalletro.harjinder.a12bead.R;
import com.zalletro.harjinder.a12bead.classes.Game_Over_Activity;
import com.zalletro.harjinder.a12bead.classes.Menu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

    @Before
    public void setUp() {
        // Room names repeat across tests (Hosta in four of them), so the rooms node is cleared
        // first, and idle drains the main looper before the test begins.
        FirebaseDatabase.getInstance().getReference("rooms").removeValue();
        idle();
    }

    @Test
    public void hostAndGuestPlayEachOtherThroughTheRoom() {
        PlayOnline host = register("Hosta", "");
        PlayOnline guest = register("Guesto", "Hosta");
        for (PlayOnline board : new PlayOnline[] {host, guest}) {
            // Both boards list the guest, who plays red, as the first player and the host, who
            // plays green, as the second.
            assertEquals("Guesto", text(board, R.id.LblFirstPName));
            assertEquals("Hosta", text(board, R.id.LblSecondPName));
        }

        // Red (the guest) steps 9 to 13, then green (the host) jumps 17 over 13 onto 9 and passes.
        tap(guest, 9, 13);
        // The jump removes the red bead on 13, so red's count drops from 12 to 11 on both boards.
        tap(host, 17, 9);
        for (PlayOnline board : new PlayOnline[] {host, guest}) {
            assertEquals(0f, point(board, 13).getAlpha(), 0);
            assertEquals(1f, point(board, 9).getAlpha(), 0);
            assertEquals("Red =11", text(board, R.id.LblRed));
        }
        // The host's pass hands the turn to red, which the guest's board shows by making red's
        // Pass button visible.
        point(host, R.id.BtnPassGreen).performClick();
        idle();
        assertEquals(View.VISIBLE, point(guest, R.id.BtnPassRed).getVisibility());

        // Red steps 7 to 13; green jumps 9 over 8 onto 7, then 7 over 12 onto 17, and taps 17.
        tap(guest, 7, 13);
        // The two captures take red from 11 to 9, and the final tap on 17, where green landed,
        // ends green's turn, so red's Pass shows on both boards.
        tap(host, 9, 7, 17, 17);
        for (PlayOnline board : new PlayOnline[] {host, guest}) {
            assertEquals("Red =9", text(board, R.id.LblRed));
            assertEquals(View.VISIBLE, point(board, R.id.BtnPassRed).getVisibility());
            assertTrue(shows(point(board, 17), R.drawable.green_button));
        }

        // Out of turn, the host's tap only vibrates.
        tap(host, 19);
        // The vibrator shadow records the 500 ms buzz, and the guest's board still shows 19
        // unchanged.
        assertEquals(500, shadowOf(host.vibrator).getMilliseconds());
        assertTrue(shows(point(guest, 19), R.drawable.green_button));

        // Red's turn clock on the host's board must advance once two seconds of looper time pass.
        String started = text(host, R.id.tv_CounterRed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Integer.parseInt(text(host, R.id.tv_CounterRed)) > Integer.parseInt(started));

        // Red steps 1 to 7, green 14 to 9, and red jumps 4 over 9 onto 14, taking green's last bead.
        tap(guest, 1, 7);
        tap(host, 14, 9);
        // Setting both boards' green count to 1 lets the next capture take green's last bead
        // without playing the whole game out.
        host.counterGreen = 1;
        guest.counterGreen = 1;
        tap(guest, 4, 14);
        for (PlayOnline board : new PlayOnline[] {host, guest}) {
            // Each board starts the game-over screen itself, with "g" for the colour that ran out
            // and the guest named as the red player.
            Intent over = shadowOf(board).getNextStartedActivity();
            assertEquals(Game_Over_Activity.class.getName(), over.getComponent().getClassName());
            assertEquals("g", over.getStringExtra("bead"));
            assertEquals("Guesto", over.getStringExtra("FirstPlayerName"));
        }
    }

    @Test
    public void releaseAfterARedJumpHandsTheTurnToGreen() {
        PlayOnline host = register("Hosta", "");
        PlayOnline guest = register("Guesto", "Hosta");
        tap(guest, 9, 13);
        tap(host, 14, 9);
        // The third tap on 14, where the jump landed, releases red's turn, so green then has 11
        // beads and its Pass button shows on both boards.
        tap(guest, 4, 14, 14);
        for (PlayOnline board : new PlayOnline[] {host, guest}) {
            assertEquals("Green =11", text(board, R.id.LblGreen));
            assertEquals(View.VISIBLE, point(board, R.id.BtnPassGreen).getVisibility());
            assertTrue(shows(point(board, 14), R.drawable.red_button));
        }
    }

    @Test
    public void aJumpOntoElevenFromTwentyThreeIsApplied() {
        PlayOnline host = register("Hosta", "");
        PlayOnline guest = register("Guesto", "Hosta");
        tap(guest, 12, 13);
        tap(host, 17, 12);
        tap(guest, 11, 17);
        // Green's jump from 23 lands on 11 and removes the red bead on 17, the one red had stepped
        // there from 11.
        tap(host, 23, 11);
        for (PlayOnline board : new PlayOnline[] {host, guest}) {
            assertEquals(1f, point(board, 11).getAlpha(), 0);
            assertEquals(0f, point(board, 17).getAlpha(), 0);
            assertEquals("Red =11", text(board, R.id.LblRed));
        }
    }

    @Test
    public void onlyThePlayerWhoseTurnItIsMovesAndPassesTheirBeads() {
        PlayOnline host = register("Hosta", "");
        PlayOnline guest = register("Guesto", "Hosta");
        tap(guest, 9, 13);

        // The host picks 14, then 17; the guest taps 9 for a step of 14 and a jump of 17.
        tap(host, 14);
        tap(guest, 9);
        tap(host, 17);
        tap(guest, 9);
        // Neither of the guest's taps completes green's move: 9 stays empty and red keeps 12
        // beads.
        for (PlayOnline board : new PlayOnline[] {host, guest}) {
            assertEquals(0f, point(board, 9).getAlpha(), 0);
            assertEquals("Red =12", text(board, R.id.LblRed));
        }

        // After the host's jump, the guest's tap on green's Pass only vibrates.
        tap(host, 9);
        point(guest, R.id.BtnPassGreen).performClick();
        idle();
        assertEquals(500, shadowOf(guest.vibrator).getMilliseconds());
        // The host's board still offers green's Pass and hides red's, so the turn stayed with
        // green.
        assertEquals(View.VISIBLE, point(host, R.id.BtnPassGreen).getVisibility());
        assertEquals(View.GONE, point(host, R.id.BtnPassRed).getVisibility());
    }

    @Test
    public void leavingRemovesTheRoomOnceSoTheNextGameUnderThatNameKeepsIt() {
        PlayOnline host = register("Sam", "");
        host.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the leave dialog returns to Menu and removes the whole rooms/Sam node.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Menu.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertNull(read("rooms/Sam"));

        // A new game under the same name must keep its room: if the old board removed it again,
        // player1 would read null.
        register("Sam", "");
        assertEquals("Sam", read("rooms/Sam/player1"));
    }

    @Test
    public void aDestroyedBoardHearsNothingFromTheNextGameInItsRoom() {
        ActivityController<PlayOnline> first = registerGame("Mira", "");
        // Kabir's board is torn down first and then Mira's first board, and idle lets their
        // teardown settle before the room name is reused.
        registerGame("Kabir", "Mira").pause().stop().destroy();
        first.pause().stop().destroy();
        idle();
        // With a green count of 1, any capture the dead board still applied would start the
        // game-over screen, which the last assertion rules out.
        first.get().counterGreen = 1;

        // The second game in Mira's room: red jumps 4 over 9 onto 14.
        PlayOnline host = register("Mira", "");
        PlayOnline guest = register("Lena", "Mira");
        tap(guest, 9, 13);
        tap(host, 14, 9);
        tap(guest, 4, 14);
        assertEquals("Green =11", text(host, R.id.LblGreen));
        // The destroyed board still shows 12 green beads and a bead on 4, so the new game's jump
        // never reached it.
        assertEquals("Green =12", text(first.get(), R.id.LblGreen));
        assertEquals(1f, point(first.get(), 4).getAlpha(), 0);
        assertNull(shadowOf(first.get()).getNextStartedActivity());
    }

    @Test
    public void registrationNeedsANameAndARoomToJoin() {
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // Create with an empty name is refused with a toast; after a name is filled in, Join with
        // an empty room is refused as well, and neither press starts an activity.
        registration.findViewById(R.id.bt_Create).performClick();
        assertEquals("Enter your name", ShadowToast.getTextOfLatestToast());
        ((EditText) registration.findViewById(R.id.et_Name)).setText("Tom");
        registration.findViewById(R.id.bt_Join).performClick();
        assertEquals("Enter a room name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(registration).getNextStartedActivity());
    }

    /** Registers as a player would: an empty room creates one under the name, otherwise joins it. */
    private static PlayOnline register(String name, String room) {
        // Most tests need only the activity, while registerGame hands back the controller for
        // tests that drive the lifecycle.
        return registerGame(name, room).get();
    }

    /**
     * Clicks Create when the room is empty and Join otherwise, then builds and sets up the game
     * screen, and the final idle drains what setup posted to the main thread.
     */
    private static ActivityController<PlayOnline> registerGame(String name, String room) {
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((EditText) registration.findViewById(R.id.et_Name)).setText(name);
        ((EditText) registration.findViewById(R.id.et_Room)).setText(room);
        registration.findViewById(room.isEmpty() ? R.id.bt_Create : R.id.bt_Join).performClick();
        // The board is built from the intent that registration started, so it gets the same
        // roomName extra as a real start would.
        ActivityController<PlayOnline> game = Robolectric.buildActivity(PlayOnline.class,
                shadowOf(registration).getNextStartedActivity()).setup();
        idle();
        return game;
    }
}
