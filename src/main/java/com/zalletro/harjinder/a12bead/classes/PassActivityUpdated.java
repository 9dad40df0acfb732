package com.zalletro.harjinder.a12bead.classes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalletro.harjinder.a12bead.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * PassActivityUpdated implements the 12 Bead board for a two player game.
 * Controls tapping logic to select/move/capture beads.
 * The game runs until one player's beads are all captured.
 */
public class PassActivityUpdated extends AppCompatActivity {

    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    LinearLayout bannerContainer;  // Holds the Facebook banner ad
    Boolean removeAdsPurchased;

    Button selectedBead;  //Selected bead from the game board for moving or capture
    Button beadButton1;
    Button beadButton2;
    Button beadButton3;
    Button beadButton4;
    Button beadButton5;
    Button beadButton6;
    Button beadButton7;
    Button beadButton8;
    Button beadButton9;
    Button beadButton10;
    Button beadButton11;
    Button beadButton12;
    Button beadButton13;
    Button beadButton14;
    Button beadButton15;
    Button beadButton16;
    Button beadButton17;
    Button beadButton18;
    Button beadButton19;
    Button beadButton20;
    Button beadButton21;
    Button beadButton22;
    Button beadButton23;
    Button beadButton24;
    Button beadButton25;

    Button passRedButton;  //Pass turn buttons, usable once the active player has captured
    Button passGreenButton;  //Active player can tap pass turn button to pass their turn.
    TextView firstPlayerLabel;    //Shows the first player's name
    TextView secondPlayerLabel;   //Shows the second player's name

    TextView redCountLabel;  //Displays how many red beads are still left on the board
    TextView greenCountLabel;  //Displays how many green beads are still left on the board

    Vibrator vibrator; //This variable can call the Vibrate method on the device when valid input isn't detected from the player.

    int  selectedNumber;   //This integer stores what button number a player selected from the board to move or capture with, allows checking if neighbouring button numbers are equal then a move or capture occurs by the player.
    int firstNumber;
    int secondNumber;

    int redRemaining = 12;  //This is used to display each player's beads remaining on board. if At either player 0 beads then that player has lost the game.
    int greenRemaining = 12;

    String currentTurn = "red"; //Used to inform the player who can make a move and to check if a move was valid, used for capture rules.
    boolean hasSelection = false;  //Set once the active player has captured this turn; further captures continue from the landing bead.
    boolean moveInProgress = false;  //Set during a move and cleared again when the turn passes.
    boolean pendingChange = false; //Set after a capture so the player may pass their turn.

    boolean pickPending = false; //Set once a bead has been picked, so picking another bead swaps the highlight
    boolean pendingAction = false;

    String  firstPlayerName;
    String secondPlayerName;

    @Override
    public void onBackPressed() {
        // Exiting asks for confirmation. Both answers start loading an interstitial unless ads
        // were removed, and it shows as soon as it loads.
        new AlertDialog.Builder(PassActivityUpdated.this)
                .setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        if(!removeAdsPurchased) {
                            interstitialAd.loadAd(); //Load interstitial advert when player selects No after pressing back.
                        }
                    }
                })
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The EXIT result is set before finish() so a caller waiting on this
                        // activity can tell the game was left on purpose.
                        setResult(Activity.RESULT_OK, new Intent().putExtra("EXIT", true));

                        if (!removeAdsPurchased) {
                            interstitialAd.loadAd(); //Load interstitial advert when player selects yes to go back to the menu if they have not purchased the remove ads in app offer.
                        }
                        Intent menu = new Intent(PassActivityUpdated.this, Menu.class);
                        startActivity(menu);  //Takes the player back to the menu activity.
                        finish();
                    }
                }).create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pass_updated);

        // The Audience Network must be initialised before the ad views are created in
        // loadInterstitialAd and loadBannerAd.
        AudienceNetworkAds.initialize(this);  //Initialize Facebook Audience Network once the layout has been inflated.

        bindViews();
        loadInterstitialAd();
        loadBannerAd();
        // Must run before any game-end or back-press path, because removeAdsPurchased is unboxed
        // there and would be null otherwise.
        loadRemoveAdsPreference();

        // The starting intent must carry extras, since getExtras() is dereferenced directly.
        Bundle extras = getIntent().getExtras();  //Game settings passed with the intent
        this.firstPlayerName = extras.getString("FirstPlayerName");
        this.secondPlayerName = extras.getString("SecondPlayerName");

        //Player names displayed on the game layout when the game has started.
        firstPlayerLabel.setText(firstPlayerName);
        secondPlayerLabel.setText(secondPlayerName);

        setupListeners();
    }

    private void setupListeners()
    {
        //When player taps this button they can pass their turn, only for the Player with the Green beads and if a capture of a red bead has occurred.
        passGreenButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (currentTurn.equals("green")) {
                    // The pass button accepts the turn after a capture. Passing resets every
                    // per-turn flag and shows only the next player's pass button.
                    if (pendingChange || moveInProgress) {  //A capture has been made, so the player can pass their turn.
                        currentTurn = "red";
                        moveInProgress = false;
                        pendingChange = false;
                        hasSelection = false;
                        // selectedBead must be non-null here. It is the bead last picked or landed
                        // on this turn.
                        selectedBead.setBackgroundResource(R.drawable.green_button);
                        selectedBead.setTag("green_bead");
                        pickPending = false;
                        pendingAction = false;
                        passRedButton.setVisibility(View.VISIBLE);
                        passGreenButton.setVisibility(View.GONE);
                    } else vibrator.vibrate(500);    //If player taps pass turn when no capture has occurred they'll feel a vibration like an error has occured.
                } else vibrator.vibrate(500);
            }
        });

        //When player taps this button they can pass their turn, only for the Player with the Red beads and if a capture of a green bead has occurred.
        passRedButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                if (currentTurn.equals("red")) {  //Player only taps if they have their turn active.
                    if (pendingChange || moveInProgress) {
                        currentTurn = "green";
                        moveInProgress = false;
                        pendingChange = false;
                        hasSelection = false;
                        pickPending = false;
                        pendingAction = false;
                        selectedBead.setBackgroundResource(R.drawable.red_button);
                        selectedBead.setTag("red_bead");
                        passGreenButton.setVisibility(View.VISIBLE);
                        passRedButton.setVisibility(View.GONE);  //Only the active player's pass button is shown.
                    } else vibrator.vibrate(500);    //If player taps pass turn when no capture has occurred they'll feel a vibration like an error has occured.
                } else vibrator.vibrate(500);
            }
        });

        //Each button with the beads it can be reached from by a move or by a capture.
        beadButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleCornerCell(beadButton1,
                        beadButton2, beadButton6, beadButton7, beadButton3, beadButton11, beadButton13);
            }
        });

        beadButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleEdgeCell(beadButton2,
                        beadButton1, beadButton3, beadButton7, beadButton4, beadButton12);
            }
        });

        beadButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleEdgeMidCell(beadButton3,
                        beadButton2, beadButton4, beadButton7, beadButton8,
                        beadButton9, beadButton1, beadButton5, beadButton11,
                        beadButton13, beadButton15);
            }
        });

        beadButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleEdgeCell(beadButton4,
                        beadButton5, beadButton3, beadButton9, beadButton2, beadButton14);
            }
        });

        beadButton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleCornerCell(beadButton5,
                        beadButton4, beadButton9, beadButton10, beadButton3, beadButton13, beadButton15);
            }
        });

        beadButton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleEdgeCell(beadButton6,
                        beadButton1, beadButton7, beadButton11, beadButton8, beadButton16);
            }
        });

        beadButton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleDiagonalCell(beadButton7,
                        beadButton1, beadButton2, beadButton3, beadButton6,
                        beadButton11, beadButton8, beadButton12, beadButton13,
                        beadButton9, beadButton17, beadButton19);
            }
        });

        beadButton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleInnerCell(beadButton8,
                        beadButton3, beadButton7, beadButton9, beadButton13,
                        beadButton6, beadButton10, beadButton18);
            }
        });

        beadButton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleDiagonalCell(beadButton9,
                        beadButton3, beadButton4, beadButton5, beadButton10,
                        beadButton15, beadButton8, beadButton13, beadButton14,
                        beadButton7, beadButton17, beadButton19);
            }
        });

        beadButton10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleEdgeCell(beadButton10,
                        beadButton5, beadButton9, beadButton15, beadButton8, beadButton20);
            }
        });

        beadButton11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleEdgeMidCell(beadButton11,
                        beadButton6, beadButton7, beadButton12, beadButton16,
                        beadButton17, beadButton1, beadButton3, beadButton13,
                        beadButton21, beadButton23);
            }
        });

        beadButton12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleInnerCell(beadButton12,
                        beadButton11, beadButton7, beadButton13, beadButton17,
                        beadButton2, beadButton14, beadButton22);
            }
        });

        beadButton13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleCenterCell(beadButton13, beadButton7, beadButton8, beadButton9,
                        beadButton12, beadButton14, beadButton17, beadButton18,
                        beadButton19, beadButton1, beadButton3, beadButton5, beadButton11,
                        beadButton15, beadButton21, beadButton23, beadButton25);
            }
        });

        beadButton14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleInnerCell(beadButton14,
                        beadButton15, beadButton9, beadButton13, beadButton19,
                        beadButton4, beadButton12, beadButton24);
            }
        });

        beadButton15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleEdgeMidCell(beadButton15,
                        beadButton9, beadButton10, beadButton14, beadButton19,
                        beadButton20, beadButton3, beadButton5, beadButton13,
                        beadButton23, beadButton25);
            }
        });

        beadButton16.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleEdgeCell(beadButton16,
                        beadButton21, beadButton17, beadButton11, beadButton18, beadButton6);
            }
        });

        beadButton17.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleDiagonalCell(beadButton17,
                        beadButton11, beadButton16, beadButton21, beadButton22,
                        beadButton23, beadButton12, beadButton13, beadButton18,
                        beadButton7, beadButton9, beadButton19);
            }
        });

        beadButton18.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleInnerCell(beadButton18,
                        beadButton23, beadButton13, beadButton17, beadButton19,
                        beadButton8, beadButton16, beadButton20);
            }
        });

        beadButton19.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleDiagonalCell(beadButton19,
                        beadButton15, beadButton20, beadButton23, beadButton24,
                        beadButton25, beadButton13, beadButton14,
                        beadButton18, beadButton7, beadButton9, beadButton17);
            }
        });

        beadButton20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleEdgeCell(beadButton20,
                        beadButton25, beadButton19, beadButton15, beadButton18, beadButton10);
            }
        });

        beadButton21.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleCornerCell(beadButton21,
                        beadButton16, beadButton17, beadButton22,
                        beadButton11, beadButton13, beadButton23);
            }
        });

        beadButton22.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleEdgeCell(beadButton22, beadButton21, beadButton23, beadButton17, beadButton24, beadButton12);
            }
        });

        beadButton23.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleEdgeMidCell(beadButton23,
                        beadButton17, beadButton18, beadButton19,
                        beadButton22, beadButton24, beadButton11,
                        beadButton13, beadButton15, beadButton21, beadButton25);
            }
        });

        beadButton24.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleEdgeCell(beadButton24,
                        beadButton25, beadButton23,
                        beadButton19, beadButton22, beadButton14);
            }
        });

        beadButton25.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handleCornerCell(beadButton25,
                        beadButton19, beadButton20, beadButton24, beadButton13,
                        beadButton15, beadButton23);
            }
        });
    }

    /**
     * Handles a tap on a location with three move neighbours (left, right, farLeft) and two
     * capture origins (up, down). Each capture origin is paired with the bead it jumps over, so
     * argument order matters: up jumps right, down jumps farLeft.
     */
    private void handleEdgeCell(Button center,
                                Button left, Button right, Button farLeft, Button up, Button down) {
        // Alpha is the board's occupancy flag: 1 means a bead sits on this location, 0 means it is
        // empty. Tapping an occupied location selects it; tapping an empty one tries to move or
        // capture into it.
        if (center.getAlpha() == 1) {
            selectBead(center);
        }
        else
        if (center.getAlpha() == 0) {

            // Neighbours are matched by the number shown on each button, so every bead button's
            // text must parse as a distinct integer. The first match wins; moves are tried before
            // captures.
            if (this.selectedNumber == Integer.parseInt(left.getText().toString()))
                this.moveBead(left, center);

            else
            if (this.selectedNumber == Integer.parseInt(right.getText().toString()))
                this.moveBead(right, center);

            else
            if (this.selectedNumber == Integer.parseInt(farLeft.getText().toString()))
                this.moveBead(farLeft, center);

            //IF CAPTURING CASE FOR THIS BUTTON//
            else
            if (this.selectedNumber == Integer.parseInt(up.getText().toString()))
                this.completeCapture(up, right, center);

            else
            if (this.selectedNumber == Integer.parseInt(down.getText().toString()))
                this.completeCapture(down, farLeft, center);
        }
    }

    /**
     * Handles a tap on a location with three move neighbours and three capture origins. The pairs
     * are farRight over left, farUp over right and farDown over farLeft, all landing on center.
     * For beadButton1 this means 3 jumps 2, 11 jumps 6 and 13 jumps 7.
     */
    private void handleCornerCell(Button center,
                                  Button left, Button right, Button farLeft,
                                  Button farRight, Button farUp, Button farDown) {

        if (center.getAlpha() == 1) {
            selectBead(center);
        }
        else {

            if (center.getAlpha() == 0) {

                if (this.selectedNumber == Integer.parseInt(left.getText().toString()))
                    this.moveBead(left, center);

                else
                if (this.selectedNumber == Integer.parseInt(right.getText().toString()))
                    this.moveBead(right, center);

                else
                if (this.selectedNumber == Integer.parseInt(farLeft.getText().toString()))
                    this.moveBead(farLeft, center);

                //IF CAPTURING CASE FOR THIS BUTTON//
                else
                if (this.selectedNumber == Integer.parseInt(farRight.getText().toString()))
                    this.completeCapture(farRight, left, center);

                else
                if (this.selectedNumber == Integer.parseInt(farUp.getText().toString()))
                    this.completeCapture(farUp, right, center);

                else
                if (this.selectedNumber == Integer.parseInt(farDown.getText().toString()))
                    this.completeCapture(farDown, farLeft, center);
            }
        }
    }

    /**
     * Handles a tap on a location with four move neighbours and three capture origins. The pairs
     * are farLeft over right, farRight over up and farDown over down.
     */
    private void handleInnerCell(Button center,
                                 Button left, Button right, Button up,
                                 Button down, Button farLeft, Button farRight, Button farDown) {

        if (center.getAlpha() == 1) {
            selectBead(center);
        }
        else
        if (center.getAlpha() == 0) {

            if (this.selectedNumber == Integer.parseInt(left.getText().toString()))
                this.moveBead(left, center);

            else
            if (this.selectedNumber == Integer.parseInt(right.getText().toString()))
                this.moveBead(right, center);

            else
            if (this.selectedNumber == Integer.parseInt(up.getText().toString()))
                this.moveBead(up, center);

            else
            if (this.selectedNumber == Integer.parseInt(down.getText().toString()))
                this.moveBead(down, center);

            //IF CAPTURING CASE FOR THIS BUTTON//
            else
            if (this.selectedNumber == Integer.parseInt(farLeft.getText().toString()))
                this.completeCapture(farLeft, right, center);

            else
            if (this.selectedNumber == Integer.parseInt(farRight.getText().toString()))
                this.completeCapture(farRight, up, center);

            else
            if (this.selectedNumber == Integer.parseInt(farDown.getText().toString()))
                this.completeCapture(farDown, down, center);
        }
    }

    /**
     * Handles a tap on a location with five move neighbours and five capture origins. Each capture
     * origin at position k among the last five parameters jumps the move neighbour at position k
     * among the first five.
     */
    private void handleEdgeMidCell(Button center,
                                   Button left, Button right, Button up,
                                   Button farLeft, Button farRight, Button downLeft,
                                   Button down, Button downRight, Button farUp, Button farDown) {

        if (center.getAlpha() == 1) {
            selectBead(center);
        }
        else {

            if (center.getAlpha() == 0) {

                if (this.selectedNumber == Integer.parseInt(left.getText().toString()))
                    this.moveBead(left, center);

                else
                if (this.selectedNumber == Integer.parseInt(right.getText().toString()))
                    this.moveBead(right, center);

                else
                if (this.selectedNumber == Integer.parseInt(up.getText().toString()))
                    this.moveBead(up, center);

                else
                if (this.selectedNumber == Integer.parseInt(farLeft.getText().toString()))
                    this.moveBead(farLeft, center);

                else
                if (this.selectedNumber == Integer.parseInt(farRight.getText().toString()))
                    this.moveBead(farRight, center);

                //IF CAPTURING CASE FOR THIS BUTTON//
                else
                if (this.selectedNumber == Integer.parseInt(downLeft.getText().toString()))
                    this.completeCapture(downLeft, left, center);

                else
                if (this.selectedNumber == Integer.parseInt(down.getText().toString()))
                    this.completeCapture(down, right, center);

                else
                if (this.selectedNumber == Integer.parseInt(downRight.getText().toString()))
                    this.completeCapture(downRight, up, center);

                else
                if (this.selectedNumber == Integer.parseInt(farUp.getText().toString()))
                    this.completeCapture(farUp, farLeft, center);

                else
                if (this.selectedNumber == Integer.parseInt(farDown.getText().toString()))
                    this.completeCapture(farDown, farRight, center);
            }

        }
    }

    /**
     * Handles a tap on a location with eight move neighbours and three capture origins. The pairs
     * are upLeft over farRight, upRight over downLeft and farDown over downRight.
     */
    private void handleDiagonalCell(Button center,
                                    Button left, Button right, Button up, Button down,
                                    Button farLeft, Button farRight, Button downLeft, Button downRight,
                                    Button upLeft, Button upRight, Button farDown) {

        if (center.getAlpha() == 1) {
            selectBead(center);
        }
        else {

            if (center.getAlpha() == 0) {

                if (this.selectedNumber == Integer.parseInt(left.getText().toString()))
                    this.moveBead(left, center);

                else
                if (this.selectedNumber == Integer.parseInt(right.getText().toString()))
                    this.moveBead(right, center);

                else
                if (this.selectedNumber == Integer.parseInt(up.getText().toString()))
                    this.moveBead(up, center);

                else
                if (this.selectedNumber == Integer.parseInt(down.getText().toString()))
                    this.moveBead(down, center);

                else
                if (this.selectedNumber == Integer.parseInt(farLeft.getText().toString()))
                    this.moveBead(farLeft, center);

                else
                if (this.selectedNumber == Integer.parseInt(farRight.getText().toString()))
                    this.moveBead(farRight, center);

                else
                if (this.selectedNumber == Integer.parseInt(downLeft.getText().toString()))
                    this.moveBead(downLeft, center);

                else
                if (this.selectedNumber == Integer.parseInt(downRight.getText().toString()))
                    this.moveBead(downRight, center);

                //IF CAPTURING CASE FOR THIS BUTTON//
                else
                if (this.selectedNumber == Integer.parseInt(upLeft.getText().toString()))
                    this.completeCapture(upLeft, farRight, center);

                else
                if (this.selectedNumber == Integer.parseInt(upRight.getText().toString()))
                    this.completeCapture(upRight, downLeft, center);

                else
                if (this.selectedNumber == Integer.parseInt(farDown.getText().toString()))
                    this.completeCapture(farDown, downRight, center);
            }
        }
    }

    /**
     * Handles a tap on the centre location, which has eight move neighbours and eight capture
     * origins. Each far bead jumps the adjacent bead between it and center, for example farLeft
     * over left.
     */
    private void handleCenterCell(Button center,
                                  Button left, Button right, Button up, Button down, Button downLeft, Button downRight, Button upLeft, Button upRight,
                                  Button farLeft, Button farRight, Button farUp, Button farDown,
                                  Button farDownLeft, Button farUpRight, Button farUpLeft, Button farDownRight) {

        if (center.getAlpha() == 1) {
            selectBead(center);
        }
        else {

            if (center.getAlpha() == 0) {

                if (this.selectedNumber == Integer.parseInt(left.getText().toString()))
                    this.moveBead(left, center);

                else
                if (this.selectedNumber == Integer.parseInt(right.getText().toString()))
                    this.moveBead(right, center);

                else
                if (this.selectedNumber == Integer.parseInt(up.getText().toString()))
                    this.moveBead(up, center);

                else
                if (this.selectedNumber == Integer.parseInt(down.getText().toString()))
                    this.moveBead(down, center);

                else
                if (this.selectedNumber == Integer.parseInt(downLeft.getText().toString()))
                    this.moveBead(downLeft, center);

                else
                if (this.selectedNumber == Integer.parseInt(downRight.getText().toString()))
                    this.moveBead(downRight, center);

                else
                if (this.selectedNumber == Integer.parseInt(upLeft.getText().toString()))
                    this.moveBead(upLeft, center);

                else
                if (this.selectedNumber == Integer.parseInt(upRight.getText().toString()))
                    this.moveBead(upRight, center);

                //IF CAPTURING CASE FOR THIS BUTTON//
                else
                if (this.selectedNumber == Integer.parseInt(farLeft.getText().toString()))
                    this.completeCapture(farLeft, left, center);

                else
                if (this.selectedNumber == Integer.parseInt(farRight.getText().toString()))
                    this.completeCapture(farRight, right, center);

                else
                if (this.selectedNumber == Integer.parseInt(farUp.getText().toString()))
                    this.completeCapture(farUp, up, center);

                else
                if (this.selectedNumber == Integer.parseInt(farDown.getText().toString()))
                    this.completeCapture(farDown, down, center);
                else
                if (this.selectedNumber == Integer.parseInt(farDownLeft.getText().toString()))
                    this.completeCapture(farDownLeft, downLeft, center);

                else
                if (this.selectedNumber == Integer.parseInt(farUpRight.getText().toString()))
                    this.completeCapture(farUpRight, downRight, center);

                else
                if (this.selectedNumber == Integer.parseInt(farUpLeft.getText().toString()))
                    this.completeCapture(farUpLeft, upLeft, center);

                else
                if (this.selectedNumber == Integer.parseInt(farDownRight.getText().toString()))
                    this.completeCapture(farDownRight, upRight, center);
            }

        }
    }

    /**
     * Selects or re-selects one of the active player's beads. Tags mark the state:
     * "red_bead"/"green_bead" for a resting bead, "pick_..." for the highlighted one. Tags are
     * compared with ==, so they must always be set from these same string literals.
     */
    private void selectBead (Button tappedBead) {

        //GREEN PLAYERS TURN//
        if (currentTurn.equals("green") && (tappedBead.getTag() == "green_bead" || tappedBead.getTag() == "pick_green_bead")) {

            // Free selection is only allowed before anything has happened this turn. After a
            // capture, only the landing bead may be tapped, and doing so ends the turn.
            if (!hasSelection && !moveInProgress) {  //Player hasn't captured or moved this turn.

                if (!pickPending)  //IF a green bead hasn't been selected yet...
                {
                    selectedNumber = Integer.parseInt(tappedBead.getText().toString());
                    selectedBead = tappedBead;
                    selectedBead.setBackgroundResource(R.drawable.pick_green_button);
                    tappedBead.setTag("pick_green_bead");
                    pickPending = true;
                }
                else  //Green bead was selected from screen and now will toggle.
                {
                    // Clears the highlight from the previously picked bead before moving it to the
                    // new one, so only one bead is ever highlighted.
                    selectedBead.setBackgroundResource(R.drawable.green_button);
                    selectedBead.setTag("green_bead");
                    selectedNumber = Integer.parseInt(tappedBead.getText().toString());
                    selectedBead = tappedBead;
                    selectedBead.setBackgroundResource(R.drawable.pick_green_button);
                    tappedBead.setTag("pick_green_bead");
                }
            }
            else
            if(hasSelection) {
                // firstNumber holds the location the last capture landed on. Tapping that same
                // bead again is how a player stops a capture chain.
                secondNumber = Integer.parseInt(tappedBead.getText().toString());
                if (firstNumber == secondNumber) {
                    passTurn();    //player has clicked on same button to pass their turn.
                } else vibrator.vibrate(500);  //Vibration is shown for invalid taps on a bead that has been selected for moving or capturing.
            }
        }
        else //RED PLAYERS TURN//
        if (currentTurn.equals("red") && (tappedBead.getTag() == "red_bead" || tappedBead.getTag() == "pick_red_bead")) {

            if (!hasSelection && !moveInProgress) {  //If no selection and no movement is occurring then beads can be selected

                if (!pickPending)  //IF a red bead hasn't been selected yet...
                {
                    selectedNumber = Integer.parseInt(tappedBead.getText().toString());
                    selectedBead = tappedBead;
                    selectedBead.setBackgroundResource(R.drawable.pick_red_button);
                    tappedBead.setTag("pick_red_bead");
                    pickPending = true;
                }
                else  //A red bead was selected from screen and is toggling.
                {
                    selectedBead.setBackgroundResource(R.drawable.red_button);
                    selectedBead.setTag("red_bead");
                    selectedNumber = Integer.parseInt(tappedBead.getText().toString());
                    selectedBead = tappedBead;
                    selectedBead.setBackgroundResource(R.drawable.pick_red_button);
                    tappedBead.setTag("pick_red_bead");
                }
            }
            else
            if(hasSelection) {  //A capture was made; tapping the capturing bead again passes the turn.
                secondNumber = Integer.parseInt(tappedBead.getText().toString());
                if (firstNumber == secondNumber) {
                    passTurn();    //player has clicked on same button to pass their turn.
                } else vibrator.vibrate(500);  //Vibration is shown for invalid taps on a bead that has been selected for moving or capturing.
            }
        }
        else vibrator.vibrate(500);
    }

    /**
     * Moves the picked bead one step into an empty location and hands the turn to the opponent
     * straight away. A move is only legal when no capture has been made this turn (pendingChange
     * false).
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void moveBead (Button toBeadSelect, Button newLocation) { //A player has made a move, UI changes also.

        // toBeadSelect must carry the pick tag. A neighbour that merely shares the selected number
        // but is not picked does nothing.
        if (toBeadSelect.getTag() == "pick_red_bead" && currentTurn.equals("red")
                && !moveInProgress && !pendingChange) {  //Active player has a selected bead and is moving it; moves are only allowed when pendingChange and moveInProgress are false.
            {

                newLocation.setBackground(getResources().getDrawable(R.drawable.red_button));
                newLocation.setTextColor(getResources().getColor(R.color.red));

                toBeadSelect.setAlpha(0);   //Bead Selected becomes invisible
                newLocation.setAlpha(1);  //Bead being moved becomes visible at its new target

                toBeadSelect.setTag("no_bead");  //Old bead location tag now shows no beads at that location
                newLocation.setTag("red_bead");  //New location has red bead so the tag shows that.

                // moveInProgress is raised and then cleared in the same step, so after a move all
                // turn flags are back to their start-of-turn values.
                moveInProgress = true;
                currentTurn = "green";
                moveInProgress = false;
                pendingChange = false;
                hasSelection = false;
                pickPending = false;
                // selectedBead is the bead that moved away, now invisible. Its tag is reset here,
                // after the "no_bead" tag above, so the old location ends up tagged "red_bead"
                // while its alpha is 0.
                selectedBead.setBackgroundResource(R.drawable.red_button);
                selectedBead.setTag("red_bead");
                passGreenButton.setVisibility(View.VISIBLE);  //Turn passes to the green player.
                passRedButton.setVisibility(View.GONE);
            }

        } else

        if (toBeadSelect.getTag() == "pick_green_bead" && currentTurn.equals("green")
                && !moveInProgress && !pendingChange) {  //Active player has a selected bead and is moving it; moves are only allowed when pendingChange and moveInProgress are false.
            {
                newLocation.setBackground(getResources().getDrawable(R.drawable.green_button));
                newLocation.setTextColor(getResources().getColor(R.color.green));

                toBeadSelect.setAlpha(0);  //Bead Selected becomes invisible
                newLocation.setAlpha(1);  //This is the target so it will show.

                toBeadSelect.setTag("no_bead");  //Old bead location tag now shows no beads at that location
                newLocation.setTag("green_bead");  //New location has green bead so the tag shows that.

                moveInProgress = true;
                currentTurn = "red";
                moveInProgress = false;
                pendingChange = false;
                hasSelection = false;
                selectedBead.setBackgroundResource(R.drawable.green_button);
                selectedBead.setTag("green_bead");
                pickPending = false;
                passRedButton.setVisibility(View.VISIBLE);  //Turn passes to the red player.
                passGreenButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Jumps the picked bead over an adjacent opponent bead into the empty captureLocation and
     * removes the jumped bead. The turn stays with the capturing player so they can keep capturing
     * from the landing bead or pass.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void completeCapture (Button toSelectBead, Button capturedBead, Button captureLocation) { //Remove captured opponent bead from the board and place the active player's bead.

        Intent winnerDeclared;
        Bundle winner;   //Game can end with a winner declared, program is monitoring the current bead values

        // A capture needs three things: the jumping bead is picked, the jumped bead is a visible
        // opponent bead, and it is the capturer's turn. Otherwise the tap does nothing.
        if (toSelectBead.getTag() == "pick_red_bead" && capturedBead.getTag() == "green_bead" && capturedBead.getAlpha() == 1
                && currentTurn.equals("red")) {   //a neighboring opposing green bead is detected, capture it

            if (!hasSelection) //First capture of this turn.
            {
                captureLocation.setBackground(getResources().getDrawable(R.drawable.red_button));
                captureLocation.setTag("red_bead");
                captureLocation.setTextColor(getResources().getColor(R.color.red));

                toSelectBead.setAlpha(0);   //PICK RED BEAD
                capturedBead.setAlpha(0);   //GREEN BEAD
                captureLocation.setAlpha(1);  //Bead has moved to this location and takes ownership

                // The counters start at 12 and drop by one per capture. When one reaches 0 the
                // game ends below.
                greenRemaining = greenRemaining - 1;
                selectedBead = toSelectBead;

                hasSelection = true;
                pendingChange = true;  //Player has captured and may now pass their turn.
                greenCountLabel.setText("Green =" + greenRemaining);

                // All three numbers come from the same landing location, so the following equality
                // check always holds. The landing bead becomes the new picked bead for chained
                // captures.
                secondNumber = Integer.parseInt(captureLocation.getText().toString());
                firstNumber = Integer.parseInt(captureLocation.getText().toString());
                selectedNumber = Integer.parseInt(captureLocation.getText().toString());

                if (firstNumber == secondNumber) {
                    // selectedBead still refers to the jumping bead, now invisible. Its tag is
                    // reset before selectedBead is moved to the landing location.
                    selectedBead.setBackgroundResource(R.drawable.red_button);
                    selectedBead.setTag("red_bead");
                    selectedNumber = Integer.parseInt(captureLocation.getText().toString());
                    selectedBead = captureLocation;
                    selectedBead.setBackgroundResource(R.drawable.pick_red_button);
                    captureLocation.setTag("pick_red_bead");
                } else {
                    vibrator.vibrate(500); //Vibration is shown for invalid taps on a bead that has been selected for moving or capturing.
                }
            }
            else
            if (hasSelection) //Player has already captured this turn and continues capturing.
            {
                captureLocation.setBackground(getResources().getDrawable(R.drawable.red_button));
                captureLocation.setTag("red_bead");
                captureLocation.setTextColor(getResources().getColor(R.color.red));

                toSelectBead.setAlpha(0);
                capturedBead.setAlpha(0);
                captureLocation.setAlpha(1);

                greenRemaining = greenRemaining - 1;

                hasSelection = true;
                pendingChange = true;  //Player may pass once they cannot capture further.
                greenCountLabel.setText("Green =" + greenRemaining);

                // Re-arms selection on the landing bead. The next capture and the tap-to-pass
                // check both use this location's number.
                selectedNumber = Integer.parseInt(captureLocation.getText().toString());
                firstNumber = Integer.parseInt(captureLocation.getText().toString());
                selectedBead = captureLocation;
                selectedBead.setBackgroundResource(R.drawable.pick_red_button);
                captureLocation.setTag("pick_red_bead");
                pickPending = true;
            }
            // Green has no beads left, so red has won. "bead" = "g" tells the game over screen
            // which colour ran out.
            if (greenRemaining == 0) {
                if(!removeAdsPurchased) {
                    interstitialAd.loadAd();  //Start loading the interstitial ad; it shows once loaded.
                }
                // The activity finishes after starting the game over screen, so the board cannot
                // be returned to.
                winnerDeclared = new Intent(this, Game_Over_Activity.class);
                winner = new Bundle();
                winner.putString("bead", "g");  //g for green beads
                winner.putString("FirstPlayerName", firstPlayerName);
                winner.putString("SecondPlayerName", secondPlayerName);
                winnerDeclared.putExtras(winner);

                startActivity(winnerDeclared);  //No green beads are left, so open the game over screen
                finish();
            }
        }
        else
        if (toSelectBead.getTag() == "pick_green_bead" && capturedBead.getTag() == "red_bead" && capturedBead.getAlpha() == 1
                && currentTurn.equals("green")) {  //a neighboring opposing red bead is detected, capture it

            if (!hasSelection) //First capture of this turn.
            {

                captureLocation.setBackground(getResources().getDrawable(R.drawable.green_button));
                captureLocation.setTag("green_bead");
                captureLocation.setTextColor(getResources().getColor(R.color.green));

                toSelectBead.setAlpha(0);    //PICK GREEN BEAD
                capturedBead.setAlpha(0);    //RED BEAD
                captureLocation.setAlpha(1);  //Bead has moved to this location and takes ownership

                redRemaining = redRemaining - 1;
                pendingChange = true;
                hasSelection = true;

                redCountLabel.setText("Red =" + redRemaining);

                firstNumber = Integer.parseInt(captureLocation.getText().toString());
                selectedNumber = Integer.parseInt(captureLocation.getText().toString());

                selectedBead = captureLocation;
                selectedBead.setBackgroundResource(R.drawable.pick_green_button);
                captureLocation.setTag("pick_green_bead");
            } else
            if (hasSelection) //Player has already captured this turn and continues capturing.
            {
                captureLocation.setBackground(getResources().getDrawable(R.drawable.green_button));
                captureLocation.setTag("green_bead");
                captureLocation.setTextColor(getResources().getColor(R.color.green));

                toSelectBead.setAlpha(0);
                capturedBead.setAlpha(0);
                captureLocation.setAlpha(1);

                redRemaining = redRemaining - 1;

                hasSelection = true;
                pendingChange = true;  //Player may pass once they cannot capture further.
                redCountLabel.setText("Red =" + redRemaining);

                selectedNumber = Integer.parseInt(captureLocation.getText().toString());
                firstNumber = Integer.parseInt(captureLocation.getText().toString());
                selectedBead = captureLocation;
                selectedBead.setBackgroundResource(R.drawable.pick_green_button);
                captureLocation.setTag("pick_green_bead");
                pickPending = true;
            }
            // Red has no beads left, so green has won. "bead" = "r" tells the game over screen
            // which colour ran out.
            if (redRemaining == 0) {
                if(!removeAdsPurchased) {
                    interstitialAd.loadAd();  //Start loading the interstitial ad; it shows once loaded.
                }
                winnerDeclared = new Intent(this, Game_Over_Activity.class);
                winner = new Bundle();
                winner.putString("bead", "r");  //r for red beads
                winner.putString("FirstPlayerName", firstPlayerName);
                winner.putString("SecondPlayerName", secondPlayerName);
                winnerDeclared.putExtras(winner);
                winnerDeclared.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(winnerDeclared);  //No red beads are left, so open the game over screen
                finish();
            }
        }
    }

    /**
     * Ends the turn after a capture. Without a capture (pendingChange false) it only vibrates,
     * because a plain move already passes the turn on its own.
     */
    public void passTurn() {  //player has clicked on same button to pass their turn.

        if (currentTurn.equals("green") && pendingChange) {
            currentTurn = "red";
            moveInProgress = false;
            pendingChange = false;
            hasSelection = false;
            // Drops the highlight on the last landing bead so it rests as an ordinary bead for the
            // next turn.
            selectedBead.setBackgroundResource(R.drawable.green_button);
            selectedBead.setTag("green_bead");
            pickPending = false;

            passRedButton.setVisibility(View.VISIBLE);   //Turn passes to the red player.
            passGreenButton.setVisibility(View.GONE);
        }
        else if (currentTurn.equals("red") && pendingChange) {
            currentTurn = "green";
            moveInProgress = false;
            pendingChange = false;
            hasSelection = false;
            pickPending = false;
            selectedBead.setBackgroundResource(R.drawable.red_button);
            selectedBead.setTag("red_bead");
            passGreenButton.setVisibility(View.VISIBLE);  //Turn passes to the green player.
            passRedButton.setVisibility(View.GONE);
        }
        else vibrator.vibrate(500);  //Vibration is shown when passing isn't allowed.
    }

    private void loadRemoveAdsPreference() {
        removeAdsPurchased = readBooleanPreference(PassActivityUpdated.this, "myPref", "12_beads_game_remove_ads");
    }

    /**
     * Reads a stored flag, giving false when it has never been written, so ads show by default.
     */
    private Boolean readBooleanPreference(Context context, String prefsName, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false); //Defaults to false when the value was never stored.
    }

    private void bindViews() {

        bannerContainer = findViewById(R.id.banner_container);

        firstPlayerLabel = findViewById(R.id.LblFirstPName);
        secondPlayerLabel = findViewById(R.id.LblSecondPName);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        beadButton1 = findViewById(R.id.Btn1);
        beadButton2 = findViewById(R.id.Btn2);
        beadButton3 = findViewById(R.id.Btn3);
        beadButton4 = findViewById(R.id.Btn4);
        beadButton5 = findViewById(R.id.Btn5);
        beadButton6 = findViewById(R.id.Btn6);
        beadButton7 = findViewById(R.id.Btn7);
        beadButton8 = findViewById(R.id.Btn8);
        beadButton9 = findViewById(R.id.Btn9);
        beadButton10 = findViewById(R.id.Btn10);
        beadButton11 = findViewById(R.id.Btn11);
        beadButton12 = findViewById(R.id.Btn12);
        beadButton13 = findViewById(R.id.Btn13);
        beadButton14 = findViewById(R.id.Btn14);
        beadButton15 = findViewById(R.id.Btn15);
        beadButton16 = findViewById(R.id.Btn16);
        beadButton17 = findViewById(R.id.Btn17);
        beadButton18 = findViewById(R.id.Btn18);
        beadButton19 = findViewById(R.id.Btn19);
        beadButton20 = findViewById(R.id.Btn20);
        beadButton21 = findViewById(R.id.Btn21);
        beadButton22 = findViewById(R.id.Btn22);
        beadButton23 = findViewById(R.id.Btn23);
        beadButton24 = findViewById(R.id.Btn24);
        beadButton25 = findViewById(R.id.Btn25);

        passGreenButton = findViewById(R.id.BtnPassGreen);
        passRedButton = findViewById(R.id.BtnPassRed);

        redCountLabel = findViewById(R.id.LblRed);
        greenCountLabel = findViewById(R.id.LblGreen);

        // Red moves first, so only the red pass button is visible at start.
        passGreenButton.setVisibility(View.GONE);   //Red starts, so the green pass button is hidden at the start of the game.

        // Initial layout: 1 to 12 are red, 13 is empty, 14 to 25 are green, matching the starting
        // count of 12 each.
        beadButton1.setTag("red_bead");  //Tags track which colour of bead, if any, is on each button location on the board.
        beadButton2.setTag("red_bead");
        beadButton3.setTag("red_bead");
        beadButton4.setTag("red_bead");
        beadButton5.setTag("red_bead");
        beadButton6.setTag("red_bead");
        beadButton7.setTag("red_bead");
        beadButton8.setTag("red_bead");
        beadButton9.setTag("red_bead");
        beadButton10.setTag("red_bead");
        beadButton11.setTag("red_bead");
        beadButton12.setTag("red_bead");
        beadButton13.setTag("no_bead");  //This location starts with no bead.
        beadButton14.setTag("green_bead");
        beadButton15.setTag("green_bead");
        beadButton16.setTag("green_bead");
        beadButton17.setTag("green_bead");
        beadButton18.setTag("green_bead");
        beadButton19.setTag("green_bead");
        beadButton20.setTag("green_bead");
        beadButton21.setTag("green_bead");
        beadButton22.setTag("green_bead");
        beadButton23.setTag("green_bead");
        beadButton24.setTag("green_bead");
        beadButton25.setTag("green_bead");
    }

    private void loadBannerAd() {
        //Facebook banner ad on the game layout.
        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(bannerAd);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        bannerAd.loadAd();  //Also now load the banner ad within this method.
    }

    /**
     * The listener shows the interstitial as soon as it loads. Every loadAd() call therefore
     * results in the ad appearing when loading succeeds.
     */
    private void loadInterstitialAd() {
        //Facebook interstitial ad, shown as soon as it has loaded.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
    }

    /**
     * Both ad objects are destroyed here to release their resources along with the activity.
     */
    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

}
