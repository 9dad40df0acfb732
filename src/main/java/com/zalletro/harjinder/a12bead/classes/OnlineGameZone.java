/*
 * Shows the online game zone layout; no listeners, fields or state are set up from code.
 */
package com.zalletro.harjinder.a12bead.classes;

import android.os.Bundle;

import com.zalletro.harjinder.a12bead.R;

public class OnlineGameZone extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_game_zone);
    }
}
