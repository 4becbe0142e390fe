package net.telsabex.antispy.privacyscanner13.scanner;

import java.util.List;

public final class SignatureRule
{

    private List patterns;
    private String name;
    private FileType category;
    private net.telsabex.antispy.privacyscanner13.core.ThreatType source;

    public final List getPatterns()
    {
        return patterns;
    }

    public final void setName(String name1)
    {
        name = name1;
    }

    public final void setPatterns(List patterns1)
    {
        patterns = patterns1;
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
}
