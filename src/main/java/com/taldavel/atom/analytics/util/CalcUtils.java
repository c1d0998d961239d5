package com.taldavel.atom.analytics.util;

import com.taldavel.iap.common.commonutils.EngineLoggingIDList;
import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.exp.ApplicationException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.Calendar;
import java.util.Date;

import org.bson.Document;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Date and time helpers for hour, day, month and year boundaries
 * and for comparing timestamps.
 */
public class CalcUtils implements Serializable {

	private static final long serialVersionUID = -4713229171860379944L;
	private static Logger log = LoggerFactory.getLogger("CalcUtils");
	
	
	/**
	 * Rounds the given value to a long; returns the default when the value
	 * is zero or cannot be parsed.
	 */
	public final static Long longValueOf(final Object actVal, final Long defVal){
	        // A null value throws inside the try and returns the default. So does NaN, which
	        // rounds to 0. Example: "2.5" gives 3, "0.4" rounds to 0 and returns defVal.
	        try {
	            final long val = Math.round(Double.parseDouble(actVal.toString()));
	            return (val == 0) ? defVal : val;
	        }
	        catch (final Exception exp) {
	            return defVal;
	        }
	}
	
	
	/**
	 * 
	 * @return long
	 * Current hour ending timestamp (yyyyMMddHHmmss)
	 */
	public final static long getCurrentHourEnding() {
		// SimpleDateFormat is not thread-safe, so each call builds its own instance. Example:
		// 2024031514 becomes 20240315145959.
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHH");
		Date date = new Date();
		// Get current  time in Hours
		long CurrentHourEnding = Long.parseLong(dateFormat.format(date)+"5959");

		return CurrentHourEnding;

	}

	/**
	 * 
	 * @return long
	 * Current Day ending timestamp (yyyyMMddHHmmss)
	 */
	public final static long getCurrentDayEnding() {
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date();
		// Example: 20240315 becomes 20240315235959.
		long CurrentDayEnding = Long.parseLong(dateFormat.format(date)+"235959");
		
		return CurrentDayEnding;

	}
	
	/**
	 * 
	 * @return long
	 * Ending timestamp of the current month (yyyyMMddHHmmss)
	 */
	public final static long getCurrentMonthEnding() {
		// The day part is the month's last day, e.g. 20240229235959 in February 2024.
		return getMonthEndingFromGivenDate(new Date().getTime());

	}


	/**
	 * Current Hour Start Epoc
	 */
	public final static long getCurrentHourStartEpoc(){

		// The local wall-clock hour is parsed back in the default zone, so the millis equal the true
		// hour start.
		long currentHourStartEpoc =0;
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH");
		Date date = new Date();

		// Get current  time in Hours
		String CurrentHourStarting = dateFormat.format(date)+":00:00";	

		String strDate = CurrentHourStarting;
		TemporalAccessor t = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss").parse(strDate);

		LocalDateTime ldt = LocalDateTime.from(t);

		//convert LocalDateTime in the default time zone to Epoch time
		currentHourStartEpoc = ldt.atZone(ZoneId.systemDefault()).toEpochSecond()*1000;   

		return currentHourStartEpoc;
	}

	/**
	 * 
	 * Current Hour Ending Epoc
	 */
	public final static long getCurrentHourEndEpoc(){
		long currentHourEndEpoc = 0;
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH");
		Date date = new Date();

		// Get current hour time ending time [format yyyy/MM/dd HH]
		String CurrentHourEnding = dateFormat.format(date)+":59:59"; 

		String strDate = CurrentHourEnding;
		TemporalAccessor t = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss").parse(strDate);

		LocalDateTime ldt = LocalDateTime.from(t);    
		//convert LocalDateTime in the default time zone to Epoch time
		currentHourEndEpoc = ldt.atZone(ZoneId.systemDefault()).toEpochSecond()*1000;   

		return currentHourEndEpoc;
	}
	
	
	 public String epochToDate(long epochDate) {
		 
		 Date epochDate_Formatted = new Date(epochDate);
		 
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		String formattedDate = format.format(epochDate_Formatted);
		return formattedDate;
	 }
	 
	 public final static long getHourEndingFromGivenDate(long epochTimeStamp) {
		 long hourEnding=0;
		 
		 Date toFormatDate = new Date(epochTimeStamp);
		  
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		String formattedDate = format.format(toFormatDate);
		
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/ddHH");
        Date date;
		try {
			date = new Date();
			date = dateFormat.parse(formattedDate);
			// Removing the slashes turns "yyyy/MM/ddHH" into yyyyMMddHH digits, and the appended
			// 5959 marks the last second.
			hourEnding = Long.parseLong((dateFormat.format(date)+"5959").replace("/", ""));
		} catch (ParseException e) {
			
			IAPLogger.error(CalcUtils.class, EngineLoggingIDList.CALC_UTILS_GET_HOUR_ENDING_FROM_GIVEN_DATE_EXCEPTION, e.getMessage(),e);
			
		} 
		// Returns 0 when parsing failed.
		return hourEnding;
	 }
	 
	 /**
	  * Get Hour Frm given Date
	  * @param epochTimeStamp
	  * @return
	  */
	 public final static String getHourFromGivenDate(long epochTimeStamp) {
		 String givenHour="";
		  
		 Date toFormatDate = new Date(epochTimeStamp);
		  
		 SimpleDateFormat format = new SimpleDateFormat("HH");
		 // 24-hour clock in the default zone, for example "14h".
		 givenHour = format.format(toFormatDate);
		
		return givenHour+"h";
	 }
	 
	 /**
	  * Date Ending Timestamp from a given date
	  * @param epochTimeStamp
	  * @return
	  */
	 public final static long getDayEndingFromGivenDate(long epochTimeStamp) {
		 long dayEnding=0;
		 
		 Date toFormatDate = new Date(epochTimeStamp);
		  
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
		String formattedDate = format.format(toFormatDate);
		
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date;
		try {
			date = new Date();
			// DateFormat.parse(String) reads only the leading date and ignores the trailing time
			// text.
			date = dateFormat.parse(formattedDate);
			dayEnding = Long.parseLong((dateFormat.format(date)+"235959").replace("/", ""));
			
		} catch (ParseException e) {
			
				IAPLogger.error(CalcUtils.class, EngineLoggingIDList.CALC_UTILS_GET_DAY_ENDING_FROM_GIVEN_DATE_EXCEPTION, e.getMessage(),e);
				
		}
		// Returns 0 when parsing failed.
		return dayEnding;
	 }
	 
	 /**
	  * Day of month and short weekday name (dd-EEE) of the given date
	  * @param epochTimeStamp
	  * @return
	 * @throws ApplicationException 
	  */
	 public final static String get_Day_WeekDay_FromGivenDate(long epochTimeStamp) throws ApplicationException {
		 String givenDay="";
		  
		 Date toFormatDate = new Date(epochTimeStamp);
		  
		 // The weekday name follows the default locale, for example "05-Fri".
		 SimpleDateFormat WeekDayformat = new SimpleDateFormat("dd-EEE");
		 givenDay = WeekDayformat.format(toFormatDate);
		
		return givenDay;
	 }
	 
	 
	 /**
	  * Month ending timestamp (yyyyMMddHHmmss) from a given date
	  * @param epochTimeStamp
	  * @return
	  */
	 public final static long getMonthEndingFromGivenDate(long epochTimeStamp) {
		
		// getActualMaximum gives the month's length, so February 2024 gives 20240229235959. The
		// day is always two digits (28 to 31).
		long dayEnding=0;
		 
		 Date toFormatDate = new Date(epochTimeStamp);
		  
		SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
		String formattedDate = format.format(toFormatDate);
		
		Date date = new Date(epochTimeStamp);
		 
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        
		try {
			 String FullDate = dateFormat.format(toFormatDate);
			 
			 Date convertedDate=dateFormat.parse(FullDate);
            
			Calendar c = Calendar.getInstance();
			c.setTime(convertedDate);
			
			c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
			
			//Concatinate month with date
			dayEnding = Long.parseLong((formattedDate+""+c.getActualMaximum(Calendar.DAY_OF_MONTH)+"235959"));
			
        } 
		catch (ParseException e) {
			
			IAPLogger.error(CalcUtils.class, EngineLoggingIDList.CALC_UTILS_GET_MONTH_ENDING_FROM_GIVEN_DATE_EXCEPTION, e.getMessage(),e);
			
		} 
		 
		return dayEnding;
	 }
	 
	 /**
		 * get_Month_Year_FromGivenDate
		 * @param epochTimeStamp
		 * @return
		 */
	 public final static String get_Month_Year_FromGivenDate(long epochTimeStamp) {
			 String monYear="";
			 
			  Date toFormatDate = new Date(epochTimeStamp);
			  
			  SimpleDateFormat format = new SimpleDateFormat("MMM yyyy");
			  String formattedDate = format.format(toFormatDate);
			
			  monYear = formattedDate;		
			
			return monYear;
	}
	 
	 /**
	  * Calculate End time of a Year from given date
	  * 
	  * @param epochTimeStamp
	  * @return
	 * @throws ApplicationException 
	  */
	 public final static long getYearEndingFromGivenDate(long epochTimeStamp) throws ApplicationException {
		 long dayEnding=0;
		 
		 Date toFormatDate = new Date(epochTimeStamp);
		  
		SimpleDateFormat format = new SimpleDateFormat("yyyy");
		String formattedDate = format.format(toFormatDate);
		
		// Example: 2024 becomes 20241231235959.
		dayEnding = Long.parseLong(formattedDate+"1231235959");
		
		return dayEnding;
	 }
	 
	 /**
	  * Calculate year from given date
	  * 
	  * @param epochTimeStamp
	  * @return
	 * @throws ApplicationException 
	  */
	 public final static Integer getYearFromGivenDate(long epochTimeStamp) throws ApplicationException {
		 
		 Integer yearGivenDate=0;
		 
		 Date toFormatDate = new Date(epochTimeStamp);
		
		 SimpleDateFormat format = new SimpleDateFormat("yyyy");
		 String formattedDate = format.format(toFormatDate);
		
		yearGivenDate = Integer.parseInt(formattedDate);	
		
		return yearGivenDate;
	 }
	 
	 
	 /**
		 * Get Minutes from Epoch time stamps
		 * 
		 * @param epochStartTimeStamp
		 * @param epochEndTimeStamp
		 * @return
		 * @throws ApplicationException
		 */
	public static final Double getMinuteCountFromEpochTimestamps(long epochStartTimeStamp, long epochEndTimeStamp) throws ApplicationException {
	
		// Both values are cut to whole seconds before subtracting. Example: 100000 ms apart gives
		// 100 s and 1.67 minutes. The result is negative when the end precedes the start.
		long startTimestamp = epochStartTimeStamp / 1000;
		long endTimestamp = epochEndTimeStamp / 1000;
		long finalEpoch = endTimestamp - startTimestamp;
		
		// new BigDecimal(double) keeps the exact binary value, and setScale then rounds it half-up
		// to two decimals.
		BigDecimal bd = new BigDecimal((double) finalEpoch / (double) 60);
	    bd = bd.setScale(2, RoundingMode.HALF_UP); 
		return bd.doubleValue();
	}

	/**
	 *
	 * @param curLM
	 * @param lstLM
	 * @return 0 when lstLM is 0, otherwise 1 same hour/2H/3D/4M/5Y
	 */
	public static final synchronized int range (final long curLM, final long lstLM) {
			// A last value of 0 means there is no previous timestamp, which gives 0 instead of a
			// bucket.
			return (lstLM == 0) ? 0 : getRange(curLM, lstLM);
	}

	/**
	 *
	 * @param curDoc
	 * @param lstDoc
	 * @return range(bucket) between the last modified dates of both documents
	 */
	public static final synchronized int range (final Document curDoc, final Document lstDoc) {
			final long curLM = Util.getOrDefault(curDoc, "Last_Modified_Date",0L);
			final long lstLM = Util.getOrDefault(lstDoc, "Last_Modified_Date",0L);
			return (lstLM == 0) ? 0 : getRange(curLM, lstLM);
	}
	
    /**
	 * 
	 * @param curDoc
	 * @return range(bucket) between submit date and last modified date
	 */
	public static final synchronized int rangeCurrentTicket(final Document curDoc) {
			
		// Unlike range, a missing Submit_Date is not mapped to 0. It is read as the epoch instant,
		// so any later Last_Modified_Date yields 5.
		final long lstLM = Util.getOrDefault(curDoc, "Submit_Date",0L);
		final long curLM = Util.getOrDefault(curDoc, "Last_Modified_Date",0L);
		
		
		return getRange(curLM, lstLM);
	}

	/**
	 * Each field is compared on its own, in the order year, month, day, hour, and the first field
	 * where the current date is greater decides. Equal or smaller fields fall through, and 1 is
	 * the result when none is greater. Example: current Mar 2 10:00, last Feb 28 12:00 gives 4.
	 * All fields are read in the JVM default zone.
	 */
	private static final int getRange(final long curLM, final long lstLM) {
		Date curDt = new Date(curLM);
		Date lstDt = new Date(lstLM);

		Calendar curCalendar = Calendar.getInstance();
		curCalendar.setTime(curDt);

		Calendar lstCalendar = Calendar.getInstance();
		lstCalendar.setTime(lstDt);

		if (curCalendar.get(Calendar.YEAR) > lstCalendar.get(Calendar.YEAR))
			return 5;
		else if(curCalendar.get(Calendar.MONTH) > lstCalendar.get(Calendar.MONTH))
			return 4;
		else if(curCalendar.get(Calendar.DAY_OF_MONTH) > lstCalendar.get(Calendar.DAY_OF_MONTH))
			return 3;
		else if(curCalendar.get(Calendar.HOUR_OF_DAY) > lstCalendar.get(Calendar.HOUR_OF_DAY))
			return 2;
		else
			return 1;
	}
	
	
	/**
	 * Verify that both timestamps fall in the same hour, day, month or year
	 * @param curLM
	 * @param lstLM
	 * @param Timespan Hourly/Daily/Monthly/Yearly
	 * @return true when both fall in the same timespan, false otherwise or for an unknown timespan
	 * @throws ApplicationException 
	 */
	public static final Boolean isSameTimespan(Long curLM, Long lstLM, String Timespan) throws ApplicationException {
		
	 Boolean isSameTimespan = false;
	 
		// A null Timespan throws NullPointerException. The match is case-sensitive, and any other
		// label leaves false.
		switch (Timespan) {
		case "Hourly":
			isSameTimespan =verifyTimeSpan("yyyy/MM/ddHH",curLM,lstLM);
			break;
		case "Daily":
			isSameTimespan =verifyTimeSpan("yyyy/MM/dd",curLM,lstLM);
			break;
		case "Monthly":
			isSameTimespan =verifyTimeSpan("yyyy/MM",curLM,lstLM);
			break;
		case "Yearly":
			isSameTimespan = verifyTimeSpan("yyyy",curLM,lstLM);
            break;
		}
		return isSameTimespan;
}
	
	/**
	 * Compares both timestamps formatted with the given pattern
	 * @param pattern
	 * @param curLM
	 * @param lstLM
	 * @return
	 */
	private static Boolean verifyTimeSpan(String pattern, Long curLM, Long lstLM) {
		 // Both values use the same pattern and default zone, so equal strings mean the same
		 // period. A null timestamp throws when it is unboxed.
		 DateFormat format = new SimpleDateFormat(pattern);
		 
		 Date toFormatDateCurLM = new Date(curLM);
		 String formattedDateCurLM = format.format(toFormatDateCurLM);
		
		 Date toFormatDateLastLM = new Date(lstLM);
		 String formattedDateLastLM = format.format(toFormatDateLastLM);
		 
		 Boolean verifyFormat = formattedDateCurLM.replace("/", "").equals(formattedDateLastLM.replace("/", ""));
		 
		 return verifyFormat;
	}
		
}
