/*
 * Carries a single int under JCE tag 0. writeTo always writes it, and readFrom reads it as
 * optional, keeping the current value when the tag is absent.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class getComposePacketServerIPReq extends JceStruct
{
    public int info = 0;

    public getComposePacketServerIPReq()
    {
        setInfo(this.info);
    }

    public getComposePacketServerIPReq(int info)
    {
        setInfo(info);
    }

    public final String className()
    {
        return "BELNONOR.getComposePacketServerIPReq";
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
        new JceDisplayer(builder, level).display(this.info,
                "info");
    }

    public final boolean equals(Object other)
    {
        getComposePacketServerIPReq req = (getComposePacketServerIPReq) other;
        return JceUtil.equals(this.info, req.info);
    }

    public final int getInfo()
    {
        return this.info;
    }

    public final void readFrom(JceInputStream stream)
    {
        // Passing the current value as the default means a stream without tag 0 leaves info
        // unchanged, for example still 0 on a fresh instance.
        setInfo(stream.read(this.info, 0, false));
    }

    public final void setInfo(int info)
    {
        this.info = info;
    }

    public final void writeTo(JceOutputStream stream)
    {
        // Written unconditionally even though readFrom treats the tag as optional, so an encoded
        // message always carries it.
        stream.write(this.info, 0);
    }
}
