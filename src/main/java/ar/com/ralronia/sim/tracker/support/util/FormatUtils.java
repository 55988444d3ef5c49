package ar.com.ralronia.sim.tracker.support.util;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import me.regexp.RE;

import org.apache.commons.lang.StringUtils;

/**
 * Utilidades para formateo de objetos.
 * 
 */
public class FormatUtils {

	public static final int DEFAULT_CURRENCY_FRACTION_DIGITS = 2;

	public static final boolean DEFAULT_CURRENCY_USE_SYMBOL = false;

	/** El formato de fecha. */
	private static final String SIMPLE_DATE_FORMAT = "dd-MM-yyyy";

	private static final String REDUCED_DATE_FORMAT = "dd-MM";

	private static final String SIMPLE_TIME_FORMAT = "HH:mm";

	/** El formato de fecha y hora. */
	private static final String SIMPLE_DATE_TIME_FORMAT = "dd-MM-yyyy HH:mm";

	private static final String REDUCED_DATE_TIME_FORMAT = "dd-MM HH:mm";

	/** El formato de fecha completo. */
	private static final String FULL_DATE_TIME_FORMAT = "dd-MM-yyyy HH:mm:ss";

	private static final String TRACE_NUMBER_FORMAT = "yyyyMMddHHmmss";

	/**
	 * Consulta el formateador para moneda corriente, sin símbolo de moneda.
	 * 
	 * @return el formateador
	 */
	public static NumberFormat getCurrencyFormat() {
		return getCurrencyFormat(DEFAULT_CURRENCY_USE_SYMBOL,
				DEFAULT_CURRENCY_FRACTION_DIGITS);
	}

	/**
	 * Consulta el formateador para moneda corriente.
	 * 
	 * @param useSymbol
	 *            el flag para determinar si se debe mostrar o no el símbolo de
	 *            moneda
	 * 
	 * @return el formateador
	 */
	public static NumberFormat getCurrencyFormat(boolean useSymbol) {
		return getCurrencyFormat(useSymbol, DEFAULT_CURRENCY_FRACTION_DIGITS);
	}

	/**
	 * Consulta el formateador para moneda corriente.
	 * 
	 * @param useSymbol
	 *            el flag para determinar si se debe mostrar o no el símbolo de
	 *            moneda
	 * @param fractionDigits
	 *            cantidad de decimales
	 * 
	 * @return el fromateador
	 */
	public static NumberFormat getCurrencyFormat(boolean useSymbol,
			int fractionDigits) {
		// A new instance per call, so callers may change it without affecting each other.
		NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale
				.getDefault());
		// Formats that are not DecimalFormat are returned without the symbol or decimal changes.
		if (numberFormat instanceof DecimalFormat) {
			DecimalFormat decimalFormat = (DecimalFormat) numberFormat;
			// Clearing the prefixes and suffixes drops the currency symbol. The negative prefix is
			// reset to "-" so negatives keep their sign.
			if (!useSymbol) {
				decimalFormat.setPositivePrefix("");
				decimalFormat.setPositiveSuffix("");
				decimalFormat.setNegativePrefix("-");
				decimalFormat.setNegativeSuffix("");
			}
			// Equal minimum and maximum fix the decimals. With 2, the value 3.456 gives "3.46" and
			// 3 gives "3.00".
			decimalFormat.setMinimumFractionDigits(fractionDigits);
			decimalFormat.setMaximumFractionDigits(fractionDigits);
		}
		return numberFormat;
	}

	/**
	 * Consulta el formateador para fecha simple (Formato: dd-MM-yyyy).
	 * 
	 * @return el fromateador
	 */
	public static DateFormat getSimpleDateFormat() {
		return getDateFormat(SIMPLE_DATE_FORMAT);
	}

	public static DateFormat getSimpleDateTimeFormat() {
		return getDateFormat(SIMPLE_DATE_TIME_FORMAT);
	}

	public static DateFormat getReducedDateTimeFormat() {
		return getDateFormat(REDUCED_DATE_TIME_FORMAT);
	}

	/**
	 * Consulta el formato de fecha correspondiente al patrón especificado.
	 * 
	 * @param pattern
	 *            el patrón
	 * 
	 * @return el formateador
	 */
	public static DateFormat getDateFormat(String pattern) {
		// A fresh SimpleDateFormat per call, since that class is not thread-safe.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern,
				Locale.getDefault());
		// Strict parsing: day 32 or month 13 throws ParseException instead of rolling into the
		// next month or year.
		simpleDateFormat.setLenient(false);
		return simpleDateFormat;
	}

	/**
	 * Consulta el formateador de fecha completo (Formato:
	 * dd-MM-yyyy HH:mm:ss).
	 * 
	 * @return el fromateador
	 */
	public static DateFormat getFullDateFormat() {
		return getDateFormat(FULL_DATE_TIME_FORMAT);
	}

	/**
	 * Consulta el formateador de hora simple (Formato: HH:mm).
	 * 
	 * @return el fromateador
	 */
	public static DateFormat getSimpleTimeFormat() {
		return getDateFormat(SIMPLE_TIME_FORMAT);
	}

	/**
	 * Consulta el formateador de números de traza Ej: yyyyMMddHHmmss
	 * (20131010010101)
	 * 
	 * @return el fromateador
	 */
	public static DateFormat getTraceNumberFormat() {
		return getDateFormat(TRACE_NUMBER_FORMAT);
	}

	/**
	 * A comma followed by exactly two final digits marks a decimal comma: "1.234,56" gives
	 * 1234.56. Otherwise commas are grouping: "1,234.5" gives 1234.5. Text that is still not
	 * numeric throws NumberFormatException.
	 */
	public static Double parseDouble(String amountAsString) {
		RE regex = new RE(",\\d\\d$");
		if (regex.match(amountAsString)) {
			amountAsString = StringUtils.replace(
					StringUtils.replace(amountAsString, ".", ""), ",", ".");
		} else {
			amountAsString = StringUtils.replace(amountAsString, ",", "");
		}
		return Double.valueOf(amountAsString);
	}

	public static String parseCompleteString(String amountAsString) {
		RE regex = new RE(",\\d\\d$");
		if (regex.match(amountAsString)) {
			amountAsString = amountAsString.replaceAll("\\.", "").replaceAll(
					",", ".");
		} else {
			amountAsString = amountAsString.replaceAll(",", "");
		}
		return amountAsString;
	}
}
