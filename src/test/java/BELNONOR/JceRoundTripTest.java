/*
 * Checks that JCE structures survive a UniPacket encode and decode: a SoftInfo holding a list and
 * a nested SoftKey, a map keyed by SoftKey, and a list of SoftSimpleInfo. roundTrip encodes one
 * packet and decodes the bytes into a fresh packet, so the equality checks cover every field.
 * getByClass takes a prototype instance that fixes the element types, which is why the map and
 * list lookups pass examples holding one default element.
 */
package BELNONOR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class JceRoundTripTest {

    private static SoftKey key(String pkg) {
        // Keys differ only in package name, so two calls with the same name give equal keys, and
        // the map-key assertion relies on that.
        return new SoftKey(pkg, "Name", "1.0", 3, "cafe", 0, "", "1.1");
    }

    private static UniPacket roundTrip(UniPacket out) {
        UniPacket in = new UniPacket(true);
        // Both sides use UTF-8, so the non-ASCII description decodes to the same string.
        in.setEncodeName("UTF-8");
        in.decode(out.encode());
        return in;
    }

    @Test
    public void structWithListAndMapSurvivesPacket() {
        SoftInfo info = new SoftInfo();
        info.setSoftkey(key("com.example.a"));
        info.setDescription("描述");
        ArrayList<String> pics = new ArrayList<String>();
        pics.add("http://pic/1");
        pics.add("http://pic/2");
        info.setPicurls(pics);
        info.setDownloadtimes(73000);
        HashMap<SoftKey, MalSoftType> types = new HashMap<SoftKey, MalSoftType>();
        types.put(key("com.example.b"), new MalSoftType(2));

        UniPacket out = new UniPacket(true);
        out.setEncodeName("UTF-8");
        out.setRequestId(11);
        out.setServantName("info");
        out.setFuncName("getAnalyseInfo");
        out.put("softinfo", info);
        out.put("malsofttype", types);
        UniPacket in = roundTrip(out);

        assertEquals(11, in.getRequestId());
        assertEquals("info", in.getServantName());
        assertEquals("getAnalyseInfo", in.getFuncName());
        SoftInfo back = in.getByClass("softinfo", new SoftInfo());
        assertEquals(info, back);
        assertEquals("http://pic/2", back.getPicurls().get(1));
        // Plain get must return the same SoftInfo as getByClass, so the packet rebuilds the type
        // without being given a prototype.
        assertEquals(info, in.get("softinfo"));

        HashMap<SoftKey, MalSoftType> example = new HashMap<SoftKey, MalSoftType>();
        example.put(new SoftKey(), new MalSoftType());
        Map<SoftKey, MalSoftType> map = in.getByClass("malsofttype", example);
        assertEquals(1, map.size());
        Map.Entry<SoftKey, MalSoftType> e = map.entrySet().iterator().next();
        assertEquals(key("com.example.b"), e.getKey());
        assertEquals(2, e.getValue().getType());
    }

    @Test
    public void listByPrototypeAndMissingKey() {
        ArrayList<SoftSimpleInfo> softs = new ArrayList<SoftSimpleInfo>();
        softs.add(new SoftSimpleInfo(key("com.example.c"), 120, 10, 45, "logo", "file", 9));
        softs.add(new SoftSimpleInfo(key("com.example.d"), 30, 0, 0, "", "", 0));
        UniPacket out = new UniPacket(true);
        out.put("softs", softs);
        UniPacket in = roundTrip(out);

        ArrayList<SoftSimpleInfo> example = new ArrayList<SoftSimpleInfo>();
        example.add(new SoftSimpleInfo());
        assertEquals(softs, in.getByClass("softs", example));
        // A key that was never put gives null from both getByClass and get instead of throwing.
        assertNull(in.getByClass("serverinfo", new SoftServerInfo()));
        assertNull(in.get("serverinfo"));
    }
}
