// Stand-in for NewbieGuide's OnGuideChangedListener (obfuscated name).
package g.b.a.a.f;

public interface b_2 {
    /** onShowed */
    void a(g.b.a.a.d.b_2 controller);

    /** onRemoved */
    void b(g.b.a.a.d.b_2 controller);
}
