// Stand-in for NewbieGuide's OnPageChangedListener (obfuscated name).
package g.b.a.a.f;

public interface e_2 {
    /** onPageChanged */
    void a(int page);
}
