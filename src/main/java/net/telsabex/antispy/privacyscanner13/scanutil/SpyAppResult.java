/*
 * Builds a spy-app scan result: the label, icon and package come from the installed application,
 * the malware short name, threat type and company come from a base result, and the description and
 * recommendation come from string resources.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import android.content.pm.ApplicationInfo;

import java.util.List;

import net.telsabex.antispy.privacyscanner13.R;
import net.telsabex.antispy.privacyscanner13.core.ScanResult;

final class SpyAppResult extends ScanResult
{
	final ScanEngine scanner;

	SpyAppResult(ScanEngine engine, ScanResult base, ApplicationInfo info, List permissions)
	{
		super();
		this.scanner = engine;
		setMalwareShortName(base.getAppName());
		setAppName(engine.getPackageManager().getApplicationLabel(info).toString());
		setPackageName(info.packageName);
		// A failed icon load leaves the icon unset instead of aborting the whole result.
		try
		{
			setIcon(info.loadIcon(engine.getPackageManager()));
		}
		catch (Exception e)
		{
			// ignored because it isn't fatal
		}
		setMalwareDescription(engine.getContext().getString(
				R.string.global_malware_description_spyapps));
		setThreatType(base.getThreatType());
		setRecommendation(engine.getContext().getString(
				R.string.applicationdetails_text_recommendation_spyapp));
		setCompany(base.getCompany());
		setPermissions(permissions);
	}
}
