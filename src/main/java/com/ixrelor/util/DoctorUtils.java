/*
 * Static helpers for screen metrics and unit conversion, clipboard access, date and time parsing
 * and formatting, downscaled and EXIF-rotated image decoding, network checks, byte and hex
 * conversion, XML pull parsing and reflective method calls. Several date methods share the four
 * static SimpleDateFormat fields, so those patterns fix the text they produce and accept, while
 * other date methods build a formatter per call from the caller's pattern. Few methods call each
 * other: getWarning uses sp2px(Resources), dateToLong uses stringToDate(String, String), and
 * toastIsNetworkConnected delegates to isNetworkConnected.
 */
package com.ixrelor.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.WindowManager;

import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysim.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DoctorUtils {
	public static final String YEAR_MONTH_DAY = "%s-%s-%s";

    /**
     * Minute-precision pattern shared by getIntervalTime (parsing), msgTime and currentTime, so
     * strings passed to getIntervalTime must have this shape.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    private static final SimpleDateFormat HHMMFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * Day-only pattern used by getDateFormat, currentDate and convert2String(long); HHMMFormat
     * feeds getDateHM and TIMEFORMAT feeds get30days and timeFormat.
     */
    private static final SimpleDateFormat DateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static final SimpleDateFormat TIMEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

	/** 获取屏幕宽度 */
	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		// Metrics come from the default display of the window service, not from the context's
		// resources as in the dip and sp converters below.
		manager.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/** 判断电话号码 */
	public static boolean isCellphone(String cellphone) {
		// matches() needs the whole string to be exactly eleven ASCII digits, so a leading plus
		// sign, spaces or a twelfth digit all give false.
		if (Pattern.compile("[0-9]{11}").matcher(cellphone).matches()) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * 复制
	 * @param text
	 */
	public static void copy(String text,Context context) {
		ClipboardManager clip = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// Leading and trailing whitespace is stripped before the text reaches the clipboard.
		clip.setText(text.trim());
	}
	/**
	 * 粘贴
	 * @return
	 */
	public static String paste(Context context) {
		ClipboardManager clip = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence text = clip.getText();
		// An empty clipboard yields an empty string rather than null, and pasted text is trimmed
		// like copied text.
		return text == null ? "" : text.toString().trim();
	}
	
    /** 获取屏幕高度 */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        manager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

	/** 获取屏幕的密度 */
	public static float getScreenDensity(Context context) {
		try {
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager manager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);

			manager.getDefaultDisplay().getMetrics(dm);
			return dm.density;
		} catch (Exception e) {
			// Any failure while reading the display falls back to a density of 1, the baseline
			// where one dip equals one pixel.
			return 1.0f;
		}
	}

    public static int convertDIP2PX(Context context, int dip) {
        // Adds 0.5 away from zero before the int cast truncates, so the value rounds to nearest
        // for both signs: 10 dip at density 2.75 gives 27.5 + 0.5 = 28, and -10 gives -27.5 - 0.5
        // = -28.
        return (int)((dip * context.getResources().getDisplayMetrics().density) + 0.5f * (dip >= 0 ? 1 : -1));
    }

    public static int convertPX2DIP(Context context, int px) {
        // Inverse of convertDIP2PX with the same sign-aware rounding: 28 px at density 2.75 gives
        // 10.18 + 0.5, truncated to 10.
        return (int)((px / context.getResources().getDisplayMetrics().density) + 0.5f * (px >= 0 ? 1 : -1));
    }

    public static float sp2px(Context context, float spValue) {
        // Uses scaledDensity, which includes the user's font scale, unlike the Resources overload
        // below that uses plain density; the + 0.5 is kept in the float result with no truncation.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale + 0.5f;
    }

	public static String getDateFormat(Date date){
        return DateFormat.format(date);
    }

	public static Date formateDateString(String stringData){
		// Single-letter M and d accept both one- and two-digit month and day when parsing; the
		// default locale is used here, unlike the shared fields.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
		Date date = null;
		try {
			date = format.parse(stringData);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Returns null when the string does not parse, after the stack trace is printed.
		return date;
	}

	public static SpannableString getWarning(Resources res,String pre,String wrong,float sp){
		// Returns null for a null or empty wrong part; otherwise only the characters after pre are
		// styled, from pre.length() to the full length.
		if(!TextUtils.isEmpty(wrong)){
			SpannableString span = new SpannableString(pre+wrong);
			span.setSpan(new ForegroundColorSpan(res.getColor(R.color.text_red)),pre.length(),(pre+wrong).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// AbsoluteSizeSpan with an int takes pixels, and the size comes from sp2px(Resources),
			// which scales by density rather than scaledDensity.
			span.setSpan(new AbsoluteSizeSpan(sp2px(res, sp)),pre.length(),(pre+wrong).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return span;
		}else {
			return null;
		}
	}

	public static int sp2px(Resources res, float sp) {
		// Density-based with truncation after + 0.5: 14 sp at density 3 gives 42.5, cast to 42.
		return (int) (sp * res.getDisplayMetrics().density + 0.5f);
	}

    public static long getIntervalTime(String beginTime, String endTime) {
		ParsePosition pos = new ParsePosition(0);
		// Both strings must match the shared "yyyy-MM-dd HH:mm" pattern; the result is the
		// absolute difference in whole minutes, so order does not matter: 08:00 and 09:30 on the
		// same day give 90.
		Date beginDate = dateFormat.parse(beginTime, pos);

		ParsePosition pos2 = new ParsePosition(0);
		Date endDate = dateFormat.parse(endTime, pos2);

		// 计算时间差，单位为分钟
		return (Math.abs(endDate.getTime() - beginDate.getTime()) / 1000 / 60);//min
	}

	public static String msgTime(long time) {
		return dateFormat.format(time);
	}

	/**
	 * 格式化时间
	 * @param time 单位是second
	 * @return
	 */
	@SuppressWarnings("resource")
	public static String formatTimeByS(int time){
		Formatter f;
		// The seconds are split into hours, minutes and seconds: 3725 gives second 5, totalMinut
		// 62, hour 1 and minute 2.
		int second = time % 60;
		int totalMinut = time / 60;
		int hour = totalMinut / 60;
		int minute = totalMinut%60;
		// The branch picks how many numbers are printed: one below 60, minutes and seconds below
		// 3600, and hour, minute and second otherwise, with the unit text fixed in each format
		// string.
		if(time<60){
			f = new Formatter();
			return f.format("%d\ufffd\ufffd", second).toString();
		}else if(time>=60 && time<3600){
			f = new Formatter();
			return f.format("%d\ufffd\ufffd%d\ufffd\ufffd", minute,second).toString();
		}else{
			f = new Formatter();
			return f.format("%d\u02b1%d\ufffd\ufffd%d\ufffd\ufffd", hour,minute,second).toString();
		}
	}

	public static String currentTime() {
		return dateFormat.format(new Date());
	}

	public static String currentDate() {
		return DateFormat.format(new Date());
	}

	/** 按路径解码缩小后的图片，并按EXIF方向旋转 */
	public static Bitmap decodeFile(String filePath) {
		if(filePath == null){
			return null;
		}
		Bitmap b = null;
		// Target lower bound in pixels for each side after subsampling.
		int IMAGE_MAX_SIZE = 300;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// First pass reads only the image bounds without allocating pixels, so the sample size
			// can be chosen before the real decode.
			opts.inJustDecodeBounds = true;
			FileInputStream fis = new FileInputStream(filePath);
			BitmapFactory.decodeStream(fis, null, opts);
			fis.close();
			int scale = 1;
			int oldWidth = opts.outWidth;
			int oldHeight = opts.outHeight;
			// Halves while both halves stay at least 300: 1200x1000 becomes 600x500 with scale 2,
			// then 300x250 fails the height check and the loop stops at scale 2.
			while (true) {
				if (oldWidth / 2 >= IMAGE_MAX_SIZE && oldHeight / 2 >= IMAGE_MAX_SIZE) {
					scale *= 2;
					oldWidth /= 2;
					oldHeight /= 2;
				} else {
					break;
				}
			}
			opts.inJustDecodeBounds = false;
			// inSampleSize 2 makes the decoder keep every second pixel in each direction, cutting
			// memory to about a quarter.
			opts.inSampleSize = scale;
			b = BitmapFactory.decodeFile(filePath, opts);
			ExifInterface exif = new ExifInterface(filePath);
			// Reads the EXIF orientation tag, defaulting to normal when absent.
			int rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			JkysLog.e("ExifInteface .........", "rotation =" + rotation);
			JkysLog.e("orientation", "" + rotation);
			Matrix m = new Matrix();
			// A new bitmap is built through the rotation matrix with filtering on, so a sideways
			// or upside-down photo comes back upright.
			if ((rotation == ExifInterface.ORIENTATION_ROTATE_180)) {
				m.postRotate(180);
				JkysLog.e("in orientation", "" + rotation);
				return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
			} else if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
				m.postRotate(90);
				JkysLog.e("in orientation", "" + rotation);
				return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
			} else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
				m.postRotate(270);
				JkysLog.e("in orientation", "" + rotation);
				return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
			}
			// Any other orientation value, including mirrored ones, returns the decoded bitmap
			// unrotated.
			return b;
		} catch (Exception e) {
			// Any exception, such as a missing file or unreadable EXIF, makes the method return
			// null.
			return null;
		}

	}

	/**
	 * 日期转换成String类型
	 * 
	 * @param time
	 *            需要转换的时间
	 * @param format
	 *            格式
	 * @return
	 */
	public static String convert2String(long time, String format) {
		// Builds a formatter from the caller's pattern in the default locale, rendering the epoch
		// milliseconds in the device time zone.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = new Date(time);
		return sdf.format(date);
	}

	/**
	 * String类型转换成日期
	 * 
	 * @param time
	 *            需要转换的string类型的时间
	 * @param format
	 *            需要转换的格式
	 * @return long类型的日期
	 */
	public static long dateToLong(String time, String format) {
		long result = 0;

		try {
			// Returns 0 when the string does not match the pattern, which cannot be told apart
			// from the epoch itself.
			result = stringToDate(time, format).getTime();
		} catch (ParseException e) {
			return 0;
		}
		return result;
	}

	public static long getDateHM(Date date){
		// Keeps only the hour and minute of the date and turns them into milliseconds since
		// midnight: 14:30 gives 14 * 3,600,000 + 30 * 60,000 = 52,200,000.
		String d = HHMMFormat.format(date);
		String[] strings = d.split(":");
		long dh = Integer.parseInt(strings[0]) * 60 * 60 * 1000;
		long dm = Integer.parseInt(strings[1]) * 60 * 1000;
		return dh+dm;
	}

	public static long getMiddleTime(long start,long end){
		long l = end-start;
		// Halfway point by integer division of the span: start 1000 and end 2001 give 1000 + 500 =
		// 1500.
		return start+l/2;
	}

	public static String convert2String(long time) {
		Date date = new Date(time);

		return DateFormat.format(date);
	}

	/**
	 * 将时间字符串按照一定的格式转换为日期类型
	 * 
	 * @param time
	 *            时间字符串
	 * @param format
	 *            格式
	 * @return
	 * @throws ParseException
	 */
	public static Date stringToDate(String time, String format)
			throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.parse(time);
	}

	/**
	 * 将需要转换的时间字符串按照一定的格式转换成日期
	 * 
	 * @param time
	 *            需要转换的时间字符串
	 * @return
	 */
	public static Date stringToDate(String time) {
		// Treats the string as decimal epoch milliseconds; a non-numeric string throws
		// NumberFormatException.
		return new Date(Long.valueOf(time));
	}

	public static String yearMonthDay(int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based as in Calendar, so one is added; month and day are
		// zero-padded: (y, 0, 5) gives y-01-05.
		monthOfYear = monthOfYear + 1;
        String month = monthOfYear + "";
        String day = dayOfMonth + "";
        if (monthOfYear < 10) {
            month = "0" + monthOfYear;
        }

        if (dayOfMonth < 10) {
            day = "0" + dayOfMonth;
        }
		return String.format("%s-%s-%s", year,month,day);
	}

    /**
     * Pads each part to two digits: (9, 5) gives "09:05"; values of 100 or more are printed
     * unpadded as they are.
     */
    public static String hourMinutes(int hourOfDay, int minute) {
        String hour = hourOfDay + "";
        if (hourOfDay < 10) {
            hour = "0" + hourOfDay;
        }
        String minuteString = minute + "";
        if (minute < 10) {
            minuteString = "0" + minute;
        }

        return hour + ":" + minuteString;
    }

    public static String getDateHMStr(Long time) {
        if (time == null)
            return "00:00";
        // Inverse of getDateHM: 52,200,000 ms gives hour 14 and minute 30, so "14:30"; seconds are
        // dropped, a null time gives "00:00", and hours are not wrapped at 24.
        long hour = time / (60 * 60 * 1000);
        long mimute = (time - hour * (60 * 60 * 1000)) / (60 * 1000);
        String m = mimute < 10 ? "0" + mimute : "" + mimute;
        String h = hour < 10 ? "0" + hour : "" + hour;
        return h + ":" + m;
    }

	public static int getAge(Date birth) throws Exception{
	    Calendar cal = Calendar.getInstance();

	    // Throws IllegalArgumentException when the birth date lies after the current moment.
	    if (cal.before(birth)) {
	        throw new IllegalArgumentException(
	                "\ufffd\ufffd\ufffd\ufffd\u02b1\ufffd\ufffd\ufffd\ufffd\u06b5\ufffd\u01f0\u02b1\ufffd\ufffd!");
	    }

	    int yearNow = cal.get(Calendar.YEAR);
	    int monthNow = cal.get(Calendar.MONTH)+1;
	    int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

	    cal.setTime(birth);
	    int yearBirth = cal.get(Calendar.YEAR);
	    int monthBirth = cal.get(Calendar.MONTH)+1;
	    int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

	    int age = yearNow - yearBirth;

	    // Subtracts one year when this year's birthday has not come yet: born month 6 day 10 and
	    // now month 6 day 9 gives one less than the year difference, while day 10 leaves it
	    // unchanged.
	    if (monthNow <= monthBirth) {
	        if (monthNow == monthBirth) {
	            if (dayOfMonthNow < dayOfMonthBirth)
	                age--;
	        } else {
	            age--;
	        }
	    }
	    return age;
	}

    public static String[] get30days() {
        String[] date = new String[2];
        Calendar cl = Calendar.getInstance();
        // Start is 30 days back at 00:00:00 and end is today at 23:59:59, both as "yyyy-MM-dd
        // HH:mm:ss"; leftover milliseconds are not shown by that pattern.
        cl.add(Calendar.DAY_OF_YEAR, -30);
        cl.set(Calendar.HOUR_OF_DAY, 0);
        cl.set(Calendar.MINUTE, 0);
        cl.set(Calendar.SECOND, 0);

        date[0] = TIMEFORMAT.format(cl.getTime());
        cl = Calendar.getInstance();
        cl.set(Calendar.HOUR_OF_DAY, 23);
        cl.set(Calendar.MINUTE, 59);
        cl.set(Calendar.SECOND, 59);
        date[1] = TIMEFORMAT.format(cl.getTime());
        return date;
    }

	/**
	 * 从InputStream中获取字节流 数组大小
	 *
	 * @param inStream
	 * @return
	 * @throws IOException
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		// Copies in 1 KB chunks until read returns -1; both streams are closed afterwards, so the
		// caller's stream is no longer usable.
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
	}

	public static boolean isEmpty(String string) {
		// The literal text "null" counts as empty too, along with null and "".
		return TextUtils.isEmpty(string)||"null".equals(string);
	}

	/**
	 * 根据字符串获取xml解析器
	 *
	 * @param xml
	 * @return
	 * @throws XmlPullParserException
	 */
	public static XmlPullParser getXmlPullParserFromString(String xml)
			throws XmlPullParserException {
		XmlPullParser xmlParser = Xml.newPullParser();
		// The parser is positioned before the first event, so callers advance it with next()
		// before reading tags.
		xmlParser.setInput(new StringReader(xml));

		return xmlParser;
	}

	/**
	 * 根据xml解析器获取字符串
	 *
	 * @param xmlParser
	 * @return
	 */
	public static String getXmlString(XmlPullParser xmlParser)
			throws XmlPullParserException, IOException {
		// nextText requires the parser to be on a START_TAG and returns the text up to the
		// matching END_TAG.
		return xmlParser.nextText();
	}

	public static String timeFormat(String time){
		// The argument is decimal epoch milliseconds, printed in the full seconds pattern.
		return TIMEFORMAT.format(new Date(Long.parseLong(time)));
	}

	/**
	 * 通过反射，获取obj中的方法
	 *
	 * @param obj
	 * 			需要被获取的方法
	 * @param method
	 * 			需要获取的方法
	 * @param valus
	 * 			方法中的参数
	 * @return
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */
	public static Object invokeMethod(Object obj, String method, Object[] valus) throws Exception {
		Class ownerClass = obj.getClass();

		if (valus == null) {
			// With a null argument array, only a public no-argument method of that name is looked
			// up.
			Method method2 = ownerClass.getMethod(method);

			return method2.invoke(obj);
		} else {
			Class[] argsClass = new Class[valus.length];

			for (int i = 0, j = valus.length; i < j; i++) {
				// Parameter types are the runtime classes of the arguments, and getMethod needs an
				// exact public match, so a method declared with int or with a supertype is not
				// found; a null element throws NullPointerException here.
				argsClass[i] = valus[i].getClass();
			}

			Method method2 = ownerClass.getMethod(method, argsClass);

			return method2.invoke(obj, valus);
		}

	}

	/**
	 * 在array中，获取value的位置
	 * @param array   arraylist
	 * @param value 比较值
	 * @return array中value的位置
	 */
	public static int getArrayPosition(String[] array, String value) {
		// Returns 0 both when value is at index 0 and when it is empty or absent; the first
		// matching index wins.
		int position=0;
		if(!TextUtils.isEmpty(value)){
			for (int i = 0; i < array.length; i++) {
				if(value.equals(array[i])){
					position=i;
					break;
				}
			}
		}

		return position;
	}

	public static boolean haveInternet(Context context) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			// True as soon as any known network reports CONNECTED, whether or not it is the active
			// one.
			NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
			if (networkInfo != null) {
				for (int i = 0; i < networkInfo.length; i++) {
					NetworkInfo.State state = networkInfo[i].getState();
					if (NetworkInfo.State.CONNECTED == state) {
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}

	public static String getJidToUsername(String jid) {
		// Returns the part before the first '@', or the whole string when there is none.
		return jid.split("@")[0];
	}

	public static String bytesToHexString(byte[] bArray) {
		StringBuilder sb = new StringBuilder("");

		if (bArray == null || bArray.length <= 0) {
			return null;
		}
		for (int i = 0; i < bArray.length; i++) {
			// Masking with 0xFF turns negative bytes into 0 to 255, and single digits get a
			// leading zero: {0x0A, (byte) 0xFF} gives "0AFF".
			String sTmp = Integer.toHexString(0xFF & bArray[i]);
			if (sTmp.length() < 2) {
				sb.append(0);
			}
			sb.append(sTmp);
		}
		return sb.toString().toUpperCase();
	}
	/**
	 *
	 * @param hexString
	 * @return  hexstring length % 2 ==0,or else, return null
	 */
	public static String hexString2binaryString(String hexString){
        if(hexString ==null ||hexString.length()%2!=0)
        	return null;
        String bString="",tmp;
        for(int i=0;i<hexString.length();i++){
               // Each hex digit becomes exactly four bits by padding with zeros and keeping the
               // last four: "A3" gives "10100011"; a non-hex character throws
               // NumberFormatException.
               tmp="0000"
                          + Integer.toBinaryString(Integer.parseInt(hexString
                          .substring(i,i+1),16));
               bString+=tmp.substring(tmp.length()-4);
          }
	    return bString;
     }
	
	public static boolean toastIsNetworkConnected(Context context){
		// Returns the same result as isNetworkConnected and shows nothing itself.
		if (isNetworkConnected(context)) {
			return true;
		}
		return false;
		
	}

	/**
	 * 网络辅助检查是否有网络是否可用
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				// Only the active network is checked, and false is returned when the context is
				// null or there is no active network.
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	/**
	 * list 转 回int[]
	 * @param weekDays
	 * @return
	 */
	public static int[] toIntArray(List<Integer> weekDays) {
		int i=0;
		int[] each = new int[weekDays.size()];

		// Unboxes each element in list order; a null element throws NullPointerException.
		for (Integer week : weekDays) {
			each[i]=week;
			i++;
		}
		return each;
	}

}
