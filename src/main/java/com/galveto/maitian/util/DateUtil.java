/*
 * Calendar and date helpers built on Calendar, Date and SimpleDateFormat in the device's default
 * time zone and locale. getMonthDays and getMonthDaysArray size a month using isLeapYear.
 * getDaySpan turns millisecond timestamps into local day numbers for isToday and isYestoday. The
 * two formatDateToConversation methods compare a Date with the current moment field by field to
 * pick a short label. All methods are static; those needing the current time read the clock anew
 * on each call.
 */
package com.galveto.maitian.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DateUtil {

	/**
	 * 获取指定年月的天数
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public static int getMonthDays(int year, int month) {
		// Wraps only one step out of range: any month above 12 becomes January of year + 1, and
		// any month below 1 becomes December of year - 1. So months 13 and 14 both give January's
		// 31 days.
		if (month > 12) {
			month = 1;
			year++;
		} else if (month < 1) {
			month = 12;
			year--;
		}
		// The table is rebuilt on every call, so the February change below never leaks into later
		// calls.
		int[] arr = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		int days = 0;

		if (isLeapYear(year)) {
			arr[1] = 29; // 闰年2月29天
		}

		try {
			days = arr[month - 1];
		} catch (Exception e) {
			e.getStackTrace();
		}

		return days;
	}

	/**
	 * 传入的年份是否为闰年
	 * 
	 * @return
	 */
	public static boolean isLeapYear(int year) {

		// Divisible by 4 but not by 100, or divisible by 400: 1900 is not a leap year, 2000 is.
		return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
	}

	/**
	 * 返回具体某月的 天 数据
	 */
	public static List<String> getMonthDaysArray(int year, int month) {
		List<String> monthDaysArray = new ArrayList<String>();
		int daysOfMonth = getMonthDays(year, month);
		// Yields "1" to "28" for a common-year February and "1" to "31" for January.
		for (int i = 1; i <= daysOfMonth; i++) {
			monthDaysArray.add(i+"");
		}
		return monthDaysArray;
	}

	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int getMonth() {
		// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, the range getMonthDays expects.
		return (Calendar.getInstance().get(Calendar.MONTH) + 1);
	}

	public static int getCurrentMonthDay() {
		return Calendar.getInstance().get(Calendar.DATE);
	}

	public static int getHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	public static int getMinute() {
		return Calendar.getInstance().get(Calendar.MINUTE);
	}

	public static int getSecond() {
		return Calendar.getInstance().get(Calendar.SECOND);
	}

	public static long getDaySpan(long current, long other) {
		// Adding the zone's raw offset, which excludes daylight saving, moves each UTC instant
		// onto local clock time. Integer division by 86 400 000 ms then gives a local day number.
		// Example: at +8 h, instants at 23:00 and at 01:00 local on consecutive days are two hours
		// apart, yet their day numbers differ by 1.
		long offset = TimeZone.getDefault().getRawOffset();
		long currentId = (current + offset) / (1000 * 60 * 60 * 24);
		long otherId = (other + offset) / (1000 * 60 * 60 * 24);
		return currentId - otherId;
	}

	public static boolean isToday(long timeInMillis) {
		// A timestamp on a later day gives a negative span, so it counts as neither today nor
		// yesterday.
		return getDaySpan(System.currentTimeMillis(), timeInMillis) == 0;
	}

	public static boolean isYestoday(long timeInMillis) {
		return getDaySpan(System.currentTimeMillis(), timeInMillis) == 1;
	}

	/**
	 * 获取需要的时间
	 * 
	 * @param hour
	 * @param minute
	 * @param second
	 * @param days
	 *            几天后 days = 0 今天
	 * @param milliSecond
	 *            毫秒可传可不传 Calendar.MILLISECOND
	 * @return
	 */
	public static Date getNeedTime(int hour, int minute, int second, int days, int... milliSecond) {
		Calendar calendar = Calendar.getInstance();

		// Days are added before the clock fields are set, and a negative count moves backwards.
		// Example: getNeedTime(9, 0, 0, 1) gives tomorrow at 09:00:00.
		if (days != 0) {
			calendar.add(Calendar.DATE, days);
		}

		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);

		// Milliseconds are set only when exactly one extra value is passed; otherwise they keep
		// the current instant's milliseconds.
		if (milliSecond.length == 1) {
			calendar.set(Calendar.MILLISECOND, milliSecond[0]);
		}

		return calendar.getTime();
	}

	public static String getDate() {
		// Uses hyphens rather than colons between hour, minute and second.
		return getDate("yyyy-MM-dd HH-mm-ss");
	}

	public static String getDate_YMD(long time) {
		Date date = new Date(time);
		// EEEE appends the full weekday name in the default locale.
		return new SimpleDateFormat("yyyy-MM-dd EEEE").format(date);
	}

	/**
	 * 获取当前的指定格式的时间
	 * 
	 * @param formate
	 *            "yyyy-MM-dd HH:mm:ss"
	 * @return
	 */
	public static String getDate(String formate) {
		Date curDate = new Date();
		SimpleDateFormat sf = new SimpleDateFormat(formate);
		return sf.format(curDate);
	}

	/**
	 * 格式化日期到社区列表
	 * 
	 * @return
	 */
	public static String formatDateToConversation(Context context, Date date) {
		// Date's getYear, getMonth and getDate give years since 1900, a 0-based month and the day
		// of month, in the default zone, and are compared only field by field.
		Date comparedate = new Date();

		int compareDataDay = comparedate.getDate();
		int currentDataDay = date.getDate();

		int compareDataMonth = comparedate.getMonth();
		int currentDataMonth = date.getMonth();

		int compareDataYear = comparedate.getYear();
		int currentDataYeay = date.getYear();

		// 如果是同年同月
		if (compareDataYear == currentDataYeay && compareDataMonth == currentDataMonth) {
			// 如果是同一天 显示时分
			if (compareDataDay == currentDataDay) {
				// Within the same month, a day difference of 1 gives the yesterday label and a
				// difference up to 8 gives the weekday form. A later day this month gives a
				// negative difference, so it also takes the weekday form. Larger gaps fall through
				// to the full date at the end.
				return new SimpleDateFormat("HH:mm").format(date);
			} else if (compareDataDay - currentDataDay == 1) {
				// 如果是昨天 显示昨天+时分
				return "昨天" + "  " + new SimpleDateFormat("HH:mm").format(date);
			} else if (compareDataDay - currentDataDay <= 8) {
				// 一周内 显示 星期+时分
				return new SimpleDateFormat("EEEE HH:mm").format(date);
			}

		}

		// 如果是同年相隔一个月（大，注意不好判断月份天数）
		if (compareDataYear == currentDataYeay && compareDataMonth - currentDataMonth == 1) {

			// Rolls a copy of now back one month and sets its day to that month's largest valid
			// day; dataOfMouth reads that day back.
			Calendar c = Calendar.getInstance();
			c.setTime(comparedate);
			c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 1);
			c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));

			int dataOfMouth = c.getTime().getDate();

			// 如果compareDate的日为1号，date为date的当月最后一天，显示昨天+时分
			if (compareDataDay == 1 && currentDataDay == dataOfMouth) {
				return "昨天" + "  " + new SimpleDateFormat("HH:mm").format(date);

			}

			// 一周内 显示 星期+时分
			if (dataOfMouth - currentDataDay + compareDataDay <= 8) {
				// dataOfMouth - currentDataDay + compareDataDay counts days across the month end.
				// Example: the previous month has 30 days, the date is the 28th and now is the
				// 2nd, so 30 - 28 + 2 = 4, which is at most 8, giving the weekday form.
				return new SimpleDateFormat("EEEE HH:mm").format(date);
			}

		}

		// 如果是相隔一年
		if (compareDataYear - currentDataYeay == 1 && currentDataMonth - compareDataMonth == 11) {
			// Handles a date in December when now is in January of the next year. Setting MONTH to
			// -1 on a January calendar rolls it to December of the previous year, whose largest
			// day is 31.
			Calendar c = Calendar.getInstance();
			c.setTime(comparedate);
			c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 1);
			c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));

			int dataOfMouth = c.getTime().getDate();

			// 如果compareDate的日为1号，date为date的当月最后一天，显示昨天+时分
			if (compareDataDay == 1 && currentDataDay == dataOfMouth) {
				return "昨天" + "  " + new SimpleDateFormat("HH:mm").format(date);

			}

			// 一周内 显示 星期+时分
			if (dataOfMouth - currentDataDay + compareDataDay <= 8) {
				return new SimpleDateFormat("EEEE HH:mm").format(date);
			}
		}

		// 其余情况显示年月日+时分
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	// 消息碎片的时间显示格式
	public static String formatDateToConversation_messagefregment(Context context, Date date) {
		// Runs the same comparison as formatDateToConversation with shorter labels: HH:mm:ss for
		// today and the yesterday label alone for yesterday, including across a month or year end.
		// Everything else gets MM月dd日, with no weekday form.
		Date comparedate = new Date();

		int compareDataDay = comparedate.getDate();
		int currentDataDay = date.getDate();

		int compareDataMonth = comparedate.getMonth();
		int currentDataMonth = date.getMonth();

		int compareDataYear = comparedate.getYear();
		int currentDataYeay = date.getYear();

		// 如果是同年同月
		if (compareDataYear == currentDataYeay && compareDataMonth == currentDataMonth) {
			// 如果是同一天 显示时分秒
			if (compareDataDay == currentDataDay) {
				return new SimpleDateFormat("HH:mm:ss").format(date);
			} else if (compareDataDay - currentDataDay == 1) {
				// 如果是昨天 显示昨天

				new SimpleDateFormat("HH:mm:ss");
				return "昨天";
			}

		}

		// 如果是同年相隔一个月（大，注意不好判断月份天数）
		if (compareDataYear == currentDataYeay && compareDataMonth - currentDataMonth == 1) {

			Calendar c = Calendar.getInstance();
			c.setTime(comparedate);
			c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 1);
			c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));

			int dataOfMouth = c.getTime().getDate();

			// 如果compareDate的日为1号，date为date的当月最后一天，显示昨天
			if (compareDataDay == 1 && currentDataDay == dataOfMouth) {

				new SimpleDateFormat("HH:mm:ss");
				return "昨天";

			}

		}

		// 如果是相隔一年
		if (compareDataYear - currentDataYeay == 1 && currentDataMonth - compareDataMonth == 11) {
			Calendar c = Calendar.getInstance();
			c.setTime(comparedate);
			c.set(Calendar.MONTH, c.get(Calendar.MONTH) - 1);
			c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));

			int dataOfMouth = c.getTime().getDate();

			// 如果compareDate的日为1号，date为date的当月最后一天，显示昨天
			if (compareDataDay == 1 && currentDataDay == dataOfMouth) {
				new SimpleDateFormat("HH:mm:ss");
				return "昨天";

			}

		}

		// 其余情况只显示月日
		return new SimpleDateFormat("MM月dd日").format(date);
	}

	public static String getFormatTime(long time, String formatter) {
		// A null or empty pattern returns an empty string before reaching SimpleDateFormat.
		if (TextUtils.isEmpty(formatter))
			return "";
		Date date = new Date(time);
		return new SimpleDateFormat(formatter).format(date);
	}
}
