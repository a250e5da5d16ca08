/*
 * Ignores the returned object and calls onResume on the stored contact view whenever a result is
 * reported.
 */
package unnamed;

import com.tencent.qqpimsecure.view.BWContactView;

public final class BWContactResumeCallback
    implements ResultCallback
{
    private BWContactView contactView;

    public BWContactResumeCallback(BWContactView contactView)
    {
        this.contactView = contactView;
    }

    @Override
    public final void onResult(Object returnInfo)
    {
        contactView.onResume();
    }
}
