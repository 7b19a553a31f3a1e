package c.b.a.s.l;

/** Stand-in for an outside image loader's target: receives the loaded resource. */
public abstract class g_2<T> {
    public abstract void b(T resource, c.b.a.s.m.b_2<? super T> transition);
}
