/*
 * Only declares the callback interface; an implementer receives one call for each app that is
 * added, updated or removed.
 */
package unnamed;

/**
 * Holds the listener told when an app of a software list is added, updated or removed.
 */
public final class SoftwareChangeNotifier {

    public interface SoftwareChangeListener {
        void onAdded(SoftwareEntity entity);

        void onUpdated(SoftwareEntity entity);

        void onRemoved(SoftwareEntity entity);
    }
}
