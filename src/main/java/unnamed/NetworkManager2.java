package unnamed;

/** The network traffic manager's delegate, a Manager the SDK factory creates. */
public interface NetworkManager2 extends Manager {
}
