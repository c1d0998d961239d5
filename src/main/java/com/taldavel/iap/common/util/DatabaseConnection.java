/*
 * Opens JDBI handles to PostgreSQL, either through the shared DBI from JdbiHelper or through a new
 * DBI built from a host, database name and credentials. Each call opens a new handle that the
 * caller must close.
 */
package com.taldavel.iap.common.util;

import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.commonutils.Util;

import org.postgresql.util.PSQLException;
import org.postgresql.util.PSQLState;
import org.skife.jdbi.v2.DBI;
import org.skife.jdbi.v2.Handle;
import org.skife.jdbi.v2.exceptions.UnableToExecuteStatementException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatabaseConnection {
    /**
     * LOGGER For Logging The Details At DatabaseConnection Class.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(DatabaseConnection.class);
    /**
     * Read once when the class loads, so a log level changed later does not turn these debug
     * messages on or off.
     */
    private static boolean isDebugEnabled = LOGGER.isDebugEnabled();

    /**
     * GetDatabaseConnection Method.
     *
     * @return Return Connection Handler
     */
    public Handle GetDatabaseConnection() {
        if (isDebugEnabled) {
            LOGGER.debug("***GetDatabaseConnection method initiated***");
            LOGGER.debug("Going to establish database connection.");
        }
        DBI dbi = null;
        Handle handle = null;
        // Any failure here is logged and swallowed, so this method returns null and callers must
        // check for it.
        try {
            dbi = JdbiHelper.getInstance().getDBI();
            handle = dbi.open();
            if (isDebugEnabled) {
                LOGGER.debug("Successfully established database connection.");
            }

        } catch (Exception e) {
            LOGGER.error("Exception occured while establishing database connection due to {} -({})[{} {}]", e,
                getClass().getName(),  e.getStackTrace()[2].getClassName(), e.getStackTrace()[2].getLineNumber());
        }
        return handle;
    }

	public Handle GetVisaDBConnection(String host,
            String dbName,
            String dbUsername,
            String dbPassword) throws PSQLException, UnableToExecuteStatementException {
        	StringBuilder sb = new StringBuilder();
            DBI dbi = null;
            Handle handle = null;
            String connectionString = Util.clearStringBuilder(sb).append("jdbc:postgresql://").append(host)
                .append("/").append(dbName).toString();
            try {
                String driver = "org.postgresql.Driver";
                // Loading the driver class by name registers it with DriverManager before DBI
                // opens the connection.
                Class.forName(driver).newInstance();
                dbi = new DBI(connectionString, dbUsername, dbPassword) ;
                handle = dbi.open();
                if (isDebugEnabled) { LOGGER.debug("Successfully established database connection."); }
                        
            } catch (Exception e) {
                    LOGGER.error("Exception occured while establishing database connection due to {} -({})[{} {}]", e,
                        getClass().getName(),
                            e.getStackTrace()[2].getClassName(), e.getStackTrace()[2].getLineNumber());
                    // Every failure, driver loading included, is rethrown as a PSQLException in
                    // the CONNECTION_UNABLE_TO_CONNECT state, with the original exception as its
                    // cause.
                    throw new PSQLException("Unable to establish database connection",
                        PSQLState.CONNECTION_UNABLE_TO_CONNECT, e);
            }
            return handle;
		}

}
