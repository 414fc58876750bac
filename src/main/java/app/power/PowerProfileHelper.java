/*
 * Reads device power figures from the platform's internal PowerProfile class through reflection,
 * because it is not public API. Each call builds a new PowerProfile for the context and returns -1
 * on any failure.
 */
package app.power;

import android.content.Context;

import java.lang.reflect.Method;

public class PowerProfileHelper {

    // 获取指定耗能项的平均功率
    public static double getAveragePower(Context context, String componentName) {
        try {
            Class<?> powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object powerProfile = powerProfileClass.getConstructor(Context.class).newInstance(context);

            Method getAveragePowerMethod = powerProfileClass.getDeclaredMethod("getAveragePower", String.class);
            // invoke returns a boxed Double, and the cast unboxes it.
            return (double) getAveragePowerMethod.invoke(powerProfile, componentName);

        } catch (Exception e) {
            // Any reflection failure, such as a missing class or blocked hidden-API access, leads
            // to the -1 return.
            e.printStackTrace();
        }
        return -1; // 异常时返回 -1
    }

    // 获取设备电池容量
    public static double getBatteryCapacity(Context context) {
        try {
            Class<?> powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
            Object powerProfile = powerProfileClass.getConstructor(Context.class).newInstance(context);

            Method getBatteryCapacityMethod = powerProfileClass.getDeclaredMethod("getBatteryCapacity");
            return (double) getBatteryCapacityMethod.invoke(powerProfile);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1; // 异常时返回 -1
    }
}
