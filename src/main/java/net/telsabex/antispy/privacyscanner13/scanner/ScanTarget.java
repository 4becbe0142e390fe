/*
 * Pairs an extracted temporary file with its FileType, so ApkScanner can pick the matching
 * signature map and delete the file once it has been checked.
 */
package net.telsabex.antispy.privacyscanner13.scanner;

import java.io.File;

public final class ScanTarget
{
    private File file;
    private FileType type;

    public final File getFile()
    {
        return file;
    }

    public final void setFile(File file1)
    {
        file = file1;
    }

    public final void setType(FileType type1)
    {
        type = type1;
    }

    public final FileType getType()
    {
        return type;
    }
}
