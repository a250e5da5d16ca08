package unnamed;

import android.content.Context;

import com.tencent.tmsecure.dao.IPickproofDao;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.manager.BaseManager;

/**
 * PickproofeManager's work: the first switch-on records the SIM now in the phone as the owner's,
 * so that a changed SIM can be told apart later (a later switch-on, as at boot, adds none).
 */
public final class PickproofDelegate implements Manager {
    private Context context;
    private IPickproofDao dao;

    @Override
    public void initialize(IManagerFactor factor, Context context) {
        this.context = context;
        this.dao = factor.getPickproofDao();
    }

    @Override
    public int getType() {
        return BaseManager.TYPE_AUTO;
    }

    public void setEnable(boolean enabled) {
        dao.setEnabled(enabled);
        if (!enabled) {
            return;
        }
        String imsi = NetworkUtil.getImsi(context);
        if (imsi == null || imsi.length() == 0) {
            return;
        }
        String known = dao.getImsi();
        if (known == null || known.length() == 0) {
            dao.setImsi(imsi);
        }
    }
}
