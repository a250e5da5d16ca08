// Stands in for the maker's cloud service (WupApi's requests, the account and sync server, download, icon
// and configuration-file URLs): a plain HTTP server on 127.0.0.1 that answers any host name from
// cloud-data.txt. The app keeps its host_url; start() points the device's HTTP proxy setting at it.
package cloudstub;

import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import tccstub.Cryptor;

public final class CloudStub {
    /** The key the account, mobile and sync requests are encrypted with by the app's own cipher. */
    private static final String ACCOUNT_KEY = "ENCRYPTION_KEY_PLACEHOLDER";
    /** The host the app names; URLs in replies use it, so they too reach this server through the proxy. */
    private static final String BASE = "http://service.example";

    private static HttpServer server;
    private static CloudService service;
    /** The requests received since start, decoded, in order: what tests check the app sent. */
    private static final java.util.List<UniPacket> received = new java.util.ArrayList<UniPacket>();

    private CloudStub() {
    }

    /**
     * Starts the server once (later calls reuse it), sets http.proxyHost/http.proxyPort to it and returns
     * its port.
     */
    public static synchronized int start() {
        if (server == null) {
            received.clear();
            try {
                service = new CloudService(CloudData.load(), BASE);
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("cloud stand-in: cannot listen", e);
            }
            server.createContext("/", CloudStub::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "cloud-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        writeProxyFile("http://127.0.0.1:" + port + "/");
        return port;
    }

    /** The verify code the stand-in sent to the number by its SMS (printed), or null: what the user reads. */
    public static synchronized String verifyCode(String number) {
        return service == null ? null : service.verifyCode(number);
    }

    /**
     * The proxy setting for the programs this process runs (the wget stand-in reads it), in
     * java.io.tmpdir/cloudstub-PID.proxy; an empty text removes it.
     */
    private static void writeProxyFile(String proxy) {
        java.io.File file = new java.io.File(System.getProperty("java.io.tmpdir"),
                "cloudstub-" + ProcessHandle.current().pid() + ".proxy");
        try {
            if (proxy.isEmpty()) {
                java.nio.file.Files.deleteIfExists(file.toPath());
            } else {
                java.nio.file.Files.write(file.toPath(), proxy.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            System.err.println("cloud stand-in: " + e);
        }
    }

    /** The received requests of the function (e.g. "reportDownSoft"), oldest first. */
    public static synchronized java.util.List<UniPacket> received(String funcName) {
        java.util.List<UniPacket> found = new java.util.ArrayList<UniPacket>();
        for (UniPacket p : received) {
            if (p.getFuncName().equals(funcName)) {
                found.add(p);
            }
        }
        return found;
    }

    /** Stops the server and clears the proxy setting. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            service = null;
        }
        writeProxyFile("");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            // A proxied request names the host in its path; getPath gives the path alone either way.
            String path = ex.getRequestURI().getPath();
            byte[] body = CloudData.readAll(ex.getRequestBody());
            byte[] out = null;
            String type = "application/octet-stream";
            if (path != null && path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                out = file(name);
                if (name.endsWith(".png")) {
                    type = "image/png";
                }
            } else if ("POST".equals(ex.getRequestMethod())) {
                out = answer(body);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            if (out == null) {
                ex.sendResponseHeaders(404, -1);
            } else if ("HEAD".equals(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(out.length));
                ex.sendResponseHeaders(200, -1);
            } else {
                ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        } catch (RuntimeException e) {
            System.err.println("cloud stand-in: " + e);
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /**
     * Decrypts (the engine's cipher for WupApi's requests, the app's own one for the account servers),
     * decodes, answers and encrypts the answer the same way; null when the body or function is unknown.
     */
    static byte[] answer(byte[] body) {
        UniPacket in = decode(Cryptor.decrypt(body, null));
        boolean account = in == null;
        if (account) {
            in = decode(accountCipher("decrypt", body));
        }
        CloudService s;
        synchronized (CloudStub.class) {
            s = service;
            if (in != null) {
                received.add(in);
            }
        }
        UniPacket out = in == null || s == null ? null : s.answer(in);
        if (out == null) {
            return null;
        }
        return account ? accountCipher("encrypt", out.encode()) : Cryptor.encrypt(out.encode(), null);
    }

    private static UniPacket decode(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            UniPacket p = new UniPacket(true);
            p.setEncodeName("UTF-8");
            p.decode(data);
            return p.getServantName().length() > 0 && p.getFuncName().length() > 0 ? p : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The app's OneKeyChecker cipher, reached by name so this server builds without it. */
    private static byte[] accountCipher(String method, byte[] data) {
        try {
            Method m = Class.forName("unnamed.OneKeyChecker").getMethod(method, byte[].class, byte[].class);
            return (byte[]) m.invoke(null, data, ACCOUNT_KEY.getBytes(StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * A served file: a configuration file of the data, an icon or an account's verify image (NAME.png, drawn
     * in a colour of its name)
     * or an app's archive (NAME.apk of a known package or app update: a zip naming the app).
     */
    private static byte[] file(String name) throws IOException {
        CloudService s;
        synchronized (CloudStub.class) {
            s = service;
        }
        if (s == null) {
            return null;
        }
        byte[] conf = s.confFile(name);
        if (conf != null) {
            return conf;
        }
        if (name.endsWith(".png")) {
            String key = name.substring(0, name.length() - 4);
            String pkg = key.startsWith("ad-") ? key.substring(3) : key;
            boolean known = s.data().soft(pkg) != null || key.startsWith("verify-") && s.asksImageCode(key.substring(7));
            for (String[] c : s.data().get("category")) {
                known |= key.equals("category-" + c[0]);
            }
            if (!known) {
                return null;
            }
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
            for (int y = 0; y < 48; y++) {
                for (int x = 0; x < 48; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return png.toByteArray();
        }
        String[] app = s.app(name);
        CloudData.Soft soft = name.endsWith(".apk") ? s.data().soft(name.substring(0, name.length() - 4)) : null;
        if (app == null && soft == null) {
            return null;
        }
        String text = app != null ? "type=" + app[0] + "\nversion=" + app[1] + "\n"
                : "package=" + soft.pkg + "\nname=" + soft.name + "\nversion=" + soft.version + "\n";
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(zip);
        zos.putNextEntry(new ZipEntry("app.txt"));
        zos.write(text.getBytes(StandardCharsets.UTF_8));
        zos.closeEntry();
        zos.close();
        return zip.toByteArray();
    }
}
