// Stand-in for NewbieGuide: with(fragment) gives the builder of a guide.
package com.app.hubert.guide;

import androidx.fragment.app.Fragment;
import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
