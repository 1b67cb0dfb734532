// Stand-in for Shanyan one-key login SDK (obfuscated custom-view click interface).
package g.f.a.h;

import android.content.Context;
import android.view.View;

public interface b_2 {
    void a(Context context, View view);
}
