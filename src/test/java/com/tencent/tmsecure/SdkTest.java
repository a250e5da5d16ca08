/*
 * Checks how the SDK is wired after AppReset.reset(). ManagerCreator caches one manager per class
 * and gives it the application's ManagerFactory, and TMSApplication's env map holds values taken
 * from ProductConfig.
 */
package com.tencent.tmsecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.qqpimsecure.AppReset;
import com.tencent.tmsecure.service.TMSApplication;
import com.tencent.tmsecure.service.manager.BaseManager;
import com.tencent.tmsecure.service.manager.ManagerCreator;
import com.tencent.tmsecure.service.manager.UpdateManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import unnamed.ManagerFactory;
import unnamed.ProductConfig;

/** The SDK as the app sets it up at start (BelnoNorApplication). */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {

    @Before
    public void freshApp() {
        AppReset.reset();
    }

    @Test
    public void oneManagerPerClassMadeWithTheAppsFactory() throws Exception {
        UpdateManager first = ManagerCreator.getManager(UpdateManager.class);
        assertSame(first, ManagerCreator.getManager(UpdateManager.class));
        assertTrue(TMSApplication.getManagerFactor() instanceof ManagerFactory);
        // getManagerFactor is not public, so it is read through reflection. assertSame shows the
        // manager holds the very factory that TMSApplication returns.
        Method factor = BaseManager.class.getDeclaredMethod("getManagerFactor");
        factor.setAccessible(true);
        assertSame(TMSApplication.getManagerFactor(), factor.invoke(first));
    }

    @Test
    public void envMapCarriesTheFactorysValues() {
        assertEquals("http://service.example", TMSApplication.getStrFromEnvMap("host_url"));
        // The soft version is split at dots and underscores; its first three parts must equal
        // pversion, cversion and hotfix.
        String[] parts = ProductConfig.getInstance().getSoftVersion().split("[\\._]");
        assertEquals(ProductConfig.getInstance().getSoftVersion(), TMSApplication.getStrFromEnvMap("softversion"));
        assertEquals(Integer.parseInt(parts[0]), TMSApplication.getIntFromEnvMap("pversion"));
        assertEquals(Integer.parseInt(parts[1]), TMSApplication.getIntFromEnvMap("cversion"));
        assertEquals(Integer.parseInt(parts[2]), TMSApplication.getIntFromEnvMap("hotfix"));
        assertEquals("202", TMSApplication.getStrFromEnvMap("sub_platform"));
    }
}
