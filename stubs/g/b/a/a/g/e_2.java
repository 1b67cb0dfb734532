// Stand-in for NewbieGuide's RelativeGuide (obfuscated name): a layout shown beside a highlight, on the side given by
// gravity (Gravity.TOP/BOTTOM/LEFT/RIGHT).
package g.b.a.a.g;

public class e_2 {
    public final int layout;
    public final int gravity;

    public e_2(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }
}
