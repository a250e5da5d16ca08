package unnamed;

/** The network traffic manager's delegate, a Manager the SDK factory creates. */
public interface NetworkDelegate extends Manager {
}
