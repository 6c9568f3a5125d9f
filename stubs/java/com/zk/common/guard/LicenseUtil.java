/*
 * STAND-IN for the program's licence guard, which this module does not hold. It always refuses:
 * no module licence is available and the trial allows 0; no setting, date or key changes that.
 */
package com.zk.common.guard;

import com.zk.common.guard.license.bean.ModuleBean;

public class LicenseUtil {

	private static final LicenseContext CONTEXT = new LicenseContext();

	public static LicenseContext getLicenseContext() {
		return CONTEXT;
	}

	/**
	 * What the trial allows of a module: nothing.
	 */
	public static int getTrialControlCount(String moduleName) {
		return 0;
	}

	public static class LicenseContext {

		public ModuleBean getLicenseModule(String moduleName) {
			return new ModuleBean();
		}

		/**
		 * What the licence allows of a module: nothing, as no licence is installed.
		 */
		public int getControlCount(String module) {
			return 0;
		}
	}
}
