package c.a.a.d;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an outside event bus: l(tag, arg) calls, on every registered object, each method
 * marked {@code @f_2.Bus(tag)}, with arg when it takes one argument and with none when it takes none.
 */
public final class f_2 {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Bus {
        String tag();
    }

    private static final List<Object> SUBSCRIBERS = new ArrayList<>();

    public static synchronized void t(Object subscriber) {
        if (!SUBSCRIBERS.contains(subscriber)) SUBSCRIBERS.add(subscriber);
    }

    public static synchronized void w(Object subscriber) {
        SUBSCRIBERS.remove(subscriber);
    }

    public static void l(String tag, Object arg) {
        List<Object> subscribers;
        synchronized (f_2.class) {
            subscribers = new ArrayList<>(SUBSCRIBERS);
        }
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                Bus bus = method.getAnnotation(Bus.class);
                if (bus == null || !bus.tag().equals(tag) || method.getParameterCount() > 1) continue;
                try {
                    if (method.getParameterCount() == 0) method.invoke(subscriber);
                    else method.invoke(subscriber, arg);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
