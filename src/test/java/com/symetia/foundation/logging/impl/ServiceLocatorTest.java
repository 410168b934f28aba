/*
 * Checks that ServiceLocator hands out connections from the data source bound in JNDI as
 * ManagerDataSource, and that getInstance throws while that name is unbound.
 */
package com.symetia.foundation.logging.impl;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

public class ServiceLocatorTest {

    @Test
    public void givesAConnectionFromTheNamedDataSource() throws Exception {
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.osjava.sj.MemoryContextFactory");
        // Simple-JNDI's memory context with sharing on, so every InitialContext, the locator's
        // included, sees the binding made below.
        System.setProperty("org.osjava.sj.jndi.shared", "true");
        try {
            ServiceLocator.getInstance();
            // The call after binding is expected to succeed, so a failed lookup here is not kept.
            fail("ManagerDataSource is not bound yet");
        } catch (ServiceLocatorException expected) {
        }
        JdbcDataSource ds = new JdbcDataSource();
        ds.setURL("jdbc:h2:mem:manager;MODE=Oracle");
        new InitialContext().bind("ManagerDataSource", ds);

        Connection con = ServiceLocator.getInstance().getConnection();
        try {
            // H2's Oracle mode provides the dual table this query uses.
            assertTrue(con.createStatement().executeQuery("select 1 from dual").next());
        } finally {
            con.close();
        }
    }
}
