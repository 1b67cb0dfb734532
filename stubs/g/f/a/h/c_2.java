// Stand-in for Shanyan one-key login SDK (obfuscated OneKeyLoginListener): result of the one-key button (1000 = token).
package g.f.a.h;

public interface c_2 {
    void a(int code, String result);
}
