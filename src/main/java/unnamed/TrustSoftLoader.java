/*
 * Loads trusted-software lists from trustapps.dat in the app's files directory, or from the
 * bundled asset when that file is absent. After TrustFileReader reads the header, the rest of the
 * stream is digested and compared with the header's digest; only on a match is it decrypted with
 * TccCryptor, decoded as a UniPacket, and one TrustSofts per requested name put into the map. A
 * digest mismatch or any exception leaves the map empty or partly filled, but a map is always
 * returned. getInstance only creates an empty singleton; loadTrustSofts is static and does not use
 * it.
 */
package unnamed;

import BELNONOR.TrustSofts;

import android.content.res.AssetFileDescriptor;

import com.qq.jce.wup.UniPacket;
import com.tencent.qqpimsecure.service.BelnoNorApplication;
import com.tencent.tccdb.TccCryptor;
import com.tencent.tmsecure.service.TMSApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

public class TrustSoftLoader {
	private static TrustSoftLoader instance = null;

	private TrustSoftLoader() {
	}

	public static HashMap<String, TrustSofts> loadTrustSofts(String[] typeNames) {
		FileInputStream istream = null;
		File file = new File(
				BelnoNorApplication.getAppContext().getFilesDir()
						+ File.separator + "trustapps.dat");
		TrustSofts trustSofts = null;
		HashMap<String, TrustSofts> typeTrustSofts = new HashMap<String, TrustSofts>();
		try {
			try {
				// A downloaded copy in the files directory takes precedence over the bundled
				// asset.
				if (!file.exists()) {
					AssetFileDescriptor assetfDesc = BelnoNorApplication
							.getAppContext().getAssets()
							.openFd("trustapps.dat");
					istream = assetfDesc.createInputStream();
				} else {
					istream = new FileInputStream(file);
				}
				TrustFileData fileData = TrustFileReader.readHeader(istream);
				// The buffer is sized from available() after the header, so the digest covers the
				// bytes following the header.
				byte[] fileBuf = new byte[istream.available()];
				istream.read(fileBuf);
				// the stored digest must match the digest of the remaining content
				if (NetUtils
						.toHexString(ByteUtil.digest(fileBuf))
						.equals(NetUtils.toHexString(fileData.digest))) {
					byte[] decBuf = TccCryptor.decrypt(
							TMSApplication.getApplicaionContext(), fileBuf,
							null);
					UniPacket unipacket = new UniPacket(true);
					unipacket.decode(decBuf);
					int typeCount = typeNames.length;

					// Each requested name gets an entry, keyed by the same string callers use for
					// lookup.
					for (int i = 0; i < typeCount; i++) {
						trustSofts = (TrustSofts) unipacket.getByClass(
								typeNames[i], new TrustSofts());
						typeTrustSofts.put(typeNames[i], trustSofts);

					}

				}
			} finally {

				if (istream != null) {
					try {
						istream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return typeTrustSofts;
	}

	public static TrustSoftLoader getInstance() {
		if (instance == null) {
			synchronized (TrustSoftLoader.class) {
				if (instance == null) {
					instance = new TrustSoftLoader();
				}
			}
		}
		return instance;
	}

}
