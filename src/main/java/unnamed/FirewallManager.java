/*
 * Gives callers one shared handle on the firewall service. On its first call, getInstance builds
 * the wrapper by looking up the binder named tms_firewall and passing it through
 * NetworkFirewallService.Stub.asInterface. applyRule and applyRules forward to that service. A
 * RemoteException is printed and swallowed, so callers get no sign that a call failed.
 */
package unnamed;

import android.os.RemoteException;

import java.util.List;

public final class FirewallManager {
	/** 单例模式 */
	private static FirewallManager instance = null;
	/** firewall service 的接口 */
	private NetworkFirewallService service;

	private FirewallManager() {
		service = NetworkFirewallService.Stub.asInterface(ServiceFetcher.getService("tms_firewall"));
	}

	/**
	 * 获取单例实例
	 * 
	 * @return 单例引用
	 */
	public static FirewallManager getInstance() {
		if (instance == null) {
			instance = new FirewallManager();
		}
		return instance;
	}

    /**
     * 应用单个防火墙规则
     *
     * @param rule
     *            规则配置
     * @param isInStopList
     *            传给服务的开关
     */
    public final void applyRule(String rule, boolean isInStopList) {
        try {
            // The fixed ###### suffix is added to each single rule here but not to the list
            // entries sent by applyRules.
            service.setRule(rule+"######", isInStopList);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用规则列表
     *
     * @param rules
     *            规则列表
     * @param isOpen
     *            传给服务的开关
     */
    public final void applyRules(List<String> rules, boolean isOpen) {
        try {
            service.setRules(rules, isOpen);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
