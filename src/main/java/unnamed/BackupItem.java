/*
 * A plain holder of three growable text buffers that callers fill in place.
 */
package unnamed;

/**
 * One property of a sync entity: fields[0] its tag, fields[1] its label, fields[2] its content.
 */
public class BackupItem {
    public final StringBuilder[] fields = {new StringBuilder(), new StringBuilder(), new StringBuilder()};
}
