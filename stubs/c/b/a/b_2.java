package c.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import c.a.a.d.q;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for an outside image loader. It decodes a file path, a content:// or file:// URI, or a
 * file:///android_asset/ URI on the calling thread, with no cache; while paused, loads wait for
 * the resume. One request manager per Application.
 */
public final class b_2 {
    private static final String ASSET_PREFIX = "file:///android_asset/";
    private static final Map<Context, RequestManager> MANAGERS = new HashMap<>();

    public static synchronized RequestManager s(Context context) {
        // Every context is mapped to its Application's manager, so pause, resume and request
        // lifetime are shared app-wide, unlike the imitated loader, which gives an activity or
        // fragment its own manager.
        Context app = context.getApplicationContext();
        RequestManager manager = MANAGERS.get(app);
        if (manager == null) MANAGERS.put(app, manager = new RequestManager(app));
        return manager;
    }

    public static RequestManager t(Context context) {
        return s(context);
    }

    public static final class RequestManager {
        private final Context context;
        private final List<Runnable> pending = new ArrayList<>();
        private boolean paused;

        RequestManager(Context context) {
            this.context = context;
        }

        /** Resume: runs the loads that waited. */
        public void y() {
            paused = false;
            List<Runnable> loads = new ArrayList<>(pending);
            pending.clear();
            for (Runnable load : loads) load.run();
        }

        /** Pause: loads wait until y(). */
        public void x() {
            paused = true;
        }

        public Request l() {
            return new Request(this, null);
        }

        public Request t(Drawable drawable) {
            return new Request(this, drawable);
        }

        void run(Runnable load) {
            if (paused) pending.add(load);
            else load.run();
        }
    }

    public static final class Request {
        private final RequestManager manager;
        private final Drawable drawable;
        private String model;

        Request(RequestManager manager, Drawable drawable) {
            this.manager = manager;
            this.drawable = drawable;
        }

        public Request C0(String model) {
            this.model = model;
            return this;
        }

        /**
         * The strategy is ignored here, while the imitated loader uses it to choose what it keeps
         * in its disk cache.
         */
        public Request f(c.b.a.o.o.j strategy) {
            return this;
        }

        public void x0(ImageView view) {
            manager.run(() -> view.setImageDrawable(load()));
        }

        public void u0(c.b.a.s.l.g_2<Drawable> target) {
            manager.run(() -> {
                Drawable resource = load();
                // A failed load reaches the target with nothing at all, where the imitated loader
                // reports the failure to the target.
                if (resource != null) target.b(resource, null);
            });
        }

        private Drawable load() {
            if (drawable != null || model == null) return drawable;
            Context context = manager.context;
            try (InputStream in = model.startsWith(ASSET_PREFIX)
                    ? context.getAssets().open(model.substring(ASSET_PREFIX.length()))
                    : model.contains("://")
                    ? context.getContentResolver().openInputStream(Uri.parse(model))
                    : new FileInputStream(model)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) return new BitmapDrawable(context.getResources(), bitmap);
            } catch (IOException | RuntimeException e) {
                q.l("image load failed", model, e);
            }
            return null;
        }
    }
}
