// Stands in for the maker's cloud service: the records of its data file (cloud-data.txt, format described there).
package cloudstub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CloudData {
    /** One "soft" record. */
    static final class Soft {
        String pkg, name, version, date, description;
        int versionCode, sizeKb, score, raters, downloads, category, safety;
        List<Integer> lists = new ArrayList<Integer>();
    }

    final List<Soft> softs = new ArrayList<Soft>();
    /** The other records by kind ("category", "virus", ...), each without its kind field. */
    final Map<String, List<String[]>> records = new HashMap<String, List<String[]>>();
    private CloudData() {
    }

    /**
     * Reads the file named by the system property cloudstub.data, else stubs/java/cloudstub/cloud-data.txt
     * under the working directory, else the class path resource cloudstub/cloud-data.txt.
     */
    static CloudData load() {
        File file = new File(System.getProperty("cloudstub.data", "stubs/java/cloudstub/cloud-data.txt"));
        try {
            InputStream in = file.isFile() ? new FileInputStream(file) : CloudData.class.getResourceAsStream("cloud-data.txt");
            if (in == null) {
                throw new IllegalStateException("cloud stand-in: no data file " + file.getAbsolutePath());
            }
            CloudData data = new CloudData();
            data.parse(new String(readAll(in), StandardCharsets.UTF_8));
            return data;
        } catch (IOException e) {
            throw new IllegalStateException("cloud stand-in: data file not readable", e);
        }
    }

    private void parse(String text) {
        for (String line : text.split("\r?\n")) {
            if (line.trim().length() == 0 || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            String[] rest = new String[f.length - 1];
            System.arraycopy(f, 1, rest, 0, rest.length);
            if (f[0].equals("soft")) {
                Soft s = new Soft();
                s.pkg = f[1];
                s.name = f[2];
                s.version = f[3];
                s.versionCode = Integer.parseInt(f[4]);
                s.sizeKb = Integer.parseInt(f[5]);
                s.score = Integer.parseInt(f[6]);
                s.raters = Integer.parseInt(f[7]);
                s.downloads = Integer.parseInt(f[8]);
                s.category = Integer.parseInt(f[9]);
                for (String t : f[10].split(",")) {
                    if (t.length() > 0) {
                        s.lists.add(Integer.valueOf(t.trim()));
                    }
                }
                s.safety = Integer.parseInt(f[11]);
                s.date = f[12];
                s.description = f[13];
                softs.add(s);
            } else {
                List<String[]> list = records.get(f[0]);
                if (list == null) {
                    list = new ArrayList<String[]>();
                    records.put(f[0], list);
                }
                list.add(rest);
            }
        }
    }

    List<String[]> get(String kind) {
        List<String[]> list = records.get(kind);
        return list == null ? new ArrayList<String[]>() : list;
    }

    Soft soft(String pkg) {
        for (Soft s : softs) {
            if (s.pkg.equals(pkg)) {
                return s;
            }
        }
        return null;
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
