package g.y.c.f.c;

/**
 * Network callback in its short form: a(T) on an answer, a(int, String) on a failure.
 */
public interface a_2<T> {
    void a(T data);

    void a(int code, String msg);
}
