/*
 * Stores the result of ScriptHelper.canRuningInRoot() in the adapter's rootAvailable field. Only
 * when that result is true does it send an empty message 0 to the adapter's refreshHandler.
 */
package unnamed;

import com.tencent.tmsecure.utils.ScriptHelper;

final class RootCheckRunnable implements Runnable
{
    private MySoftwareListAdapter adapter;
    RootCheckRunnable(MySoftwareListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
    
    @Override
    public final void run()
    {
        adapter.rootAvailable = ScriptHelper.canRuningInRoot();
        if (adapter.rootAvailable)
            adapter.refreshHandler.sendEmptyMessage( 0 );
    }
}
