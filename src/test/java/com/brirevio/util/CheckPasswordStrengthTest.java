/*
 * Unit tests of CheckPasswordStrength.checkPassword, one result code per rule. They show the order
 * in which the rules are checked: forbidden words before length, and length before the kinds of
 * character used.
 */
package com.brirevio.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The password strength rule of the register, visitor-upgrade and modify-password screens:
 * 3001 forbidden, 3002 not allowed (length or one kind of character), 1001 weak, 1002 medium,
 * 1003 strong.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckPasswordStrengthTest {

    private final CheckPasswordStrength strength = new CheckPasswordStrength();

    @Test
    public void forbiddenPasswordsAreRefusedBeforeAnyOtherRule() {
        // Four characters would also break the length rule, so getting 3001 shows the forbidden
        // check runs first.
        assertEquals(3001, strength.checkPassword("1111"));
        assertEquals(3001, strength.checkPassword("admin"));
        // Admin gives 3001 just like admin, so for this word the forbidden check does not depend
        // on case.
        assertEquals(3001, strength.checkPassword("Admin"));
    }

    @Test
    public void lengthOutside8To16IsNotAllowed() {
        // Seven characters, one below 8, refused even though all four kinds are present.
        assertEquals(3002, strength.checkPassword("Ab1!xyz"));
        // Seventeen characters, one above 16.
        assertEquals(3002, strength.checkPassword("Abcdefgh12345678!"));
        // Sixteen characters with four kinds sits on the upper limit and is strong.
        assertEquals(1003, strength.checkPassword("Abcdefgh1234567!"));
    }

    @Test
    public void oneKindOfCharacterIsNotAllowed() {
        assertEquals(3002, strength.checkPassword("12345678"));
        assertEquals(3002, strength.checkPassword("abcdefgh"));
    }

    @Test
    public void twoKindsAreWeakWithDigitsAndMediumOtherwise() {
        assertEquals(1001, strength.checkPassword("abcd1234"));
        assertEquals(1001, strength.checkPassword("ABCD1234"));
        assertEquals(1002, strength.checkPassword("abcdEFGH"));
        // Lower case with symbols, two kinds without digits, is medium.
        assertEquals(1002, strength.checkPassword("abcd!@#$"));
        // Digits with symbols is medium too, so weak needs letters and digits together.
        assertEquals(1002, strength.checkPassword("1234!@#$"));
    }

    @Test
    public void threeOrFourKindsAreStrong() {
        assertEquals(1003, strength.checkPassword("abcdEF12"));
        assertEquals(1003, strength.checkPassword("abCD12!@"));
    }
}
