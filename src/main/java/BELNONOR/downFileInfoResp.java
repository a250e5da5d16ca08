/*
 * Bundles an id string, a list of URL strings and a list of packetPosSizeChecksum entries as a JCE
 * struct, written under tags 0, 1 and 2 in that order and read back from the same tags. Both lists
 * start as null and stay so until set or read. readFrom relies on two static prototype lists,
 * created on first use and shared by every instance, to tell the stream which element type each
 * list holds.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class downFileInfoResp extends JceStruct
{
    /**
     * Prototype lists used only as templates by readFrom: each holds one sample element whose type
     * the stream uses when decoding that tag.
     */
    static ArrayList<packetPosSizeChecksum> cache_packet_pos_size;
    static ArrayList<String> cache_v_url;
    public String software_id = "";
    public ArrayList<String> v_url = null;
    public ArrayList<packetPosSizeChecksum> packet_pos_size = null;

    public downFileInfoResp()
    {
        setSoftware_id(this.software_id);
        setV_url(this.v_url);
        setPacket_pos_size(this.packet_pos_size);
    }

    public downFileInfoResp(String softwareId, ArrayList<String> urls,
                            ArrayList<packetPosSizeChecksum> packetPosSizes)
    {
        setSoftware_id(softwareId);
        setV_url(urls);
        setPacket_pos_size(packetPosSizes);
    }

    public final String className()
    {
        return "BELNONOR.downFileInfoResp";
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
        JceDisplayer displayer = new JceDisplayer(builder,
                level);
        displayer.display(this.software_id, "software_id");
        displayer.display(this.v_url, "v_url");
        displayer.display(this.packet_pos_size, "packet_pos_size");
    }

    public final boolean equals(Object other)
    {
        downFileInfoResp resp = (downFileInfoResp) other;
        return (JceUtil.equals(this.software_id, resp.software_id))
                && (JceUtil.equals(this.v_url, resp.v_url))
                && (JceUtil.equals(this.packet_pos_size,
                resp.packet_pos_size));
    }

    public final ArrayList<packetPosSizeChecksum> getPacket_pos_size()
    {
        return this.packet_pos_size;
    }

    public final String getSoftware_id()
    {
        return this.software_id;
    }

    public final ArrayList<String> getV_url()
    {
        return this.v_url;
    }

    public final void readFrom(JceInputStream stream)
    {
        setSoftware_id(stream.readString(0, true));
        // Built lazily on the first read; every later read, from any instance, reuses the same
        // one-element list.
        if (cache_v_url == null)
        {
            cache_v_url = new ArrayList();
            cache_v_url.add("");
        }
        // Tag 1 is required. The decoded result is cast back to a list unchecked, so its element
        // type rests on the template holding a String.
        setV_url((ArrayList) stream.read(cache_v_url, 1,
                true));
        if (cache_packet_pos_size == null)
        {
            cache_packet_pos_size = new ArrayList();
            packetPosSizeChecksum checksum = new packetPosSizeChecksum();
            cache_packet_pos_size.add(checksum);
        }
        // Tag 2 is required as well, so a response missing any of the three tags fails to decode.
        setPacket_pos_size((ArrayList) stream.read(
                cache_packet_pos_size, 2, true));
    }

    public final void setPacket_pos_size(
            ArrayList<packetPosSizeChecksum> packetPosSizes)
    {
        this.packet_pos_size = packetPosSizes;
    }

    public final void setSoftware_id(String softwareId)
    {
        this.software_id = softwareId;
    }

    public final void setV_url(ArrayList<String> urls)
    {
        this.v_url = urls;
    }

    public final void writeTo(JceOutputStream stream)
    {
        // Order and tags mirror readFrom: 0 for the id, 1 for the URLs, 2 for the packet entries.
        stream.write(this.software_id, 0);
        stream.write(this.v_url, 1);
        stream.write(this.packet_pos_size, 2);
    }
}
