/*
 * Runs WupApi's soft-list and virus-info requests against CloudStub under Robolectric and checks
 * each reply against the stub's own data file. setUp clears process-wide state with AppReset,
 * fills the environment keys the request code reads, and then starts CloudStub, which every test
 * needs running. The last test points the proxy port at a closed port. It restarts the stub in its
 * finally block so that later tests can reach it again.
 */
package cloudstub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import BELNONOR.SoftServerInfo;
import BELNONOR.SoftSimpleInfo;
import BELNONOR.VirusClientInfo;
import BELNONOR.VirusInfo;
import BELNONOR.VirusServerInfo;

import android.content.Context;

import com.tencent.tmsecure.constants.ErrorCode;
import com.tencent.tmsecure.constants.ErrorType;
import com.tencent.tmsecure.service.TMSApplication;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HttpTransport;
import unnamed.WupApi;

/** WupApi's requests against the cloud stand-in, reached through the device's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class CloudStubTest {
    private Context context;

    @Before
    public void setUp() {
        // Reset comes first because AppReset stops CloudStub, so the start at the end of setUp
        // must follow it.
        com.tencent.qqpimsecure.AppReset.reset();
        context = RuntimeEnvironment.getApplication();
        // The environment ManagerFactory gives the app, when the application has not set it up.
        TMSApplication.mEnvMap.putIfAbsent("host_url", "http://service.example");
        // putIfAbsent leaves any value the application has already set.
        TMSApplication.mEnvMap.putIfAbsent("softversion", "2.0.0");
        CloudStub.start();
    }

    @Test
    public void softListIsTheDataFilesList() throws Exception {
        List<String> expected = new ArrayList<String>();
        // The expected list is built from the same data file the stub serves. Each line is
        // tab-separated: column 0 is the kind, column 1 the name and column 10 a comma list of
        // types.
        for (String line : Files.readAllLines(Paths.get("stubs/java/cloudstub/cloud-data.txt"), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            // Wrapping the list in commas matches whole items only: "1,2" becomes ",1,2," and
            // contains ",2,", while "12" becomes ",12," and does not.
            if (f[0].equals("soft") && ("," + f[10] + ",").contains(",2,")) {
                expected.add(f[1]);
            }
        }
        AtomicReference<SoftServerInfo> serverInfo = new AtomicReference<SoftServerInfo>();
        ArrayList<SoftSimpleInfo> softs = new ArrayList<SoftSimpleInfo>();

        // 0 means success. The query asks for at most 20 entries, so the equality on the list
        // below holds only while the file has no more than 20 type-2 entries.
        assertEquals(0, WupApi.getSoftList(context, "type=2&start=0&num=20", serverInfo, softs));

        List<String> got = new ArrayList<String>();
        for (SoftSimpleInfo s : softs) {
            got.add(s.softkey.softname);
        }
        assertEquals(expected, got);
        assertEquals(expected.size(), serverInfo.get().total);
        // The download URL is host_url followed by "/files/", the soft name and ".apk".
        assertEquals("http://service.example/files/" + expected.get(0) + ".apk", softs.get(0).fileurl);
    }

    @Test
    public void virusInfosNewerThanTheClientsBase() {
        AtomicReference<VirusServerInfo> serverInfo = new AtomicReference<VirusServerInfo>();
        ArrayList<VirusInfo> infos = new ArrayList<VirusInfo>();
        // 20: the version of the shipped qv_base.avr; the data file's entries are of version 21.
        assertEquals(0, WupApi.getVirusInfos(context, new VirusClientInfo(0, 20), serverInfo, infos));
        // A client at version 20 receives both version-21 entries, in file order.
        assertEquals(2, infos.size());
        assertEquals("a.payment.smssender.f", infos.get(0).name);

        ArrayList<VirusInfo> none = new ArrayList<VirusInfo>();
        // The list is seeded with one entry so that the isEmpty check shows the call clears the
        // list rather than leaving it untouched.
        none.add(new VirusInfo());
        // A client already at version 21 gets nothing newer.
        assertEquals(0, WupApi.getVirusInfos(context, new VirusClientInfo(0, 21), serverInfo, none));
        assertTrue(none.isEmpty());
    }

    @Test
    public void unreachableServerGivesNetworkError() throws Exception {
        // Binding port 0 lets the system pick a free port, and closing it straight away means a
        // connection there is refused.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            int code = WupApi.getSoftList(context, "type=2&start=0&num=20",
                    new AtomicReference<SoftServerInfo>(), new ArrayList<SoftSimpleInfo>());
            // The transport returns ERR_CONNECT, and ErrorCode.a classes that code as a network
            // error.
            assertEquals(HttpTransport.ERR_CONNECT, code);
            assertEquals(ErrorType.NETWORK, ErrorCode.a(code));
        } finally {
            // Restarted even when an assertion fails, so the next test does not inherit the dead
            // proxy port.
            CloudStub.start();
        }
    }
}
