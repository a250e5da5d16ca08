/*
 * Backs the SDK's IPickproofDao with SettingStore. Each method reads or writes one setting
 * directly with no caching here, so values come straight from the store.
 */
package unnamed;

import android.content.Context;

import com.tencent.tmsecure.dao.IPickproofDao;

/** The anti-theft state the SDK keeps, stored in the app's settings. */
public final class PickproofSettings implements IPickproofDao {
    /**
     * Obtained from ServiceFacade, so it is the same store that PickproofDelegate reads the
     * security number and password from.
     */
    private final SettingStore settings;

    public PickproofSettings(Context context) {
        this.settings = ServiceFacade.getSettings();
    }

    @Override
    public boolean isEnabled() {
        return settings.isPickproof();
    }

    @Override
    public void setEnabled(boolean enabled) {
        settings.setPickproof(enabled);
    }

    /** The IMSIs of the SIM cards the owner used, "|"-joined. */
    @Override
    public String getImsi() {
        return settings.getPickproofImsi();
    }

    @Override
    public void setImsi(String imsi) {
        settings.setPickproofImsi(imsi);
    }
}
