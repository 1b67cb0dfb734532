// Stand-in for androidx.appcompat: activity base over FragmentActivity (the framework theme and action bar do the rest).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
