/*
 * Builds one pooled PostgreSQL DBI from the atomrdbms config section, and offers transactional
 * handles, table creation, boolean function calls and column checks over it. Each setting has a
 * default, and the password is passed through ConfigManager.unprotect first. A shared instance
 * comes from getInstance. The database methods all go through getDBI, which attaches the schema
 * rewriter when it is the one that builds the pool. The static getDataSource is a separate JNDI
 * lookup.
 */
package com.taldavel.iap.common.commonutils;

import com.taldavel.iap.common.config.ConfigManager;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.json.simple.JSONObject;
import org.postgresql.ds.PGPoolingDataSource;
import org.skife.jdbi.v2.DBI;
import org.skife.jdbi.v2.Handle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides access to Jdbi objects
 */
public class JdbiHelper {

	private static Logger log = LoggerFactory.getLogger("JdbiHelper");
	
	/**
	 * Returns null when the JNDI lookup or the cast fails, and logs that only at trace level.
	 */
	public static DataSource getDataSource(){
		DataSource ds = null;
		try {
			Context initCtx = new InitialContext();
		    Object  obj = initCtx.lookup("java:jboss/datasources/AtomDataSource") ; 
		    ds = (DataSource) obj;
		} catch(Exception exp){
			log.trace("Failed to initialize DS context: ", exp);
		}
		return ds;
	}
	
	public enum DbType {
		H2, POSTGRES
	}
	
	/**
	 * Whichever of getDBI, getDBI1 or getLocalDBI runs first builds this, fixing the pool settings
	 * and whether the rewriter is attached; the other two then return it unchanged.
	 */
	private DBI dbi;
 
	
	/**
	 * Builds the same pool as getDBI, but with no statement rewriter and no lock.
	 */
	public DBI getDBI1() {
		if (dbi != null)
			return dbi;
		
		PGPoolingDataSource dataSource = new PGPoolingDataSource();
		
		JSONObject atomRdbms = ConfigManager.getConfig("atomrdbms");
		
		
		dataSource.setUser(Util.getOrDefaultValue(atomRdbms, "db.username", "postgres"));        
		dataSource.setPassword(ConfigManager.unprotect(Util.getOrDefaultValue(atomRdbms, "db.password", "postgres")));
		dataSource.setServerName(Util.getOrDefaultValue(atomRdbms, "db.host", "localhost"));
		// The default is a Long, so the value is narrowed to int for the driver.
		dataSource.setPortNumber(Util.getOrDefaultValue(atomRdbms, "db.port", 5432L).intValue());
		dataSource.setInitialConnections(5);
		dataSource.setMaxConnections(Util.getOrDefaultValue(atomRdbms, "db.maxPoolSize", 10L).intValue());
		dataSource.setDatabaseName(Util.getOrDefaultValue(atomRdbms, "db.database", "atom"));
		IAPLogger.trace(JdbiHelper.class, "Server : {}, Port : {}, DB : {}", 
				dataSource.getServerName(), dataSource.getPortNumber(), 
				dataSource.getDatabaseName());
		
		dbi = new DBI(dataSource);
		
		IAPLogger.trace(JdbiHelper.class, "Initial DataSource creation Successful.");
		return dbi;
		
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one pool. A missing section comes
	 * back empty from getConfig, so every setting takes its default.
	 */
	public synchronized DBI getDBI() {
		if (dbi != null)
			return dbi;
		
		PGPoolingDataSource dataSource = new PGPoolingDataSource();
		

		JSONObject atomRdbms = ConfigManager.getConfig("atomrdbms");
		
		
		dataSource.setUser(Util.getOrDefaultValue(atomRdbms, "db.username", "postgres"));        
		dataSource.setPassword(ConfigManager.unprotect(Util.getOrDefaultValue(atomRdbms, "db.password", "postgres")));
		dataSource.setServerName(Util.getOrDefaultValue(atomRdbms, "db.host", "localhost"));
		dataSource.setPortNumber(Util.getOrDefaultValue(atomRdbms, "db.port", 5432L).intValue());
		dataSource.setInitialConnections(5);
		dataSource.setMaxConnections(Util.getOrDefaultValue(atomRdbms, "db.maxPoolSize", 10L).intValue());
		dataSource.setDatabaseName(Util.getOrDefaultValue(atomRdbms, "db.database", "atom"));
		IAPLogger.trace(JdbiHelper.class, "Server : {}, Port : {}, DB : {}", 
				dataSource.getServerName(), dataSource.getPortNumber(), 
				dataSource.getDatabaseName());
		
		dbi = new DBI(dataSource);
		// Replaces the :schema token with the current customer's schema
		dbi.setStatementRewriter(new SchemaReWriter());
		IAPLogger.trace(JdbiHelper.class, "Initial DataSource creation Successful.");
		return dbi;
		
	}
	
	/**
	 * Uses fixed local settings with no config lookup, and returns the existing dbi if there is
	 * one.
	 */
	public DBI getLocalDBI() {
		if (dbi != null)
			return dbi;
		
		PGPoolingDataSource dataSource = new PGPoolingDataSource();
		
		
		dataSource.setUser("postgres");
		dataSource.setPassword("postgres");
		dataSource.setServerName("localhost");
		dataSource.setPortNumber(5432);
		dataSource.setInitialConnections(5);
		dataSource.setMaxConnections(10);
		dataSource.setDatabaseName("postgres");
		
		
		dbi = new DBI(dataSource);
		log.trace("Initial DataSource creation Successful.");
		return dbi;
		
	}
	
	
	/**
	 * Auto-commit is off, so the caller must commit or roll back and then close the returned
	 * handle. If that switch fails, only the SQL error code is kept.
	 */
	public Handle getTxHandle()
	{
		DBI db = getDBI();
		Handle repositoryHandle = db.open();
		try {
			// Enable transactions for this connection
			repositoryHandle.getConnection().setAutoCommit(false);
		} catch (SQLException e) {
			// Throw an illegal state exception
			throw new IllegalStateException("Caught an SQLException. errorCode="
					+ e.getErrorCode());
		}
		return repositoryHandle;
	}
	
	
	/**
	 * tableName is a metadata pattern searched across all catalogs and schemas, so _ and % act as
	 * wildcards; createTableSql runs only when nothing matches. SQLExceptions are logged, not
	 * thrown.
	 */
	public  void createTableIfNotExist(final String tableName, String createTableSql){
		try{
			DBI dbi = getDBI();
			try (Handle metaHandle = dbi.open()) {
				Connection h2Connection = metaHandle.getConnection();
				DatabaseMetaData dbm = h2Connection.getMetaData();
				// check if the table is there
				try (ResultSet tables = dbm.getTables(null, null, tableName, null)) {
					if (!tables.next()) {
					  // Table does not exist 			 
					  Handle h = dbi.open();
					  h.execute(createTableSql);
					  h.close();
					}
				}
			}
			
		} catch (SQLException e) {
			log.error("SQLException: ",e);
		}
	}
	
	/**
	 * The JVM creates accessor once, on the first use of Holder, which getInstance triggers.
	 */
	private static class Holder{
		private static JdbiHelper accessor = new JdbiHelper();
		
		public static JdbiHelper getAccessorInstance(){
			return Holder.accessor;
		}
	}
	
	public static final JdbiHelper getInstance(){
		return Holder.accessor;
	}
	
	/**
	 * functionName is the full statement text given to prepareCall. The result is the first column
	 * of the first row read as a boolean, or false when no row comes back.
	 */
	public boolean callFunction(String functionName) throws SQLException{
		boolean flag = false;
		DBI dbi = getDBI();
		try (Handle handle = dbi.open()){
			try (Connection con = handle.getConnection();
			      CallableStatement callState = con.prepareCall(functionName);
			      ResultSet res = callState.executeQuery()){
				if(res.next()){
					flag = res.getBoolean(1);
				}
			}
		}
		return flag;
	}

	
	/**
	 * Column indexes run from 1, and names compare exactly, so for a column called name, "name"
	 * gives true and "Name" gives false.
	 */
	public  static boolean containsColumn(ResultSet resultSet, String columnName) throws SQLException {
	    ResultSetMetaData rsmd = resultSet.getMetaData();
	    int columns = rsmd.getColumnCount();
	    for (int x = 1; x <= columns; x++) {
	        if (columnName.equals(rsmd.getColumnName(x))) {
	            return true;
	        }
	    }
	    return false;
	}

}
