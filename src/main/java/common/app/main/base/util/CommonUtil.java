package common.app.main.base.util;

import android.content.Context;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CommonUtil {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, where Sunday is 1.
     */
    public static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** month is 1 to 12; gives yyyy-MM-dd. */
    public static String formatDate(int year, int month, int day) {
        // Locale.US keeps the digits ASCII and pads with zeros, so year 5, month 3, day 7 gives
        // 0005-03-07.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /** The week-day labels of the day before date, date itself and the three days after it. */
    public static String[] getWeekDays(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            // An unparsable date is thrown as an unchecked argument error that carries the text.
            throw new IllegalArgumentException(date, e);
        }
        // Stepping back one day first makes the first label the day before the given date.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String[] labels = new String[5];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return labels;
    }
}
