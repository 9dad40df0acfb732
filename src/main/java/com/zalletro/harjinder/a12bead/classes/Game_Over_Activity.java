package com.zalletro.harjinder.a12bead.classes;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalletro.harjinder.a12bead.R;

/**
 * Shows who won. The extra "bead" names the colour that ran out: "g" means red won, "r" means
 * green won. FirstPlayerName plays red and SecondPlayerName green.
 */
public class Game_Over_Activity extends AppCompatActivity {

    TextView winnerLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_over);

        winnerLabel = (TextView) findViewById(R.id.tv_Winner);
        Bundle extras = getIntent().getExtras();
        // Any other value, including a missing "bead", is shown as a green win.
        if ("g".equals(extras.getString("bead"))) {
            winnerLabel.setText("Red wins!\n" + extras.getString("FirstPlayerName"));
        } else {
            // Green's name comes from SecondPlayerName, red's from FirstPlayerName.
            winnerLabel.setText("Green wins!\n" + extras.getString("SecondPlayerName"));
        }
    }
}
