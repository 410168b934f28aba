/*
 * Looks up the JNDI DataSource named "ManagerDataSource" once and hands out connections from it.
 * getInstance creates the single instance lazily; the constructor builds the static InitialContext
 * if it is absent. Any lookup failure is turned into a ServiceLocatorException carrying only the
 * original message, and serviceLocator stays null, so the next getInstance call tries again.
 */
package com.symetia.foundation.logging.impl;

import java.sql.Connection;

import javax.naming.InitialContext;
import javax.sql.DataSource;

public class ServiceLocator {
    private static ServiceLocator serviceLocator;

    private DataSource ds = null;
    private static InitialContext context = null;
    // this class is a singleton, obtained through getInstance()
    protected ServiceLocator() throws ServiceLocatorException {
        try {
            if (context == null) {
                context = getInitialContext();
            }
            ds = (DataSource) context.lookup("ManagerDataSource");
        } catch (Exception e) {
            throw new ServiceLocatorException(e.getMessage());
        }
    }


    private InitialContext getInitialContext() throws Exception {
        try {
            return new InitialContext();
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * This method guarantees that just one instance of ServiceLocator exists
     */
    public static synchronized ServiceLocator getInstance() throws ServiceLocatorException {
        if (serviceLocator == null) {
            serviceLocator = new ServiceLocator();
        }
        return serviceLocator;
    }

    public Connection getConnection() throws Exception {
        try {
            return ds.getConnection();
        } catch (Exception ex) {
            // Any failure becomes a plain Exception whose message is a fixed prefix followed by
            // the cause's message.
            throw new Exception("没有取到数据库连接:" + ex.getMessage());
        }
    }


}
