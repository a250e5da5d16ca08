/*
 * loadClass chooses one class shared by all callers, and getStaticInt reads its int constants,
 * falling back on any failure. Calls need that order, and a later loadClass changes the class
 * every later read uses. Both methods are synchronized, so a read never sees a half-finished load.
 */
package unnamed;

import java.lang.reflect.Field;

/** Reads static int constants of a framework class chosen by loadClass. */
final class ReflectHelper {
    private static Class<?> current;

    private ReflectHelper() {
    }

    static synchronized void loadClass(String name) {
        try {
            current = Class.forName(name);
        } catch (Throwable e) {
            current = null;
        }
    }

    /** The constant of the loaded class, or fallback when the class or field is missing. */
    static synchronized int getStaticInt(String name, int fallback) {
        if (current == null) {
            return fallback;
        }
        try {
            Field field = current.getDeclaredField(name);
            // setAccessible lets non-public constants be read too.
            field.setAccessible(true);
            return field.getInt(null);
        } catch (Throwable e) {
            return fallback;
        }
    }
}
