package lib.smartapp.ad.callback;

/** Stand-in for an outside ad SDK's load callback. */
public interface AdLoadCallback {
    void onLoaded(boolean success);
}
