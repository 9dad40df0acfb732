package com.zalletro.harjinder.a12bead.PlayOnlineModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalletro.harjinder.a12bead.R;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Opens an online room. Create makes a room named after the player, who hosts it and plays
 * green; Join enters the named room as the guest, who plays red. PlayOnline tells the two apart
 * by comparing the room name with the saved player name.
 */
public class RegistrationActivity extends AppCompatActivity {

    /**
     * Doubles as the room name when creating, so both buttons insist on a non-empty value.
     */
    EditText nameInput;
    EditText roomInput;
    Button createButton;
    Button joinButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        nameInput = (EditText) findViewById(R.id.et_Name);
        roomInput = (EditText) findViewById(R.id.et_Room);
        createButton = (Button) findViewById(R.id.bt_Create);
        joinButton = (Button) findViewById(R.id.bt_Join);

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString();
                // An empty name is refused here because Create uses the name as the room path
                // segment.
                if (name.length() == 0) {
                    Toast.makeText(RegistrationActivity.this, "Enter your name", Toast.LENGTH_SHORT).show();
                } else {
                    // The host's room is named after the host, and the host is written at player1.
                    enterRoom(name, name, "player1");
                }
            }
        });

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString();
                String room = roomInput.getText().toString();
                if (name.length() == 0) {
                    Toast.makeText(RegistrationActivity.this, "Enter your name", Toast.LENGTH_SHORT).show();
                } else if (room.length() == 0) {
                    Toast.makeText(RegistrationActivity.this, "Enter a room name", Toast.LENGTH_SHORT).show();
                } else {
                    // The guest's name goes to player2 of a room the guest typed; whether that
                    // room exists is not checked here.
                    enterRoom(name, room, "player2");
                }
            }
        });
    }

    // Saves the name for PlayOnline, writes it at the player's node of the room, and opens the game.
    private void enterRoom(String name, String room, String playerNode) {
        // commit() saves the name before PlayOnline starts and reads it back to tell host from
        // guest.
        getSharedPreferences("PREFS", MODE_PRIVATE).edit().putString("playerName", name).commit();
        // The game opens without waiting for this write to finish.
        FirebaseDatabase.getInstance().getReference("rooms/" + room + "/" + playerNode).setValue(name);

        Intent playIntent = new Intent(RegistrationActivity.this, PlayOnline.class);
        playIntent.putExtra("roomName", room);
        startActivity(playIntent);
        // Finishing keeps Back from returning to this form.
        finish();
    }
}
