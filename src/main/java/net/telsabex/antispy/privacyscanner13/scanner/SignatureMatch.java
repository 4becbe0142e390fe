package net.telsabex.antispy.privacyscanner13.scanner;

public final class SignatureMatch
{
    private FileType category;
    private String matchedText;
    private String ruleName;
    private net.telsabex.antispy.privacyscanner13.core.ThreatType source;

    public final String getMatchedText()
    {
        return matchedText;
    }

    public final void setRuleName(String s)
    {
        ruleName = s;
    }

    public final void setSource(net.telsabex.antispy.privacyscanner13.core.ThreatType source1)
    {
        source = source1;
    }

    public final void setCategory(FileType category1)
    {
        category = category1;
    }

    public final net.telsabex.antispy.privacyscanner13.core.ThreatType getSource()
    {
        return source;
    }

    public final void setMatchedText(String s)
    {
        matchedText = s;
    }
}
