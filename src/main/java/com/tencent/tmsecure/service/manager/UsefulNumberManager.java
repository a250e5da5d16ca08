/*
 * Offers yellow-page parsing, number lookup and raw text reading by forwarding each call to the
 * UsefulNumberDelegate cast from the Manager given to onCreate.
 */
package com.tencent.tmsecure.service.manager;

import android.content.Context;

import com.tencent.tmsecure.entity.UsefulNumberEntity;
import com.tencent.tmsecure.service.IManagerFactor;

import java.util.ArrayList;

import unnamed.Manager;
import unnamed.UsefulNumberDelegate;

/**
 * Facade over UsefulNumberDelegate. Every method needs onCreate to have run first, or
 * yellowDataService is still null.
 */
public final class UsefulNumberManager extends BaseManager {

	private UsefulNumberDelegate yellowDataService;

	UsefulNumberManager() {}

	@Override
	final void onCreate(IManagerFactor factor, Context context, Manager mgr) {
		super.onCreate(factor, context, mgr);
		// A Manager of any other type makes this cast throw ClassCastException, leaving the field
		// unset.
		yellowDataService = (UsefulNumberDelegate) mgr;
	}

	/**
	 * Both lists go to parseYellowPage unchanged; whatever is done with them is up to the
	 * delegate.
	 */
	public final void initYellowData(ArrayList<String> cates,
			ArrayList<ArrayList<UsefulNumberEntity>> details) {
		yellowDataService.parseYellowPage(cates, details);
	}

	public final void getYellowDataDetail(ArrayList<String> numbers,
			ArrayList<String> names) {
		yellowDataService.loadNumbers(numbers, names);
	}

	public final String getYellowDataContent() {
		return yellowDataService.readYellowPageText();
	}

}
