package c.h.a.c;

/** Stand-in for an outside ad SDK's feed ad: a placeholder with no content. */
public class c_2 {
}
