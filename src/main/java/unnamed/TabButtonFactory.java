/*
 * Builds the tab bars for each screen of the app. Each getter empties the inherited mButtonList,
 * then appends one ButtonModel per tab through add, in the order the calls appear. Each add call
 * passes an id, an idle drawable, an active drawable, a title string and two further ints. The
 * getter then returns the field itself rather than a copy. Every getter clears that same field
 * before adding, so a list returned earlier is emptied by the next getter call on the same
 * factory.
 */
package unnamed;

import com.tencent.qqpimsecure.uilib.model.ButtonModel;
import com.tencent.qqpimsecure.uilib.service.ButtonFactory;
import com.tencent.qqpimsecurepad.R;

import java.util.List;

public final class TabButtonFactory extends ButtonFactory
{
    public final List<ButtonModel> getHomeTabs()
    {
        // Clearing first keeps the tabs from whichever getter ran last out of this result.
        mButtonList.clear();
        // The home bar has a single tab, and it is the only tab in this class passed 1 rather than
        // 0 as the fifth argument.
        add(100, R.drawable.tab_index_home_default, R.drawable.tab_index_home_active, R.string.home, 1, 2);
        return mButtonList;
    }

    public final List<ButtonModel> getSoftwareTabs()
    {
        mButtonList.clear();
        add(102, R.drawable.tab_software_mine_default, R.drawable.tab_software_mine_active, R.string.my_software, 0, 2);
        add(104, R.drawable.tab_installation_package_default, R.drawable.tab_installation_package_active, R.string.package_manager, 0, 2);
        // Ids need not be consecutive within a bar: 139 follows 104 here.
        add(139, R.drawable.tab_move_default, R.drawable.tab_move_active, R.string.software_move, 0, 2);
        return mButtonList;
    }

    public final List<ButtonModel> getRecommendTabs()
    {
        mButtonList.clear();
        add(126, R.drawable.tab_software_recommended_default, R.drawable.tab_software_recommended_active, R.string.day_choice, 0, 2);
        add(103, R.drawable.tab_software_requisite_default, R.drawable.tab_software_requisite_active, R.string.necessary_installed, 0, 2);
        add(105, R.drawable.tab_software_categories_default, R.drawable.tab_software_categories_active, R.string.software_recommend, 0, 2);
        return mButtonList;
    }

    public final List<ButtonModel> getPrivacyTabs()
    {
        mButtonList.clear();
        // The SMS and call tabs here and in getFilterTabs pass 3 as the last argument, while every
        // other tab passes 2.
        add(106, R.drawable.tab_privacy_sms_default, R.drawable.tab_privacy_sms_active, R.string.secure_sms, 0, 3);
        add(107, R.drawable.tab_privacy_call_default, R.drawable.tab_privacy_call_active, R.string.secure_call, 0, 3);
        add(108, R.drawable.tab_privacy_contact_default, R.drawable.tab_privacy_contact_active, R.string.secure_contact, 0, 2);
        return mButtonList;
    }

    public final List<ButtonModel> getCallTabs()
    {
        mButtonList.clear();
        add(122, R.drawable.tab_commonnum_default, R.drawable.tab_commonnum_active, R.string.common_phonenum, 0, 2);
        add(120, R.drawable.tab_location_default, R.drawable.tab_location_active, R.string.check_location, 0, 2);
        add(121, R.drawable.tab_ipcall_default, R.drawable.tab_ipcall_active, R.string.ip_call, 0, 2);
        // The timed task tab reuses the virus schedule drawables that getVirusTabs gives tab 130,
        // so the two tabs look alike on screen but carry different ids.
        add(140, R.drawable.tab_virus_schedule_default, R.drawable.tab_virus_schedule_active, R.string.timed_task, 0, 2);
        return mButtonList;
    }

    public final List<ButtonModel> getSyncTabs()
    {
        mButtonList.clear();
        add(132, R.drawable.tab_sync_default, R.drawable.tab_sync_active, R.string.sync_business_card, 0, 2);
        add(128, R.drawable.tab_sync_log_default, R.drawable.tab_sync_log_active, R.string.sync_check_log, 0, 2);
        return mButtonList;
    }

    public final List<ButtonModel> getFilterTabs()
    {
        mButtonList.clear();
        add(116, R.drawable.tab_filter_sms_default, R.drawable.tab_filter_sms_active, R.string.filter_sms, 0, 3);
        add(117, R.drawable.tab_filter_call_default, R.drawable.tab_filter_call_active, R.string.filter_call, 0, 3);
        add(113, R.drawable.tab_list_blacklist_default, R.drawable.tab_list_blacklist_active, R.string.filter_bwlist, 0, 2);
        add(114, R.drawable.tab_list_keyword_default, R.drawable.tab_list_keyword_active, R.string.filter_keywordlist, 0, 2);
        add(115, R.drawable.tab_list_blocking_settings_default, R.drawable.tab_list_blocking_settings_active, R.string.switch_filter_mod, 0, 2);
        return mButtonList;
    }

    public final List<ButtonModel> getVirusTabs()
    {
        mButtonList.clear();
        add(118, R.drawable.tab_antivirus_default, R.drawable.tab_antivirus_active,         R.string.virus_scan, 0, 2);
        add(130, R.drawable.tab_virus_schedule_default, R.drawable.tab_virus_schedule_active, R.string.virus_timing_scan, 0, 2);
        add(119, R.drawable.tab_antivirus_record_default, R.drawable.tab_antivirus_record_active, R.string.virus_scanlog, 0, 2);
        return mButtonList;
    }

    public final List<ButtonModel> getNetworkTabs()
    {
        mButtonList.clear();
        add(109, R.drawable.tab_network_monitoring_default, R.drawable.tab_network_monitoring_active, R.string.wap_monitor, 0, 2);
        add(110, R.drawable.tab_network_setting_default, R.drawable.tab_network_setting_active, R.string.wap_settting, 0, 2);
        // Tabs 110 and 129 use the same pair of drawables and differ only in id and title string.
        add(129, R.drawable.tab_network_setting_default, R.drawable.tab_network_setting_active, R.string.net_set, 0, 2);
        return mButtonList;
    }
    
    public final List<ButtonModel> getMonitorTabs()
    {
        mButtonList.clear();
        add(123, R.drawable.tab_smscheck_default, R.drawable.tab_smscheck_default_active, R.string.sms_check, 0, 2);
        // The network setting drawables also serve tab 124 here and tab 136 in getPermissionTabs,
        // so these settings tabs share one icon.
        add(124, R.drawable.tab_network_setting_default, R.drawable.tab_network_setting_active, R.string.JIAN_KONG_SHE_ZHI, 0, 2);
        return mButtonList;
    }
    
    /**
     * With TabMode.SIMPLE or NO_BOOT the boot tab 131 is left out, giving two tabs. In any other
     * mode there are three, with 131 between 111 and 125.
     */
    public final List<ButtonModel> getTaskTabs()
    {
        mButtonList.clear();
        add(111, R.drawable.tab_task_running_default, R.drawable.tab_task_running_active, R.string.task_runlist, 0, 2);
        // Adding 131 in the middle keeps 125 last in every mode, so its index shifts. A caller
        // finding the data clean tab by position sees it at index 1 without the boot tab and at
        // index 2 with it.
        if (ProductConfig.getInstance().getTabMode() != ProductConfig.TabMode.SIMPLE
                && ProductConfig.getInstance().getTabMode() != ProductConfig.TabMode.NO_BOOT)
            add(131, R.drawable.tab_task_accelerate_default, R.drawable.tab_task_accelerate_active, R.string.boot_optimise, 0, 2);
        add(125, R.drawable.tab_tast_data_clean_default, R.drawable.tab_tast_data_clean_active, R.string.task_dataclear, 0, 2);
        return mButtonList;
    }

    public final List<ButtonModel> getPermissionTabs()
    {
        mButtonList.clear();
        add(133, R.drawable.tab_permissions_monitor_default, R.drawable.tab_permissions_monitor_active, R.string.monitor_soft, 0, 2);
        add(134, R.drawable.tab_permissions_trust_default, R.drawable.tab_permissions_trust_active, R.string.trust_soft, 0, 2);
        add(135, R.drawable.tab_permissions_log_default, R.drawable.tab_permissions_log_active, R.string.monitor_log, 0, 2);
        add(136, R.drawable.tab_network_setting_default, R.drawable.tab_network_setting_active, R.string.SHE_ZHI, 0, 2);
        return mButtonList;
    }

    /**
     * Ids 133 to 135 are the same as the first three ids in getPermissionTabs, so an id alone does
     * not tell a battery tab from a permission tab.
     */
    public final List<ButtonModel> getBatteryTabs()
    {
        mButtonList.clear();
        // Tabs 134 and 135 share the battery set drawables, so only their titles tell them apart
        // on screen.
        add(133, R.drawable.tab_battery_power_default, R.drawable.tab_battery_power_active, R.string.battery_info, 0, 2);
        add(134, R.drawable.tab_battery_set_default, R.drawable.tab_battery_set_active, R.string.battery_save_setting, 0, 2);
        add(135, R.drawable.tab_battery_set_default, R.drawable.tab_battery_set_active, R.string.battery_manager, 0, 2);
        return mButtonList;
    }
    
}
