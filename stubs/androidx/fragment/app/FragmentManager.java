// Stand-in for androidx.fragment: fragment manager over the framework android.app.FragmentManager.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    /**
     * Delegates to the framework manager, unlike androidx, which manages its own fragments.
     */
    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fm.beginTransaction());
    }

    public Fragment findFragmentByTag(String tag) {
        return Fragment.of(fm.findFragmentByTag(tag));
    }

    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        for (android.app.Fragment f : fm.getFragments()) {
            Fragment fragment = Fragment.of(f);
            if (fragment != null) list.add(fragment);
        }
        return list;
    }
}
