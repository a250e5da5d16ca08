/*
 * Holds one synced record as a data source whose items are its properties. The id is stored as the
 * source's name, properties are added as items, and the count and the cursor both work over that
 * item list.
 */
package unnamed;

/**
 * One record of a synced store: its id (the entity name) and its properties (tag, label,
 * content), walked with the data source's cursor.
 */
public abstract class SyncEntity extends SyncDataSource {
    private final BackupType type;

    protected SyncEntity(BackupType type) {
        this.type = type;
    }

    @Override
    public BackupType getType() {
        return type;
    }

    @Override
    public int getTotalCount() {
        return items.size();
    }

    public String getId() {
        return getName();
    }

    public void setId(String id) {
        setName(id);
    }

    public void addProperty(EntityProperty property) {
        addItem(property);
    }

    /** The property under the cursor, or null when there is none. */
    @Override
    public EntityProperty getCurrentItem() {
        BackupItem item = super.getCurrentItem();
        if (item == null || item instanceof EntityProperty) {
            return (EntityProperty) item;
        }
        // A plain BackupItem under the cursor is converted by appending its fields, index by
        // index, into a new EntityProperty's parts. The result is not put back into items, so each
        // call on such an item yields a fresh object.
        EntityProperty property = new EntityProperty();
        for (int i = 0; i < property.parts.length; i++) {
            property.parts[i].append(item.fields[i]);
        }
        return property;
    }
}
