/*
 * Plays the two-player bead game under Robolectric, which records each started screen instead of
 * launching it. A test builds the next screen from the intent the last one started, either from
 * the menu through the name screen or straight onto a board with both names in the intent. Moves
 * are made by tapping numbered points through Screens helpers. Results are read from a point's
 * alpha, text colour and drawable, the score labels and which pass button is showing. Two tests
 * lower redRemaining so that a few moves reach the game over.
 */
package com.zalletro.harjinder.a12bead.classes;

import static com.zalletro.harjinder.a12bead.Screens.point;
import static com.zalletro.harjinder.a12bead.Screens.shows;
import static com.zalletro.harjinder.a12bead.Screens.tap;
import static com.zalletro.harjinder.a12bead.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zalletro.harjinder.a12bead.R;
import com.zalletro.harjinder.a12bead.Screens;

import static com.zalletro.harjinder.a12bead.Screens.shows;
import static com.zalletro.harjinder.a12bead.Screens.text;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayerTest {

    @Test
    public void gameFromMenuThroughNamesAndBoardToGameOver() {
        // setup() takes the menu through its normal start-up, so its views exist before the
        // two-player button is clicked.
        Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
        menu.findViewById(R.id.BtnTwoPlayer).performClick();
        // The name screen is built from the intent the menu's click recorded, so whatever extras
        // the menu put on it reach the screen.
        Player_Name names = Robolectric.buildActivity(Player_Name.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        ((EditText) names.findViewById(R.id.TxtFirstPName)).setText("Asha");
        ((EditText) names.findViewById(R.id.TxtSecondPName)).setText("Ravi");
        names.findViewById(R.id.BtnNext).performClick();
        PassActivityUpdated board = Robolectric.buildActivity(PassActivityUpdated.class,
                shadowOf(names).getNextStartedActivity()).setup().get();
        // The board shows the names that were typed on the name screen, so they came through in
        // the started intent.
        assertEquals("Asha", text(board, R.id.LblFirstPName));
        assertEquals("Ravi", text(board, R.id.LblSecondPName));

        // Red steps 9 to 13, then green jumps 17 over 13 onto 9; red is down to its last bead.
        tap(board, 9, 13);
        // With the count at 1, green's next capture takes red's last bead, so the game ends
        // without playing out the board.
        board.redRemaining = 1;
        tap(board, 17, 9);

        Intent over = shadowOf(board).getNextStartedActivity();
        // The game-over screen gets the board's intent, and with "r" in it the screen reports
        // green as the winner, under the second name.
        assertEquals("r", over.getStringExtra("bead"));
        // The board finishes itself once it has started the game-over screen.
        assertTrue(board.isFinishing());
        Game_Over_Activity gameOver = Robolectric.buildActivity(Game_Over_Activity.class, over).setup().get();
        assertEquals("Green wins!\nRavi", text(gameOver, R.id.tv_Winner));
    }

    @Test
    public void aStepMovesTheBeadAndPassesTheTurn() {
        PassActivityUpdated board = board(PassActivityUpdated.class);
        tap(board, 9, 13);

        // An empty point has alpha 0, so red's bead has left 9 and now stands on 13.
        assertEquals(0f, point(board, 9).getAlpha(), 0);
        assertEquals(1f, point(board, 13).getAlpha(), 0);
        assertEquals(board.getColor(R.color.red), point(board, 13).getCurrentTextColor());
        assertTrue(shows(point(board, 13), R.drawable.red_button));
        // A plain step ends the turn: green's pass button shows and red's is gone.
        assertEquals(View.VISIBLE, point(board, R.id.BtnPassGreen).getVisibility());
        assertEquals(View.GONE, point(board, R.id.BtnPassRed).getVisibility());
    }

    @Test
    public void aJumpCapturesCountsAndKeepsTheTurnUntilPass() {
        PassActivityUpdated board = board(PassActivityUpdated.class);
        tap(board, 9, 13, 17, 9);

        // After the jump, both the bead taken on 13 and green's starting point 17 are empty.
        assertEquals(0f, point(board, 13).getAlpha(), 0);
        assertEquals(0f, point(board, 17).getAlpha(), 0);
        // The landing bead keeps the picked drawable while green may still jump again.
        assertTrue(shows(point(board, 9), R.drawable.pick_green_button));
        // One capture takes the red count to 11.
        assertEquals("Red =11", text(board, R.id.LblRed));
        assertEquals(View.VISIBLE, point(board, R.id.BtnPassGreen).getVisibility());

        // Only the pass button ends green's turn after a capture, and 9 then goes back to the
        // plain green drawable.
        point(board, R.id.BtnPassGreen).performClick();
        assertEquals(View.VISIBLE, point(board, R.id.BtnPassRed).getVisibility());
        assertTrue(shows(point(board, 9), R.drawable.green_button));
    }

    @Test
    public void aChainedJumpEndsByTappingTheLandingBead() {
        PassActivityUpdated board = board(PassActivityUpdated.class);
        tap(board, 9, 13, 17, 9);
        point(board, R.id.BtnPassGreen).performClick();
        // Red steps 7 to 13; green jumps 9 over 8 onto 7, then 7 over 12 onto 17.
        tap(board, 7, 13, 9, 7, 17);

        // Red has lost three beads in all, 13 at first and then 8 and 12, so the count falls from
        // 11 to 9.
        assertEquals("Red =9", text(board, R.id.LblRed));
        assertEquals(0f, point(board, 12).getAlpha(), 0);
        assertEquals(1f, point(board, 17).getAlpha(), 0);

        // Tapping the bead that has just landed ends the chain in place of the pass button and
        // hands the turn to red.
        tap(board, 17);
        assertEquals(View.VISIBLE, point(board, R.id.BtnPassRed).getVisibility());
        assertTrue(shows(point(board, 17), R.drawable.green_button));
    }

    @Test
    public void aBeadPickedAndThenSwitchedFromCanStillBeTaken() {
        // Red picks 12, switches to 7 and steps to 13; green jumps 17 over 12 onto 7.
        PassActivityUpdated board = board(PassActivityUpdated.class);
        tap(board, 12, 7, 13, 17, 7);
        // Red picked 12 and then moved another bead, yet 12 can still be jumped: the count drops
        // from 12 to 11.
        assertEquals("Red =11", text(board, R.id.LblRed));

        // Red steps 9 to 13; green picks 14, switches to 15 and steps to 9; red jumps 13 over 14.
        board = board(PassActivityUpdated.class);
        tap(board, 9, 13, 14, 15, 9, 13, 15);
        // The same holds for green: 14, which green picked and then left, is taken.
        assertEquals("Green =11", text(board, R.id.LblGreen));
    }

    @Test
    public void passBeforeACaptureAndTapsOnTheOtherSidesBeadsOnlyVibrate() {
        PassActivityUpdated board = board(PassActivityUpdated.class);
        // A pass before any capture leaves the turn with red and only vibrates the device for 500
        // ms.
        point(board, R.id.BtnPassRed).performClick();
        assertEquals(View.VISIBLE, point(board, R.id.BtnPassRed).getVisibility());
        assertEquals(500, shadowOf(board.vibrator).getMilliseconds());

        // On red's turn, tapping green's bead 18 does not pick it.
        tap(board, 18);
        assertTrue(shows(point(board, 18), R.drawable.green_button));
        // Red still has the turn.
        tap(board, 9, 13);
        assertEquals(1f, point(board, 13).getAlpha(), 0);
    }

    @Test
    public void namesAreChecked() {
        // The name screen starts here from an intent that carries only the sound extra.
        Intent fromMenu = new Intent().putExtra("Sound", false);
        Player_Name names = Robolectric.buildActivity(Player_Name.class, fromMenu).setup().get();
        // Both names are empty, so the screen asks for names instead of going on.
        names.findViewById(R.id.BtnNext).performClick();
        assertEquals("Enter Names First", ShadowToast.getTextOfLatestToast());

        ((EditText) names.findViewById(R.id.TxtFirstPName)).setText("Abcdefgh");
        ((EditText) names.findViewById(R.id.TxtSecondPName)).setText("Ravi");
        names.findViewById(R.id.BtnNext).performClick();
        // An eight-letter name is refused.
        assertEquals("Please enter less than 7 alphabet name", ShadowToast.getTextOfLatestToast());

        // One name alone is not enough.
        ((EditText) names.findViewById(R.id.TxtFirstPName)).setText("Asha");
        ((EditText) names.findViewById(R.id.TxtSecondPName)).setText("");
        names.findViewById(R.id.BtnNext).performClick();
        assertEquals("Enter Names First", ShadowToast.getTextOfLatestToast());
        // None of the three clicks started the board.
        assertNull(shadowOf(names).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeReturningToTheMenu() {
        PassActivityUpdated board = board(PassActivityUpdated.class);
        // Back does not leave the board straight away; it first shows an exit dialog.
        board.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Really Exit?", shadowOf(dialog).getTitle());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // Confirming the dialog returns to the menu and finishes the board.
        assertEquals(Menu.class.getName(), shadowOf(board).getNextStartedActivity().getComponent().getClassName());
        assertTrue(board.isFinishing());
    }

    @Test
    public void olderBoardStillPlaysStepsJumpsAndTheGameOver() {
        // The older board plays the same step, jump, count and pass as the updated one.
        PassActivity board = board(PassActivity.class);
        tap(board, 9, 13, 17, 9);
        assertEquals("Red =11", text(board, R.id.LblRed));
        assertEquals(View.VISIBLE, point(board, R.id.BtnPassGreen).getVisibility());
        point(board, R.id.BtnPassGreen).performClick();
        assertEquals(View.VISIBLE, point(board, R.id.BtnPassRed).getVisibility());

        tap(board, 7, 13);
        // The chain below takes two red beads, 8 and 12, so a count of 2 makes the second capture
        // end the game.
        board.redRemaining = 2;
        tap(board, 9, 7, 17);
        assertEquals("r", shadowOf(board).getNextStartedActivity().getStringExtra("bead"));
    }

    /**
     * Builds a board straight from an intent with both names, skipping the menu and the name
     * screen; the type parameter lets it serve both PassActivity and PassActivityUpdated.
     */
    private static <T extends Activity> T board(Class<T> screen) {
        Intent names = new Intent().putExtra("FirstPlayerName", "Asha").putExtra("SecondPlayerName", "Ravi");
        return Robolectric.buildActivity(screen, names).setup().get();
    }
}
