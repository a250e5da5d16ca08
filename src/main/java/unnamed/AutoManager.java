/*
 * Reports the auto manager type and needs no setup, so initialize deliberately does nothing with
 * the factory or context it receives.
 */
package unnamed;

import android.content.Context;

import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.manager.BaseManager;

public class AutoManager implements Manager {
    
    @Override
    public final int getType() {
        return BaseManager.TYPE_AUTO;
    }

    @Override
    public final void initialize(IManagerFactor managerfactor, Context context) {
    }

    
}
