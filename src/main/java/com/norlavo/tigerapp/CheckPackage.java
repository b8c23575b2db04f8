package com.norlavo.tigerapp;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckPackage {

	/** Whether the package of that name is installed on the device. */
	public boolean isInstall(String packageName, Context context) {
		try {
			// Flag 0 asks for no extra details; only whether the name resolves matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
