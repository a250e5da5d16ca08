/*
 * Contract for components set up from a factor and a context, each reporting a type code.
 */
package unnamed;

import android.content.Context;

import com.tencent.tmsecure.service.IManagerFactor;

public interface Manager {

    void initialize(IManagerFactor factor, Context context);

    int getType();
}
