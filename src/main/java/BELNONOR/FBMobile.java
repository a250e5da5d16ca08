/*
 * Carries a phone number and a city as two strings under tags 0 and 1. writeTo skips a null one,
 * and readFrom keeps the current value when its tag is absent.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Feedback on a number's location (request "vecfb" of reportMobile): number prefix and city.
 */
public final class FBMobile extends JceStruct {
    public String phone = "";
    public String city = "";

    /**
     * Both fields start as empty strings, which writeTo still writes, unlike null ones.
     */
    public FBMobile() {
        setPhone(this.phone);
        setCity(this.city);
    }

    public FBMobile(String phone, String city) {
        setPhone(phone);
        setCity(city);
    }

    public final String className() {
        return "BELNONOR.FBMobile";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final String getPhone() {
        return this.phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final String getCity() {
        return this.city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    /**
     * Tag 0 goes before tag 1, the order readFrom reads them back.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.phone != null) {
            _os.write(this.phone, 0);
        }
        if (this.city != null) {
            _os.write(this.city, 1);
        }
    }

    /**
     * Each read falls back to the field's current value, so a reused instance keeps an old city if
     * the stream lacks tag 1.
     */
    public final void readFrom(JceInputStream _is) {
        setPhone(_is.read(this.phone, 0, false));
        setCity(_is.read(this.city, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.phone, "phone");
        _ds.display(this.city, "city");
    }

    /**
     * The argument must be an FBMobile. Any other type throws ClassCastException at the cast, and
     * null throws NullPointerException.
     */
    public final boolean equals(Object o) {
        FBMobile fBMobile = (FBMobile) o;
        return JceUtil.equals(this.phone, fBMobile.phone)
                && JceUtil.equals(this.city, fBMobile.city);
    }
}
