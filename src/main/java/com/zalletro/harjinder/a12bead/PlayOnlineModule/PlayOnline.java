/*
 * Runs one online game of a two-colour bead game on a board of 25 cell buttons, numbered 1 to 25
 * in five rows of five, and keeps it in step with the other device through a room in Firebase
 * Realtime Database. A tap is checked against the local board, the shared Turn string and this
 * device's role. A legal pick, step, jump, release or pass is then only written to a node under
 * rooms/<room name>. The board changes when the value listeners attached in onCreate receive that
 * node, so both devices, the sender included, apply each event the same way. A cell's alpha tells
 * whether it holds a bead (1) or is empty (0), its text colour and background tell its owner and
 * whether it is picked, and the flags makeMove, Passed_butt and SelectNewBead track how far the
 * current turn has gone. onCreate sets the room references before it attaches the listeners, which
 * roomListeners keeps so onDestroy can detach them before it deletes the room.
 */
package com.zalletro.harjinder.a12bead.PlayOnlineModule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalletro.harjinder.a12bead.R;
import com.zalletro.harjinder.a12bead.classes.Game_Over_Activity;
import com.zalletro.harjinder.a12bead.classes.Menu;
import com.zalletro.harjinder.a12bead.model.GameMove;
import com.zalletro.harjinder.a12bead.model.GameSettings;
import com.zalletro.harjinder.a12bead.model.PassTurnEvent;
import com.zalletro.harjinder.a12bead.model.PickBeadEvent;
import com.zalletro.harjinder.a12bead.model.PickerReleaseEvent;
import com.zalletro.harjinder.a12bead.util.AnalyticsLogger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class PlayOnline extends AppCompatActivity {
    boolean pass_on;
    /**
     * Created and filled in setupBannerAd; onDestroy destroys it.
     */
    private AdView bannerAd;
    /**
     * Created in setupInterstitialAd, whose listener shows the ad as soon as a load completes, so
     * each loadAd call in this class ends in a full-screen ad once loading succeeds.
     */
    private InterstitialAd interstitialAd;
    LinearLayout bannerContainer;
    FirebaseDatabase database;
    /**
     * The cell currently drawn as picked. applyPickBead and applyCrossChange set it, and the pass
     * and release listeners give it back its plain background when the turn changes; it is null
     * until the first pick or jump arrives from the database.
     */
    Button tempBtn;
    /**
     * Each points at one child of rooms/<room name>, except roomsRef, which is the rooms node
     * itself; the send methods write these nodes and the listen methods watch them.
     */
    DatabaseReference player2Ref,player1Ref,pickBeadRef,nearChangeRef,crossChangeRef,
            pickerReleaseRef,passTurnRef,roomsRef;
    /** The lasting room listeners, by reference, so that onDestroy can remove them. */
    Map<DatabaseReference, ValueEventListener> roomListeners = new HashMap<>();
    /**
     * Counts up once per timer tick and is shown as it is, so the label shows seconds since the
     * timer started rather than seconds left.
     */
    private int secondsElapsed;
    private CountDownTimer countdown;
    /**
     * The handlers parse each button's text as the cell number and compare it with tempNum, while
     * the listeners map an event's number N to cellN, so text and field must agree for every cell.
     */
    Button cell1,cell2,cell3,cell4,cell5,cell6,cell7,cell8,cell9,cell10,cell11,
            cell12,cell13,cell14,cell15,cell16,cell17,cell18,cell19,cell20,cell21,
            cell22,cell23,cell24,cell25;
    /**
     * Number of the picked bead. Each handle method compares it with the numbers of the tapped
     * empty cell's neighbours and of the cells two away, which is how a tap on an empty cell is
     * read as a step or a jump.
     */
    int tempNum;
    /**
     * Mynum is the cell the bead that just jumped landed on, so it may jump again; TempNumber
     * holds the number of an own bead tapped during that jump phase and is compared with Mynum in
     * sendPickOrRelease.
     */
    int Mynum, TempNumber;
    TextView LblGreen,LblRed;
    TextView LblFirstPName,LblSecondPName;
    TextView timerLabel;
    Vibrator vibrator;
    RelativeLayout rl_parentGameZone;
    String p1,p2;
    /**
     * Beads left per side, twelve each at the start; a jump lowers the count of the side whose
     * bead was jumped, and reaching 0 ends the game in applyCrossChange.
     */
    int counterGreen=12;
    int counterRed=12;
    /**
     * Holds "red" or "green" only. Every listener that ends a turn flips it, and every send method
     * checks it, with this device's role, before writing.
     */
    String Turn = "red";
    /**
     * makeMove and Passed_butt become true after a jump and mark the jump phase, where only
     * further jumps, a release or a pass are accepted. SelectNewBead becomes true after the first
     * pick so later picks go out as reselects. Every turn change clears all of them, and Update is
     * false again when each step has been applied.
     */
    boolean makeMove=false, Update = false,Passed_butt=false,SelectNewBead=false;
    /**
     * Only the pass button of the side to move is visible; the step, pass and release listeners
     * swap them when the turn changes.
     */
    Button BtnPassGreen,BtnPassRed;
    /**
     * myName is the player name saved in the PREFS preferences; rname is the room name from the
     * starting intent and the path segment of every room node.
     */
    String myName="",rname="";

    String playerRole=""; // "host" plays the green beads, "guest" plays the red beads

    // Center cell: eight neighbours and eight jump sources behind them.
    private void handleCenterCell(Button cell, Button near1, Button near2, Button near3, Button near4, Button near5,
            Button near6, Button near7, Button near8, Button far1, Button far2, Button far3, Button far4,
            Button far5, Button far6, Button far7, Button far8) {
        // A tap on an occupied cell is a pick. A tap on an empty cell is a move target, matched
        // against the picked bead's number, first among the eight neighbours (a step) and then
        // among the cells two away (a jump from far_i over near_i). Alpha values other than 0 and
        // 1 do nothing, and if the picked bead is neither a neighbour nor two cells away in line,
        // nothing is sent.
        if (cell.getAlpha() == 1.0f) {
            pickBead(cell);
        } else if (cell.getAlpha() == 0.0f) {
            if (tempNum == Integer.parseInt(near1.getText().toString())) {
                sendNearChange(near1, cell);
            } else if (tempNum == Integer.parseInt(near2.getText().toString())) {
                sendNearChange(near2, cell);
            } else if (tempNum == Integer.parseInt(near3.getText().toString())) {
                sendNearChange(near3, cell);
            } else if (tempNum == Integer.parseInt(near4.getText().toString())) {
                sendNearChange(near4, cell);
            } else if (tempNum == Integer.parseInt(near5.getText().toString())) {
                sendNearChange(near5, cell);
            } else if (tempNum == Integer.parseInt(near6.getText().toString())) {
                sendNearChange(near6, cell);
            } else if (tempNum == Integer.parseInt(near7.getText().toString())) {
                sendNearChange(near7, cell);
            } else if (tempNum == Integer.parseInt(near8.getText().toString())) {
                sendNearChange(near8, cell);
            } else if (tempNum == Integer.parseInt(far1.getText().toString())) {
                sendMove(far1, near1, cell);
            } else if (tempNum == Integer.parseInt(far2.getText().toString())) {
                sendMove(far2, near2, cell);
            } else if (tempNum == Integer.parseInt(far3.getText().toString())) {
                sendMove(far3, near3, cell);
            } else if (tempNum == Integer.parseInt(far4.getText().toString())) {
                sendMove(far4, near4, cell);
            } else if (tempNum == Integer.parseInt(far5.getText().toString())) {
                sendMove(far5, near5, cell);
            } else if (tempNum == Integer.parseInt(far6.getText().toString())) {
                sendMove(far6, near6, cell);
            } else if (tempNum == Integer.parseInt(far7.getText().toString())) {
                sendMove(far7, near7, cell);
            } else if (tempNum == Integer.parseInt(far8.getText().toString())) {
                sendMove(far8, near8, cell);
            }
        }
    }

    // Corner cell: three neighbours and three jump sources behind them.
    private void handleCornerCell(Button cell, Button near1, Button near2, Button near3, Button far1, Button far2,
            Button far3) {
        // Same pick-or-move dispatch as the centre cell with the three cells around a corner; from
        // cell 1 the jumps are 3 over 2, 11 over 6 and 13 over 7.
        if (cell.getAlpha() == 1.0f) {
            pickBead(cell);
        } else if (cell.getAlpha() == 0.0f) {
            if (tempNum == Integer.parseInt(near1.getText().toString())) {
                sendNearChange(near1, cell);
            } else if (tempNum == Integer.parseInt(near2.getText().toString())) {
                sendNearChange(near2, cell);
            } else if (tempNum == Integer.parseInt(near3.getText().toString())) {
                sendNearChange(near3, cell);
            } else if (tempNum == Integer.parseInt(far1.getText().toString())) {
                sendMove(far1, near1, cell);
            } else if (tempNum == Integer.parseInt(far2.getText().toString())) {
                sendMove(far2, near2, cell);
            } else if (tempNum == Integer.parseInt(far3.getText().toString())) {
                sendMove(far3, near3, cell);
            }
        }
    }

    // Sends a jump of the picked bead over an opponent bead onto the empty target cell.
    private void sendMove(Button far, Button middle, Button target) {
        // The three numbers come from the buttons' text, so the event carries cell numbers, which
        // listenCrossChanges maps back to buttons on each device.
        int targetNum = Integer.parseInt(target.getText().toString());
        int middleNum = Integer.parseInt(middle.getText().toString());
        int farNum = Integer.parseInt(far.getText().toString());
        GameMove move;
        // A red jump needs the guest on red's turn, the source drawn as picked red and a visible
        // green-backed bead in the middle. The middle is tested by its background rather than its
        // text colour. Backgrounds are compared through getConstantState because each getDrawable
        // call returns a new Drawable object, while drawables of the same resource share their
        // constant state.
        if (far.getBackground().getConstantState() ==
                getResources().getDrawable(R.drawable.pick_red_button).getConstantState()
                && middle.getBackground().getConstantState() ==
                getResources().getDrawable(R.drawable.green_button).getConstantState()
                && middle.getAlpha() == 1.0f && Turn.equals("red") && playerRole.equals("guest")) {
            // chained carries makeMove, so the first jump of a turn goes out unchained and each
            // further jump by the same bead goes out chained; player 1 is red in every event of
            // this class.
            if (!makeMove) {
                move = new GameMove(targetNum, middleNum, farNum, "red", 1, false);
            } else {
                move = new GameMove(targetNum, middleNum, farNum, "red", 1, true);
            }
        } else {
            // Anything but the mirrored green case, with the host on green's turn, a picked-green
            // source and a visible red-backed middle, returns without writing, so a refused jump
            // leaves the board untouched.
            if (far.getBackground().getConstantState() !=
                    getResources().getDrawable(R.drawable.pick_green_button).getConstantState()
                    || middle.getBackground().getConstantState() !=
                    getResources().getDrawable(R.drawable.red_button).getConstantState()
                    || middle.getAlpha() != 1.0f || !Turn.equals("green") || !playerRole.equals("host")) {
                return;
            }
            if (!makeMove) {
                // Player 2 is green in every event this class sends and receives.
                move = new GameMove(targetNum, middleNum, farNum, "green", 2, false);
            } else {
                move = new GameMove(targetNum, middleNum, farNum, "green", 2, true);
            }
        }
        // Nothing changes locally here; listenCrossChanges applies the move on both devices once
        // the node updates.
        crossChangeRef.setValue(move);
    }

    // Inner cell without diagonals: four neighbours and three jump sources.
    private void handleInnerCell(Button cell, Button near1, Button near2, Button near3, Button near4, Button far2,
            Button far3, Button far4) {
        // For interior cells without diagonals, near1 has no cell beyond it inside the board, so
        // only near2 to near4 pair with far2 to far4. For cell 8 these are 6 over 7, 10 over 9 and
        // 18 over 13, while 3 can only be reached by a step.
        if (cell.getAlpha() == 1.0f) {
            pickBead(cell);
        } else if (cell.getAlpha() == 0.0f) {
            if (tempNum == Integer.parseInt(near1.getText().toString())) {
                sendNearChange(near1, cell);
            } else if (tempNum == Integer.parseInt(near2.getText().toString())) {
                sendNearChange(near2, cell);
            } else if (tempNum == Integer.parseInt(near3.getText().toString())) {
                sendNearChange(near3, cell);
            } else if (tempNum == Integer.parseInt(near4.getText().toString())) {
                sendNearChange(near4, cell);
            } else if (tempNum == Integer.parseInt(far2.getText().toString())) {
                sendMove(far2, near2, cell);
            } else if (tempNum == Integer.parseInt(far3.getText().toString())) {
                sendMove(far3, near3, cell);
            } else if (tempNum == Integer.parseInt(far4.getText().toString())) {
                sendMove(far4, near4, cell);
            }
        }
    }

    // Inner cell with diagonals: eight neighbours and three jump sources.
    private void handleDiagonalCell(Button cell, Button near1, Button near2, Button near3, Button near4,
            Button near5, Button near6, Button near7, Button near8, Button far6, Button far7, Button far8) {
        // Cells 7, 9, 17 and 19 have eight neighbours, but only three cells two away lie inside
        // the board, so jumps come only through near6 to near8; for cell 7 these are 9 over 8, 17
        // over 12 and 19 over 13.
        if (cell.getAlpha() == 1.0f) {
            pickBead(cell);
        } else if (cell.getAlpha() == 0.0f) {
            if (tempNum == Integer.parseInt(near1.getText().toString())) {
                sendNearChange(near1, cell);
            } else if (tempNum == Integer.parseInt(near2.getText().toString())) {
                sendNearChange(near2, cell);
            } else if (tempNum == Integer.parseInt(near3.getText().toString())) {
                sendNearChange(near3, cell);
            } else if (tempNum == Integer.parseInt(near4.getText().toString())) {
                sendNearChange(near4, cell);
            } else if (tempNum == Integer.parseInt(near5.getText().toString())) {
                sendNearChange(near5, cell);
            } else if (tempNum == Integer.parseInt(near6.getText().toString())) {
                sendNearChange(near6, cell);
            } else if (tempNum == Integer.parseInt(near7.getText().toString())) {
                sendNearChange(near7, cell);
            } else if (tempNum == Integer.parseInt(near8.getText().toString())) {
                sendNearChange(near8, cell);
            } else if (tempNum == Integer.parseInt(far6.getText().toString())) {
                sendMove(far6, near6, cell);
            } else if (tempNum == Integer.parseInt(far7.getText().toString())) {
                sendMove(far7, near7, cell);
            } else if (tempNum == Integer.parseInt(far8.getText().toString())) {
                sendMove(far8, near8, cell);
            }
        }
    }

    // A tap on an own bead: picks it, or releases the picker after a jump.
    private void pickBead(Button button) {
        // Decides whether the tapped bead belongs to the side to move and to this device's role. A
        // host's green bead counts by green text or a picked-green background, a guest's red bead
        // only by red text. When no branch matches, or sendPickOrRelease returns true, the method
        // falls through to a half-second vibration as a refusal.
        int sdk = Build.VERSION.SDK_INT;
        int textColor = button.getTextColors().getDefaultColor();
        int green = getResources().getColor(R.color.green);
        int red = getResources().getColor(R.color.red);
        int number = Integer.parseInt(button.getText().toString());
        // LOLLIPOP_MR1 is API 22, so this branch covers API 23 and later and compares constant
        // states; the older branch compares the Drawable objects themselves.
        if (sdk > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (Turn.equals("green") && playerRole.equals("host") && (textColor == green
                    || button.getBackground().getConstantState() ==
                    getResources().getDrawable(R.drawable.pick_green_button).getConstantState())) {
                // A false result means the tap has been dealt with, either by a sent event or by
                // being dropped, and must not vibrate.
                if (!sendPickOrRelease(button, number, "green")) {
                    return;
                }
            } else if (Turn.equals("red") && playerRole.equals("guest") && textColor == red) {
                // Only records an analytics entry for a red pick; the game state is not touched.
                AnalyticsLogger.log(AnalyticsLogger.EventType.ERROR, "red h", "red");
                if (!sendPickOrRelease(button, number, "red")) {
                    return;
                }
            }
        } else if (Turn.equals("green") && playerRole.equals("host") && (textColor == green
                || button.getBackground() == getResources().getDrawable(R.drawable.pick_green_button))) {
            if (!sendPickOrRelease(button, number, "green")) {
                return;
            }
        } else if (Turn.equals("red") && playerRole.equals("guest") && textColor == red) {
            if (!sendPickOrRelease(button, number, "red")) {
                return;
            }
        }
        vibrator.vibrate(500);
    }

    // Returns true when the tap should still end in the vibration feedback.
    private boolean sendPickOrRelease(Button button, int number, String color) {
        // Before any jump this turn the tap is a pick. It goes out as a first pick or, once
        // SelectNewBead is set, as a reselect that lets every device restore the earlier picked
        // bead; either way no vibration follows.
        if (!makeMove && !Update) {
            PickBeadEvent pick;
            if (!SelectNewBead) {
                pick = new PickBeadEvent(number, color, false);
            } else {
                pick = new PickBeadEvent(number, color, true);
            }
            // The local look changes only when listenPickBead receives this write.
            pickBeadRef.setValue(pick);
            return false;
        }
        // With Update set but no jump made, the tap is dropped without feedback.
        if (!makeMove) {
            return false;
        }
        // In the jump phase only the bead that jumped, numbered Mynum, may act. Tapping it again
        // ends the turn through releasePicker, and tapping any other own bead returns true so
        // pickBead vibrates. Example: after a jump landing on 13, Mynum is 13; a tap on 13
        // releases, a tap on 7 vibrates.
        TempNumber = Integer.parseInt(button.getText().toString());
        if (Mynum == TempNumber) {
            releasePicker();
            return false;
        }
        return true;
    }

    // Edge cell without diagonals: three neighbours and two jump sources.
    private void handleEdgeCell(Button cell, Button near1, Button near2, Button near3, Button far2, Button far3) {
        // On edges without diagonals, near1 runs along the edge toward the corner and has no cell
        // beyond it, so jumps pair far2 with near2 and far3 with near3; for cell 2 they are 4 over
        // 3 and 12 over 7.
        if (cell.getAlpha() == 1.0f) {
            pickBead(cell);
        } else if (cell.getAlpha() == 0.0f) {
            if (tempNum == Integer.parseInt(near1.getText().toString())) {
                sendNearChange(near1, cell);
            } else if (tempNum == Integer.parseInt(near2.getText().toString())) {
                sendNearChange(near2, cell);
            } else if (tempNum == Integer.parseInt(near3.getText().toString())) {
                sendNearChange(near3, cell);
            } else if (tempNum == Integer.parseInt(far2.getText().toString())) {
                sendMove(far2, near2, cell);
            } else if (tempNum == Integer.parseInt(far3.getText().toString())) {
                sendMove(far3, near3, cell);
            }
        }
    }

    // Middle of an edge: five neighbours and five jump sources.
    private void handleEdgeMidCell(Button cell, Button near1, Button near2, Button near3, Button near4,
            Button near5, Button far1, Button far2, Button far3, Button far4, Button far5) {
        // Cells 3, 11, 15 and 23 have five neighbours, each with a cell beyond it, so every near_i
        // pairs with far_i; for cell 3 that is 1 over 2, 5 over 4, 11 over 7, 13 over 8 and 15
        // over 9.
        if (cell.getAlpha() == 1.0f) {
            pickBead(cell);
        } else if (cell.getAlpha() == 0.0f) {
            if (tempNum == Integer.parseInt(near1.getText().toString())) {
                sendNearChange(near1, cell);
            } else if (tempNum == Integer.parseInt(near2.getText().toString())) {
                sendNearChange(near2, cell);
            } else if (tempNum == Integer.parseInt(near3.getText().toString())) {
                sendNearChange(near3, cell);
            } else if (tempNum == Integer.parseInt(near4.getText().toString())) {
                sendNearChange(near4, cell);
            } else if (tempNum == Integer.parseInt(near5.getText().toString())) {
                sendNearChange(near5, cell);
            } else if (tempNum == Integer.parseInt(far1.getText().toString())) {
                sendMove(far1, near1, cell);
            } else if (tempNum == Integer.parseInt(far2.getText().toString())) {
                sendMove(far2, near2, cell);
            } else if (tempNum == Integer.parseInt(far3.getText().toString())) {
                sendMove(far3, near3, cell);
            } else if (tempNum == Integer.parseInt(far4.getText().toString())) {
                sendMove(far4, near4, cell);
            } else if (tempNum == Integer.parseInt(far5.getText().toString())) {
                sendMove(far5, near5, cell);
            }
        }
    }

    /**
     * Applies a pick received from pickBeadRef on both devices. The colour chooses the picked and
     * plain drawables, and any other colour value is ignored. A first pick highlights the cell,
     * stores it in tempBtn and tempNum, and sets SelectNewBead. A reselect first puts the earlier
     * tempBtn back to its plain look, so it depends on an earlier pick having set tempBtn.
     */
    private void applyPickBead(String color, int number, boolean reselect, Button button) {
        int pickedRes;
        int releasedRes;
        if (color.equals("green")) {
            pickedRes = R.drawable.pick_green_button;
            releasedRes = R.drawable.green_button;
        } else if (color.equals("red")) {
            pickedRes = R.drawable.pick_red_button;
            releasedRes = R.drawable.red_button;
        } else {
            return;
        }
        if (reselect) {
            // the previously picked bead goes back to its normal look
            tempBtn.setBackgroundResource(releasedRes);
            tempNum = Integer.parseInt(button.getText().toString());
            tempBtn = button;
            button.setBackgroundResource(pickedRes);
        } else {
            tempNum = number;
            tempBtn = button;
            button.setBackgroundResource(pickedRes);
            // From now on the picker's device sends its picks as reselects, until a step, pass or
            // release clears the flag.
            SelectNewBead = true;
        }
    }

    /**
     * Applies a jump received from crossChangeRef. The target takes the mover's colour, the source
     * and the jumped middle become empty, and the jumped side loses one bead; player 1 is red and
     * captures green, player 2 is green and captures red, and any other value changes nothing. The
     * turn does not change: makeMove and Passed_butt open the jump phase, in which the landing
     * bead may jump again, be released or be passed.
     */
    private void applyCrossChange(int player, Button target, Button middle, Button source, boolean chained) {
        Intent intent;
        if (player == 1) {
            if (chained) {
                target.setBackground(getResources().getDrawable(R.drawable.red_button));
                target.setTextColor(getResources().getColor(R.color.red));
                // Alpha 0 marks a cell as empty for every handler, so the source and the jumped
                // cell become valid move targets.
                source.setAlpha(0.0f);
                middle.setAlpha(0.0f);
                target.setAlpha(1.0f);
                counterGreen--;
                tempBtn = target;
                makeMove = true;
                Passed_butt = true;
                LblGreen.setText("Green =" + counterGreen);
                // Mynum records the landing cell so sendPickOrRelease can tell the bead that just
                // jumped from other red beads.
                Mynum = Integer.parseInt(target.getText().toString());
                // tempNum follows the bead to its landing cell, so the next tap on an empty cell
                // two away is matched as a further jump from here, and the pick_red background set
                // below passes sendMove's source check.
                tempNum = Integer.parseInt(target.getText().toString());
                target.setBackgroundResource(R.drawable.pick_red_button);
                // After a chained jump the next pick is sent as a reselect, so applyPickBead can
                // restore tempBtn.
                SelectNewBead = true;
            } else {
                target.setBackground(getResources().getDrawable(R.drawable.red_button));
                target.setTextColor(getResources().getColor(R.color.red));
                source.setAlpha(0.0f);
                middle.setAlpha(0.0f);
                target.setAlpha(1.0f);
                counterGreen--;
                tempBtn = target;
                makeMove = true;
                Passed_butt = true;
                LblGreen.setText("Green =" + counterGreen);
                Mynum = Integer.parseInt(target.getText().toString());
                // Both numbers come from the target's text, so the comparison below holds and the
                // target is left drawn as picked red, as in the chained branch.
                TempNumber = Integer.parseInt(target.getText().toString());
                tempNum = Integer.parseInt(target.getText().toString());
                if (Mynum == TempNumber) {
                    tempBtn.setBackgroundResource(R.drawable.red_button);
                    tempNum = Integer.parseInt(target.getText().toString());
                    tempBtn = target;
                    target.setBackgroundResource(R.drawable.pick_red_button);
                } else {
                    vibrator.vibrate(500);
                }
            }
            // The game ends only when the last green bead is jumped; until then the turn stays in
            // the jump phase.
            if (counterGreen != 0) {
                return;
            }
            // The interstitial listener shows the ad once it loads. The game-over screen gets "g",
            // marking the side whose counter reached zero, together with both player names.
            interstitialAd.loadAd();
            intent = new Intent(this, Game_Over_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bead", "g");
            bundle.putString("FirstPlayerName", p1);
            bundle.putString("SecondPlayerName", p2);
            intent.putExtras(bundle);
        } else {
            if (player != 2) {
                return;
            }
            // The green branches mirror the red ones: the target turns green, red loses one bead,
            // and the landing bead stays picked green and becomes Mynum and tempNum for a further
            // jump.
            if (chained) {
                target.setBackground(getResources().getDrawable(R.drawable.green_button));
                target.setTextColor(getResources().getColor(R.color.green));
                source.setAlpha(0.0f);
                middle.setAlpha(0.0f);
                target.setAlpha(1.0f);
                counterRed--;
                makeMove = true;
                Passed_butt = true;
                LblRed.setText("Red =" + counterRed);
                tempNum = Integer.parseInt(target.getText().toString());
                Mynum = Integer.parseInt(target.getText().toString());
                tempBtn = target;
                target.setBackgroundResource(R.drawable.pick_green_button);
                SelectNewBead = true;
            } else {
                target.setBackground(getResources().getDrawable(R.drawable.green_button));
                target.setTextColor(getResources().getColor(R.color.green));
                source.setAlpha(0.0f);
                middle.setAlpha(0.0f);
                target.setAlpha(1.0f);
                counterRed--;
                Passed_butt = true;
                makeMove = true;
                LblRed.setText("Red =" + counterRed);
                Mynum = Integer.parseInt(target.getText().toString());
                tempNum = Integer.parseInt(target.getText().toString());
                tempBtn = target;
                target.setBackgroundResource(R.drawable.pick_green_button);
            }
            if (counterRed != 0) {
                return;
            }
            // Red reaching zero beads sends "r"; only this path adds FLAG_ACTIVITY_CLEAR_TOP to
            // the intent.
            interstitialAd.loadAd();
            intent = new Intent(this, Game_Over_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bead", "r");
            bundle.putString("FirstPlayerName", p1);
            bundle.putString("SecondPlayerName", p2);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // Both devices receive the same jump, so each one leaves the game screen here, and finish
        // leads to onDestroy, which removes the room.
        startActivity(intent);
        finish();
    }

    /**
     * Applies a step received from nearChangeRef. The bead moves to a neighbouring empty cell and
     * the turn passes at once, since a step can't be followed by more moves. Player 1 (red) hands
     * over to green and shows the green pass button, player 2 does the reverse, and other values
     * are ignored. All turn flags end cleared, so the next side starts with a fresh pick.
     */
    private void applyNearChange(int player, Button from, Button to) {
        if (player == 1) {
            to.setBackground(getResources().getDrawable(R.drawable.red_button));
            to.setTextColor(getResources().getColor(R.color.red));
            // The source keeps its picked background while hidden; the next bead that lands there
            // gets a new background from setBackground.
            from.setAlpha(0.0f);
            to.setAlpha(1.0f);
            // Update is set and cleared within this call, so it is false once the method returns.
            Update = true;
            Turn = "green";
            Update = false;
            Passed_butt = false;
            makeMove = false;
            SelectNewBead = false;
            BtnPassGreen.setVisibility(View.VISIBLE);
            BtnPassRed.setVisibility(View.GONE);
        } else if (player == 2) {
            to.setBackground(getResources().getDrawable(R.drawable.green_button));
            to.setTextColor(getResources().getColor(R.color.green));
            from.setAlpha(0.0f);
            to.setAlpha(1.0f);
            Update = true;
            Turn = "red";
            Update = false;
            Passed_butt = false;
            makeMove = false;
            SelectNewBead = false;
            BtnPassGreen.setVisibility(View.GONE);
            BtnPassRed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Watches crossChangeRef and turns each GameMove's target and source numbers into the three
     * buttons of the jump. Firebase delivers the stored value once the listener is attached and
     * again after each change, so a jump already stored in the room is applied at that point too.
     */
    private void listenCrossChanges() {
        roomListeners.put(crossChangeRef, crossChangeRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {// applies a jump: target gets the bead, middle and source are cleared
                // An absent node, as after the room is removed, is ignored.
                if (dataSnapshot.exists()) {
                    GameMove move = dataSnapshot.getValue(GameMove.class);
                    int target = move.getTarget();
                    int source = move.getSource();
                    int player = move.getPlayer();
                    boolean chained = move.isChained();

                    // Only target and source are read here; the middle cell comes from this table
                    // as the cell halfway between them. For example, target 13 with source 25
                    // gives middle 19, and target 2 with source 12 gives middle 7. Pairs not
                    // listed are ignored.
                    switch (target) {
                        case 1:
                            if (source == 3) {
                                applyCrossChange(player, cell1, cell2, cell3, chained);
                            } else if (source == 11) {
                                applyCrossChange(player, cell1, cell6, cell11, chained);
                            } else if (source == 13) {
                                applyCrossChange(player, cell1, cell7, cell13, chained);
                            }
                            break;
                        case 2:
                            if (source == 4) {
                                applyCrossChange(player, cell2, cell3, cell4, chained);
                            } else if (source == 12) {
                                applyCrossChange(player, cell2, cell7, cell12, chained);
                            }
                            break;
                        case 3:
                            if (source == 1) {
                                applyCrossChange(player, cell3, cell2, cell1, chained);
                            } else if (source == 5) {
                                applyCrossChange(player, cell3, cell4, cell5, chained);
                            } else if (source == 11) {
                                applyCrossChange(player, cell3, cell7, cell11, chained);
                            } else if (source == 13) {
                                applyCrossChange(player, cell3, cell8, cell13, chained);
                            } else if (source == 15) {
                                applyCrossChange(player, cell3, cell9, cell15, chained);
                            }
                            break;
                        case 4:
                            if (source == 2) {
                                applyCrossChange(player, cell4, cell3, cell2, chained);
                            } else if (source == 14) {
                                applyCrossChange(player, cell4, cell9, cell14, chained);
                            }
                            break;
                        case 5:
                            if (source == 3) {
                                applyCrossChange(player, cell5, cell4, cell3, chained);
                            } else if (source == 13) {
                                applyCrossChange(player, cell5, cell9, cell13, chained);
                            } else if (source == 15) {
                                applyCrossChange(player, cell5, cell10, cell15, chained);
                            }
                            break;
                        case 6:
                            if (source == 8) {
                                applyCrossChange(player, cell6, cell7, cell8, chained);
                            } else if (source == 16) {
                                applyCrossChange(player, cell6, cell11, cell16, chained);
                            }
                            break;
                        case 7:
                            if (source == 9) {
                                applyCrossChange(player, cell7, cell8, cell9, chained);
                            } else if (source == 17) {
                                applyCrossChange(player, cell7, cell12, cell17, chained);
                            } else if (source == 19) {
                                applyCrossChange(player, cell7, cell13, cell19, chained);
                            }
                            break;
                        case 8:
                            if (source == 6) {
                                applyCrossChange(player, cell8, cell7, cell6, chained);
                            } else if (source == 10) {
                                applyCrossChange(player, cell8, cell9, cell10, chained);
                            } else if (source == 18) {
                                applyCrossChange(player, cell8, cell13, cell18, chained);
                            }
                            break;
                        case 9:
                            if (source == 7) {
                                applyCrossChange(player, cell9, cell8, cell7, chained);
                            } else if (source == 17) {
                                applyCrossChange(player, cell9, cell13, cell17, chained);
                            } else if (source == 19) {
                                applyCrossChange(player, cell9, cell14, cell19, chained);
                            }
                            break;
                        case 10:
                            if (source == 8) {
                                applyCrossChange(player, cell10, cell9, cell8, chained);
                            } else if (source == 20) {
                                applyCrossChange(player, cell10, cell15, cell20, chained);
                            }
                            break;
                        case 11:
                            if (source == 1) {
                                applyCrossChange(player, cell11, cell6, cell1, chained);
                            } else if (source == 3) {
                                applyCrossChange(player, cell11, cell7, cell3, chained);
                            } else if (source == 13) {
                                applyCrossChange(player, cell11, cell12, cell13, chained);
                            } else if (source == 21) {
                                applyCrossChange(player, cell11, cell16, cell21, chained);
                            } else if (source == 23) {
                                applyCrossChange(player, cell11, cell17, cell23, chained);
                            }
                            break;
                        case 12:
                            if (source == 2) {
                                applyCrossChange(player, cell12, cell7, cell2, chained);
                            } else if (source == 14) {
                                applyCrossChange(player, cell12, cell13, cell14, chained);
                            } else if (source == 22) {
                                applyCrossChange(player, cell12, cell17, cell22, chained);
                            }
                            break;
                        case 13:
                            if (source == 1) {
                                applyCrossChange(player, cell13, cell7, cell1, chained);
                            } else if (source == 3) {
                                applyCrossChange(player, cell13, cell8, cell3, chained);
                            } else if (source == 5) {
                                applyCrossChange(player, cell13, cell9, cell5, chained);
                            } else if (source == 11) {
                                applyCrossChange(player, cell13, cell12, cell11, chained);
                            } else if (source == 15) {
                                applyCrossChange(player, cell13, cell14, cell15, chained);
                            } else if (source == 21) {
                                applyCrossChange(player, cell13, cell17, cell21, chained);
                            } else if (source == 23) {
                                applyCrossChange(player, cell13, cell18, cell23, chained);
                            } else if (source == 25) {
                                applyCrossChange(player, cell13, cell19, cell25, chained);
                            }
                            break;
                        case 14:
                            if (source == 4) {
                                applyCrossChange(player, cell14, cell9, cell4, chained);
                            } else if (source == 12) {
                                applyCrossChange(player, cell14, cell13, cell12, chained);
                            } else if (source == 24) {
                                applyCrossChange(player, cell14, cell19, cell24, chained);
                            }
                            break;
                        case 15:
                            if (source == 3) {
                                applyCrossChange(player, cell15, cell9, cell3, chained);
                            } else if (source == 5) {
                                applyCrossChange(player, cell15, cell10, cell5, chained);
                            } else if (source == 13) {
                                applyCrossChange(player, cell15, cell14, cell13, chained);
                            } else if (source == 23) {
                                applyCrossChange(player, cell15, cell19, cell23, chained);
                            } else if (source == 25) {
                                applyCrossChange(player, cell15, cell20, cell25, chained);
                            }
                            break;
                        case 16:
                            if (source == 6) {
                                applyCrossChange(player, cell16, cell11, cell6, chained);
                            } else if (source == 18) {
                                applyCrossChange(player, cell16, cell17, cell18, chained);
                            }
                            break;
                        case 17:
                            if (source == 7) {
                                applyCrossChange(player, cell17, cell12, cell7, chained);
                            } else if (source == 9) {
                                applyCrossChange(player, cell17, cell13, cell9, chained);
                            } else if (source == 19) {
                                applyCrossChange(player, cell17, cell18, cell19, chained);
                            }
                            break;
                        case 18:
                            if (source == 8) {
                                applyCrossChange(player, cell18, cell13, cell8, chained);
                            } else if (source == 16) {
                                applyCrossChange(player, cell18, cell17, cell16, chained);
                            } else if (source == 20) {
                                applyCrossChange(player, cell18, cell19, cell20, chained);
                            }
                            break;
                        case 19:
                            if (source == 9) {
                                applyCrossChange(player, cell19, cell14, cell9, chained);
                            } else if (source == 7) {
                                applyCrossChange(player, cell19, cell13, cell7, chained);
                            } else if (source == 17) {
                                applyCrossChange(player, cell19, cell18, cell17, chained);
                            }
                            break;
                        case 20:
                            if (source == 10) {
                                applyCrossChange(player, cell20, cell15, cell10, chained);
                            } else if (source == 18) {
                                applyCrossChange(player, cell20, cell19, cell18, chained);
                            }
                            break;
                        case 21:
                            if (source == 11) {
                                applyCrossChange(player, cell21, cell16, cell11, chained);
                            } else if (source == 13) {
                                applyCrossChange(player, cell21, cell17, cell13, chained);
                            } else if (source == 23) {
                                applyCrossChange(player, cell21, cell22, cell23, chained);
                            }
                            break;
                        case 22:
                            if (source == 12) {
                                applyCrossChange(player, cell22, cell17, cell12, chained);
                            } else if (source == 24) {
                                applyCrossChange(player, cell22, cell23, cell24, chained);
                            }
                            break;
                        case 23:
                            if (source == 11) {
                                applyCrossChange(player, cell23, cell17, cell11, chained);
                            } else if (source == 13) {
                                applyCrossChange(player, cell23, cell18, cell13, chained);
                            } else if (source == 15) {
                                applyCrossChange(player, cell23, cell19, cell15, chained);
                            } else if (source == 21) {
                                applyCrossChange(player, cell23, cell22, cell21, chained);
                            } else if (source == 25) {
                                applyCrossChange(player, cell23, cell24, cell25, chained);
                            }
                            break;
                        case 24:
                            if (source == 14) {
                                applyCrossChange(player, cell24, cell19, cell14, chained);
                            } else if (source == 22) {
                                applyCrossChange(player, cell24, cell23, cell22, chained);
                            }
                            break;
                        case 25:
                            if (source == 13) {
                                applyCrossChange(player, cell25, cell19, cell13, chained);
                            } else if (source == 15) {
                                applyCrossChange(player, cell25, cell20, cell15, chained);
                            } else if (source == 23) {
                                applyCrossChange(player, cell25, cell24, cell23, chained);
                            }
                            break;
                    }
                }
            }
        }));
    }

    /**
     * Only the host attaches this. The name stored under player2 becomes p1 and fills the first
     * name label, while the host's own name is p2; the label updates whenever that node changes.
     */
    private void listenSecondPlayerName() {
        roomListeners.put(player2Ref, player2Ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The node is cast to String, and the label shows whatever the database holds
                // there.
                p1 = (String) dataSnapshot.getValue();
                LblFirstPName.setText(p1);
            }
        }));
    }

    /**
     * The step arrives as a GameSettings object whose getColumns holds the source cell, getRows
     * the destination and getBeadCount the player number, the order in which sendNearChange writes
     * them.
     */
    private void listenNearChanges() {//it will listen to near changes
        roomListeners.put(nearChangeRef, nearChangeRef.addValueEventListener(new ValueEventListener() {//it will add value event Listener to it
                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }

                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {//it will run when data change: moves the bead to the neighbouring cell
                        if (dataSnapshot.exists()) {
                            GameSettings settings = dataSnapshot.getValue(GameSettings.class);
                            int number = settings.getColumns();
                            int Tnum = settings.getRows();
                            int player = settings.getBeadCount();

                            // Each case lists only the neighbours of the source cell, matching the
                            // near lists the click handlers pass. For example, source 13 with
                            // destination 18 moves the bead from cell 13 to cell 18; pairs not
                            // listed are ignored.
                            switch(number) {
                                case 1:
                                    if (Tnum == 2) {
                                        applyNearChange(player, cell1, cell2);
                                    } else if (Tnum == 6) {
                                        applyNearChange(player, cell1, cell6);
                                    } else if (Tnum == 7) {
                                        applyNearChange(player, cell1, cell7);
                                    }
                                    break;
                                case 2:
                                    if (Tnum == 1) {
                                        applyNearChange(player, cell2, cell1);
                                    } else if (Tnum == 3) {
                                        applyNearChange(player, cell2, cell3);
                                    } else if (Tnum == 7) {
                                        applyNearChange(player, cell2, cell7);
                                    }
                                    break;
                                case 3:
                                    if (Tnum == 2) {
                                        applyNearChange(player, cell3, cell2);
                                    } else if (Tnum == 4) {
                                        applyNearChange(player, cell3, cell4);
                                    } else if (Tnum == 7) {
                                        applyNearChange(player, cell3, cell7);
                                    } else if (Tnum == 8) {
                                        applyNearChange(player, cell3, cell8);
                                    } else if (Tnum == 9) {
                                        applyNearChange(player, cell3, cell9);
                                    }
                                    break;
                                case 4:
                                    if (Tnum == 3) {
                                        applyNearChange(player, cell4, cell3);
                                    } else if (Tnum == 5) {
                                        applyNearChange(player, cell4, cell5);
                                    } else if (Tnum == 9) {
                                        applyNearChange(player, cell4, cell9);
                                    }
                                    break;
                                case 5:
                                    if (Tnum == 4) {
                                        applyNearChange(player, cell5, cell4);
                                    } else if (Tnum == 9) {
                                        applyNearChange(player, cell5, cell9);
                                    } else if (Tnum == 10) {
                                        applyNearChange(player, cell5, cell10);
                                    }
                                    break;
                                case 6:
                                    if (Tnum == 1) {
                                        applyNearChange(player, cell6, cell1);
                                    } else if (Tnum == 7) {
                                        applyNearChange(player, cell6, cell7);
                                    } else if (Tnum == 11) {
                                        applyNearChange(player, cell6, cell11);
                                    }
                                    break;
                                case 7:
                                    if (Tnum == 1) {
                                        applyNearChange(player, cell7, cell1);
                                    } else if (Tnum == 2) {
                                        applyNearChange(player, cell7, cell2);
                                    } else if (Tnum == 3) {
                                        applyNearChange(player, cell7, cell3);
                                    } else if (Tnum == 6) {
                                        applyNearChange(player, cell7, cell6);
                                    } else if (Tnum == 8) {
                                        applyNearChange(player, cell7, cell8);
                                    } else if (Tnum == 11) {
                                        applyNearChange(player, cell7, cell11);
                                    } else if (Tnum == 12) {
                                        applyNearChange(player, cell7, cell12);
                                    } else if (Tnum == 13) {
                                        applyNearChange(player, cell7, cell13);
                                    }
                                    break;
                                case 8:
                                    if (Tnum == 3) {
                                        applyNearChange(player, cell8, cell3);
                                    } else if (Tnum == 7) {
                                        applyNearChange(player, cell8, cell7);
                                    } else if (Tnum == 9) {
                                        applyNearChange(player, cell8, cell9);
                                    } else if (Tnum == 13) {
                                        applyNearChange(player, cell8, cell13);
                                    }
                                    break;
                                case 9:
                                    if (Tnum == 3) {
                                        applyNearChange(player, cell9, cell3);
                                    } else if (Tnum == 4) {
                                        applyNearChange(player, cell9, cell4);
                                    } else if (Tnum == 5) {
                                        applyNearChange(player, cell9, cell5);
                                    } else if (Tnum == 8) {
                                        applyNearChange(player, cell9, cell8);
                                    } else if (Tnum == 10) {
                                        applyNearChange(player, cell9, cell10);
                                    } else if (Tnum == 13) {
                                        applyNearChange(player, cell9, cell13);
                                    } else if (Tnum == 14) {
                                        applyNearChange(player, cell9, cell14);
                                    } else if (Tnum == 15) {
                                        applyNearChange(player, cell9, cell15);
                                    }
                                    break;
                                case 10:
                                    if (Tnum == 5) {
                                        applyNearChange(player, cell10, cell5);
                                    } else if (Tnum == 9) {
                                        applyNearChange(player, cell10, cell9);
                                    } else if (Tnum == 15) {
                                        applyNearChange(player, cell10, cell15);
                                    }
                                    break;
                                case 11:
                                    if (Tnum == 6) {
                                        applyNearChange(player, cell11, cell6);
                                    } else if (Tnum == 7) {
                                        applyNearChange(player, cell11, cell7);
                                    } else if (Tnum == 12) {
                                        applyNearChange(player, cell11, cell12);
                                    } else if (Tnum == 16) {
                                        applyNearChange(player, cell11, cell16);
                                    } else if (Tnum == 17) {
                                        applyNearChange(player, cell11, cell17);
                                    }
                                    break;
                                case 12:
                                    if (Tnum == 7) {
                                        applyNearChange(player, cell12, cell7);
                                    } else if (Tnum == 11) {
                                        applyNearChange(player, cell12, cell11);
                                    } else if (Tnum == 13) {
                                        applyNearChange(player, cell12, cell13);
                                    } else if (Tnum == 17) {
                                        applyNearChange(player, cell12, cell17);
                                    }
                                    break;
                                case 13:
                                    if (Tnum == 7) {
                                        applyNearChange(player, cell13, cell7);
                                    } else if (Tnum == 8) {
                                        applyNearChange(player, cell13, cell8);
                                    } else if (Tnum == 9) {
                                        applyNearChange(player, cell13, cell9);
                                    } else if (Tnum == 12) {
                                        applyNearChange(player, cell13, cell12);
                                    } else if (Tnum == 14) {
                                        applyNearChange(player, cell13, cell14);
                                    } else if (Tnum == 17) {
                                        applyNearChange(player, cell13, cell17);
                                    } else if (Tnum == 18) {
                                        applyNearChange(player, cell13, cell18);
                                    } else if (Tnum == 19) {
                                        applyNearChange(player, cell13, cell19);
                                    }
                                    break;
                                case 14:
                                    if (Tnum == 9) {
                                        applyNearChange(player, cell14, cell9);
                                    } else if (Tnum == 13) {
                                        applyNearChange(player, cell14, cell13);
                                    } else if (Tnum == 15) {
                                        applyNearChange(player, cell14, cell15);
                                    } else if (Tnum == 19) {
                                        applyNearChange(player, cell14, cell19);
                                    }
                                    break;
                                case 15:
                                    if (Tnum == 9) {
                                        applyNearChange(player, cell15, cell9);
                                    } else if (Tnum == 10) {
                                        applyNearChange(player, cell15, cell10);
                                    } else if (Tnum == 14) {
                                        applyNearChange(player, cell15, cell14);
                                    } else if (Tnum == 19) {
                                        applyNearChange(player, cell15, cell19);
                                    } else if (Tnum == 20) {
                                        applyNearChange(player, cell15, cell20);
                                    }
                                    break;
                                case 16:
                                    if (Tnum == 11) {
                                        applyNearChange(player, cell16, cell11);
                                    } else if (Tnum == 17) {
                                        applyNearChange(player, cell16, cell17);
                                    } else if (Tnum == 21) {
                                        applyNearChange(player, cell16, cell21);
                                    }
                                    break;
                                case 17:
                                    if (Tnum == 11) {
                                        applyNearChange(player, cell17, cell11);
                                    } else if (Tnum == 12) {
                                        applyNearChange(player, cell17, cell12);
                                    } else if (Tnum == 13) {
                                        applyNearChange(player, cell17, cell13);
                                    } else if (Tnum == 16) {
                                        applyNearChange(player, cell17, cell16);
                                    } else if (Tnum == 18) {
                                        applyNearChange(player, cell17, cell18);
                                    } else if (Tnum == 21) {
                                        applyNearChange(player, cell17, cell21);
                                    } else if (Tnum == 22) {
                                        applyNearChange(player, cell17, cell22);
                                    } else if (Tnum == 23) {
                                        applyNearChange(player, cell17, cell23);
                                    }
                                    break;
                                case 18:
                                    if (Tnum == 13) {
                                        applyNearChange(player, cell18, cell13);
                                    } else if (Tnum == 17) {
                                        applyNearChange(player, cell18, cell17);
                                    } else if (Tnum == 19) {
                                        applyNearChange(player, cell18, cell19);
                                    } else if (Tnum == 23) {
                                        applyNearChange(player, cell18, cell23);
                                    }
                                    break;
                                case 19:
                                    if (Tnum == 13) {
                                        applyNearChange(player, cell19, cell13);
                                    } else if (Tnum == 14) {
                                        applyNearChange(player, cell19, cell14);
                                    } else if (Tnum == 15) {
                                        applyNearChange(player, cell19, cell15);
                                    } else if (Tnum == 18) {
                                        applyNearChange(player, cell19, cell18);
                                    } else if (Tnum == 20) {
                                        applyNearChange(player, cell19, cell20);
                                    } else if (Tnum == 23) {
                                        applyNearChange(player, cell19, cell23);
                                    } else if (Tnum == 24) {
                                        applyNearChange(player, cell19, cell24);
                                    } else if (Tnum == 25) {
                                        applyNearChange(player, cell19, cell25);
                                    }
                                    break;
                                case 20:
                                    if (Tnum == 15) {
                                        applyNearChange(player, cell20, cell15);
                                    } else if (Tnum == 19) {
                                        applyNearChange(player, cell20, cell19);
                                    } else if (Tnum == 25) {
                                        applyNearChange(player, cell20, cell25);
                                    }
                                    break;
                                case 21:
                                    if (Tnum == 16) {
                                        applyNearChange(player, cell21, cell16);
                                    } else if (Tnum == 17) {
                                        applyNearChange(player, cell21, cell17);
                                    } else if (Tnum == 22) {
                                        applyNearChange(player, cell21, cell22);
                                    }
                                    break;
                                case 22:
                                    if (Tnum == 17) {
                                        applyNearChange(player, cell22, cell17);
                                    } else if (Tnum == 21) {
                                        applyNearChange(player, cell22, cell21);
                                    } else if (Tnum == 23) {
                                        applyNearChange(player, cell22, cell23);
                                    }
                                    break;
                                case 23:
                                    if (Tnum == 17) {
                                        applyNearChange(player, cell23, cell17);
                                    } else if (Tnum == 18) {
                                        applyNearChange(player, cell23, cell18);
                                    } else if (Tnum == 19) {
                                        applyNearChange(player, cell23, cell19);
                                    } else if (Tnum == 22) {
                                        applyNearChange(player, cell23, cell22);
                                    } else if (Tnum == 24) {
                                        applyNearChange(player, cell23, cell24);
                                    }
                                    break;
                                case 24:
                                    if (Tnum == 19) {
                                        applyNearChange(player, cell24, cell19);
                                    } else if (Tnum == 23) {
                                        applyNearChange(player, cell24, cell23);
                                    } else if (Tnum == 25) {
                                        applyNearChange(player, cell24, cell25);
                                    }
                                    break;
                                case 25:
                                    if (Tnum == 19) {
                                        applyNearChange(player, cell25, cell19);
                                    } else if (Tnum == 20) {
                                        applyNearChange(player, cell25, cell20);
                                    } else if (Tnum == 24) {
                                        applyNearChange(player, cell25, cell24);
                                    }
                                    break;
                            }
                        }
                    }
                }));
    }

    /**
     * Watches passTurnRef, written by the two pass buttons. Player 1's pass (red) gives the turn
     * to green and player 2's gives it to red, once either event flag is set. The turn flags are
     * cleared, the last picked bead gets its plain look back, and the pass buttons swap.
     */
    private void listenPassTurns() {
        roomListeners.put(passTurnRef, passTurnRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    PassTurnEvent event = dataSnapshot.getValue(PassTurnEvent.class);
                    int player = event.getPlayer();
                    boolean passed = event.isPassed();
                    boolean turnChanged = event.isTurnChanged();
                    Button hiddenPass;
                    // A red pass is written only by the guest's button on red's turn, after a jump
                    // has set Passed_butt, so tempBtn holds the bead that jumped.
                    if (player == 1 && (passed || turnChanged)) {
                        Turn = "green";
                        Update = false;
                        Passed_butt = false;
                        makeMove = false;
                        SelectNewBead = false;
                        pass_on = false;
                        // The jumping bead goes back to the plain red background so no picked bead
                        // carries into green's turn.
                        tempBtn.setBackgroundResource(R.drawable.red_button);
                        BtnPassGreen.setVisibility(View.VISIBLE);
                        hiddenPass = BtnPassRed;
                    } else {
                        // && binds tighter than ||, so this returns unless the event is from
                        // player 2 with at least one flag set.
                        if (player != 2 || !passed && !turnChanged) {
                            return;
                        }
                        Turn = "red";
                        Update = false;
                        Passed_butt = false;
                        makeMove = false;
                        tempBtn.setBackgroundResource(R.drawable.green_button);
                        SelectNewBead = false;
                        pass_on = false;
                        BtnPassRed.setVisibility(View.VISIBLE);
                        hiddenPass = BtnPassGreen;
                    }
                    // hiddenPass is the pass button of the side that just gave up the turn.
                    hiddenPass.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Watches pickBeadRef and turns the picked number into its cell button before handing over to
     * applyPickBead; numbers outside 1 to 25 are ignored.
     */
    private void listenPickBead() {
        roomListeners.put(pickBeadRef, pickBeadRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    PickBeadEvent pick = dataSnapshot.getValue(PickBeadEvent.class);
                    int number = pick.getNumber();
                    String color = pick.getColor();
                    boolean reselect = pick.isReselect();
                    Button button;
                    switch (number) {
                        case 1: button = cell1; break;
                        case 2: button = cell2; break;
                        case 3: button = cell3; break;
                        case 4: button = cell4; break;
                        case 5: button = cell5; break;
                        case 6: button = cell6; break;
                        case 7: button = cell7; break;
                        case 8: button = cell8; break;
                        case 9: button = cell9; break;
                        case 10: button = cell10; break;
                        case 11: button = cell11; break;
                        case 12: button = cell12; break;
                        case 13: button = cell13; break;
                        case 14: button = cell14; break;
                        case 15: button = cell15; break;
                        case 16: button = cell16; break;
                        case 17: button = cell17; break;
                        case 18: button = cell18; break;
                        case 19: button = cell19; break;
                        case 20: button = cell20; break;
                        case 21: button = cell21; break;
                        case 22: button = cell22; break;
                        case 23: button = cell23; break;
                        case 24: button = cell24; break;
                        case 25: button = cell25; break;
                        default: return;
                    }
                    applyPickBead(color, number, reselect, button);
                }
            }
        }));
    }

    /**
     * A received release ends the turn like a pass does. Player 2 (green) hands over to red, and
     * player 1 (red) hands over to green, as in the jump, step and pass messages.
     */
    private void listenPickerRelease() {
        roomListeners.put(pickerReleaseRef, pickerReleaseRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    PickerReleaseEvent release = dataSnapshot.getValue(PickerReleaseEvent.class);
                    int player = release.getPlayer();
                    boolean released = release.isReleased();
                    Button hiddenPass;
                    // Player 2's release is written by releasePicker on the host when the bead
                    // that jumped is tapped again.
                    if (player == 2 && released) {
                        Turn = "red";
                        Update = false;
                        Passed_butt = false;
                        makeMove = false;
                        // tempBtn is the bead that jumped; it is drawn plain green again before
                        // red moves.
                        tempBtn.setBackgroundResource(R.drawable.green_button);
                        SelectNewBead = false;
                        pass_on = false;
                        BtnPassRed.setVisibility(View.VISIBLE);
                        hiddenPass = BtnPassGreen;
                    } else {
                        // As with passes, this returns unless player 1 sent a release with its
                        // flag set.
                        if (player != 1 || !released) {
                            return;
                        }
                        Turn = "green";
                        Update = false;
                        Passed_butt = false;
                        makeMove = false;
                        SelectNewBead = false;
                        pass_on = false;
                        // The red bead that jumped loses its picked look before green moves.
                        tempBtn.setBackgroundResource(R.drawable.red_button);
                        BtnPassGreen.setVisibility(View.VISIBLE);
                        hiddenPass = BtnPassRed;
                    }
                    hiddenPass.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Creates the banner, 50 dp high, and adds it to bannerContainer, which onCreate has to look
     * up first, then requests an ad; the listener callbacks leave the game untouched.
     */
    private void setupBannerAd() {// Instantiate an AdView view
        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(bannerAd);

        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });// Request an ad

        bannerAd.loadAd();

    }

    /**
     * Creates the interstitial with a listener that shows it as soon as it loads. Nothing is
     * loaded here; loadAd is called at game over and from the back dialog.
     */
    private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    // Sends a step of the picked bead onto a neighbouring empty cell.
    private void sendNearChange(Button near, Button far) {
        // near is the picked bead's cell and far the tapped empty cell; their numbers go out as
        // the step's source and destination.
        int nearNum = Integer.parseInt(near.getText().toString());
        int farNum = Integer.parseInt(far.getText().toString());

        GameSettings settings;
        // A step needs the source drawn as picked in the mover's colour, the matching turn and
        // role, and no jump made this turn. After a jump (Passed_butt) steps are refused, so only
        // further jumps, a release or a pass remain.
        if (near.getBackground().getConstantState() ==
                getResources().getDrawable(R.drawable.pick_red_button).getConstantState()
                && Turn.equals("red") && playerRole.equals("guest") && (!Update) && (!Passed_butt)) {
            settings = new GameSettings("red", nearNum, farNum , false, false, false, false,1);
        } else {
            if (near.getBackground().getConstantState() !=
                    getResources().getDrawable(R.drawable.pick_green_button).getConstantState()
                    || !Turn.equals("green") || !playerRole.equals("host") || Update || Passed_butt) {
                return;
            }
            settings = new GameSettings("green", nearNum, farNum, false, false, false, false,2);
        }
        // The board changes only when listenNearChanges receives this write, on this device as on
        // the other.
        nearChangeRef.setValue(settings);
    }

    /**
     * Ends a turn in the jump phase. With Passed_butt set, a release for the side to move is
     * written to pickerReleaseRef and listenPickerRelease hands the turn over; without a jump this
     * turn it only vibrates. The role isn't checked here because sendPickOrRelease calls it only
     * after pickBead has checked it.
     */
    public void releasePicker() {
        PickerReleaseEvent release;
        // Example: the host on green's turn jumps from 3 over 8 to 13, so Mynum becomes 13;
        // tapping 13 again reaches here with Passed_butt true and writes player 2's release.
        if (Turn.equals("green") && Passed_butt) {
            release = new PickerReleaseEvent("green", 2, true);
        } else {
            if (!Turn.equals("red") || !Passed_butt) {
                vibrator.vibrate(500);
                return;
            }
            release = new PickerReleaseEvent("red", 1, true);
        }
        pickerReleaseRef.setValue(release);
    }

    /**
     * Starts a 50-second CountDownTimer ticking every second. Each tick shows secondsElapsed and
     * then increments it, so the label counts upward from 0, and onFinish replaces it with
     * "Finished". The timer neither ends turns nor ends the game, and onDestroy cancels it.
     */
    void startCountdown()
    {
        countdown = new CountDownTimer(50000, 1000) {

            @Override
            public void onFinish() {
                timerLabel.setText("Finished");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                timerLabel.setText(String.valueOf(secondsElapsed));
                secondsElapsed++;

            }

        }.start();
    }

    /**
     * Reads the whole rooms node once and removes the child named rname if it is there. Both the
     * back dialog and onDestroy call this; once the room is gone, hasChild is false and a later
     * call removes nothing.
     */
    void removeRoomData()
    {
        roomsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot.hasChild(rname)){
                dataSnapshot.getRef().child(rname).removeValue();
            }
            }
        });
    }

    /**
     * Replaces the default back action with a confirmation dialog; back leaves the game only
     * through the Yes button.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No keeps the game running and only loads an interstitial, which the ad
                        // listener shows when ready.
                        interstitialAd.loadAd();

                    } })
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                           // Yes sets an EXIT result, loads the interstitial, opens Menu, finishes
                           // this activity and deletes the room's nodes for both players.
                           setResult (Activity.RESULT_OK, new Intent ().putExtra ("EXIT", true));
                           interstitialAd.loadAd();

                            Intent intent = new Intent(PlayOnline.this,Menu.class);
                            startActivity(intent);
                            finish ();
                            removeRoomData ();

                    }
                }).create().show();
    }

    /**
     * Builds the screen in a set order: views and services first, then the room references and
     * role from the intent, then the room listeners and ads, and last the 25 cell buttons with
     * their neighbour lists. The listeners use cell fields assigned later in this method; Firebase
     * posts its callbacks to the main thread, so they run after onCreate has returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_online);
        AnalyticsLogger.log (AnalyticsLogger.EventType.ERROR,"OnC","PassActivity");

        rl_parentGameZone = (RelativeLayout)findViewById(R.id.rl_parentGameZone);
        LblFirstPName = (TextView)findViewById(R.id.LblFirstPName);
        LblSecondPName = (TextView)findViewById(R.id.LblSecondPName);
        BtnPassGreen=(Button)findViewById(R.id.BtnPassGreen);
        BtnPassRed=(Button)findViewById(R.id.BtnPassRed);
        timerLabel = (TextView)findViewById(R.id.tv_CounterRed);
        LblRed=(TextView)findViewById(R.id.LblRed);
        LblGreen=(TextView)findViewById(R.id.LblGreen);

        AudienceNetworkAds.initialize(this);

        database = FirebaseDatabase.getInstance();
        // The saved player name decides the role below: the device whose name equals the room name
        // is the host.
        myName = getSharedPreferences("PREFS", MODE_PRIVATE).getString("playerName", "");

        startCountdown (); // This is a game timer

        Bundle extras = getIntent().getExtras();
        Log.e("PlayOnline","SeconPlayer " + p2);
        if (extras != null) {
            // references to the room's nodes
            rname = extras.getString("roomName");
            // All seven nodes share the rooms/<rname> prefix, so removing the rname child in
            // removeRoomData deletes every one of them.
            player2Ref = database.getReference("rooms/" + rname+"/player2");
            player1Ref = database.getReference("rooms/" + rname+"/player1");
            pickBeadRef =  database.getReference("rooms/" + rname +"/pickBead");
            nearChangeRef =  database.getReference("rooms/"+ rname +"/nearChange");
            crossChangeRef =  database.getReference("rooms/" + rname +"/crossChange");
            pickerReleaseRef =  database.getReference("rooms/" + rname +"/pickerRelease");
            passTurnRef =  database.getReference("rooms/" + rname +"/passTurnButtons");
            roomsRef = database.getReference("rooms");


            if (rname.equals(myName)) { // host - GREEN PLAYER
                p2=myName; // setting the player2 == host
                playerRole = "host";
                // The host knows its own name and only needs the other player's, stored under
                // player2.
                listenSecondPlayerName();
            } else {
                playerRole = "guest";
                p1=myName;// setting the player1 == myName

                // guest is RED player : adjusting the orientations:
                rl_parentGameZone.setRotation(180);
                BtnPassGreen.setRotation(180);
                BtnPassRed.setRotation(180);
                LblFirstPName.setRotation(180);
                LblSecondPName.setRotation(180);
                LblGreen.setRotation(180);
                LblRed.setRotation(180);


                // The guest knows its own name as p1 and learns the other name, stored under
                // player1, as p2.
                listenFirstPlayerName();

            }
        }
        listenPickBead(); // bead selections
        listenNearChanges(); // the following listeners apply the moves made by either player
        listenCrossChanges();
        listenPickerRelease();
        listenPassTurns();

        bannerContainer = (LinearLayout)findViewById(R.id.banner_container);
        // The interstitial exists before any game-over jump or back tap can call loadAd on it; the
        // banner needs bannerContainer from the line above.
        setupInterstitialAd();
        setupBannerAd();

       LblFirstPName.setText(p1); // setting the label texts
        // One of p1 and p2 may still be null here; the name listener fills its label when the
        // database answers.
        LblSecondPName.setText(p2);

        // The vibrator gives the refusal feedback used by pickBead, releasePicker and the pass
        // buttons.
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);


        // Layout ids Btn1 to Btn25 map to cell1 to cell25, the same numbering the events use.
        cell1 = (Button) findViewById(R.id.Btn1);
        cell2 = (Button) findViewById(R.id.Btn2);
        cell3 = (Button) findViewById(R.id.Btn3);
        cell4 = (Button) findViewById(R.id.Btn4);
        cell5 = (Button) findViewById(R.id.Btn5);
        cell6 = (Button) findViewById(R.id.Btn6);
        cell7 = (Button) findViewById(R.id.Btn7);
        cell8 = (Button) findViewById(R.id.Btn8);
        cell9 = (Button) findViewById(R.id.Btn9);
        cell10 = (Button) findViewById(R.id.Btn10);
        cell11 = (Button) findViewById(R.id.Btn11);
        cell12 = (Button) findViewById(R.id.Btn12);
        cell13 = (Button) findViewById(R.id.Btn13);
        cell14 = (Button) findViewById(R.id.Btn14);
        cell15 = (Button) findViewById(R.id.Btn15);
        cell16 = (Button) findViewById(R.id.Btn16);
        cell17 = (Button) findViewById(R.id.Btn17);
        cell18 = (Button) findViewById(R.id.Btn18);
        cell19 = (Button) findViewById(R.id.Btn19);
        cell20 = (Button) findViewById(R.id.Btn20);
        cell21 = (Button) findViewById(R.id.Btn21);
        cell22 = (Button) findViewById(R.id.Btn22);
        cell23 = (Button) findViewById(R.id.Btn23);
        cell24 = (Button) findViewById(R.id.Btn24);
        cell25 = (Button) findViewById(R.id.Btn25);

        // Red moves first, since Turn starts as "red", so only the red pass button is shown at the
        // start.
        BtnPassGreen.setVisibility(View.GONE);
        BtnPassGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A turn can only be passed by its own player after a jump (Passed_butt). Otherwise
                // the tap only vibrates.
                if (Turn.equals("green") && playerRole.equals("host") && (Passed_butt || Update)) {
                        // Player 2 with both flags set; listenPassTurns on both devices gives the
                        // turn to red.
                        PassTurnEvent e = new PassTurnEvent("green",2,true,true);
                        passTurnRef.setValue(e);

                } else {
                    vibrator.vibrate(500);
                }
            }
        });
        BtnPassRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the green button for the guest on red's turn; player 1's pass gives
                // the turn to green.
                if (Turn.equals("red") && playerRole.equals("guest") && (Passed_butt || Update)) {
                        PassTurnEvent e = new PassTurnEvent("red",1,true,true);
                        passTurnRef.setValue(e);

                }
                    else{
                        vibrator.vibrate(500);
                    }

            }
        });
        cell1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler gets the cell's neighbours and then the cells two away, each far
                // cell lying beyond the neighbour in the matching position; from cell 1, 3 is
                // beyond 2, 11 beyond 6 and 13 beyond 7.
                handleCornerCell(cell1, cell2, cell6, cell7, cell3, cell11, cell13);
            }
        });
        cell2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeCell(cell2, cell1, cell3, cell7, cell4, cell12);
            }
        });
        cell3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cell 3 on the top edge: neighbours 2, 4, 7, 8, 9 and jump sources 1, 5, 11, 13,
                // 15 in matching order.
                handleEdgeMidCell(cell3, cell2, cell4, cell7, cell8, cell9, cell1, cell5, cell11, cell13, cell15);
            }
        });
        cell4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For cell 4 the first neighbour is 5, on the corner side, which has no jump
                // partner; jumps come from 2 over 3 and 14 over 9.
                handleEdgeCell(cell4, cell5, cell3, cell9, cell2, cell14);
            }
        });
        cell5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCornerCell(cell5, cell4, cell9, cell10, cell3, cell13, cell15);
            }
        });
        cell6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeCell(cell6, cell1, cell7, cell11, cell8, cell16);
            }
        });
        cell7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cell 7 lists its eight neighbours with 8, 12 and 13 last so that 9, 17 and 19
                // pair with them as jumps.
                handleDiagonalCell(cell7, cell1, cell2, cell3, cell6, cell11, cell8, cell12, cell13, cell9, cell17,
                        cell19);
            }
        });
        cell8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cell 8 puts 3, the neighbour toward the edge, first; 6, 10 and 18 jump over 7, 9
                // and 13.
                handleInnerCell(cell8, cell3, cell7, cell9, cell13, cell6, cell10, cell18);
            }
        });
        cell9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDiagonalCell(cell9, cell3, cell4, cell5, cell10, cell15, cell8, cell13, cell14, cell7, cell17,
                        cell19);
            }
        });
        cell10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeCell(cell10, cell5, cell9, cell15, cell8, cell20);
            }
        });
        cell11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeMidCell(cell11, cell6, cell7, cell12, cell16, cell17, cell1, cell3, cell13, cell21, cell23);
            }
        });
        cell12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleInnerCell(cell12, cell11, cell7, cell13, cell17, cell2, cell14, cell22);
            }
        });
        cell13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The centre cell is the only one with a jump source in each of the eight
                // directions.
                handleCenterCell(cell13, cell7, cell8, cell9, cell12, cell14, cell17, cell18, cell19, cell1, cell3,
                        cell5, cell11, cell15, cell21, cell23, cell25);
            }
        });
        cell14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleInnerCell(cell14, cell15, cell9, cell13, cell19, cell4, cell12, cell24);
            }
        });
        cell15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeMidCell(cell15, cell9, cell10, cell14, cell19, cell20, cell3, cell5, cell13, cell23, cell25);
            }
        });
        cell16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cell 16 lists 21 first as the corner-side neighbour; 18 jumps over 17 and 6 over
                // 11.
                handleEdgeCell(cell16, cell21, cell17, cell11, cell18, cell6);
            }
        });
        cell17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDiagonalCell(cell17, cell11, cell16, cell21, cell22, cell23, cell12, cell13, cell18, cell7,
                        cell9, cell19);
            }
        });
        cell18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleInnerCell(cell18, cell23, cell13, cell17, cell19, cell8, cell16, cell20);
            }
        });
        cell19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cell 19 lists 13, 14 and 18 last so that 7, 9 and 17 jump over them.
                handleDiagonalCell(cell19, cell15, cell20, cell23, cell24, cell25, cell13, cell14, cell18, cell7,
                        cell9, cell17);
            }
        });
        cell20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeCell(cell20, cell25, cell19, cell15, cell18, cell10);
            }
        });
        cell21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCornerCell(cell21, cell16, cell17, cell22, cell11, cell13, cell23);
            }
        });
        cell22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeCell(cell22, cell21, cell23, cell17, cell24, cell12);
            }
        });
        cell23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeMidCell(cell23, cell17, cell18, cell19, cell22, cell24, cell11, cell13, cell15, cell21,
                        cell25);
            }
        });
        cell24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeCell(cell24, cell25, cell23, cell19, cell22, cell14);
            }
        });
        cell25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cell 25 mirrors cell 1: 13 over 19, 15 over 20 and 23 over 24.
                handleCornerCell(cell25, cell19, cell20, cell24, cell13, cell15, cell23);
            }
        });
    } //on create

    /**
     * The ads, the timer and the room listeners are released before the activity goes away. Room
     * data is removed on every destroy, whichever side leaves.
     */
    @Override
    protected void onDestroy() {
        if (bannerAd != null) { bannerAd.destroy(); }
        if (interstitialAd != null) { interstitialAd.destroy(); }
        if (countdown != null) { countdown.cancel(); }
        // Detaching every stored listener before the room is removed keeps the deletion, and any
        // later room change, from calling back into this activity's views.
        for (Map.Entry<DatabaseReference, ValueEventListener> entry : roomListeners.entrySet()) {
            entry.getKey().removeEventListener(entry.getValue());
        }

        removeRoomData();
        super.onDestroy();
    }

    void listenFirstPlayerName() {//it will listen to the first player's name and show it in the second label
        roomListeners.put(player1Ref, player1Ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Attached only by the guest; like the host's name listener, it keeps updating the
                // label while it stays attached.
                p2 = (String) dataSnapshot.getValue();
                LblSecondPName.setText(p2);

            }
        }));
    }
}
