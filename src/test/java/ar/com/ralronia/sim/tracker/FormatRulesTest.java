/*
 * Pins two helper rules: amount text written with either separator convention comes out as plain
 * dot-decimal digits, and parsing the same date text twice, a few milliseconds apart, gives equal
 * dates that format back to the original text.
 */
package ar.com.ralronia.sim.tracker;

import static org.junit.Assert.*;

import ar.com.ralronia.sim.salesman.support.utils.DateUtils;
import ar.com.ralronia.sim.tracker.support.util.FormatUtils;

import org.junit.Test;

public class FormatRulesTest {

	@Test
	public void amountsWithDecimalCommaKeepTheirDecimals() {
		assertEquals("1234.56", FormatUtils.parseCompleteString("1.234,56"));
		assertEquals("1234.5", FormatUtils.parseCompleteString("1,234.5"));
	}

	@Test
	public void sameDateTextGivesSameDate() throws Exception {
		java.util.Date first = DateUtils.parseDate("2026-03-07 10:20:30");
		Thread.sleep(5);
		assertEquals(first, DateUtils.parseDate("2026-03-07 10:20:30"));
		assertEquals("2026-03-07 10:20:30", DateUtils.parseDate(first));
	}
}
