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
     * Parses lines of the form RULE_NAME;MATCHED_TEXT;FILE_TYPE (lines starting with '#' are skipped)
     * and groups the matches by file type name.
     */
    public static Map groupByType(final List list) {
        // hashMap is the result; hashMap2 to hashMap5 hold the CLASSES_DEX, APK, RESOURCES_ARSC
        // and CERT_RSA groups.
        final HashMap hashMap = new HashMap();
        final HashMap hashMap2 = new HashMap();
        final HashMap hashMap3 = new HashMap();
        final HashMap hashMap4 = new HashMap();
        final HashMap hashMap5 = new HashMap();
        for (final String s : (List<String>) list) {
            if (!s.startsWith("#")) {
                // Needs three non-empty fields: String.split drops trailing empty fields, so an
                // empty line or "A;B;" throws ArrayIndexOutOfBoundsException. The matched text
                // cannot contain ';'.
                final String[] split = s.split(";");
                final String s2 = split[0];
                final String s3 = split[1];
                final String s4 = split[2];
                final SignatureMatch signatureMatch = new SignatureMatch();
                signatureMatch.setRuleName(s2);
                signatureMatch.setMatchedText(s3);
                signatureMatch.setCategory(ScanFileTypeParser.parseFileType(s4));
                // Every match is tagged MALWARE whatever its file type.
                signatureMatch.setSource(ThreatType.MALWARE);
                if(FileType.APK.name().equals(s4)){
                	// A repeated rule name within one type keeps the last line.
                	hashMap3.put(s2, signatureMatch);
                } else if(FileType.CERT_RSA.name().equals(s4)){
                	hashMap5.put(s2, signatureMatch);
                } else if(FileType.CLASSES_DEX.name().equals(s4)){
                	hashMap2.put(s2, signatureMatch);
                } else if(FileType.RESOURCES_ARSC.name().equals(s4)){
                	hashMap4.put(s2, signatureMatch);
                } else{
                	hashMap2.put(s2, signatureMatch);
                }
            }
        }
        // All four keys are always present, even when a group is empty.
        hashMap.put(FileType.CLASSES_DEX.name(), hashMap2);
        hashMap.put(FileType.APK.name(), hashMap3);
        hashMap.put(FileType.RESOURCES_ARSC.name(), hashMap4);
        hashMap.put(FileType.CERT_RSA.name(), hashMap5);
        return hashMap;
    }

    /**
     * Parses lines of the form PATTERN[:PATTERN];NAME;FILE_TYPE;THREAT_TYPE (lines starting with '#'
     * are skipped) into rules keyed by name.
     */
    public static Map parseRules(final List list) {
        final HashMap hashMap = new HashMap();
        for (final String s : (List<String>) list) {
            if (!s.startsWith("#")) {
                final String[] split = s.split(";");
                final ArrayList<String> list2 = new ArrayList<String>();
                // Patterns cannot contain ':'; "a:b" yields two patterns.
                final String[] split2 = split[0].split(":");
                for (final String e : split2) {
                    list2.add(e);
                }
                final String s2 = split[1];
                final String s3 = split[2];
                // Needs four fields, else ArrayIndexOutOfBoundsException.
                final String s4 = split[3];
                final SignatureRule signatureRule = new SignatureRule();
                signatureRule.setPatterns(list2);
                signatureRule.setName(s2);
                signatureRule.setCategory(ScanFileTypeParser.parseFileType(s3));
                signatureRule.setSource(ThreatTypeParser.parse(s4));
                // One map holds all file types, so a repeated name replaces the earlier rule even
                // across types.
                hashMap.put(s2, signatureRule);
            }
        }
        return hashMap;
    }
}
