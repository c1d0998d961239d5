package com.taldavel.iap.common.priorityexec.load;

import com.taldavel.iap.common.commonutils.CustomLogger;

/**
 * Only starts the external job; unlike BaseElementPayload, it makes no database calls around it.
 */
public class BaseRelationPayload implements Runnable {

	String host = "",port = "", database = "" , username = "", pwsd = "", schema = "" , file = "" , jobName = "";


	public BaseRelationPayload( String host, String port, String database, String username, String pwsd, String schema, String file, String jobName) {
		this.host = host;
		this.port = port;
		this.database = database;
		this.username = username;
		this.pwsd = pwsd;
		this.schema = schema;
		this.file = file;
		this.jobName = jobName;
	}

	@Override
	public void run() {

		String logMsg = "";
		String jobPath = System.getProperty("jboss.server.config.dir");
		// The arguments go in the same order as in BaseElementPayload, and the path is the config
		// directory joined directly to jobName.
		String[] jobCmd = {jobPath+jobName, host, port, database, username, pwsd, schema, file};

		// the password is masked in the printed command line
		System.out.println("job str :"+jobPath+jobName+" "+host+" "+port+" "+database+" "+username+" ***** "+schema+" "+file);

		try {	  

			// The process is started and not awaited; its output goes to the server's standard output and its exit code is never read.
			Process process = new ProcessBuilder(jobCmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
			process.getOutputStream().close();

		} catch (Exception e) {

			logMsg ="BaseRelationPayload run method catch application exception:"+e.getMessage();
			CustomLogger.error("Analytics", 1302, "run", "null", logMsg);
		}	

	}
}
