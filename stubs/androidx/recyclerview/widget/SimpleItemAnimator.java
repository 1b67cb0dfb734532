// Stand-in for androidx.recyclerview: the item animator; items are not animated here, so change animations are always off.
package androidx.recyclerview.widget;

public class SimpleItemAnimator extends RecyclerView.ItemAnimator {

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
    }
}
