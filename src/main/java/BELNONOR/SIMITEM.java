/*
 * Carries one contact entry as a JCE struct holding two strings, a name and a phone number.
 * writeTo encodes name under tag 0 and phone under tag 1, and readFrom decodes the same tags as
 * required fields. equals, display and clone all work over just these two fields.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SIMITEM extends JceStruct {

	/**
	 * 联系人名字
	 */
	public String name = "";

	/**
	 * 联系人的电话
	 */
	public String phone = "";

	public SIMITEM() {
		// Passing the fields' own initial values leaves both as empty strings.
		setName(this.name);
		setPhone(this.phone);
	}

	public SIMITEM(String name, String phone) {
		setName(name);
		setPhone(phone);

	}

	public final String className() {
		return "BELNONOR.SIMITEM";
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
		_ds.display(name, "name");
		_ds.display(phone, "phone");
	}

	public final boolean equals(Object o) {
		SIMITEM _sim = (SIMITEM) o;
		return (JceUtil.equals(name, _sim.name) && JceUtil.equals(phone,
				_sim.phone));
	}

	public final String fullClassName() {
		return "BELNONOR.SIMITEM";
	}

	public final String getName() {
		return name;
	}

	public final String getPhone() {
		return phone;
	}

	public final void readFrom(JceInputStream _is) {
		// Both tags are read as required, so these tag numbers must stay in step with writeTo.
		name = _is.readString(0, true);
		phone = _is.readString(1, true);
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final void writeTo(JceOutputStream _os) {
		_os.write(name, 0);
		_os.write(phone, 1);
	}
}
