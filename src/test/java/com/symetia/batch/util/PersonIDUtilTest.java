/*
 * Checks that convertPersonId widens a 15-digit ID by inserting "19" after the first six digits
 * and adding a check character, and returns null for an 18-digit ID or null.
 */
package com.symetia.batch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PersonIDUtilTest {

    @Test
    public void convertsFifteenDigitsToEighteen() {
        assertEquals("11010519491231002X", PersonIDUtil.convertPersonId("110105491231002"));
        assertNull(PersonIDUtil.convertPersonId("11010519491231002X"));
        assertNull(PersonIDUtil.convertPersonId(null));
    }
}
