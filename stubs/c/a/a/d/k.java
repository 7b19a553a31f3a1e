package c.a.a.d;

import android.text.TextUtils;

import com.google.gson.Gson;

/** Stand-in for an outside JSON helper; Gson does the work. */
public final class k {
    private static final Gson GSON = new Gson();

    public static <T> T c(String json, Class<T> type) {
        if (TextUtils.isEmpty(json)) return null;
        return GSON.fromJson(json, type);
    }

    public static String g(Object object) {
        return GSON.toJson(object);
    }
}
