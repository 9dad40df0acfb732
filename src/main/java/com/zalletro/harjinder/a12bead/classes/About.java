/*
 * Shows the activity_about layout and nothing else; it keeps no state and sets no listeners.
 */
package com.zalletro.harjinder.a12bead.classes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalletro.harjinder.a12bead.R;

/**
 * The game's name and rules.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
