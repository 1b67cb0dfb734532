// Stand-in for Shanyan one-key login SDK (obfuscated ActionListener): auth page actions (type 2 = agreement box,
// code 1 checked / 0 unchecked; type 3 = one-key button, code 1 agreed / 0 not).
package g.f.a.h;

public interface a_2 {
    void a(int type, int code, String message);
}
