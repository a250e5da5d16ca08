/*
 * Writes one MatchRule's unit, type, prefix and postfix as a row into stmatch_rule through the
 * DAO's database. It also offers a reflection helper that calls a public method by name.
 */
package unnamed;

import android.content.ContentValues;

import com.tencent.tccdb.MatchRule;

import java.lang.reflect.Method;

public class StMatchRuleInsert implements MessageCallback {

    private StMatchRuleDao dao;
    private MatchRule rule;

    public StMatchRuleInsert() {
    }

    public StMatchRuleInsert(StMatchRuleDao dao, MatchRule rule) {
        this.dao = dao;
        this.rule = rule;
    }

    /**
     * Finds the method from the runtime classes of the arguments. It maps Integer to int and
     * Boolean to boolean so primitive signatures match. For example, {5, "x"} looks for (int,
     * String). A null argument fails at getClass, and lookup or invoke errors propagate.
     */
    public static Object invokeMethod(Object object, String sMethodName, Object[] params) throws Exception {
        Class methodClass = object.getClass();
        Class[] params_class = new Class[params.length];
        int i = 0;
        for (int j = params.length; i < j; i++) {
            params_class[i] = params[i].getClass();
            if (params_class[i] == Integer.class) {
                params_class[i] = int.class;
            } else if (params_class[i] == Boolean.class) {
                params_class[i] = boolean.class;
            }
        }
        Method method = methodClass.getMethod(sMethodName, params_class);
        return method.invoke(object, params);
    }

    /**
     * The message is ignored. Both fields must have been set by the two-argument constructor.
     */
    @Override
    public final void execute(Object message) {
        ContentValues values = new ContentValues();
        values.put("unit", Integer.valueOf(rule.unit));
        values.put("type", Integer.valueOf(rule.type));
        values.put("prefix", rule.prefix);
        values.put("postfix", rule.postfix);
        dao.database.insert("stmatch_rule", null, values);
    }
}
