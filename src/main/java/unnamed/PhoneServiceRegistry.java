/*
 * Builds one TelephonyServiceProxy for each phone service listed by "service list". It falls back
 * to a proxy for "phone" so that handlers always has at least one entry. Unlike the scan in
 * PhoneListenerManager, this one does not exclude lines mentioning "tms".
 */
package unnamed;

import com.tencent.tmsecure.utils.ScriptHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PhoneServiceRegistry {
   /**
    * Public and mutable. IpCallManager.redirectCall always uses entry 0.
    */
   public List<TelephonyServiceProxy> handlers;

   public PhoneServiceRegistry() {
      this.handlers = new ArrayList();
      Iterator names = getServiceNames().iterator();

      while(names.hasNext()) {
         String name = (String)names.next();
         this.handlers.add(new TelephonyServiceProxy(name));
      }
      // Where the list can't be read, the default phone service is still there.
      if (this.handlers.isEmpty()) {
         this.handlers.add(new TelephonyServiceProxy("phone"));
      }
   }

   private static List<String> getServiceNames() {
      ArrayList names = new ArrayList();
      List<String> response = java.util.Arrays.asList(ScriptHelper.runScript("service list"));

       for (String line : response) {
           if (line.contains("phone") && line.contains("com.android.internal.telephony.ITelephony")) {
               // Splitting on spaces, colons and tabs leaves the service name in parts[1], right
               // after the leading index.
               final String[] parts = line.trim().split("[ :\\t]+");
               if (parts[1].contains("phone")) {
                   names.add(parts[1].trim());
               }
           }
       }

      return names;
   }
}
