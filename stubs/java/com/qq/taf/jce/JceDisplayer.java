// Stand-in for the maker's JCE/WUP serialization library (com.qq.taf.jce): own code, written from the callers.
package com.qq.taf.jce;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Writes one "name: value" line per field into a StringBuilder, indented by level; nested structs,
 * lists and maps go one level deeper.
 */
public final class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public JceDisplayer display(Object value, String name) {
        indent(level);
        if (name != null) {
            sb.append(name).append(": ");
        }
        if (value instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) value).display(sb, level + 1);
            indent(level);
            sb.append("}\n");
        } else if (value instanceof Collection) {
            sb.append(((Collection<?>) value).size()).append(", [\n");
            for (Object o : (Collection<?>) value) {
                new JceDisplayer(sb, level + 1).display(o, null);
            }
            indent(level);
            sb.append("]\n");
        } else if (value instanceof Map) {
            sb.append(((Map<?, ?>) value).size()).append(", {\n");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                JceDisplayer d = new JceDisplayer(sb, level + 1);
                d.display(e.getKey(), "key");
                d.display(e.getValue(), "value");
            }
            indent(level);
            sb.append("}\n");
        } else if (value instanceof byte[]) {
            sb.append(Arrays.toString((byte[]) value)).append('\n');
        } else {
            sb.append(value).append('\n');
        }
        return this;
    }

    private void indent(int n) {
        for (int i = 0; i < n; i++) {
            // This stub indents two spaces per level, while the library's displayer indents with a
            // tab per level.
            sb.append("  ");
        }
    }
}
