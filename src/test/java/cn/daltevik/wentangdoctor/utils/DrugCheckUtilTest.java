package cn.daltevik.wentangdoctor.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rule that refuses narcotic and psychotropic drugs when a doctor adds a custom drug. */
public class DrugCheckUtilTest {
    private final DrugCheckUtil check = new DrugCheckUtil();

    @Test
    public void aNameHoldingAListedDrugIsForbidden() {
        assertTrue(check.drugIsForbid(" 盐酸曲马多片 "));
    }

    @Test
    public void aPartCoveringHalfOfAListedNameIsForbiddenAndLessIsNot() {
        assertTrue(check.drugIsForbid("芬太尼"));
        assertFalse(check.drugIsForbid("甲基"));
    }

    @Test
    public void anOrdinaryDrugIsAllowed() {
        assertFalse(check.drugIsForbid("二甲双胍缓释片"));
    }
}
