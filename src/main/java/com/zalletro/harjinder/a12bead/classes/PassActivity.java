/*
 * Runs a two-player, turn-based capture game on a board of 25 bead buttons, where a cell holds a
 * bead when its button's alpha is 1 and is empty when it is 0. Each tap goes through a per-cell
 * handler: a tap on a bead goes to selectButton, and a tap on an empty cell finds the neighbour
 * holding the selected number and calls swapTurnMove for a one-step move or applyPick for a jump
 * that captures the bead in between. Turn state is kept in shared fields (currentTurn, the pick
 * and pass flags, the selected button and numbers), and each button's drawable is also part of
 * that state, since the pick drawables mark the selected bead. A step ends the turn at once, while
 * a capture lets the same bead keep jumping until the player taps it again or presses the visible
 * pass button. Audience Network banner and interstitial ads are set up in onCreate, and when a
 * side's count reaches zero the game over screen is started with both player names.
 */
package com.zalletro.harjinder.a12bead.classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalletro.harjinder.a12bead.R;
import com.zalletro.harjinder.a12bead.util.AnalyticsLogger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Keeps no separate board model: on every tap the position is read back from the buttons' alpha,
 * text, text colour and background drawable.
 */
public class PassActivity extends AppCompatActivity {
    /**
     * selectedButton points at the bead that currently carries a pick drawable; it stays null
     * until the first selection, and the pass handlers rely on a capture having set it.
     */
    Button beadButton1, beadButton2, beadButton3, beadButton4, beadButton5, beadButton6, beadButton7, beadButton8,
            beadButton9, beadButton10, beadButton11, beadButton12, beadButton13, beadButton14, beadButton15,
            beadButton16, beadButton17, beadButton18, beadButton19, beadButton20, beadButton21, beadButton22,
            beadButton23, beadButton24, beadButton25, passRedButton,  passGreenButton, selectedButton;

    // vibrator
    Vibrator vibrator;
    // initial score
    int redRemaining = 12;
    /**
     * Each capture in applyPick lowers the opponent's count by one and refreshes its label, and
     * reaching 0 opens the game over screen, so twelve captures of one colour end the game.
     */
    int greenRemaining = 12;
    // red's turn is first
    String currentTurn = "red";

    /**
     * Set by applyPick on the first capture of a turn and cleared by every turn change; while it
     * is set, selectButton no longer lets the player switch to a different bead.
     */
    boolean hasPendingPick = false; // true while a pick is mid-action
    /**
     * Read by both pass buttons together with passAllowed, and by selectButton together with
     * hasPendingPick.
     */
    boolean moveInProgress = false;   // prevents other moves while one is in progress
    /**
     * Set only in applyPick; swapTurnMove refuses a plain step while it is true, so after a
     * capture the player can only capture again or pass.
     */
    boolean passAllowed = false;      // only true AFTER a pick is completed
    /**
     * Tells selectButton whether a tap makes the first selection or replaces an earlier one, in
     * which case the earlier bead's drawable is reverted; chained captures in applyPick set it as
     * well.
     */
    boolean secondPickPending = false;  // true once a bead has been selected this turn
    boolean moveLocked;
    /**
     * Number shown on the selected bead; the cell handlers compare it with each neighbour's text
     * to find which neighbour moves into the tapped empty cell.
     */
    int selectedNumber;
    /**
     * Number of the cell where the latest capture landed; tapping the bead with this number while
     * a pick is pending ends the turn through passTurn.
     */
    int firstNumber;
    /**
     * Number read from the bead tapped while a pick is pending, compared with firstNumber in
     * selectButton.
     */
    int secondNumber;
    /**
     * Taken from the launching intent, shown in the two labels, and passed on to the game over
     * screen.
     */
    String firstPlayerName, secondPlayerName;
    TextView firstPlayerLabel, secondPlayerLabel;
    TextView redScoreLabel, greenScoreLabel;
    /**
     * Boxed Boolean loaded in onCreate; every ad branch unboxes it with !adFree, so it has to be
     * loaded before any dialog or capture handler can run.
     */
    Boolean adFree;
    /**
     * Its listener shows the ad from onAdLoaded, so each loadAd call below both fetches and
     * displays an interstitial.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAd;
    LinearLayout bannerContainer;

    /**
     * Replaces the default back behaviour with a confirmation dialog and does not call the
     * superclass, so back alone never closes the board; both answers request an interstitial
     * unless adFree is set.
     */
    public void onBackPressed() {
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        builder.setTitle("Really Exit?")
                .setMessage("Are you sure you want to exit?")
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    // Choosing No keeps the game running but still requests an interstitial, which
                    // the listener shows as soon as it loads.
                    public void onClick(DialogInterface dialog, int which) {
                        if (!adFree){
                            interstitialAd.loadAd();
                        }
                    }
                })
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The result extra only reaches a caller that started this activity for a
                        // result; the screen then opens Menu and finishes, so the board is removed
                        // from the back stack.
                        setResult(RESULT_OK, new Intent().putExtra("EXIT", true));
                        if (!adFree){
                            interstitialAd.loadAd();
                        }
                        Intent i1=new Intent(PassActivity.this,Menu.class);
                        startActivity(i1);
                        finish();
                    }
                }).create().show();
    }
    /**
     * The ad objects are built before adFree is read, so the banner is always created and loaded;
     * only the interstitial requests check adFree.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass);
        AnalyticsLogger.log(AnalyticsLogger.EventType.EVENT, "OnC", "PassActivity");
        // The Audience Network SDK is initialised before the InterstitialAd and AdView are
        // constructed.
        AudienceNetworkAds.initialize(this);
        bannerContainer = findViewById(R.id.banner_container);
        createInterstitialAd();
        createBannerAd();
        loadAdFreePreference();
        firstPlayerLabel = (TextView) findViewById(R.id.LblFirstPName);
        secondPlayerLabel = (TextView) findViewById(R.id.LblSecondPName);
        // The launching intent is expected to carry FirstPlayerName and SecondPlayerName extras;
        // getExtras returns null when the intent has no extras, and the next line would then
        // throw.
        Bundle extras = getIntent().getExtras();
        firstPlayerName = extras.getString("FirstPlayerName");
        secondPlayerName = extras.getString("SecondPlayerName");
        firstPlayerLabel.setText(firstPlayerName);
        secondPlayerLabel.setText(secondPlayerName);

        // loading of the buttons
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Btn1 to Btn25 are the board cells; the neighbour lists passed in the listeners below
        // treat them as five rows of five, e.g. cell 1 touches 2, 6 and 7 and jumps to 3, 11 and
        // 13.
        beadButton1 = (Button) findViewById(R.id.Btn1);
        beadButton2 = (Button) findViewById(R.id.Btn2);
        beadButton3 = (Button) findViewById(R.id.Btn3);
        beadButton4 = (Button) findViewById(R.id.Btn4);
        beadButton5 = (Button) findViewById(R.id.Btn5);
        beadButton6 = (Button) findViewById(R.id.Btn6);
        beadButton7 = (Button) findViewById(R.id.Btn7);
        beadButton8 = (Button) findViewById(R.id.Btn8);
        beadButton9 = (Button) findViewById(R.id.Btn9);
        beadButton10 = (Button) findViewById(R.id.Btn10);
        beadButton11 = (Button) findViewById(R.id.Btn11);
        beadButton12 = (Button) findViewById(R.id.Btn12);
        beadButton13 = (Button) findViewById(R.id.Btn13);
        beadButton14 = (Button) findViewById(R.id.Btn14);
        beadButton15 = (Button) findViewById(R.id.Btn15);
        beadButton16 = (Button) findViewById(R.id.Btn16);
        beadButton17 = (Button) findViewById(R.id.Btn17);
        beadButton18 = (Button) findViewById(R.id.Btn18);
        beadButton19 = (Button) findViewById(R.id.Btn19);
        beadButton20 = (Button) findViewById(R.id.Btn20);
        beadButton21 = (Button) findViewById(R.id.Btn21);
        beadButton22 = (Button) findViewById(R.id.Btn22);
        beadButton23 = (Button) findViewById(R.id.Btn23);
        beadButton24 = (Button) findViewById(R.id.Btn24);
        beadButton25 = (Button) findViewById(R.id.Btn25);
        passGreenButton = (Button) findViewById(R.id.BtnPassGreen);
        passRedButton = (Button) findViewById(R.id.BtnPassRed);
        redScoreLabel = (TextView) findViewById(R.id.LblRed);
        greenScoreLabel = (TextView) findViewById(R.id.LblGreen);
        // Red moves first, so only Red's pass button starts visible; every turn change swaps which
        // of the two is shown.
        passGreenButton.setVisibility(View.GONE);

        // Green Pass Button
        passGreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only allow passing if it currently Green's turn
                if (currentTurn.equals("green") && (passAllowed||moveInProgress)) {

                    // Resetting turn flags

                    currentTurn = "red";
                    moveInProgress = false;   // clear round-specific flag
                    passAllowed = false;      // clear round-specific flag
                    hasPendingPick = false;   // clear round-specific flag
                    // After a capture, selectedButton is the green bead that landed last, so it is
                    // returned from the pick drawable to the normal one before Red plays.
                    selectedButton.setBackgroundResource (R.drawable.green_button);
                    secondPickPending = false; // reset at start of red's first input
                    moveLocked = false;
                    // Swapping visible buttons

                    passRedButton.setVisibility(View.VISIBLE);
                    passGreenButton.setVisibility(View.GONE);
                } else {
                    // reject pass
                    vibrator.vibrate(500);
                }
            }
        });

        // Red Pass Button
        passRedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only allow passing if it currently Red's turn
                if (currentTurn.equals("red") && (passAllowed||moveInProgress)) {
                    currentTurn = "green";
                    moveInProgress = false;   // clear round-specific flag
                    passAllowed = false;      // clear round-specific flag
                    hasPendingPick = false;   // clear round-specific flag
                    secondPickPending = false; // reset at start of green's first input
                    moveLocked = false;
                    // The bead that made Red's last capture loses its pick drawable so no red bead
                    // stays selected into Green's turn.
                    selectedButton.setBackgroundResource (R.drawable.red_button);
                    passGreenButton.setVisibility(View.VISIBLE);
                    passRedButton.setVisibility(View.GONE);



                } else {
                    // reject pass
                    vibrator.vibrate(500);
                }
            }
        });



        // pressing the buttons
        beadButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A corner: three one-step neighbours, then three jump origins, each paired with
                // the neighbour it passes over; e.g. a bead on beadButton3 reaches beadButton1 by
                // jumping over beadButton2.
                handleCornerCell(beadButton1, beadButton2, beadButton6, beadButton7, beadButton3, beadButton11, beadButton13);
            }
        });
        beadButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An edge cell without diagonals: steps from 1, 3 and 7, jumps from 4 over 3 and
                // from 12 over 7.
                handleEdgeCell(beadButton2, beadButton1, beadButton3, beadButton7, beadButton4, beadButton12);
            }
        });
        beadButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A middle-edge cell with diagonals: five steps, then jumps from 1 over 2, 5 over
                // 4, 11 over 7, 13 over 8 and 15 over 9.
                handleEdgeMidCell(beadButton3, beadButton2, beadButton4, beadButton7, beadButton8, beadButton9, beadButton1, beadButton5, beadButton11, beadButton13, beadButton15);
            }
        });
        beadButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeCell(beadButton4, beadButton5, beadButton3, beadButton9, beadButton2, beadButton14);
            }
        });
        beadButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCornerCell(beadButton5, beadButton4, beadButton9, beadButton10, beadButton3, beadButton13, beadButton15);
            }
        });
        beadButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeCell(beadButton6, beadButton1, beadButton7, beadButton11, beadButton8, beadButton16);
            }
        });
        beadButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Eight step neighbours; jumps come only from 9 over 8, 17 over 12 and 19 over 13,
                // because the other directions run off the board.
                handleDiagonalCell(beadButton7, beadButton1, beadButton2, beadButton3, beadButton6, beadButton11, beadButton8, beadButton12, beadButton13, beadButton9, beadButton17, beadButton19);
            }
        });
        beadButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An inner cell with four orthogonal steps, and jumps from 6 over 7, 10 over 9 and
                // 18 over 13.
                handleInnerCell(beadButton8, beadButton3, beadButton7, beadButton9, beadButton13, beadButton6, beadButton10, beadButton18);
            }
        });
        beadButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDiagonalCell(beadButton9, beadButton3, beadButton4, beadButton5, beadButton10, beadButton15, beadButton8, beadButton13, beadButton14, beadButton7, beadButton17, beadButton19);
            }
        });
        beadButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeCell(beadButton10, beadButton5, beadButton9, beadButton15, beadButton8, beadButton20);
            }
        });

        beadButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeMidCell(beadButton11, beadButton6, beadButton7, beadButton12, beadButton16, beadButton17, beadButton1, beadButton3, beadButton13, beadButton21, beadButton23);
            }
        });
        beadButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleInnerCell(beadButton12, beadButton11, beadButton7, beadButton13, beadButton17, beadButton2, beadButton14, beadButton22);
            }
        });
        beadButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The centre reaches all eight neighbours by a step and all eight cells two away
                // by a jump: 1 over 7, 3 over 8, 5 over 9, 11 over 12, 15 over 14, 21 over 17, 23
                // over 18 and 25 over 19.
                handleCenterCell(beadButton13, beadButton7, beadButton8, beadButton9, beadButton12, beadButton14, beadButton17, beadButton18, beadButton19, beadButton1, beadButton3, beadButton5, beadButton11, beadButton15, beadButton21, beadButton23, beadButton25);
            }
        });
        beadButton14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleInnerCell(beadButton14, beadButton15, beadButton9, beadButton13, beadButton19, beadButton4, beadButton12, beadButton24);
            }
        });
        beadButton15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeMidCell(beadButton15, beadButton9, beadButton10, beadButton14, beadButton19, beadButton20, beadButton3, beadButton5, beadButton13, beadButton23, beadButton25);
            }
        });
        beadButton16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments come in a different order than for cell 6, but each jump origin
                // still pairs with the cell it passes over: 18 over 17 and 6 over 11.
                handleEdgeCell(beadButton16, beadButton21, beadButton17, beadButton11, beadButton18, beadButton6);
            }
        });
        beadButton17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDiagonalCell(beadButton17, beadButton11, beadButton16, beadButton21, beadButton22, beadButton23, beadButton12, beadButton13, beadButton18, beadButton7, beadButton9, beadButton19);
            }
        });
        beadButton18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleInnerCell(beadButton18, beadButton23, beadButton13, beadButton17, beadButton19, beadButton8, beadButton16, beadButton20);
            }
        });
        beadButton19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps into 19 come from 7 over 13, 9 over 14 and 17 over 18.
                handleDiagonalCell(beadButton19, beadButton15, beadButton20, beadButton23, beadButton24, beadButton25, beadButton13, beadButton14, beadButton18, beadButton7, beadButton9, beadButton17);
            }
        });
        beadButton20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeCell(beadButton20, beadButton25, beadButton19, beadButton15, beadButton18, beadButton10);
            }
        });
        beadButton21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCornerCell(beadButton21, beadButton16, beadButton17, beadButton22, beadButton11, beadButton13, beadButton23);
            }
        });
        beadButton22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeCell(beadButton22, beadButton21, beadButton23, beadButton17, beadButton24, beadButton12);
            }
        });
        beadButton23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeMidCell(beadButton23, beadButton17, beadButton18, beadButton19, beadButton22, beadButton24, beadButton11, beadButton13, beadButton15, beadButton21, beadButton25);
            }
        });
        beadButton24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdgeCell(beadButton24, beadButton25, beadButton23, beadButton19, beadButton22, beadButton14);
            }
        });
        beadButton25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Corner 25: steps from 19, 20 and 24, jumps from 13 over 19, 15 over 20 and 23
                // over 24.
                handleCornerCell(beadButton25, beadButton19, beadButton20, beadButton24, beadButton13, beadButton15, beadButton23);
            }
        });
    }

    /**
     * Reads the remove-ads flag from the private myPref store; when the key is absent the result
     * is false, so ads stay on by default.
     */
    private void loadAdFreePreference() {
        adFree = readBooleanPreference(this, "myPref", "12_beads_game_remove_ads");
    }

    /**
     * Returns the stored boolean for key from the named private SharedPreferences file, with false
     * as the fallback.
     */
    private Boolean readBooleanPreference(Context context, String preferenceName, String key) {
        SharedPreferences readPrefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return readPrefs.getBoolean(key, false);
    }

    /**
     * Builds a 50 dp banner, adds it to bannerContainer and requests an ad at once; every listener
     * callback is empty, so a failed load just leaves the container without an ad.
     */
    private void createBannerAd(){
        bannerAd = new AdView(this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerContainer.addView(bannerAd);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        bannerAd.loadAd();
    }

    /**
     * Creates the interstitial without loading it; loads are requested only from the back dialog
     * and at game over, and onAdLoaded then shows the ad immediately.
     */
    private void createInterstitialAd(){
        interstitialAd = new InterstitialAd(this, "INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
    }
    /**
     * A tap on an occupied cell (alpha exactly 1) is a selection and a tap on an empty one (alpha
     * exactly 0) is a destination. Other alpha values do nothing. For a destination, adjacent1 to
     * adjacent3 are one-step origins, while adjacent4 jumps over adjacent2 and adjacent5 jumps
     * over adjacent3. Every neighbour's text must parse as an int.
     */
    private void handleEdgeCell(Button clickedButton, Button adjacent1, Button adjacent2, Button adjacent3, Button adjacent4, Button adjacent5) {
        if (clickedButton.getAlpha() == 1.0f) {
            selectButton(clickedButton);
        } else if (clickedButton.getAlpha() == 0.0f) {
            // Step origins are tested before jump origins, and only the first neighbour whose
            // number equals selectedNumber is acted on; whether that neighbour really holds the
            // mover's selected bead is checked later in swapTurnMove or applyPick.
            if (selectedNumber == Integer.parseInt(adjacent1.getText().toString())) {
                swapTurnMove(adjacent1, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent2.getText().toString())) {
                swapTurnMove(adjacent2, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent3.getText().toString())) {
                swapTurnMove(adjacent3, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent4.getText().toString())) {
                applyPick(adjacent4, adjacent2, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent5.getText().toString())) {
                applyPick(adjacent5, adjacent3, clickedButton);
            }
        }
    }

    /**
     * Same dispatch for a corner: adjacent1 to adjacent3 are steps, and adjacent4, adjacent5 and
     * adjacent6 jump over adjacent1, adjacent2 and adjacent3 respectively.
     */
    private void handleCornerCell(Button clickedButton, Button adjacent1, Button adjacent2, Button adjacent3, Button adjacent4, Button adjacent5, Button adjacent6) {
        if (clickedButton.getAlpha() == 1.0f) {
            selectButton(clickedButton);
        } else if (clickedButton.getAlpha() == 0.0f) {
            if (selectedNumber == Integer.parseInt(adjacent1.getText().toString())) {
                swapTurnMove(adjacent1, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent2.getText().toString())) {
                swapTurnMove(adjacent2, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent3.getText().toString())) {
                swapTurnMove(adjacent3, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent4.getText().toString())) {
                applyPick(adjacent4, adjacent1, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent5.getText().toString())) {
                applyPick(adjacent5, adjacent2, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent6.getText().toString())) {
                applyPick(adjacent6, adjacent3, clickedButton);
            }
        }
    }

    /**
     * Same dispatch for a cell with four step neighbours; adjacent5, adjacent6 and adjacent7 jump
     * over adjacent2, adjacent3 and adjacent4, and adjacent1 has no jump paired with it.
     */
    private void handleInnerCell(Button clickedButton, Button adjacent1, Button adjacent2, Button adjacent3, Button adjacent4, Button adjacent5, Button adjacent6, Button adjacent7) {
        if (clickedButton.getAlpha() == 1.0f) {
            selectButton(clickedButton);
        } else if (clickedButton.getAlpha() == 0.0f) {
            if (selectedNumber == Integer.parseInt(adjacent1.getText().toString())) {
                swapTurnMove(adjacent1, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent2.getText().toString())) {
                swapTurnMove(adjacent2, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent3.getText().toString())) {
                swapTurnMove(adjacent3, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent4.getText().toString())) {
                swapTurnMove(adjacent4, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent5.getText().toString())) {
                applyPick(adjacent5, adjacent2, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent6.getText().toString())) {
                applyPick(adjacent6, adjacent3, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent7.getText().toString())) {
                applyPick(adjacent7, adjacent4, clickedButton);
            }
        }
    }

    /**
     * Same dispatch with five step neighbours and five jumps, adjacent6 to adjacent10 passing over
     * adjacent1 to adjacent5 in the same order.
     */
    private void handleEdgeMidCell(Button clickedButton, Button adjacent1, Button adjacent2, Button adjacent3, Button adjacent4, Button adjacent5, Button adjacent6, Button adjacent7, Button adjacent8, Button adjacent9, Button adjacent10) {
        if (clickedButton.getAlpha() == 1.0f) {
            selectButton(clickedButton);
        } else if (clickedButton.getAlpha() == 0.0f) {
            if (selectedNumber == Integer.parseInt(adjacent1.getText().toString())) {
                swapTurnMove(adjacent1, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent2.getText().toString())) {
                swapTurnMove(adjacent2, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent3.getText().toString())) {
                swapTurnMove(adjacent3, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent4.getText().toString())) {
                swapTurnMove(adjacent4, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent5.getText().toString())) {
                swapTurnMove(adjacent5, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent6.getText().toString())) {
                applyPick(adjacent6, adjacent1, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent7.getText().toString())) {
                applyPick(adjacent7, adjacent2, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent8.getText().toString())) {
                applyPick(adjacent8, adjacent3, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent9.getText().toString())) {
                applyPick(adjacent9, adjacent4, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent10.getText().toString())) {
                applyPick(adjacent10, adjacent5, clickedButton);
            }
        }
    }

    /**
     * Same dispatch with eight step neighbours; only adjacent6 to adjacent8 have a cell beyond
     * them, reached from adjacent9 to adjacent11.
     */
    private void handleDiagonalCell(Button clickedButton, Button adjacent1, Button adjacent2, Button adjacent3, Button adjacent4, Button adjacent5, Button adjacent6, Button adjacent7, Button adjacent8, Button adjacent9, Button adjacent10, Button adjacent11) {
        if (clickedButton.getAlpha() == 1.0f) {
            selectButton(clickedButton);
        } else if (clickedButton.getAlpha() == 0.0f) {
            if (selectedNumber == Integer.parseInt(adjacent1.getText().toString())) {
                swapTurnMove(adjacent1, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent2.getText().toString())) {
                swapTurnMove(adjacent2, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent3.getText().toString())) {
                swapTurnMove(adjacent3, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent4.getText().toString())) {
                swapTurnMove(adjacent4, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent5.getText().toString())) {
                swapTurnMove(adjacent5, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent6.getText().toString())) {
                swapTurnMove(adjacent6, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent7.getText().toString())) {
                swapTurnMove(adjacent7, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent8.getText().toString())) {
                swapTurnMove(adjacent8, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent9.getText().toString())) {
                applyPick(adjacent9, adjacent6, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent10.getText().toString())) {
                applyPick(adjacent10, adjacent7, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent11.getText().toString())) {
                applyPick(adjacent11, adjacent8, clickedButton);
            }
        }
    }

    /**
     * Same dispatch for the cell with eight steps and eight jumps, adjacent9 to adjacent16 passing
     * over adjacent1 to adjacent8 in the same order.
     */
    private void handleCenterCell(Button clickedButton, Button adjacent1, Button adjacent2, Button adjacent3, Button adjacent4, Button adjacent5, Button adjacent6, Button adjacent7, Button adjacent8, Button adjacent9, Button adjacent10, Button adjacent11, Button adjacent12, Button adjacent13, Button adjacent14, Button adjacent15, Button adjacent16) {
        if (clickedButton.getAlpha() == 1.0f) {
            selectButton(clickedButton);
        } else if (clickedButton.getAlpha() == 0.0f) {
            if (selectedNumber == Integer.parseInt(adjacent1.getText().toString())) {
                swapTurnMove(adjacent1, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent2.getText().toString())) {
                swapTurnMove(adjacent2, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent3.getText().toString())) {
                swapTurnMove(adjacent3, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent4.getText().toString())) {
                swapTurnMove(adjacent4, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent5.getText().toString())) {
                swapTurnMove(adjacent5, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent6.getText().toString())) {
                swapTurnMove(adjacent6, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent7.getText().toString())) {
                swapTurnMove(adjacent7, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent8.getText().toString())) {
                swapTurnMove(adjacent8, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent9.getText().toString())) {
                applyPick(adjacent9, adjacent1, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent10.getText().toString())) {
                applyPick(adjacent10, adjacent2, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent11.getText().toString())) {
                applyPick(adjacent11, adjacent3, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent12.getText().toString())) {
                applyPick(adjacent12, adjacent4, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent13.getText().toString())) {
                applyPick(adjacent13, adjacent5, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent14.getText().toString())) {
                applyPick(adjacent14, adjacent6, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent15.getText().toString())) {
                applyPick(adjacent15, adjacent7, clickedButton);
            } else if (selectedNumber == Integer.parseInt(adjacent16.getText().toString())) {
                applyPick(adjacent16, adjacent8, clickedButton);
            }
        }
    }

    /**
     * Gives meaning to a tap on a bead. While a capture is pending, tapping the bead that just
     * landed ends the turn and tapping any other own bead vibrates. Otherwise the tap selects that
     * bead or moves the selection to it. Beads that do not match currentTurn are rejected with a
     * vibration. Ownership is judged by text colour, and Green's branch also accepts a bead
     * showing the green pick drawable.
     */
    private void selectButton(Button button) {
        int apiVersion = Build.VERSION.SDK_INT;
        int buttonTextColor = button.getTextColors().getDefaultColor();
        int ActivityColor_green = getResources().getColor(R.color.green);
        int ActivityColor_red = getResources().getColor(R.color.red);

        // check for the Version of API (Android)
        if (apiVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Click on a GREEN bead
            if (currentTurn.equals("green") && (buttonTextColor == ActivityColor_green ||
                    button.getBackground().getConstantState() == getResources().getDrawable(R.drawable.pick_green_button).getConstantState())){
            // If moveInProgress is set without a pending pick, the tap is ignored without
            // vibration; only hasPendingPick leads to the pass check.
            if (hasPendingPick || moveInProgress){        // Works only if a pick already initiated move
                if (hasPendingPick){
                    secondNumber = Integer.parseInt(button.getText().toString());
                    // Example: Green jumped into a cell whose text is 13, so firstNumber is 13;
                    // tapping that bead again gives secondNumber 13 and ends the turn, while
                    // tapping a green bead numbered 8 vibrates.
                    if (firstNumber == secondNumber){
                        // Same number → Pass logic
                        passTurn();
                    } else if (firstNumber != secondNumber) {
                        vibrator.vibrate (500); // Different number → invalid second pick
                    }
                }
            } else if (!secondPickPending) {
                // First selection of the turn: the number and button are kept for the cell
                // handlers, and the pick drawable that swapTurnMove and applyPick require is
                // applied.
                selectedNumber = Integer.parseInt (button.getText().toString());
                selectedButton = button;
                button.setBackgroundResource(R.drawable.pick_green_button);
                secondPickPending = true;


            } else if (secondPickPending) {
                    // Switching beads before moving: the earlier bead goes back to the normal
                    // drawable, so it no longer passes the pick-drawable checks.
                    selectedButton.setBackgroundResource(R.drawable.green_button);
                    selectedNumber = Integer.parseInt(button.getText().toString());
                    selectedButton = button;
                    button.setBackgroundResource(R.drawable.pick_green_button);
                }
            // Click on a RED bead
            } else if (currentTurn.equals("red") && buttonTextColor == ActivityColor_red) {
                    // An analytics event is logged for each accepted Red bead tap; the Green
                    // branch logs nothing.
                    AnalyticsLogger.log(AnalyticsLogger.EventType.EVENT, "red h", "red");
                    if (hasPendingPick || moveInProgress){           // no interruption
                        if (hasPendingPick){
                            secondNumber = Integer.parseInt(button.getText().toString());
                            if (firstNumber == secondNumber){    // forcing pass, incase pick is mid-through
                                passTurn();
                            } else if (firstNumber != secondNumber) {
                                vibrator.vibrate(500);
                            }
                        }
                    } else if (!secondPickPending) {          // first selection of the turn
                        selectedNumber = Integer.parseInt(button.getText().toString());
                        selectedButton = button;
                        button.setBackgroundResource(R.drawable.pick_red_button);
                        secondPickPending = true;


                    } else if (secondPickPending) {           // replace the earlier selection
                        selectedButton.setBackgroundResource(R.drawable.red_button);
                        selectedNumber = Integer.parseInt(button.getText().toString());
                        selectedButton = button;
                        button.setBackgroundResource(R.drawable.pick_red_button);
                    }
                } else {
                    // Reached for a bead of the wrong colour for the side to move; the tap changes
                    // nothing and only vibrates for 500 ms.
                    vibrator.vibrate (500);
                }
            }

         else {        // API 22 and below


            // Click on a GREEN bead
            if (currentTurn.equals("green") && (buttonTextColor == ActivityColor_green ||
                    button.getBackground() == getResources().getDrawable(R.drawable.pick_green_button))){
                // Applies the same Green rules as the API 23+ branch: pass check during a pending
                // pick, otherwise first selection or reselection.
                if (hasPendingPick || moveInProgress){        // Works only if a pick already initiated move
                    if (hasPendingPick){
                        secondNumber = Integer.parseInt(button.getText().toString());
                        if (firstNumber == secondNumber){
                            // Same number → Pass logic
                            passTurn();
                        } else {
                            vibrator.vibrate (500); // Different number → invalid second pick
                        }
                    }
                } else if (!secondPickPending) {
                    selectedNumber = Integer.parseInt (button.getText().toString());
                    selectedButton = button;
                    button.setBackgroundResource(R.drawable.pick_green_button);
                    secondPickPending = true;


                } else if (secondPickPending) {
                    selectedButton.setBackgroundResource(R.drawable.green_button);
                    selectedNumber = Integer.parseInt(button.getText().toString());
                    selectedButton = button;
                    button.setBackgroundResource(R.drawable.pick_green_button);
                }
                // Click on a RED bead
            } else if (currentTurn.equals("red") && buttonTextColor == ActivityColor_red){
                // Applies the same Red rules as the API 23+ branch, without the analytics event.
                if(hasPendingPick || moveInProgress){           // no interruption
                    if (hasPendingPick){
                        secondNumber = Integer.parseInt(button.getText().toString());
                        if (firstNumber == secondNumber){    // forcing pass, incase pick is mid-through
                            passTurn();
                        } else {
                            vibrator.vibrate(500);
                        }
                    }
                } else if (!secondPickPending) {          // first selection of the turn
                    selectedNumber = Integer.parseInt(button.getText().toString());
                    selectedButton = button;
                    button.setBackgroundResource(R.drawable.pick_red_button);
                    secondPickPending = true;


                } else if (secondPickPending) {           // replace the earlier selection
                    selectedButton.setBackgroundResource(R.drawable.red_button);
                    selectedNumber = Integer.parseInt(button.getText().toString());
                    selectedButton = button;
                    button.setBackgroundResource(R.drawable.pick_red_button);
                }
            } else {
                vibrator.vibrate (500);
            }
        }


    }

    /**
     * Performs a capture. jumpingBead is the picked bead that jumps, capturedBead is the opponent
     * bead jumped over, and tappedButton is the empty landing point. Applies only when the jumping
     * bead carries the mover's pick drawable, the jumped bead shows the opponent's normal drawable
     * and is still on the board (alpha 1).
     */
    private void applyPick(Button jumpingBead, Button capturedBead, Button tappedButton) {
        Intent intent;
        // All four conditions must hold for Red: the jumper shows the red pick drawable, the
        // jumped bead shows the plain green drawable and is still visible, and it is Red's turn;
        // the Green branch mirrors this, and any other tap does nothing.
        if (jumpingBead.getBackground().getConstantState() == getResources().getDrawable(R.drawable.pick_red_button).getConstantState() &&
                capturedBead.getBackground().getConstantState() == getResources().getDrawable(R.drawable.green_button).getConstantState()&&
                capturedBead.getAlpha()==1.0f && currentTurn.equals("red")) {
            // First capture of the turn: the bead moves into the landing cell, the jumped bead is
            // removed, and passAllowed turns on, so plain steps are now blocked and the pass
            // button works.
            if(!hasPendingPick){
                tappedButton.setBackground(getResources().getDrawable(R.drawable.red_button));
                tappedButton.setTextColor(getResources().getColor(R.color.red));
                jumpingBead.setAlpha(0.0f); // from
                capturedBead.setAlpha(0.0f);   // captured
                tappedButton.setAlpha(1.0f);
                // Example: greenRemaining goes from 12 to 11 and the label reads Green =11.
                greenRemaining--;
                selectedButton=jumpingBead;
                hasPendingPick=true;
                passAllowed=true;

                greenScoreLabel.setText("Green =" + greenRemaining);

                // All three numbers are read from the landing cell, so the first branch below is
                // the one taken: the vacated origin returns to the plain red drawable and the
                // landing bead becomes selected, ready to jump again.
                firstNumber = Integer.parseInt(tappedButton.getText().toString());

                secondNumber = Integer.parseInt(tappedButton.getText().toString());
                selectedNumber = Integer.parseInt(tappedButton.getText().toString());

                if(firstNumber == secondNumber ){
                    selectedButton.setBackgroundResource (R.drawable.red_button);  // edit selected button back to Red default
                    selectedNumber = Integer.parseInt(tappedButton.getText().toString());
                    selectedButton = tappedButton;
                    tappedButton.setBackgroundResource(R.drawable.pick_red_button);
                } else if (firstNumber != secondNumber  ){
                    vibrator.vibrate (500);
                }
            } else if (hasPendingPick == true){ // chained pick after an earlier one this turn
                tappedButton.setBackground(getResources().getDrawable(R.drawable.red_button));
                tappedButton.setTextColor(getResources().getColor(R.color.red));
                jumpingBead.setAlpha(0.0f); // from
                capturedBead.setAlpha(0.0f);   // captured
                tappedButton.setAlpha(1.0f);
                greenRemaining--;
                hasPendingPick=true;
                passAllowed=true;
                greenScoreLabel.setText("Green =" + greenRemaining);
                selectedNumber = Integer.parseInt(tappedButton.getText().toString());
                firstNumber = Integer.parseInt(tappedButton.getText().toString());
                selectedButton=tappedButton;
                tappedButton.setBackgroundResource(R.drawable.pick_red_button);
                secondPickPending = true;
            }

            // Checked after either branch; the interstitial is requested before the game over
            // screen starts, and finish removes the board.
            if (greenRemaining == 0) {
                if (!adFree){
                    interstitialAd.loadAd();
                }
                intent = new Intent(PassActivity.this, Game_Over_Activity.class);
                // use bundle to pass data
                Bundle bundle = new Bundle();
                // g is sent when Green's count has reached zero; the mirror block below sends r
                // for Red.
                bundle.putString("bead", "g");
                bundle.putString("FirstPlayerName", firstPlayerName);
                bundle.putString("SecondPlayerName", secondPlayerName);
                // put bundle into intent
                intent.putExtras(bundle);
                // start the activity
                startActivity(intent);
                finish();
            }
        }   else if (jumpingBead.getBackground().getConstantState() == getResources().getDrawable(R.drawable.pick_green_button).getConstantState() &&
                capturedBead.getBackground().getConstantState() == getResources().getDrawable(R.drawable.red_button).getConstantState()&&
                capturedBead.getAlpha()==1.0f && currentTurn.equals("green")) {
            // Green's first capture: the same board update as Red's, with the landing cell taking
            // the green pick drawable so it can keep jumping.
            if(!hasPendingPick ){
                tappedButton.setBackground(getResources().getDrawable(R.drawable.green_button));
                tappedButton.setTextColor(getResources().getColor(R.color.green));
                jumpingBead.setAlpha(0.0f); // from
                capturedBead.setAlpha(0.0f);   // captured
                tappedButton.setAlpha(1.0f);
                // Example: redRemaining goes from 12 to 11 and the label reads Red =11.
                redRemaining--;
                passAllowed=true;
                hasPendingPick=true;

                redScoreLabel.setText("Red =" + redRemaining);

                firstNumber = Integer.parseInt(tappedButton.getText().toString());
                selectedNumber = Integer.parseInt(tappedButton.getText().toString());

                selectedButton = tappedButton;
                tappedButton.setBackgroundResource(R.drawable.pick_green_button);


            } else if (hasPendingPick == true){ // chained pick after an earlier one this turn
                tappedButton.setBackground(getResources().getDrawable(R.drawable.green_button));
                tappedButton.setTextColor(getResources().getColor(R.color.green));
                jumpingBead.setAlpha(0.0f); // from
                capturedBead.setAlpha(0.0f);   // captured
                tappedButton.setAlpha(1.0f);
                redRemaining--;
                hasPendingPick=true;
                passAllowed=true;

                redScoreLabel.setText("Red =" + redRemaining);
                selectedNumber = Integer.parseInt(tappedButton.getText().toString());
                firstNumber = Integer.parseInt(tappedButton.getText().toString());
                selectedButton=tappedButton;
                tappedButton.setBackgroundResource(R.drawable.pick_green_button);
                secondPickPending = true;
            }

            // Same end check for Red; this launch also adds FLAG_ACTIVITY_CLEAR_TOP, which the
            // Green launch does not.
            if (redRemaining == 0) {
                if (!adFree){
                    interstitialAd.loadAd();
                }
                intent = new Intent(PassActivity.this, Game_Over_Activity.class);
                // use bundle to pass data
                Bundle bundle = new Bundle();
                bundle.putString("bead", "r");
                bundle.putString("FirstPlayerName", firstPlayerName);
                bundle.putString("SecondPlayerName", secondPlayerName);
                // put bundle into intent
                intent.putExtras(bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // start the activity
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Moves the selected bead one step into the empty tapped cell and ends the turn. It is allowed
     * only for the side to move, recognised by the pick drawable on movingBead, and only while
     * passAllowed is false, i.e. before any capture this turn. A failed check does nothing and
     * does not vibrate.
     */
    private void swapTurnMove(Button movingBead, Button tappedButton) {
        if (movingBead.getBackground().getConstantState() == getResources().getDrawable(R.drawable.pick_red_button).getConstantState() &&
                currentTurn.equals("red") && !moveInProgress && !passAllowed) {  // Red Turn Swap
            // The landing cell takes the normal drawable and text colour, so after the step no
            // bead of this side is left selected.
            tappedButton.setBackground(getResources().getDrawable(R.drawable.red_button));
            tappedButton.setTextColor(getResources().getColor(R.color.red));
            movingBead.setAlpha(0.0f); // from
            tappedButton.setAlpha(1.0f);   // to

            moveInProgress = true;
            // The turn changes immediately; a plain move has no pass step.
            currentTurn = "green";

            // Reset for next round
            moveInProgress = false;
            passAllowed = false;      // must pick again next time
            hasPendingPick = false; // reset for next turn
            // selectedButton carries selectedNumber, the number that matched movingBead, and
            // resetting its drawable removes the pick marker from that cell.
            selectedButton.setBackgroundResource(R.drawable.red_button);
            secondPickPending = false;
            passGreenButton.setVisibility(View.VISIBLE);
            passRedButton.setVisibility(View.GONE);





        } else if (movingBead.getBackground().getConstantState() == getResources().getDrawable(R.drawable.pick_green_button).getConstantState() &&
                currentTurn.equals("green") && !moveInProgress && !passAllowed) {  // Green Turn Swap
            // Green's step: same move and reset as Red's, with the green drawables and the pass
            // buttons swapped back toward Red.
            tappedButton.setBackground(getResources().getDrawable(R.drawable.green_button));
            tappedButton.setTextColor(getResources().getColor(R.color.green));
            movingBead.setAlpha(0.0f); // from
            tappedButton.setAlpha(1.0f);   // to

            moveInProgress = true;
            currentTurn = "red";

            // Reset for next round
            moveInProgress = false;
            passAllowed = false;
            hasPendingPick = false;
            selectedButton.setBackgroundResource(R.drawable.green_button);
            secondPickPending = false;

            passRedButton.setVisibility(View.VISIBLE);
            passGreenButton.setVisibility(View.GONE);


        }
    }

    // Hands the turn to the other player after a completed pick
    public void passTurn()
    {
        // Called from selectButton when the capturing bead is tapped again; gated on passAllowed
        // alone, so it succeeds only after a capture, and it performs the same reset as the pass
        // buttons.
        if (currentTurn.equals("green") && passAllowed) {
                currentTurn = "red";
                moveInProgress = false;
                passAllowed = false;
                hasPendingPick = false;
                // After a capture selectedButton is the landing bead, so it loses its pick
                // drawable before the other side plays.
                selectedButton.setBackgroundResource (R.drawable.green_button);
                secondPickPending = false;
                passRedButton.setVisibility(View.VISIBLE);
                passGreenButton.setVisibility(View.GONE);


        } else if (currentTurn.equals("red") && passAllowed) {
                currentTurn = "green";
                moveInProgress = false;
                passAllowed = false;
                hasPendingPick = false;
                secondPickPending = false;
                selectedButton.setBackgroundResource (R.drawable.red_button);
                passGreenButton.setVisibility(View.VISIBLE);
                passRedButton.setVisibility(View.GONE);


            } else {
                // Reached when no capture has happened this turn; the turn stays unchanged and the
                // tap only vibrates.
                vibrator.vibrate (500);
            }
    }

    /**
     * Destroys the banner and interstitial so their resources are released with the activity; the
     * null checks skip an ad that was never created.
     */
    protected void onDestroy(){
        if (bannerAd != null){
            bannerAd.destroy();
        }
        if (interstitialAd != null){
            interstitialAd.destroy();
        }
        super.onDestroy();

    }


}
