package com.tencent.tmsecure.service;

/**
 * 插件管理抽象类.控制插件界面的Activity切换
 */
public abstract class AbsPluginControler {

    public abstract void startActivity(int pluginID, int type);

    /**
     * 开启操作 从一个插件界面开启服务,或从插件界面切换到另一个插件界面.<br>
     * 
     * @param plugin
     *            待开启的插件
     * @param type
     *            开启类型
     */
    public final void startActivity(IPluginInterface plugin, int type) {
        // Uses the plugin class's hashCode as pluginID, so every instance of one plugin class maps
        // to the same ID within a process run.
        startActivity(plugin.getClass().hashCode(), type);
    }

    /**
     * 开启服务.<br>
     * 
     * @param service
     *            待开启的服务
     */
    public final void startService(BaseService service) {
        TMSService.startService(service);
    }

    /**
     * 关闭服务.<br>
     * 
     * @param service
     *            待结束的服务
     */
    public final void stopService(BaseService service) {
        TMSService.stopService(service);
    }
}
