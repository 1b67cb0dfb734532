// Stand-in for Glide 4: the animation a resource is shown with (none here).
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
