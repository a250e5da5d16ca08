/*
 * Process-wide singleton holding two values. Every accessor is synchronized, so a value set on one
 * thread is seen by others.
 */
package unnamed;

/**
 * Whether the mobile account registration succeeded, and the session id of the signed-in account
 * (used in the address of the online contacts page).
 */
public final class RegisterStateHolder {
    private static RegisterStateHolder instance;
    private boolean registered;
    /**
     * Starts as "", and setSessionId turns null into "", so getSessionId never returns null.
     */
    private String sessionId = "";

    private RegisterStateHolder() {
    }

    public static synchronized RegisterStateHolder getInstance() {
        if (instance == null) {
            instance = new RegisterStateHolder();
        }
        return instance;
    }

    public synchronized void setRegisterState(boolean registered) {
        this.registered = registered;
    }

    public synchronized boolean isRegistered() {
        return this.registered;
    }

    public synchronized void setSessionId(String sessionId) {
        this.sessionId = sessionId == null ? "" : sessionId;
    }

    public synchronized String getSessionId() {
        return this.sessionId;
    }
}
