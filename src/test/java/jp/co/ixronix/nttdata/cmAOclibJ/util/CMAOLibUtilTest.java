/*
 * Pins the behaviour of CMAOLibUtil's static helpers by example: date parsing, formatting and day
 * arithmetic, string padding and emptiness checks, numeric parsing, and member-number
 * normalisation with its check digit. No test needs a database or environment variable.
 */
package jp.co.ixronix.nttdata.cmAOclibJ.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.Date;

import jp.co.ixronix.nttdata.cmAOclibJ.exception.CMAOException;

import org.junit.Test;

public class CMAOLibUtilTest {

    @Test
    public void helpersServeABatchProgram() throws Exception {
        Date date = CMAOLibUtil.getDate("yyyyMMdd", "20261217");
        assertEquals("2026/12/18", CMAOLibUtil.getDateStr("yyyy/MM/dd", CMAOLibUtil.addDate(date, 1)));
        // "0042" suppresses to "42", which is then padded back to five digits.
        assertEquals("00042", CMAOLibUtil.zeroPadding(CMAOLibUtil.zeroSuppress("0042"), 5));
        // The surrounding spaces are accepted by string2BigDecimal.
        assertEquals("1,234", CMAOLibUtil.formatNumber("#,##0", CMAOLibUtil.string2BigDecimal(" 1234 ").longValue()));
        assertEquals("12", CMAOLibUtil.numberToString(new BigDecimal("12")));
        assertEquals("x", CMAOLibUtil.coalesce(null, "", "x"));
        assertTrue(CMAOLibUtil.getNowStr("yyyyMMdd").matches("\\d{8}"));
    }

    @Test
    public void stringRules() {
        assertTrue(CMAOLibUtil.isEmpty(null));
        assertFalse(CMAOLibUtil.isEmpty(" "));
        assertTrue(CMAOLibUtil.isEmpty(" ", true));
        assertEquals("", CMAOLibUtil.nullToEmpty(null));
        // coalesce skips null and empty values and gives null when none remain.
        assertNull(CMAOLibUtil.coalesce(null, ""));
        // A blank string counts as a value here, unlike isEmpty with its trim flag.
        assertEquals(" ", CMAOLibUtil.coalesce("", " "));
        // Start is zero-based and the third argument is a length: from index 2, three characters.
        assertEquals("CDE", CMAOLibUtil.substr("ABCDEF", 2, 3));
        assertEquals("ababab", CMAOLibUtil.fill("ab", 3));
        assertEquals("42000", CMAOLibUtil.zeroPadding("42", 5, false));
        // Longer input is returned whole, not truncated.
        assertEquals("123456", CMAOLibUtil.zeroPadding("123456", 5));
        assertEquals("000", CMAOLibUtil.zeroPadding(null, 3));
        assertFalse(CMAOLibUtil.isMsgNotEmpty("000"));
        assertFalse(CMAOLibUtil.isMsgNotEmpty(""));
        assertTrue(CMAOLibUtil.isMsgNotEmpty("0 "));
    }

    @Test
    public void numberRules() throws Exception {
        // An optional minus sign and a trailing point are accepted; a leading point, whitespace
        // and exponents are not.
        assertTrue(CMAOLibUtil.isNumeric("-1"));
        assertTrue(CMAOLibUtil.isNumeric("1."));
        assertFalse(CMAOLibUtil.isNumeric(".5"));
        assertFalse(CMAOLibUtil.isNumeric(" 1"));
        assertFalse(CMAOLibUtil.isNumeric("1e3"));
        // One zero is kept before the decimal point.
        assertEquals("0.50", CMAOLibUtil.zeroSuppress("00.50"));
        assertEquals("abc", CMAOLibUtil.zeroSuppress("abc"));
        assertEquals("0", CMAOLibUtil.numberToString(null));
        assertEquals(BigDecimal.ZERO, CMAOLibUtil.string2BigDecimal(null));
        try {
            CMAOLibUtil.string2BigDecimal("12a");
            fail();
        } catch (CMAOException e) {
            assertEquals("903", e.getMsgID());
        }
    }

    @Test
    public void dateRules() {
        // An unparseable date gives null rather than an exception.
        assertNull(CMAOLibUtil.getDate("yyyyMMdd", "abc"));
        Date date = CMAOLibUtil.getDate("yyyyMMdd", "20260301");
        // 2026 is not a leap year, so the day before 1 March is 28 February.
        assertEquals("20260228", CMAOLibUtil.getDateStr("yyyyMMdd", CMAOLibUtil.addDate(date, -1)));
    }

    @Test
    public void memberNumbersAreNormalised() {
        // A 13-digit number beginning 271 or 273 gains the prefix 9881, giving 17 digits.
        assertEquals("98812710000000001", CMAOLibUtil.getKaiinNoFixed("2710000000001"));
        assertEquals("98812730000000001", CMAOLibUtil.getKaiinNoFixed("2730000000001"));
        assertEquals("1234567890123", CMAOLibUtil.getKaiinNoFixed("1234567890123"));

        // The appended 8 equals getPidCDV12 of the last twelve digits, 123456789012.
        assertEquals("9881123456789012" + "8", CMAOLibUtil.getKaiinNoFixed("9881123456789012"));
        // Leading zeros are stripped first; the result is then prefixed as in the 13-digit case.
        assertEquals("98812710000000001", CMAOLibUtil.getKaiinNoFixed("0002710000000001"));
        assertEquals("98812730000000001", CMAOLibUtil.getKaiinNoFixed("0002730000000001"));
        assertEquals("2990000000001", CMAOLibUtil.getKaiinNoFixed("0002990000000001"));

        assertEquals("98812710000000001", CMAOLibUtil.getKaiinNoFixed("00002710000000001"));
        assertEquals("98812730000000001", CMAOLibUtil.getKaiinNoFixed("00002730000000001"));
        assertEquals("2990000000001", CMAOLibUtil.getKaiinNoFixed("00002990000000001"));
        // Only the two leading zeros go, leaving 15 digits that are not prefixed.
        assertEquals("299000000000001", CMAOLibUtil.getKaiinNoFixed("00299000000000001"));
        assertEquals("12345678901234567", CMAOLibUtil.getKaiinNoFixed("12345678901234567"));
        assertNull(CMAOLibUtil.getKaiinNoFixed(null));
    }

    @Test
    public void checkDigitWeighsEvenPlacesByThree() {
        // Odd places sum 1+3+5+7+9+1=26 and even places (2+4+6+8+0+2)×3=66, so the total is 92 and
        // the digit is 10-2=8.
        assertEquals("8", CMAOLibUtil.getPidCDV12("123456789012"));
        // A zero sum yields 0, not 10.
        assertEquals("0", CMAOLibUtil.getPidCDV12("000000000000"));
    }
}
