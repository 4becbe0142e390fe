/*
 * Scans a list of installed apps for known threats. For each app, it copies classes.dex and
 * resources.arsc out of the APK into temporary files under the app's files directory, hashes each
 * copy with MD5 and looks the hash up in the signature map for that file type. When the hash is
 * unknown, the file's text is checked against pattern rules through SignatureScanner.scanFile.
 * Each hit becomes a ScanResult, kept at most once per package name, and each temporary copy is
 * deleted after it is checked. The progress dialog advances as apps go by, and a toast is posted
 * to the UI thread when progress has stayed near the top for a while.
 */
package net.telsabex.antispy.privacyscanner13.scanner;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.telsabex.antispy.privacyscanner13.activities.ScannerActivity;
import net.telsabex.antispy.privacyscanner13.core.ScanSettings;

public final class ApkScanner
{
    /**
     * Maps rule names to SignatureRule objects and is passed unchanged to SignatureScanner.
     */
    private Map rules;
    /**
     * The signature maps are keyed by MD5 hex strings and hold SignatureMatch values. The
     * constructor replaces these starting empty maps with the ones taken from signatureMap.
     */
    private Map dexMap = new HashMap();

    private Map arscMap = new HashMap();

    private Map apkMap = new HashMap();

    private Map certMap = new HashMap();

    /**
     * signatureMap must hold one nested map per FileType, keyed by that constant's name(). If a
     * key is missing, its field is null, and a lookup against it throws, which scanApks catches
     * per app.
     */
    public ApkScanner(Map signatureMap, Map rulesMap)
    {
        rules = null;
        apkMap = (Map)signatureMap.get(FileType.APK.name());
        certMap = (Map)signatureMap.get(FileType.CERT_RSA.name());
        dexMap = (Map)signatureMap.get(FileType.CLASSES_DEX.name());
        arscMap = (Map)signatureMap.get(FileType.RESOURCES_ARSC.name());
        rules = rulesMap;
    }

// Computes the hex digest of a file with the supplied algorithm
    private static String computeDigest(String xorFileName, String xorDigest) throws IOException, NoSuchAlgorithmException
    {
        String digest = "";
        StringBuffer buff = null;
        buff = new StringBuffer("");
        InputStream inputStream = new FileInputStream(xorFileName);
        byte buffer[] = new byte[1024];
        MessageDigest md5 = MessageDigest.getInstance(xorDigest);
        // Reads the file in 1024-byte chunks and closes the stream when read returns -1.
        do
        {
            int i = inputStream.read(buffer);
            if(i > 0)
                md5.update(buffer, 0, i);
            if(i == -1 )
            {
                inputStream.close();
                break;
            }
        } while(true);
        byte finalbuffer[] = null;
        finalbuffer = md5.digest();
        for(int j = 0; j < finalbuffer.length; j++)
            buff.append(Integer.toString(256 + (finalbuffer[j] & 255), 16).substring(1));
        digest = buff.toString();
        return digest;
    }

// Copies data from one stream to another and closes both
    private static void copyStream(InputStream inputstream, OutputStream outputstream) throws IOException{
        byte buffer[] = new byte[1024];
        int len;
        // The loop ends at the end of the stream (-1). Closing the output afterwards flushes the
        // BufferedOutputStream, so the copy is complete before it is hashed.
        while((len = inputstream.read(buffer)) >= 0)
            outputstream.write(buffer, 0, len);
        inputstream.close();
        outputstream.close();
    }

    /**
     * Compares package names one by one, so only the first result per app is kept, whether it came
     * from a hash match or a rule.
     */
    private static boolean containsApp(List list, net.telsabex.antispy.privacyscanner13.core.ScanResult scanResult){
        for(Iterator iterator = list.iterator(); iterator.hasNext();){
            net.telsabex.antispy.privacyscanner13.core.ScanResult appResult = (net.telsabex.antispy.privacyscanner13.core.ScanResult)iterator.next();
            if(appResult.getPackageName().equals(scanResult.getPackageName()))
                return true;
        }
        return false;
    }

    public final List scanApks(List apps, Context activity, ProgressDialog progress, ScanSettings settings) {

        List scanResults = new ArrayList();
        // totalApps is a double, so the ratio below uses floating-point division.
        double totalApps = 0.0;
        int totalPageViews = 0;
        long startTime = 0;
        long endTime = 0;
        for(Iterator iterator = apps.iterator(); iterator.hasNext();)
        {
            AppInfo entry = (AppInfo)iterator.next();
            totalApps++;
            try
            {
            	// totalPageViews starts at 0, so the first ratio is 1/0 = Infinity and passes.
            	// After that, a step is taken only while the apps seen are more than twice the
            	// steps taken. App 3 gives 3/1 = 3 and passes, app 4 gives 4/2 = 2 and does not,
            	// so progress moves on apps 1, 3, 5, 7 and so on.
            	if (totalApps / totalPageViews > 2 ){
                // Above 98 the bar is held at 99. The first pass records startTime and later
                // passes record endTime. Once more than 5000 ms lie between them, the toast is
                // posted and the timer restarts.
                if (progress.getProgress() > 98){
                    if(startTime == 0){
                        startTime = new Date().getTime();
                    }else{
                        endTime = new Date().getTime();
                    }
                    if ((endTime - startTime) > 5000){
                        startTime = 0;
                        // Only a ScannerActivity can run code on its UI thread here, so any other
                        // context gets no toast.
                        if (activity instanceof ScannerActivity) {
                            ((ScannerActivity) activity).runOnUiThread(new ScanToastRunnable(this, activity));
                        }
                    }
                    progress.setProgress(99);
                }else{
                    progress.setProgress(progress.getProgress() + 1);
                }
                totalPageViews++;
            	}

                File file = entry.getFile();
                List scanTargets = new ArrayList();
                // Entries that are absent from the APK come back as null and are skipped.
                ZipFile zipFile = new ZipFile(file);
                ZipEntry dexEntry = zipFile.getEntry("classes.dex");
                ZipEntry arscEntry = zipFile.getEntry("resources.arsc");
                if(dexEntry != null)
                {
                    // The temporary file is named after the current millisecond time. The dex and
                    // arsc copies use different suffixes, so the same timestamp within one app
                    // does not clash.
                    File classesDex = new File((new StringBuilder(String.valueOf(activity.getFilesDir().getCanonicalPath()))).append("/").append((new Date()).getTime()).append(".dex.psc").toString());
                    copyStream(zipFile.getInputStream(dexEntry), new BufferedOutputStream(new FileOutputStream(classesDex)));
                    ScanTarget dexTarget = new ScanTarget();
                    dexTarget.setFile(classesDex);
                    dexTarget.setType(FileType.CLASSES_DEX);
                    scanTargets.add(dexTarget);
                }
                if(arscEntry != null)
                {
                    File arscCopy = new File((new StringBuilder(String.valueOf(activity.getFilesDir().getCanonicalPath()))).append("/").append((new Date()).getTime()).append(".arsc.psc").toString());
                    copyStream(zipFile.getInputStream(arscEntry), new BufferedOutputStream(new FileOutputStream(arscCopy)));
                    ScanTarget arscTarget = new ScanTarget();
                    arscTarget.setFile(arscCopy);
                    arscTarget.setType(FileType.RESOURCES_ARSC);
                    scanTargets.add(arscTarget);
                }
                zipFile.close();
                Iterator scan = scanTargets.iterator();
                do
                {
                    if(!scan.hasNext())
                        break;
                    ScanTarget target = (ScanTarget)scan.next();
                    // The digest is used as a string key, so the signature maps must use the same
                    // lowercase hex format that computeDigest produces.
                    String digest = computeDigest(target.getFile().getAbsolutePath(), "MD5");
                    Map signatures;
                    // This method only creates CLASSES_DEX and RESOURCES_ARSC targets. The other
                    // branches choose their matching map, and any other type falls back to dexMap.
                    if(FileType.CLASSES_DEX == target.getType())
                        signatures = dexMap;
                    else
                    if(FileType.RESOURCES_ARSC == target.getType())
                        signatures = arscMap;
                    else
                    if(FileType.APK == target.getType())
                        signatures = apkMap;
                    else
                    if(FileType.CERT_RSA == target.getType())
                        signatures = certMap;
                    else
                        signatures = dexMap;
                    // An exact hash match takes precedence, and pattern rules are tried only when
                    // the hash is unknown.
                    if(signatures.containsKey(digest)){
                        SignatureMatch hashMatch = (SignatureMatch)signatures.get(digest);
                        net.telsabex.antispy.privacyscanner13.core.ScanResult result = new net.telsabex.antispy.privacyscanner13.core.ScanResult();
                        result.setThreatType(hashMatch.getThreatType());
                        result.setAppName(entry.getLabel());
                        result.setMalwareShortName(hashMatch.getMalwareName());
                        result.setIcon(entry.getIcon());
                        result.setPackageName(entry.getPackageName());
                        if(!containsApp(scanResults, result))
                            scanResults.add(result);
                    }else
                    {
                        // scanFile returns at most one rule, so each target adds at most one rule
                        // result.
                        Map extraMatches = SignatureScanner.scanFile(rules, target.getFile(), settings);
                        Set set = extraMatches.keySet();
                        if(set != null && set.size() > 0)
                        {
                            for(Iterator iterator1 = set.iterator(); iterator1.hasNext();)
                            {
                                String ruleName = (String)iterator1.next();
                                SignatureRule rule = (SignatureRule)extraMatches.get(ruleName);
                                net.telsabex.antispy.privacyscanner13.core.ScanResult ruleResult = new net.telsabex.antispy.privacyscanner13.core.ScanResult();
                                ruleResult.setThreatType(rule.getThreatType());
                                ruleResult.setAppName(entry.getLabel());
                                ruleResult.setMalwareShortName(ruleName);
                                ruleResult.setIcon(entry.getIcon());
                                ruleResult.setPackageName(entry.getPackageName());
                                if(!containsApp(scanResults, ruleResult))
                                    scanResults.add(ruleResult);
                            }
                        }
                    }
                    // delete removes the copy at once, and deleteOnExit also registers the path
                    // for removal when the VM exits.
                    target.getFile().delete();
                    target.getFile().deleteOnExit();
                } while(true);
            }catch (IOException e){
                System.out.println(e.toString());
            }catch (Exception e){
                System.out.println(e.toString());
            }

        }

        // Results are in the order in which each app was first detected.
        return scanResults;
    }
}
