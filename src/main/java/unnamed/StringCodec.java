package unnamed;

/**
 * A contact store whose text fields are exchanged in the sync layer's form. No member is called
 * through this type; AbstractContactsProvider's subclasses supply the store operations.
 */
public interface StringCodec {
}
