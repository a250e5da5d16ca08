/*
 * Answers number-location queries through the PhoneLocatorManager that ManagerCreator assigns.
 * getLocation forwards the whole query. getPlace asks the underlying locator for its three parts
 * and keeps only the place.
 */
package com.tencent.tmsecure.service.manager;

import android.content.Context;

import com.tencent.tmsecure.service.IManagerFactor;

import unnamed.Manager;
import unnamed.PhoneLocatorManager;

/**
 * Facade over PhoneLocatorManager: where a phone number belongs.
 */
public final class LocationManager extends BaseManager {
    private PhoneLocatorManager locatorDelegate;

    LocationManager() {}

    @Override
    final void onCreate(IManagerFactor managerFactor, Context context, Manager delegate) {
        super.onCreate(managerFactor, context, delegate);
        // The cast holds because ManagerCreator pairs this class with PhoneLocatorManager.
        locatorDelegate = (PhoneLocatorManager) delegate;
    }

    /** Provider, type and place of the number; "" when unknown. */
    public final String getLocation(String phoneNumber) {
        return locatorDelegate.getLocation(phoneNumber);
    }

    /** Place of the number alone ("province city"); "" when unknown. */
    public final String getPlace(String phoneNumber) {
        StringBuffer place = new StringBuffer();
        // The locator writes into three buffers. The first two are fresh and are dropped after the
        // call, so only the third, the place, is returned.
        locatorDelegate.getLocator().getLocation(new StringBuffer(), new StringBuffer(), place, phoneNumber, true);
        return place.toString();
    }

    /** Reads the location databases again, after an update replaced them. */
    public final int reloadLocationLib(Context context) {
        // Uses the context passed in, not the one from onCreate, and returns the delegate's result
        // code unchanged.
        return locatorDelegate.loadDatabases(context);
    }
}
