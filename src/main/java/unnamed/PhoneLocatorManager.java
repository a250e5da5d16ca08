/*
 * Finds where a phone number belongs using a TelNumberLocator built from nldb.sdb, read from
 * assets, and yd.sdb, read from resources. initialize loads both files into memory. If either path
 * is missing or reading fails, locator stays unset, getLocator returns null and
 * getLocation(String) returns an empty string.
 */
package unnamed;

import android.content.Context;

import com.tencent.tccdb.TelNumberLocator;
import com.tencent.tmsecure.service.IManagerFactor;
import com.tencent.tmsecure.service.manager.BaseManager;
import com.tencent.tmsecure.utils.FileUtil;

import java.io.FileInputStream;
import java.io.InputStream;

public final class PhoneLocatorManager implements Manager {
    private TelNumberLocator locator;
    private Context context;

    @Override
    public final int getType() {
        return BaseManager.TYPE_FOREVER;
    }

    /**
     * Returns -1 when either file path is missing and 0 otherwise, including when an exception was
     * caught and printed.
     */
    public final int loadDatabases(final Context context) {
        try {
            final String  nldbFilePath = FileUtil.getAssetFile(context, "nldb.sdb", null);
            if (nldbFilePath == null) {
                return -1;
            }

            final InputStream nldbIn = new FileInputStream(nldbFilePath);
            // The buffer is sized by available() and filled by a single read call.
            final byte[] nldbData = new byte[nldbIn.available()];
            nldbIn.read(nldbData);
            nldbIn.close();

            final String ydFilePath = FileUtil.getResFilePath(context, "yd.sdb");
            if (ydFilePath == null) {
                return -1;
            }
            final InputStream ydIn = new FileInputStream(ydFilePath);
            final byte[] ydData = new byte[ydIn.available()];
            ydIn.read(ydData);
            ydIn.close();

            this.locator = new TelNumberLocator(context, nldbData, ydData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public final String getLocation(final String phoneNumber) {
        String location = "";
        // A null number gives an empty string without asking the locator.
        if (phoneNumber == null) {
            return location;
        }

        try {
            StringBuffer provider = new StringBuffer();
            StringBuffer mobileType = new StringBuffer();

            StringBuffer location1 = new StringBuffer();
            // The locator fills three buffers, which are joined as provider, then mobile type,
            // then location, with no separator. Any exception leaves the result empty.
            locator.getLocation(provider, mobileType, location1, phoneNumber, false);

            location = provider.append(mobileType).append(location1).toString();

        } catch (final Exception e) {
        }
        return location;
    }

    public final String getLocation(final int prefixNumber) {
        return this.locator.getMobileNumLocation(prefixNumber);
    }

    @Override
    public final void initialize(final IManagerFactor factor, final Context context) {
        this.context = context;
        loadDatabases(this.context);
    }

    public final TelNumberLocator getLocator() {
        return this.locator;
    }
}
