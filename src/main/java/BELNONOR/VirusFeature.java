/*
 * Holds a short id and a text content as a JCE struct so they can be written to and read from the
 * tagged binary stream. writeTo puts id under tag 0 and content under tag 1, and readFrom reads
 * the same tags back in the same order. display and equals cover the same two fields.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VirusFeature extends JceStruct
{
    public short id = 0;
    public String content = "";

    public VirusFeature()
    {
        setId(this.id);
        setContent(this.content);
    }

    public VirusFeature(short id, String content)
    {
        setId(id);
        setContent(content);
    }

    public final String className()
    {
        return "BELNONOR.VirusFeature";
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
        JceDisplayer displayer = new JceDisplayer(
                builder, level);
        displayer.display(this.id, "id");
        displayer.display(this.content, "content");
    }

    public final boolean equals(Object other)
    {
        VirusFeature feature = (VirusFeature) other;
        return (JceUtil.equals(this.id, feature.id))
                && (JceUtil.equals(this.content, feature.content));
    }

    public final String getContent()
    {
        return this.content;
    }

    public final short getId()
    {
        return this.id;
    }

    public final void readFrom(JceInputStream stream)
    {
        // The current id is passed as the type template and fallback value. Both fields are read
        // as required, so a stream lacking tag 0 or 1 fails to decode instead of keeping the
        // defaults.
        setId(stream.read(this.id, 0, true));
        setContent(stream.readString(1, true));
    }

    public final void setContent(String content)
    {
        this.content = content;
    }

    public final void setId(short id)
    {
        this.id = id;
    }

    public final void writeTo(JceOutputStream stream)
    {
        // Tags here must match readFrom, id at 0 and content at 1; changing one side alone breaks
        // decoding of data written by the other.
        stream.write(this.id, 0);
        stream.write(this.content, 1);
    }
}
