/*
 * Extends the offset and size pair with a checksum string, as a JCE struct at tags 0, 1 and 2.
 * writeTo always writes the two numbers and writes the checksum only when it is non-null. readFrom
 * reads all three back in tag order, and display and equals cover the same fields.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A packet of a file download: its offset, size and checksum.
 */
public final class packetPosSizeChecksum extends JceStruct {
    public long packet_pos = 0;
    public int packet_size = 0;
    /**
     * Starts as an empty string rather than null, so a default instance still writes tag 2.
     */
    public String checksum = "";

    public packetPosSizeChecksum() {
        setPacket_pos(this.packet_pos);
        setPacket_size(this.packet_size);
        setChecksum(this.checksum);
    }

    public packetPosSizeChecksum(long packet_pos, int packet_size, String checksum) {
        setPacket_pos(packet_pos);
        setPacket_size(packet_size);
        setChecksum(checksum);
    }

    public final String className() {
        return "BELNONOR.packetPosSizeChecksum";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final long getPacket_pos() {
        return this.packet_pos;
    }

    public final void setPacket_pos(long packet_pos) {
        this.packet_pos = packet_pos;
    }

    public final int getPacket_size() {
        return this.packet_size;
    }

    public final void setPacket_size(int packet_size) {
        this.packet_size = packet_size;
    }

    public final String getChecksum() {
        return this.checksum;
    }

    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * Tags go out in ascending order 0, 1, 2, which is the order readFrom reads them in. A null
     * checksum leaves tag 2 out.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.packet_pos, 0);
        _os.write(this.packet_size, 1);
        if (this.checksum != null) {
            _os.write(this.checksum, 2);
        }
    }

    /**
     * Each read is optional and uses the current value as its default. A stream holding only tags
     * 0 and 1 therefore yields the previous checksum, which is the empty string on a new instance.
     */
    public final void readFrom(JceInputStream _is) {
        setPacket_pos(_is.read(this.packet_pos, 0, false));
        setPacket_size(_is.read(this.packet_size, 1, false));
        setChecksum(_is.read(this.checksum, 2, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.packet_pos, "packet_pos");
        _ds.display(this.packet_size, "packet_size");
        _ds.display(this.checksum, "checksum");
    }

    public final boolean equals(Object o) {
        packetPosSizeChecksum other = (packetPosSizeChecksum) o;
        return JceUtil.equals(this.packet_pos, other.packet_pos)
                && JceUtil.equals(this.packet_size, other.packet_size)
                && JceUtil.equals(this.checksum, other.checksum);
    }
}
