// Stand-in for Fragmentation's ISupportFragment: the type hosts take for their fragments;
// every implementation is a Fragment, which the host adds, shows and hides.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
