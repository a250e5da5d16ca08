/*
 * Lists plugins, finds one by int key and loads its logo through a PluginDelegate.
 */
package com.tencent.tmsecure.service.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tencent.tmsecure.entity.PluginEntity;
import com.tencent.tmsecure.service.IManagerFactor;

import java.util.List;

import unnamed.Manager;
import unnamed.PluginDelegate;

/**
 * Unlike its sibling managers, this class declares no constructor, so Java supplies an implicit
 * public one that code outside this package can call. getPluginLogo uses a static delegate method
 * and needs no onCreate.
 */
public final class PluginManager extends BaseManager {
	private PluginDelegate pluginDelegate;

	public final List<PluginEntity> getAllPlugins() {
		return pluginDelegate.getAllPlugins();
	}

	public final PluginEntity getPluginByKey(int key) {
		return pluginDelegate.getPluginByKey(key);
	}

	public final Drawable getPluginLogo(PluginEntity entity) {
		return PluginDelegate.getPluginLogo(entity);
	}

	@Override
	final void onCreate(IManagerFactor managerFactor, Context context,
			Manager delegate) {
		super.onCreate(managerFactor, context, delegate);
		pluginDelegate = (PluginDelegate) delegate;
	}
}
