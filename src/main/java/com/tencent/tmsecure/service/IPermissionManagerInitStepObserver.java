/*
 * Observer told through onReached as permission-manager initialization reaches each numbered step,
 * from 0 (STEP_OS_ARCH_CHECK) to 8 (STEP_FINISH).
 */
package com.tencent.tmsecure.service;

public interface IPermissionManagerInitStepObserver {
	int STEP_OS_ARCH_CHECK = 0;
	int STEP_HAD_BEEN_ROOT = 1;
	int STEP_SERVICE_MANAGER_CHECK = 2;
	int STEP_ASK_REBOOT = 3;
	int STEP_CHECK_HAD_REBOOT = 4;
	int STEP_RUN_SHELL_SUCCESSFULLY = 5;
	int STEP_START_NATIVE_SERVICE = 6;
	int STEP_IMPORT_DATA = 7;
	int STEP_FINISH = 8;
	
	boolean onReached(int step, boolean needRegain);
}
