package b.b.k;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenrodor.mn.mapaclimatempoagora.R;

/** Preference helpers on the file named by strPrefFile, the file that MainActivity reads. */
public final class k {

    public static final class i {

        private static SharedPreferences preferences(Context context) {
            return context.getSharedPreferences(context.getString(R.string.strPrefFile), Context.MODE_PRIVATE);
        }

        public static void o1(String key, int value, Context context) {
            preferences(context).edit().putInt(key, value).commit();
        }

        public static void q1(String key, long value, Context context) {
            preferences(context).edit().putLong(key, value).commit();
        }

        /** The stored long, 0 when absent. */
        public static long a0(String key, Context context) {
            return preferences(context).getLong(key, 0);
        }

        /** Premium: true once PurchaseHelper has recorded the premium purchase. */
        public static boolean v0(Context context) {
            return preferences(context).getInt("Premium", 0) == 1;
        }
    }
}
