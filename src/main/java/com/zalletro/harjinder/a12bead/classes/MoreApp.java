/*
 * Has no layout of its own: on creation it starts a view intent for a fixed store address, and the
 * system picks the app that opens it.
 */
package com.zalletro.harjinder.a12bead.classes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the developer's page in the store and closes.
 */
public class MoreApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en_IN")));
        // Finishing at once keeps this blank screen out of the back stack.
        finish();
    }
}
