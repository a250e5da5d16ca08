/*
 * A subclass that adds no behavior. Its parts field is set when the object is built to the same
 * array object as the inherited fields, so a write through either name shows in both.
 */
package unnamed;

/**
 * A sync entity's property as the bookmark adapter names it: parts are the same three builders as
 * fields (tag, label, content).
 */
public class EntityProperty extends BackupItem {
    public final StringBuilder[] parts = fields;
}
