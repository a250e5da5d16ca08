/*
 * Holds two separate jobs. A static helper starts a batch uninstall by registering a
 * BatchNextUninstaller and uninstalling the first package itself. A MessageCallback, when
 * executed, inserts each CallLogItem in items into the table chosen by its CallLogQuery, using
 * that query's mode.
 */
package unnamed;

import android.content.ContentValues;

import com.tencent.qqpimsecure.uilib.ui.activity.BaseUIActivity;
import com.tencent.tmsecure.service.manager.SoftwareManager;

import java.util.List;

public class BatchUninstallTask implements MessageCallback {
    public List items;
    public CallLogQuery database;

    public BatchUninstallTask()
    {
    }

    public BatchUninstallTask(CallLogQuery inst, List items)
    {
        this.database = inst;
        this.items = items;
    }


    public static void startBatchUninstall(BaseUIActivity cx, SoftwareManager stack, List<String> li)
    {
        // The continuation is registered before the first uninstall so it is in place when the
        // activity asks for the next package. With an empty list it is still registered, and its
        // first call just clears it.
        cx.setBatchNext(new BatchNextUninstaller(li, stack, cx));
        if (li.size() > 0)
        {
            String pkg = li.remove(0);
            stack.uninstallApp(pkg, cx, true);
        }
    }

    @Override
    public void execute(Object obj)
    {
        // The execute argument is ignored. Both database and items must be set through the
        // two-argument constructor, since the no-argument one leaves them null.
        for (CallLogItem item : (List<CallLogItem>) items)
        {
            ContentValues cv = AbstractCallRecordDao.toContentValues(item, CallLogQuery.getMode(database), false);

            CallLogQuery.getDao(database).insert(CallLogQuery.getTableName(database),cv);
        }
    }
}
