package com.zalletro.harjinder.a12bead;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/** What the tests do on the screens as a player would, and what they read back. */
public final class Screens {
    private Screens() {
    }

    /** A board point by its number, or any other view by its id. */
    public static Button point(Activity screen, int number) {
        // 1 to 25 are looked up as Btn<number>; app resource ids are far larger, so any other
        // value is used as the id.
        int id = number <= 25 ? screen.getResources().getIdentifier("Btn" + number, "id", screen.getPackageName()) : number;
        return screen.findViewById(id);
    }

    /** Taps the points in turn, letting the main thread run what each tap posted. */
    public static void tap(Activity screen, int... points) {
        for (int number : points) {
            point(screen, number).performClick();
            // Idle after each tap so the next tap sees what the last one posted, including room
            // updates.
            idle();
        }
    }

    public static boolean shows(Button bead, int drawable) {
        // Drawables from the same resource share one constant state, so this tells which resource
        // is shown.
        return bead.getBackground().getConstantState() == bead.getResources().getDrawable(drawable).getConstantState();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value stored at the database path, or null. */
    public static Object read(String path) {
        // An array so the anonymous listener can write the result.
        final Object[] value = {null};
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The callback runs during idle; if none arrives, null is returned, the same as an empty
        // path.
        idle();
        return value[0];
    }
}
