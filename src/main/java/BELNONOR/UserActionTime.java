/*
 * Carries a pair of ints, a user action and a time, as a JCE struct. writeTo puts them under tags
 * 0 and 1, readFrom takes them back from the same tags, and display and equals cover the same two
 * fields in the same order.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A user action on a reported SMS and its time in seconds.
 */
public final class UserActionTime extends JceStruct {
    public int userAction = 0;
    public int time = 0;

    public UserActionTime() {
        setUserAction(this.userAction);
        setTime(this.time);
    }

    public UserActionTime(int userAction, int time) {
        setUserAction(userAction);
        setTime(time);
    }

    public final String className() {
        return "BELNONOR.UserActionTime";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final int getUserAction() {
        return this.userAction;
    }

    public final void setUserAction(int userAction) {
        this.userAction = userAction;
    }

    public final int getTime() {
        return this.time;
    }

    public final void setTime(int time) {
        this.time = time;
    }

    /**
     * Both fields are primitive, so both tags are always written. These tag numbers must match the
     * ones readFrom uses.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.userAction, 0);
        _os.write(this.time, 1);
    }

    /**
     * Each read passes the current value as its default, with required false. A missing tag
     * therefore leaves that field as it was, for example 0 after the no-argument constructor.
     */
    public final void readFrom(JceInputStream _is) {
        setUserAction(_is.read(this.userAction, 0, false));
        setTime(_is.read(this.time, 1, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.userAction, "userAction");
        _ds.display(this.time, "time");
    }

    public final boolean equals(Object o) {
        UserActionTime userActionTime = (UserActionTime) o;
        return JceUtil.equals(this.userAction, userActionTime.userAction)
                && JceUtil.equals(this.time, userActionTime.time);
    }
}
