// Stand-in for the maker's JCE/WUP serialization library (com.qq.taf.jce): own code, written from the callers.
package com.qq.taf.jce;

/**
 * Base of every tagged struct: a struct writes its fields with writeTo and reads them back with readFrom.
 */
public abstract class JceStruct implements Cloneable {

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    public void display(StringBuilder sb, int level) {
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        display(sb, 0);
        return sb.toString();
    }
}
