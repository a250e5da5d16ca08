/*
 * Checks CheckStore's formatters. 75000 ms becomes 1 minute 15 seconds, joined with the app's unit
 * strings. 1536 bytes becomes 1.5K (1536 / 1024), with a B added when the flag is false and the
 * minus sign kept.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.tencent.qqpimsecurepad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckStoreTest {

    @Test
    public void formatsDurationAndSize() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("1" + c.getString(R.string.FEN_ZHONG) + "15" + c.getString(R.string.MIAO),
                CheckStore.formatDuration(75000L, c));
        assertEquals("1.5K", CheckStore.formatSize(1536L, true));
        assertEquals("-1.5KB", CheckStore.formatSize(-1536L, false));
    }
}
