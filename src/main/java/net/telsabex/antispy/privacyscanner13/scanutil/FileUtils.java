/*
 * Reads a text file into trimmed lines and deletes the files inside a directory tree.
 */
package net.telsabex.antispy.privacyscanner13.scanutil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils {

    /**
     * Returns every line trimmed, with blank lines kept as empty strings, or null when the file
     * cannot be opened or read; callers must check for null.
     */
    public static List readLines(final String s) {
        try {
            final BufferedReader bufferedReader = new BufferedReader(new FileReader(s));
            final ArrayList<String> list = new ArrayList<String>();
            for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
                list.add(line.trim());
            }
            bufferedReader.close();
            return list;
        } catch (Exception ex) {
            return null;
        }
    }

    // Deletes the files below a directory; directories themselves are kept.
    public static void deleteRecursively(final File file) {
        if (file != null) {
            // Recurses into each child. The result of File.delete is ignored, so files that cannot
            // be removed are skipped silently.
            if (file.isDirectory()) {
                final File[] listFiles = file.listFiles();
                for (int length = listFiles.length, i = 0; i < length; ++i) {
                    deleteRecursively(listFiles[i]);
                }
            } else {
                file.delete();
            }
        }
    }

}
