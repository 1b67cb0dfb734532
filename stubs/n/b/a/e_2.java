// Stand-in for Fragmentation's ISupportFragment (obfuscated name): the type hosts take for their fragments;
// every implementation is a Fragment, which the host adds, shows and hides.
package n.b.a;

public interface e_2 {
}
