/*
 * Stand-in for the WeekCalendar view (library not served): a row of seven days around the selected
 * one, three before and three after; tapping a day selects it and reports it to the listener.
 */
package noman.weekcalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import noman.weekcalendar.listener.OnDateClickListener;

import org.joda.time.DateTime;

public class WeekCalendar extends LinearLayout {
    private DateTime selectedDate = DateTime.now();
    private OnDateClickListener listener;

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        showWeek();
    }

    public void setSelectedDate(DateTime date) {
        selectedDate = date;
        showWeek();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    private void showWeek() {
        removeAllViews();
        // The row is centred on the selected day, where the library shows calendar weeks that
        // swipe to the previous or next week.
        for (int i = -3; i <= 3; i++) {
            final DateTime day = selectedDate.plusDays(i);
            TextView dayView = new TextView(getContext());
            dayView.setText(String.valueOf(day.getDayOfMonth()));
            dayView.setGravity(Gravity.CENTER);
            boolean selected = day.toLocalDate().equals(selectedDate.toLocalDate());
            dayView.setBackgroundColor(selected ? Color.rgb(47, 223, 189) : Color.TRANSPARENT);
            dayView.setOnClickListener(v -> {
                setSelectedDate(day);
                if (listener != null) {
                    listener.onDateClick(day);
                }
            });
            addView(dayView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
