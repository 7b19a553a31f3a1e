package c.a.a.d;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an outside permission helper. A() asks the system whether every permission of the
 * groups is granted: onGranted() if so, else a(). It shows no request dialog of its own; the user
 * grants on the settings page that w() opens.
 */
public final class s {

    public interface f_2 {
        void onGranted();

        void a();
    }

    private final List<String> permissions = new ArrayList<>();
    private f_2 callback;

    public static s y(String... groups) {
        s request = new s();
        for (String group : groups) {
            if ("STORAGE".equals(group)) {
                request.permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                request.permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return request;
    }

    public s n(f_2 callback) {
        this.callback = callback;
        return this;
    }

    public void A() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(c0.a(), permission) != PackageManager.PERMISSION_GRANTED) {
                if (callback != null) callback.a();
                return;
            }
        }
        if (callback != null) callback.onGranted();
    }

    /** Opens this app's page in the system settings. */
    public static void w() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + c0.a().getPackageName()));
        c0.a().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
