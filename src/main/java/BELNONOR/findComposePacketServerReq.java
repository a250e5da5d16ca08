/*
 * Wraps one nested uploadFileInfoReq struct so it can travel as a JCE message under tag 0. writeTo
 * hands encoding of the nested struct to the stream. readFrom decodes it back using a static
 * prototype instance that is created once and shared by all instances. The wrapped field starts as
 * null.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class findComposePacketServerReq extends JceStruct
{
    /**
     * Template used only by readFrom to tell the stream which struct type sits at tag 0.
     */
    static uploadFileInfoReq cache_upload_file_info;
    public uploadFileInfoReq upload_file_info = null;

    public findComposePacketServerReq()
    {
        setUpload_file_info(this.upload_file_info);
    }

    public findComposePacketServerReq(uploadFileInfoReq uploadFileInfo)
    {
        setUpload_file_info(uploadFileInfo);
    }

    public final String className()
    {
        return "BELNONOR.findComposePacketServerReq";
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
                this.upload_file_info, "upload_file_info");
    }

    public final boolean equals(Object other)
    {
        findComposePacketServerReq req = (findComposePacketServerReq) other;
        return JceUtil.equals(this.upload_file_info,
                req.upload_file_info);
    }

    public final uploadFileInfoReq getUpload_file_info()
    {
        return this.upload_file_info;
    }

    public final void readFrom(JceInputStream stream)
    {
        // Created on the first decode only; every later read reuses this same instance.
        if (cache_upload_file_info == null) {
            cache_upload_file_info = new uploadFileInfoReq();
        }
        // Tag 0 is required, so the nested struct must be present in the stream for decoding to
        // succeed.
        setUpload_file_info((uploadFileInfoReq) stream.read(
                cache_upload_file_info, 0, true));
    }

    public final void setUpload_file_info(
            uploadFileInfoReq uploadFileInfo)
    {
        this.upload_file_info = uploadFileInfo;
    }

    public final void writeTo(JceOutputStream stream)
    {
        stream.write(this.upload_file_info, 0);
    }
}
