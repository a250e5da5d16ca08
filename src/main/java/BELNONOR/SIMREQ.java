/*
 * Bundles a request of four identity strings and a list of SIMITEM contacts as a JCE struct, with
 * each field under one of tags 0 to 4 in field order. writeTo and readFrom use the same tag
 * numbers, and readFrom treats every tag as required. Decoding the list relies on a static
 * prototype list that is built on first use and shared by all instances. The stream uses it to
 * learn which element type to create.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SIMREQ extends JceStruct {

	/**
	 * 用户名
	 */
	public String username = "";

	/**
	 * 手机的imei标识
	 */
	public String imei = "";

	/**
	 * 手机的imsi标识
	 */
	public String imsi = "";

	/**
	 * 用户标识
	 */
	public String loginkey = "";

	/**
	 * 联系人列表
	 */
	public ArrayList<SIMITEM> simlist = null;

	/**
	 * Reapplies the field defaults, so the strings stay empty and simlist stays null until it is
	 * set.
	 */
	public SIMREQ() {
		setUsername(this.username);
		setImei(this.imei);
		setImsi(this.imsi);
		setLoginkey(this.loginkey);
		setSimlist(this.simlist);
	}

	public SIMREQ(String username, String imei, String imsi, String loginkey,
			ArrayList<SIMITEM> simlist) {
		setUsername(username);
		setImei(imei);
		setImsi(imsi);
		setLoginkey(loginkey);
		setSimlist(simlist);
	}

	public final String className() {
		return "BELNONOR.SIMREQ";
	}

	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(username, "username");
		_ds.display(imei, "imei");
		_ds.display(imsi, "imsi");
		_ds.display(loginkey, "loginkey");
		_ds.display(simlist, "simlist");
	}

	public final boolean equals(Object o) {
		SIMREQ _sim = (SIMREQ) o;
		return (JceUtil.equals(username, _sim.username)
				&& JceUtil.equals(imei, _sim.imei)
				&& JceUtil.equals(imsi, _sim.imsi)
				&& JceUtil.equals(loginkey, _sim.loginkey) && JceUtil.equals(
				simlist, _sim.simlist));
	}

	public final String fullClassName() {
		return "BELNONOR.SIMREQ";
	}

	public final String getImei() {
		return imei;
	}

	public final String getImsi() {
		return imsi;
	}

	public final String getLoginkey() {
		return loginkey;
	}

	public final ArrayList<SIMITEM> getSimlist() {
		return simlist;
	}

	public final String getUsername() {
		return username;
	}

	public final void readFrom(JceInputStream _is) {
		username = _is.readString(0, true);
		imei = _is.readString(1, true);
		imsi = _is.readString(2, true);
		loginkey = _is.readString(3, true);
		// The prototype holds one empty SIMITEM so the generic list reader knows to decode each
		// element as a SIMITEM. It is built only when still null and is then reused by every later
		// readFrom on any instance.
		if (cache_simlist == null) {
			cache_simlist = new ArrayList<SIMITEM>();
			SIMITEM tempSIMITEM = new SIMITEM();
			cache_simlist.add(tempSIMITEM);
		}
		// The stream's read returns Object, hence the unchecked cast. The list it yields becomes
		// simlist through the setter.
		setSimlist((ArrayList<SIMITEM>) _is.read(cache_simlist, 4, true));
	}

	public final void setImei(String imei) {
		this.imei = imei;
	}

	public final void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public final void setLoginkey(String loginkey) {
		this.loginkey = loginkey;
	}

	public final void setSimlist(ArrayList<SIMITEM> simlist) {
		this.simlist = simlist;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final void writeTo(JceOutputStream _os) {
		_os.write(username, 0);
		_os.write(imei, 1);
		_os.write(imsi, 2);
		_os.write(loginkey, 3);
		// simlist goes last under tag 4, matching the tag readFrom expects.
		_os.write(simlist, 4);
	}

	/**
	 * Filled lazily in readFrom, and only the type of its single element matters to decoding.
	 */
	static ArrayList<SIMITEM> cache_simlist;
}
