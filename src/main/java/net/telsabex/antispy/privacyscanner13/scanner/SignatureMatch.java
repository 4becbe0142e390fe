/*
 * Describes one known-hash entry. When a file's MD5 matches the map key, ApkScanner copies this
 * entry's threat type and malware name into the result. Only the malware name and threat type have
 * getters, and md5 and file type are stored through setters alone.
 */
package net.telsabex.antispy.privacyscanner13.scanner;

public final class SignatureMatch
{
    private FileType fileType;
    private String malwareName;
    private String md5;
    private net.telsabex.antispy.privacyscanner13.core.ThreatType threatType;

    public final String getMalwareName()
    {
        return malwareName;
    }

    public final void setMd5(String md5)
    {
        this.md5 = md5;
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

    public final void setMalwareName(String malwareName)
    {
        this.malwareName = malwareName;
    }
}
