/*
 * Converts between Date values and fixed text layouts using the default Calendar, adds
 * milliseconds to a date, and checks 14-digit timestamp strings. parseDate(String) reads the
 * yyyy-MM-dd HH:mm:ss layout that parseDate(Date) writes, so the two round-trip to the second.
 * formatDate and formatMediumDate produce display layouts.
 */
package ar.com.ralronia.sim.salesman.support.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * Expects exactly one space between date and time, e.g. "2013-05-07 09:03:04" gives 7 May 2013
	 * 09:03:04.000 local time. Any other number of space-separated parts returns null, while a
	 * malformed part throws NumberFormatException or ArrayIndexOutOfBoundsException.
	 */
	public static Date parseDate(String dateString) {
		Calendar cal = Calendar.getInstance();
		Date time = null;
		String[] dateFields = dateString.split(" ");
		if(dateFields.length == 2) {
			String[] stringYMD = dateFields[0].split("-");
			String[] stringHMS = dateFields[1].split(":");
			// Every field is then overwritten and milliseconds are zeroed, so the current time
			// leaves no trace in the result.
			cal.setTime(new Date());
			cal.set(Calendar.YEAR, Integer.parseInt(stringYMD[0]));
			// Calendar months count from 0, so "05" becomes 4.
			cal.set(Calendar.MONTH, Integer.parseInt(stringYMD[1]) -1);
			cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(stringYMD[2]));
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(stringHMS[0]));
			cal.set(Calendar.MINUTE, Integer.parseInt(stringHMS[1]));
			cal.set(Calendar.SECOND, Integer.parseInt(stringHMS[2]));
			cal.set(Calendar.MILLISECOND, 0);
			time = cal.getTime();
		}
		return time;
	}

	public static String parseDate(Date aDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(aDate);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int date = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minutes = cal.get(Calendar.MINUTE);
		int seconds = cal.get(Calendar.SECOND);
		// Each field gets one leading zero below 10, e.g. 09:03:04 on 7 May 2013 becomes
		// "2013-05-07 09:03:04".
		String stringDate = (year < 10 ? "0" : "") + year + "-";
		stringDate += (month < 10 ? "0" : "") + month + "-";
		stringDate += (date < 10 ? "0" : "") + date + " ";
		stringDate += (hour < 10 ? "0" : "") + hour + ":";
		stringDate += (minutes < 10 ? "0" : "") + minutes + ":";
		stringDate += (seconds < 10 ? "0" : "") + seconds;
		return stringDate;
	}
	
	public static String formatDate(Date aDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(aDate);
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int date = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minutes = cal.get(Calendar.MINUTE);
		int seconds = cal.get(Calendar.SECOND);
		// Day first, e.g. "07/05/2013 09:03:04".
		String stringDate = (date < 10 ? "0" : "") + date + "/";
		stringDate += (month < 10 ? "0" : "") + month + "/";
		stringDate += (year < 10 ? "0" : "") + year + " ";
		stringDate += (hour < 10 ? "0" : "") + hour + ":";
		stringDate += (minutes < 10 ? "0" : "") + minutes + ":";
		stringDate += (seconds < 10 ? "0" : "") + seconds;
		return stringDate;
	}

	public static String formatMediumDate(Date aDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(aDate);
		int month = cal.get(Calendar.MONTH) + 1;
		int date = cal.get(Calendar.DAY_OF_MONTH);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minutes = cal.get(Calendar.MINUTE);
		// Drops the year and seconds, e.g. "07/05 09:03".
		String stringDate = (date < 10 ? "0" : "") + date + "/";
		stringDate += (month < 10 ? "0" : "") + month + " ";
		stringDate += (hour < 10 ? "0" : "") + hour + ":";
		stringDate += (minutes < 10 ? "0" : "") + minutes;
		return stringDate;
	}
	
	public static boolean isValidTraceNumber(String traceNumber) {
		boolean isValid = false;
		// The layout is yyyyMMddHHmmss, e.g. "20130507090304". The default Calendar is lenient, so
		// out-of-range fields such as month 13 roll over rather than fail; only a wrong length or
		// a slice that does not parse as an integer yields false.
		if(traceNumber.length() == 14) {
			try {
				Calendar cal = Calendar.getInstance();
				int year = Integer.parseInt(traceNumber.substring(0, 4));
				int month = Integer.parseInt(traceNumber.substring(4, 6)) - 1;
				int date = Integer.parseInt(traceNumber.substring(6, 8));
				int hour = Integer.parseInt(traceNumber.substring(8, 10));
				int minute = Integer.parseInt(traceNumber.substring(10, 12));
				int seconds = Integer.parseInt(traceNumber.substring(12));
				cal.set(Calendar.YEAR, year);
				cal.set(Calendar.MONTH, month);
				cal.set(Calendar.DAY_OF_MONTH, date);
				cal.set(Calendar.HOUR_OF_DAY, hour);
				cal.set(Calendar.MINUTE, minute);
				cal.set(Calendar.SECOND, seconds);
				cal.getTime();
				isValid = true;
			} catch(Exception e) {}
		}
		return isValid;
	}

	public static Date addMillis(Date aDate, int millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(aDate);
		// A negative count moves the date back.
		calendar.add(Calendar.MILLISECOND, millis);
		return calendar.getTime();
	}

}
