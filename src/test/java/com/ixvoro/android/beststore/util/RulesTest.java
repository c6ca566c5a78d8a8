/*
 * Checks the CommonTools rules for passwords, ID numbers and phone numbers, the salted hash and
 * keyed encryption, comparing money in cents, and splitting a payment answer with PayResult. Most
 * cases sit just inside or just outside a boundary.
 */
package com.ixvoro.android.beststore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvoro.android.beststore.util.pay.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the account, overseas and payment jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

  @Test
  public void passwordNeedsEightToTwentyCharactersOfTwoKinds() {
    // Seven characters, one under the minimum of eight.
    assertFalse(CommonTools.isPasswordValid("ab12345"));
    // Eight characters, but letters only, so just one kind.
    assertFalse(CommonTools.isPasswordValid("abcdefgh"));
    // Twenty-one characters, one over the maximum of twenty.
    assertFalse(CommonTools.isPasswordValid("abcdefgh1234567890123"));
    assertTrue(CommonTools.isPasswordValid("abcd1234"));
    // Passes with letters only, so upper and lower case count as two kinds.
    assertTrue(CommonTools.isPasswordValid("ABCDefgh"));
  }

  @Test
  public void idNumberChecksumAndPhoneNumber() {
    assertTrue(CommonTools.isIdCardValid("11010519491231002X"));
    // The check character X is accepted in either case.
    assertTrue(CommonTools.isIdCardValid("11010519491231002x"));
    // Same length with a different last character fails the checksum.
    assertFalse(CommonTools.isIdCardValid("110105194912310021"));
    // Sixteen characters fails on length alone.
    assertFalse(CommonTools.isIdCardValid("1101051949123100"));
    assertTrue(CommonTools.isMobileNumber("13800000001"));
    // Ten digits is one short; the next line keeps eleven digits but starts with 2 instead of 1.
    assertFalse(CommonTools.isMobileNumber("1380000000"));
    assertFalse(CommonTools.isMobileNumber("23800000001"));
  }

  @Test
  public void passwordHashIsSaltedAndStoredUserTextNeedsItsKey() {
    String hash = CommonTools.encryptWithSalt("13800000001", "abcd1234");
    assertEquals(hash, CommonTools.encryptWithSalt("13800000001", "abcd1234"));
    // A different phone number gives a different hash for the same password, so the phone number
    // acts as the salt.
    assertNotEquals(hash, CommonTools.encryptWithSalt("13800000002", "abcd1234"));
    String stored = CommonTools.encrypt("{\"token\":\"t1\"}", "YOUR_16BYTE_KEY_");
    assertEquals("{\"token\":\"t1\"}", CommonTools.decrypt(stored, "YOUR_16BYTE_KEY_"));
    // A wrong key yields an empty string rather than an exception.
    assertEquals("", CommonTools.decrypt(stored, "ANOTHER_16B_KEY_"));
    assertNull(CommonTools.decrypt(null, "YOUR_16BYTE_KEY_"));
  }

  @Test
  public void moneyIsComparedInCents() {
    // As doubles 0.1 + 0.2 is 0.30000000000000004, yet in whole cents both sides are 30, so they
    // compare equal.
    assertEquals(0, CommonTools.compareMoney(0.1 + 0.2, 0.3));
    assertTrue(CommonTools.compareMoney(29.99, 30) < 0);
    assertEquals("12.50", CommonTools.formatPrice(12.5));
  }

  @Test
  public void alipayAnswerIsSplitIntoStatusAndResult() {
    // The answer is key={value} parts separated by ';'; result keeps its inner quotes and '&' as
    // they stand.
    PayResult paid = new PayResult("resultStatus={9000};memo={};result={out_trade_no=\"77\"&success=\"true\"}");
    assertEquals("9000", paid.getResultStatus());
    assertEquals("out_trade_no=\"77\"&success=\"true\"", paid.getResult());
    assertEquals("6001", new PayResult("resultStatus={6001};memo={用户取消};result={}").getResultStatus());
  }
}
