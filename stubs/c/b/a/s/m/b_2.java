package c.b.a.s.m;

/** Stand-in for an outside image loader's transition; the stand-in loader shows images at once. */
public interface b_2<R> {
}
