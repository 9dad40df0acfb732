// Stand-in for AndroidX AppCompat's AppCompatActivity (not served as a plain jar here): a plain
// framework Activity, which is all this app uses of it.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
