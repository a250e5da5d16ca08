/*
 * Callback that a caller of SoftwareManager.getAppSize implements to get its own entities back
 * once their sizes are set.
 */
package com.tencent.tmsecure.service;

import com.tencent.tmsecure.entity.AppEntity;

import java.util.List;

/**
 * Gets the list handed to SoftwareManager.getAppSize once every size in it is filled in.
 */
public interface SizeListener {

    void onSizeResult(List<? extends AppEntity> entities);
}
