/*
 * Ignores the result object and calls onResume on the view held by the menu listener, reusing that
 * view's own reload path.
 */
package unnamed;

/**
 * Reloads the private-space contact list once the edited entry has been saved.
 */
public final class ContactActionListener implements ResultCallback {
    private SecureContactMenuListener menuListener;

    public ContactActionListener(SecureContactMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public final void onResult(Object obj) {
        this.menuListener.secureContactView.onResume();
    }
}
