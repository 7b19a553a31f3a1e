package c.b.a.o.o;

/** Stand-in for an outside image loader's disk cache strategy; the stand-in loader keeps no cache. */
public final class j {
    public static final j d = new j();

    private j() {
    }
}
