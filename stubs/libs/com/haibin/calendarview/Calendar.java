// Stand-in for the haibin calendarview Calendar bean (one marked day).
package com.haibin.calendarview;

public class Calendar {
    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** The key of this day in the map given to CalendarView.setSchemeDate, e.g. "20240705". */
    @Override
    public String toString() {
        return String.format("%d%02d%02d", year, month, day);
    }
}
