/*
 * Carries a single URL string as a JCE struct. writeTo encodes it under tag 0, readFrom decodes it
 * from the same tag, and equals and display also look only at that one field.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class downFileInfoReq extends JceStruct
{
    public String software_url = "";

    public downFileInfoReq()
    {
        setSoftware_url(this.software_url);
    }

    public downFileInfoReq(String softwareUrl)
    {
        setSoftware_url(softwareUrl);
    }

    public final String className()
    {
        return "BELNONOR.downFileInfoReq";
    }

    public final Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert (false);
        }
        return o;
    }

    public final void display(StringBuilder builder, int level)
    {
        new JceDisplayer(builder, level).display(
                this.software_url, "software_url");
    }

    public final boolean equals(Object other)
    {
        downFileInfoReq req = (downFileInfoReq) other;
        return JceUtil.equals(this.software_url,
                req.software_url);
    }

    public final String getSoftware_url()
    {
        return this.software_url;
    }

    public final void readFrom(JceInputStream stream)
    {
        // Tag 0 is required, so a stream without it fails to decode rather than leaving the empty
        // default in place.
        setSoftware_url(stream.readString(0, true));
    }

    public final void setSoftware_url(String softwareUrl)
    {
        this.software_url = softwareUrl;
    }

    public final void writeTo(JceOutputStream stream)
    {
        // Must stay on tag 0 to remain readable by readFrom.
        stream.write(this.software_url, 0);
    }
}
