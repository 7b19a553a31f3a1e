package lib.smartapp.ad.callback;

/** Stand-in for an outside ad SDK's close callback. */
public interface AdCloseCallback {
    void onClosed(boolean success);
}
