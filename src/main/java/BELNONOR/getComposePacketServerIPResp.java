/*
 * Carries one string field, ip, under JCE tag 0. writeTo writes it, and readFrom reads it back as
 * a required field.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getComposePacketServerIPResp extends JceStruct
{
    /**
     * Starts empty, which is what display and equals see until it is set or read.
     */
    public String ip = "";

    public getComposePacketServerIPResp()
    {
        setIp(this.ip);
    }

    public getComposePacketServerIPResp(String ip)
    {
        setIp(ip);
    }

    public final String className()
    {
        return "BELNONOR.getComposePacketServerIPResp";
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
        new JceDisplayer(builder, level).display(this.ip, "ip");
    }

    public final boolean equals(Object other)
    {
        getComposePacketServerIPResp resp = (getComposePacketServerIPResp) other;
        return JceUtil.equals(this.ip, resp.ip);
    }

    public final String getIp()
    {
        return this.ip;
    }

    public final void readFrom(JceInputStream stream)
    {
        // Tag 0 is required, so a response without it fails to decode instead of leaving the empty
        // default.
        setIp(stream.readString(0, true));
    }

    public final void setIp(String ip)
    {
        this.ip = ip;
    }

    public final void writeTo(JceOutputStream stream)
    {
        // The tag must stay 0 to match readFrom.
        stream.write(this.ip, 0);
    }
}
