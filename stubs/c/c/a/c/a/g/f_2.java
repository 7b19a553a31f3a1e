package c.c.a.c.a.g;

/** Stand-in for an outside list adapter's load-more listener. */
public interface f_2 {
    void a();
}
