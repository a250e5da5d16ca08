/*
 * Wraps a list of packetPosSize entries as a JCE message under tag 0, with the list optional in
 * both directions. writeTo skips the tag when the list is null, and readFrom accepts a stream
 * without it. A static one-element prototype list, built on the first read and shared by all
 * instances, gives the stream the element type to decode.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class findComposePacketServerResp extends JceStruct
{
    static ArrayList<packetPosSize> cache_packet_pos_size;
    public ArrayList<packetPosSize> packet_pos_size = null;

    public findComposePacketServerResp()
    {
        setPacket_pos_size(this.packet_pos_size);
    }

    public findComposePacketServerResp(
            ArrayList<packetPosSize> packetPosSizes)
    {
        setPacket_pos_size(packetPosSizes);
    }

    public final String className()
    {
        return "BELNONOR.findComposePacketServerResp";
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
                this.packet_pos_size, "packet_pos_size");
    }

    public final boolean equals(Object other)
    {
        findComposePacketServerResp resp = (findComposePacketServerResp) other;
        return JceUtil.equals(this.packet_pos_size,
                resp.packet_pos_size);
    }

    public final ArrayList<packetPosSize> getPacket_pos_size()
    {
        return this.packet_pos_size;
    }

    public final void readFrom(JceInputStream stream)
    {
        if (cache_packet_pos_size == null)
        {
            cache_packet_pos_size = new ArrayList();
            packetPosSize size = new packetPosSize();
            cache_packet_pos_size.add(size);
        }
        // Reads with required set to false, matching writeTo, which leaves tag 0 out for a null
        // list. A stream without the tag then decodes without error.
        setPacket_pos_size((ArrayList) stream.read(
                cache_packet_pos_size, 0, false));
    }

    public final void setPacket_pos_size(
            ArrayList<packetPosSize> packetPosSizes)
    {
        this.packet_pos_size = packetPosSizes;
    }

    public final void writeTo(JceOutputStream stream)
    {
        // A null list is left out of the stream entirely; since readFrom treats tag 0 as optional,
        // both sides stay consistent.
        if (this.packet_pos_size != null) {
            stream.write(this.packet_pos_size, 0);
        }
    }
}
