package com.tencent.tmsecure.service;

import unnamed.PackageAddedTask;
import unnamed.PackageReinstallTask;
import unnamed.PackageRemovedTask;

/**
 * 安装包变化监听器. 该监听器异步运行. 重写其中的 {@link #onPackageAdded(String)},
 * {@link #onPackageReinstall(String)} , {@link #onPackageRemoved(String)} 方法
 */
public abstract class AbsPackageChangedListener {
    /**
     * 增加了一个包
     * 
     * @param pkgName
     *            包名
     */
    public abstract void onPackageAdded(String pkgName);

    /**
     * 包被移除
     * 
     * @param pkgName
     *            包名
     */
    public abstract void onPackageRemoved(String pkgName);

    /**
     * 包被再次安装
     * 
     * @param pkgName
     *            包名
     */
    public abstract void onPackageReinstall(String pkgName);

    /**
     * Final and package-private, so only this package dispatches events. Each call builds a new
     * task and starts it at once, never reusing one; subclasses override only the public
     * callbacks.
     */
    final void _onPackageAdded(String packageName) {
        new PackageAddedTask(this, packageName).start();
    }

    final void _onPackageReInstall(String packageName) {
        new PackageReinstallTask(this, packageName).start();
    }

    final void _onPackageRemoved(String packageName) {
        new PackageRemovedTask(this, packageName).start();
    }
}
