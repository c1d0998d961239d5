/*
 * Runs one external load job for a schema between two database calls. drop_cmdb is called first,
 * then the job named by jobName is started from the server config directory with the connection
 * settings as arguments, and configure_cmdb is called once the job ends. A flag records whether
 * drop_cmdb has succeeded, so a later failure still leads to one configure_cmdb attempt in the
 * catch block.
 */
package com.taldavel.iap.common.priorityexec.load;

import com.taldavel.iap.common.commonutils.CustomLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseElementPayload implements Runnable {

	private static Logger log = LoggerFactory.getLogger("BaseElementPayload");
	String host = "", port = "", database = "", username = "", pswd = "", schema="", file = "", jobName = "";

	public BaseElementPayload(String host, String port, String database, String username, String pswd,String schema, String file, String jobName) {
		this.host = host;
		this.port = port;
		this.database = database;
		this.username = username;
		this.pswd = pswd;
		this.schema = schema;
		this.file = file;
		this.jobName = jobName;
	}

	@Override
	public void run() {

		JdbiHelper jdbiHelper = JdbiHelper.getInstance();
		String jobPath = System.getProperty("jboss.server.config.dir");
		// The job path is the config directory and jobName joined with no separator, so one of
		// them must supply it. Arguments are passed as separate array entries, not through a
		// shell.
		String[] jobCmd = {jobPath+jobName, host, port, database, username, pswd, schema, file};
		// the password is masked in the logged command line
		String logStr = jobPath+jobName+" "+host+" "+port+" "+database+" "+username+" ***** "+schema+" "+file;
		log.info("Job str:"+logStr);
		// This is set only after drop_cmdb returns and cleared only after configure_cmdb returns,
		// so it is true exactly while the schema has been dropped but not yet reconfigured.
		boolean dropped = false;
		try {

			Boolean drop_cmdb_function = jdbiHelper.callFunction("{call "+schema+".drop_cmdb( )}");
			log.info("Executed drop_cmdb_function: {}",drop_cmdb_function);
			dropped = true;

			Process proc = new ProcessBuilder(jobCmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
			log.info("talent job execution : {}",proc.isAlive()); 
			// The job is awaited, so configure_cmdb runs only after the job has finished. Its
			// output goes to the server's standard output, so a full pipe cannot stall it.
			int jobExit = proc.waitFor();
			// The exit value is only logged, and configure_cmdb runs whatever it is.
			log.info("talent job exit value : {}",jobExit);

			Boolean configure_cmdb_function = jdbiHelper.callFunction("{call "+schema+".configure_cmdb( )}");
			log.info("Executed configure_cmdb function: {}",configure_cmdb_function);
			dropped = false;

		} catch (Exception e) {
			String logMsg ="BaseElementPayload run method catch application exception:"+e.getMessage();
			CustomLogger.error("Analytics", 1302, "run", "null", logMsg);
			// Restores the interrupt status that was cleared when waitFor threw, so the thread's
			// owner can still see it.
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			if (dropped) {
				try {
					Boolean configure_cmdb_function = jdbiHelper.callFunction("{call "+schema+".configure_cmdb( )}");
					log.info("Executed configure_cmdb function after error: {}",configure_cmdb_function);
				} catch (Exception ce) {
					CustomLogger.error("Analytics", 1302, "run", "null", "BaseElementPayload configure_cmdb after error failed:"+ce.getMessage());
				}
			}
		}	

	}
}
