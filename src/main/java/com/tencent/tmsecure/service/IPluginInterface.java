package com.tencent.tmsecure.service;

/**
 * A plugin screen. AbsPluginControler identifies a plugin by the hash of its class.
 */
public interface IPluginInterface {
}
