/*
 * Checks a file's text against a map of pattern rules. The file is read only if its size is below
 * the memory limit in ScanSettings, and it is read line by line into one string. A rule matches
 * when every one of its patterns appears as a substring, and the search stops at the first rule
 * that matches.
 */
package net.telsabex.antispy.privacyscanner13.scanner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.telsabex.antispy.privacyscanner13.core.ScanSettings;

public final class SignatureScanner
{
// Returns a map holding the first rule whose patterns all occur in the given file, or an empty map
    private static Map matchSignatures(File file, Map rules, ScanSettings settings) throws IOException{
        Map matches = new HashMap();
        long maxFileSize = settings.getMemoryLimit();
        // Files whose size equals or exceeds the limit are not read and get an empty map. For
        // example, with a limit of 1000000 bytes, a file of 1000000 bytes is skipped.
        if (file.length() < maxFileSize) {
            BufferedReader bufferedreader = new BufferedReader(new FileReader(file));
            String fileContents;
            try{
                // Read file
                StringBuilder stringbuilder = new StringBuilder();
                String line = bufferedreader.readLine();
                while (line != null){
                    // readLine drops line endings, so lines are joined with nothing between them,
                    // and a pattern only matches across a line break if it is written without the
                    // break. FileReader uses the platform's default charset.
                    stringbuilder.append(line);
                    line = bufferedreader.readLine();
                }
                fileContents = stringbuilder.toString();
            }catch (Exception err){
                // After a read error the contents are empty, so only rules with no patterns can
                // match.
                fileContents = "";
            }finally {
                bufferedreader.close();
            }

            // Search for signatures
            Iterator iterator = rules.entrySet().iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
                int currentSignature = 0;
                int totalSignatures = ((SignatureRule)entry.getValue()).getPatterns().size();
                Iterator patternIterator = ((SignatureRule)entry.getValue()).getPatterns().iterator();
                do {
                    if (!patternIterator.hasNext()) {
                        break;
                    }
                    // Stops at the first pattern that is missing, so the count only covers the
                    // patterns found before it. For example, with patterns a, b and c where b is
                    // missing, the count is 1 of 3.
                    if (!fileContents.contains((String) patternIterator.next())) {
                        break;
                    }
                    currentSignature++;
                } while (true);
                // Equal counts mean every pattern was found, so a rule with zero patterns matches
                // at once.
                if (totalSignatures == currentSignature) {
                    matches.put((String)entry.getKey(), (SignatureRule)entry.getValue());
                    return matches;
                }
            } while (true);
            return matches;
        }
        return matches;
    }

    /**
     * Public entry point that reorders its arguments into the (file, rules, settings) order
     * matchSignatures takes.
     */
    public static Map scanFile(Map signatures, File dataFile, ScanSettings scanSettings) throws IOException {
        Map detections = matchSignatures(dataFile, signatures, scanSettings);
        return detections;
    }
}
