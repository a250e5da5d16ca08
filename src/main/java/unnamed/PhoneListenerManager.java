/*
 * Sends one PhoneStateListener registration to every telephony service found on the device. A
 * singleton, created lazily, reads the "service list" shell output once. When two or more services
 * exist it picks a strategy by device model, and it keeps every registrar that strategy builds.
 * listen then forwards each registration to all of those registrars. The context given to the
 * first getInstance call is the one kept, and later calls ignore theirs.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;

import com.tencent.tmsecure.utils.ScriptHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class PhoneListenerManager implements PhoneStateRegistrar {
   private static PhoneListenerManager instance = null;
   private Context context;
   private PhoneServiceStrategy strategy;
   private List<PhoneStateRegistrar> listeners = new ArrayList<PhoneStateRegistrar>();


   private PhoneListenerManager(Context context) {
      this.context = context;
      String model = Build.MODEL.toLowerCase();
      List serviceNames = getServiceNames();

      // A device with a single service always gets the base strategy. Model-specific strategies
      // apply only where two or more services exist.
      if(serviceNames.size() >= 2) {
         String strategy1 = Build.MODEL.toLowerCase();
         // Matching is done on the lowercased model, so models containing "xt800" or "xt882" get
         // the same strategy. For example, "XT882" becomes "xt882" and gets the Xt800 strategy.
         int flag = strategy1.contains("xt800")?1:(strategy1.contains("xt882")?1:0);
         if(flag != 0) {
            this.strategy = new Xt800PhoneServiceStrategy(this.context);
         } else if(model.contains("i909")) {
            this.strategy = new I909PhoneServiceStrategy(this.context);
         } else {
            this.strategy = new PhoneServiceStrategy(this.context);
         }
      } else {
         this.strategy = new PhoneServiceStrategy(this.context);
      }

      Iterator serviceNames1 = serviceNames.iterator();

      while(true) {
         PhoneStateRegistrar listener;
         do {
            if(!serviceNames1.hasNext()) {
               return;
            }

            String name = (String)serviceNames1.next();
            // Names for which the strategy returns null are skipped, so listeners can end up
            // shorter than the list of names.
            listener = this.strategy.createRegistrar(name);
         } while(listener == null);

         this.listeners.add(listener);
      }
   }

    public static PhoneListenerManager getInstance(Context context) {
      if(instance == null) {
         synchronized(PhoneListenerManager.class) {
            // Checked a second time inside the lock, so a thread that waited for the lock does not
            // build a second instance.
            if(instance == null) {
               instance = new PhoneListenerManager(context);
            }
         }
      }

      return instance;
   }

   private static List getServiceNames() {
      ArrayList names = new ArrayList();
      List response = java.util.Arrays.asList(ScriptHelper.runScript("service list"));

      for (Object aResponse : response) {
         String line = (String) aResponse;

         String[] parts;
         // Lines mentioning "tms" are excluded. For example, a line "12\tphone:
         // [com.android.internal.telephony.ITelephony]" splits on spaces, colons and tabs into
         // "12", "phone" and the rest, so parts[1] is "phone".
         if (!line.contains("tms") && line.contains("phone") && line.contains("com.android.internal.telephony.ITelephony")) {
            parts = line.trim().split("[ :\\t]+");
            if (parts[1].contains("phone")) {
               names.add(parts[1].trim());
            }
         }
      }
      // Where the list can't be read, the default phone service is still there.
      if (names.isEmpty()) {
         names.add("phone");
      }

      return names;
   }

   @Override
   public final void listen(PhoneStateListener listener, int events) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         PhoneStateRegistrar registrar = (PhoneStateRegistrar)iterator.next();
         registrar.listen(listener, events);
      }

   }
}
