package com.galdarix.uhome.usdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galdarix.uhome.base.api.ErrorConst;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/**
 * The module codes (ErrorConst) and the public codes (uSDKErrorConst) the callers convert between.
 */
public class ErrorCodeMappingTest {

    @Test
    public void everyModuleCodeBecomesThePublicCodeOfTheSameNameAndId() {
        for (ErrorConst code : ErrorConst.values()) {
            uSDKErrorConst mapped = uSDKErrorConst.getErrorConst(code);
            assertEquals(code.name(), mapped.name());
            assertEquals(code.getErrorId(), mapped.getErrorId());
        }
        assertEquals(ErrorConst.values().length, uSDKErrorConst.values().length);
    }

    @Test
    public void idsAreUniqueSoAnIdNamesOneCode() {
        Set<Integer> ids = new HashSet<>();
        for (ErrorConst code : ErrorConst.values()) {
            assertTrue(code + " repeats an id", ids.add(code.getErrorId()));
            assertSame(code, ErrorConst.getErrorConstById(code.getErrorId()));
        }
        assertEquals(0, ErrorConst.RET_USDK_OK.getErrorId());
    }

    @Test
    public void unknownIdsAndMissingCodesAreInternalErrors() {
        assertSame(ErrorConst.ERR_INTERNAL, ErrorConst.getErrorConstById(12345));
        assertSame(uSDKErrorConst.ERR_INTERNAL, uSDKErrorConst.getErrorConst(null));
        assertSame(uSDKErrorConst.ERR_INTERNAL, uSDKErrorConst.getErrorConstById(-1));
        assertSame(ErrorConst.ERR_INTERNAL, ErrorConst.getCustomInternalErrorConst(-2));
        // the ids the config and bind flows test for by number
        assertSame(ErrorConst.ERR_INTERNAL, ErrorConst.getErrorConstById(-21103));
        assertSame(ErrorConst.ERR_USDK_TIMEOUT, ErrorConst.getErrorConstById(-21011));
        assertSame(ErrorConst.ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE, ErrorConst.getErrorConstById(-10006));
    }
}
