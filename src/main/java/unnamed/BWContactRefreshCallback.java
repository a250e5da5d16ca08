/*
 * Callback handed to the contact edit dialog by BWContactContextMenuListener; whatever result
 * arrives, it calls onResume on that listener's contact view.
 */
package unnamed;

final class BWContactRefreshCallback
    implements ResultCallback
{
    private BWContactContextMenuListener outerListener;
        BWContactRefreshCallback(BWContactContextMenuListener listener)
        {
            outerListener = listener;
        }

        @Override
        public final void onResult(Object obj)
        {
            outerListener.contactView.onResume();
        }

}
