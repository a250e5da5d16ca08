/*
 * Pairs a long offset with an int size as a JCE struct at tags 0 and 1. writeTo always writes
 * both, readFrom reads them back in the same order, and display and equals use the same two
 * fields.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A packet of a file transfer: its offset and size.
 */
public final class packetPosSize extends JceStruct {
    /**
     * Kept as a long so an offset can go beyond the int range; packet_size stays an int.
     */
    public long packet_pos = 0;
    public int packet_size = 0;

    public packetPosSize() {
        setPacket_pos(this.packet_pos);
        setPacket_size(this.packet_size);
    }

    public packetPosSize(long packet_pos, int packet_size) {
        setPacket_pos(packet_pos);
        setPacket_size(packet_size);
    }

    public final String className() {
        return "BELNONOR.packetPosSize";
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

    /**
     * packet_pos goes through the long overload and packet_size through the int one. These tag
     * numbers must match the ones readFrom uses.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.packet_pos, 0);
        _os.write(this.packet_size, 1);
    }

    /**
     * Passing the current values as defaults means a missing tag leaves that field unchanged, for
     * example offset 0 and size 0 on a new instance.
     */
    public final void readFrom(JceInputStream _is) {
        setPacket_pos(_is.read(this.packet_pos, 0, false));
        setPacket_size(_is.read(this.packet_size, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.packet_pos, "packet_pos");
        _ds.display(this.packet_size, "packet_size");
    }

    public final boolean equals(Object o) {
        packetPosSize other = (packetPosSize) o;
        return JceUtil.equals(this.packet_pos, other.packet_pos)
                && JceUtil.equals(this.packet_size, other.packet_size);
    }
}
