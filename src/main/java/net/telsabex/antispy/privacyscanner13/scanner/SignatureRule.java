/*
 * Describes one pattern rule: a list of strings that must all appear in a file's text, and the
 * threat type reported when they do. SignatureScanner reads the patterns, and ApkScanner reads the
 * threat type and takes the rule's name from its map key.
 */
package net.telsabex.antispy.privacyscanner13.scanner;

import java.util.List;

public final class SignatureRule
{

    /**
     * Each pattern is cast to String when matched, so the list must hold only strings. An empty
     * list matches any file that is small enough to be read.
     */
    private List patterns;
    private String name;
    private FileType fileType;
    private net.telsabex.antispy.privacyscanner13.core.ThreatType threatType;

    public final List getPatterns()
    {
        return patterns;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final void setPatterns(List patterns)
    {
        this.patterns = patterns;
    }

    public final void setThreatType(net.telsabex.antispy.privacyscanner13.core.ThreatType threatType)
    {
        this.threatType = threatType;
    }

    public final void setFileType(FileType fileType)
    {
        this.fileType = fileType;
    }

    public final net.telsabex.antispy.privacyscanner13.core.ThreatType getThreatType()
    {
        return threatType;
    }
}
