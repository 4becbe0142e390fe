/*
 * Builds a scan result for an installed package by copying the icon, description, threat type,
 * company and permissions from a base result, and taking the package name from the
 * ApplicationInfo.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.content.pm.ApplicationInfo;

import net.telsabex.antispy.privacyscanner13.core.ScanResult;

final class AppResult extends ScanResult
{
	final ScanEngine scanner;

	AppResult(ScanEngine engine, String malwareShortName, ScanResult	base, ApplicationInfo info)
	{
		super();
		this.scanner = engine;
		setAppName(malwareShortName);
		setMalwareShortName(base.getAppName());
		setPackageName(info.packageName);
		setIcon(base.getIcon());
		setMalwareDescription(base.getMalwareDescription());
		setThreatType(base.getThreatType());
		setCompany(base.getCompany());
		setPermissions(base.getPermissions());
	}
}
