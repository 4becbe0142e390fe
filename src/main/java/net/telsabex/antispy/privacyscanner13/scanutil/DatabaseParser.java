/*
 * Turns signature database lines into lookup maps for the scanner. groupByType builds
 * SignatureMatch records, each tagged as MALWARE, keyed by MD5 and split into one map per file
 * type. parseRules builds SignatureRule records keyed by rule name. Both expect lines that have
 * already been read, for example by FileUtils.readLines, which trims them. Neither method catches
 * parse errors, so one malformed line aborts the whole parse.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.telsabex.antispy.privacyscanner13.core.ThreatType;
import net.telsabex.antispy.privacyscanner13.scanner.FileType;
import net.telsabex.antispy.privacyscanner13.scanner.SignatureMatch;
import net.telsabex.antispy.privacyscanner13.scanner.SignatureRule;

public final class DatabaseParser {

    /**
     * Parses lines of the form MD5;MALWARE_NAME;FILE_TYPE (lines starting with '#' are skipped)
     * and groups the matches by file type name.
     */
    public static Map groupByType(final List lines) {
        // Outer map from FileType name to an MD5-keyed map. All four inner maps are added even
        // when empty, so a lookup by any of the four names never returns null.
        final HashMap groups = new HashMap();
        final HashMap dexMatches = new HashMap();
        final HashMap apkMatches = new HashMap();
        final HashMap arscMatches = new HashMap();
        final HashMap certMatches = new HashMap();
        for (final String line : (List<String>) lines) {
            if (!line.startsWith("#")) {
                // Needs three non-empty fields: String.split drops trailing empty fields, so an
                // empty line or "A;B;" throws ArrayIndexOutOfBoundsException. The malware name
                // cannot contain ';'.
                final String[] split = line.split(";");
                final String md5 = split[0];
                final String malwareName = split[1];
                final String fileType = split[2];
                final SignatureMatch signatureMatch = new SignatureMatch();
                signatureMatch.setMd5(md5);
                signatureMatch.setMalwareName(malwareName);
                signatureMatch.setFileType(ScanFileTypeParser.parseFileType(fileType));
                signatureMatch.setThreatType(ThreatType.MALWARE);
                // The raw text is compared again here. File types other than the four names go to
                // the dex map, matching the CLASSES_DEX default of parseFileType; for example,
                // "abc1;Foo;ELF" lands in dexMatches.
                if(FileType.APK.name().equals(fileType)){
                	// A repeated MD5 within one type keeps the last line.
                	apkMatches.put(md5, signatureMatch);
                } else if(FileType.CERT_RSA.name().equals(fileType)){
                	certMatches.put(md5, signatureMatch);
                } else if(FileType.CLASSES_DEX.name().equals(fileType)){
                	dexMatches.put(md5, signatureMatch);
                } else if(FileType.RESOURCES_ARSC.name().equals(fileType)){
                	arscMatches.put(md5, signatureMatch);
                } else{
                	dexMatches.put(md5, signatureMatch);
                }
            }
        }
        groups.put(FileType.CLASSES_DEX.name(), dexMatches);
        groups.put(FileType.APK.name(), apkMatches);
        groups.put(FileType.RESOURCES_ARSC.name(), arscMatches);
        groups.put(FileType.CERT_RSA.name(), certMatches);
        return groups;
    }

    /**
     * Parses lines of the form PATTERN[:PATTERN];NAME;FILE_TYPE;THREAT_TYPE (lines starting with '#'
     * are skipped) into rules keyed by name.
     */
    public static Map parseRules(final List lines) {
        final HashMap rules = new HashMap();
        for (final String line : (List<String>) lines) {
            if (!line.startsWith("#")) {
                // Each line needs four non-empty fields, or an ArrayIndexOutOfBoundsException
                // follows. A ';' inside a pattern or name would shift the fields.
                final String[] split = line.split(";");
                final ArrayList<String> patterns = new ArrayList<String>();
                // Example: "abc:def;Foo;APK;SPYAPPS" yields patterns [abc, def], name Foo, type
                // APK and threat SPYAPPS.
                final String[] split2 = split[0].split(":");
                for (final String e : split2) {
                    patterns.add(e);
                }
                final String name = split[1];
                final String fileType = split[2];
                final String threatType = split[3];
                final SignatureRule signatureRule = new SignatureRule();
                signatureRule.setPatterns(patterns);
                signatureRule.setName(name);
                signatureRule.setFileType(ScanFileTypeParser.parseFileType(fileType));
                // ThreatTypeParser.parse throws IllegalArgumentException on a threat name that is
                // not a ThreatType constant.
                signatureRule.setThreatType(ThreatTypeParser.parse(threatType));
                // When a rule name repeats, the last line wins.
                rules.put(name, signatureRule);
            }
        }
        return rules;
    }
}
