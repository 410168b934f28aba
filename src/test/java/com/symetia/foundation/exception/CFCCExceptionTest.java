/*
 * Checks that the sample exception fills "{n}" placeholders from its parameter array, keeps its
 * error ID and lists its causes, and that the factory hands out one shared ExceptionLogHandler.
 */
package com.symetia.foundation.exception;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.symetia.foundation.exception.impl.ExceptionLogHandler;
import com.symetia.foundation.exception.sample.myexception;

import java.io.IOException;

import org.junit.Test;

public class CFCCExceptionTest {

    @Test
    public void fillsParametersIntoTheMessage() {
        myexception e = new myexception(10000, "错误{0}运行错误{1}", new Object[] {"param1", "param2"});
        assertEquals(10000, e.getErrorID());
        assertEquals("错误param1运行错误param2", e.getMessage());
        // Without a cause, getCauses is null rather than an empty list.
        assertNull(e.getCauses());

        IExceptionHandler handler = ExceptionHandlerFactory.getInstance().getExceptionHandler();
        assertTrue(handler instanceof ExceptionLogHandler);
        // Repeated lookups through the factory return the same handler object.
        assertSame(handler, ExceptionHandlerFactory.getInstance().getExceptionHandler());
        handler.handleException(e);
    }

    @Test
    public void listsTheChainOfCauses() {
        IOException root = new IOException("disk");
        myexception inner = new myexception("inner", root);
        myexception outer = new myexception(20000, inner);
        // Causes run from outer to inner: the direct cause first, then its own cause, down to the
        // root.
        assertArrayEquals(new Object[] {inner, root}, outer.getCauses().toArray());
    }
}
