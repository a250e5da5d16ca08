/*
 * Carries one rating as a JCE struct: the app's key as a nested struct at tag 0, an int score at
 * tag 1 and a text at tag 2. The nested key is read through a static SoftKey template that all
 * instances share and that is built on the first read.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * A user's rating of one app (request "usercommentinfo" of reportUserComment).
 */
public final class CommentInfo extends JceStruct {
    /**
     * Read templates, built on the first read and shared by every instance: a list's single element
     * gives the element type, a struct instance the struct type. A missing tag gives the template
     * back, and the field then keeps its value.
     */
    static SoftKey cache_softkey;
    public SoftKey softkey = null;
    /**
     * Written every time, and 0 when unset; no range is enforced here.
     */
    public int score = 0;
    public String comment = "";

    /**
     * Starts with a null key, score 0 and an empty comment.
     */
    public CommentInfo() {
        setSoftkey(this.softkey);
        setScore(this.score);
        setComment(this.comment);
    }

    public CommentInfo(SoftKey softkey, int score, String comment) {
        setSoftkey(softkey);
        setScore(score);
        setComment(comment);
    }

    public final String className() {
        return "BELNONOR.CommentInfo";
    }

    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            assert false;
            return null;
        }
    }

    public final SoftKey getSoftkey() {
        return this.softkey;
    }

    public final void setSoftkey(SoftKey softkey) {
        this.softkey = softkey;
    }

    public final int getScore() {
        return this.score;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    public final String getComment() {
        return this.comment;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * A null key or comment omits its tag while score is written every time, so a rating with only
     * score set writes just tag 1.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.softkey != null) {
            _os.write(this.softkey, 0);
        }
        _os.write(this.score, 1);
        if (this.comment != null) {
            _os.write(this.comment, 2);
        }
    }

    public final void readFrom(JceInputStream _is) {
        if (cache_softkey == null) {
            cache_softkey = new SoftKey();
        }
        SoftKey softkey = _is.read(cache_softkey, 0, false);
        // Only a key distinct from the template is stored; storing the template would let one
        // rating's changes reach every later read.
        if (softkey != cache_softkey) {
            setSoftkey(softkey);
        }
        // Score and comment use their current values as defaults, so absent tags leave them as
        // they were.
        setScore(_is.read(this.score, 1, false));
        setComment(_is.read(this.comment, 2, false));
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.softkey, "softkey");
        _ds.display(this.score, "score");
        _ds.display(this.comment, "comment");
    }

    /**
     * Equal only when key, score and comment all match, so the same app rated 4 and rated 5 gives
     * unequal ratings.
     */
    public final boolean equals(Object o) {
        CommentInfo commentInfo = (CommentInfo) o;
        return JceUtil.equals(this.softkey, commentInfo.softkey)
                && JceUtil.equals(this.score, commentInfo.score)
                && JceUtil.equals(this.comment, commentInfo.comment);
    }
}
