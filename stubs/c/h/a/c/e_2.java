package c.h.a.c;

import java.util.List;

/** Stand-in for an outside ad SDK's feed ad callback. */
public interface e_2 {
    void a(boolean success, List<c_2> ads);
}
