/*
 * Adapts the engine's settings interface onto two local stores. Most getters and setters forward
 * to the SettingStore from ManagerProvider. The charge state instead lives under the "isopen" key
 * of AppConfig's preferences and defaults to true. Call and SMS filtering share one open-status
 * flag, so enabling or disabling either changes both. Password checks hash the input and compare
 * its hex form with the stored private-space password.
 */
package unnamed;

import com.tencent.tmsecure.dao.AbstractAresEngineDao;

public final class AresEngineDaoImpl extends AbstractAresEngineDao{
    private SettingStore settings;
    private AppConfig prefs;

    public AresEngineDaoImpl()
    {
        settings = ManagerProvider.getSettings();
        prefs = AppConfig.getInstance();
    }

    @Override
    public final boolean checkPassWord(String paramString)
    {
        // Asterisks are removed before hashing, so "12*34" checks the same as "1234". The digest
        // is rendered as upper-case hex, so the stored password must be in that exact form for
        // equals to match.
        String pw = NetUtils.toHexString(ByteUtil.digest(paramString.replace("*", "").getBytes()));
        boolean result = false;
        if (getSecureSpacePassWord().equals(pw))
            result = true;

        return result;
    }

    @Override
    public final boolean getChargeState()
    {
        return this.prefs.preferences.getBoolean("isopen", true);
    }

    @Override
    public final int getCustomMode()
    {
        return settings.getCustomizeFilteMode();
    }

    @Override
    public final boolean getDoublecallState()
    {
        return settings.isDoubleCallStatus();
    }

    @Override
    public final int getFilterMode()
    {
        return settings.getFilterMod();
    }

    @Override
    public final int getHoldoffMode()
    {
        return settings.getHoldOffMod();
    }

    @Override
    public final String getSecureSpacePassWord()
    {
        return settings.getPrivateSpacePassword();
    }

    @Override
    public final boolean getShortcallState()
    {
        return this.settings.isOneRingStatus();
    }

    @Override
    public final boolean isBlockedSecureCall()
    {
        // Any nonzero secure-call mode counts as blocked; only 0 means not blocked.
        return settings.getSecureCallMode() != 0;
    }

    @Override
    public final boolean isCallFilterEnable()
    {
        return settings.isOpenStatus();
    }

    @Override
    public final boolean isSmsFilterEnable()
    {
        return settings.isOpenStatus();
    }

    @Override
    public final void setCallFilterEnable(boolean paramBoolean)
    {
        settings.setOpenStatus(paramBoolean);
    }

    @Override
    public final void setChargeState(boolean paramBoolean)
    {
        // commit() writes the change to storage before returning, so a later getChargeState read
        // sees the new value.
        this.prefs.editor.putBoolean("isopen", paramBoolean).commit();
    }

    @Override
    public final void setCustomMode(int paramInt)
    {
        settings.setCustomizeFilteMode(paramInt);
    }

    @Override
    public final void setDoublecallState(boolean paramBoolean)
    {
        this.settings.setDoubleCallStatus(paramBoolean);
    }

    @Override
    public final void setFilterMode(int paramInt)
    {
        settings.setFilterMod(paramInt);
    }

    @Override
    public final void setShortcallState(boolean paramBoolean)
    {
        settings.setOneRingStatus(paramBoolean);
    }

    @Override
    public final void setSmsFilterEnable(boolean paramBoolean)
    {
        // This writes the same flag as setCallFilterEnable, so turning SMS filtering off also
        // turns call filtering off.
        settings.setOpenStatus(paramBoolean);
    }




}
