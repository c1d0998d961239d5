/*
 * Records and queries process runs in process_execution_details through JDBI. A run is written by
 * insert, with no end time, or by insertProcessLog, with one. Its status and end time are then
 * changed by the update methods, which find a row by process instance id together with visaserver.
 * Reports read runs back joined with recommended_workflows for category and classification. The
 * interface uses the StringTemplate 3 statement locator, so SQL text is treated as a template and
 * <name> markers are replaced with raw text from @Define arguments before parameters are bound.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.ProcessExecutionResult;
import com.taldavel.iap.common.db.mapper.ProcessExecutionResultMapper;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.Define;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;
import org.skife.jdbi.v2.sqlobject.stringtemplate.UseStringTemplate3StatementLocator;

@UseStringTemplate3StatementLocator
public interface ProcessExecutionResultDao {

    /**
     * Bean properties such as bsName and triggerTime are read through the per prefix; endtime is
     * written as null and filled later by updateProcessSetails or updateEndTime, and the result is
     * the affected row count.
     */
    @SqlUpdate("insert into :schema.process_execution_details (processinstanceid,processname,businessservice,visaserver,status,type,triggeredby,triggeredtime,endtime) values(:per.processInstanceId,:per.processName,:per.bsName,:per.visaServer,:per.status,:per.type,:per.triggeredBy,:per.triggerTime,null)")
    Integer insert(@BindBean("per") ProcessExecutionResult per) throws SQLException;

    /**
     * Matches on instance id alone, so if that id exists for several visaserver values JDBI
     * returns only the first row; getProcessExecutionResult pins the server as well.
     */
    @SqlQuery("select * from :schema.process_execution_details where processinstanceid=:processInstanceId")
    @RegisterMapper(ProcessExecutionResultMapper.class)
    ProcessExecutionResult get(@Bind("processInstanceId") String processInstanceId) throws SQLException;

    @SqlQuery("select * from :schema.process_execution_details where processinstanceid=:processInstanceId and visaserver=:visaserver")
    @RegisterMapper(ProcessExecutionResultMapper.class)
    ProcessExecutionResult getProcessExecutionResult(@Bind("processInstanceId") String processInstanceId, @Bind("visaserver") String visaserver) throws SQLException;

    /**
     * Like the other updates here, returns the affected row count, which is 0 when the instance
     * and server pair is not found.
     */
    @SqlUpdate("update :schema.process_execution_details set status=:status where processinstanceid=:instanceId and visaserver=:visaserver")
    Integer updateStatus(@Bind("instanceId") String instanceId, @Bind("status") int status, @Bind("visaserver") String visaserver) throws SQLException;

    /**
     * Sets status and end time in one statement, so a reader never sees one changed without the
     * other.
     */
    @SqlUpdate("update :schema.process_execution_details set status=:status, endtime=:endtime where processinstanceid=:instanceId and visaserver=:visaserver")
    Integer updateProcessSetails(@Bind("instanceId") String instanceId, @Bind("status") int status,
        @Bind("endtime") Timestamp endtime,@Bind("visaserver") String visaserver) throws SQLException;

    @SqlUpdate("update :schema.process_execution_details set endtime=:endtime where processinstanceid=:instanceId and visaserver=:visaserver")
    Integer updateEndTime(@Bind("instanceId") String instanceId, @Bind("endtime") Timestamp endtime,@Bind("visaserver") String visaserver) throws SQLException;

    @SqlQuery("select * from :schema.process_execution_details where processinstanceid=:process_id")
    @RegisterMapper(ProcessExecutionResultMapper.class)
    ProcessExecutionResult getExecutionResult(@Bind("process_id") String processInstanceId) throws SQLException;

    /**
     * Lists one business service's runs whose trigger time, cast to a date so the time of day is
     * ignored, falls in the inclusive range; startDate equal to endDate returns every run of that
     * day. The left join keeps runs with no matching workflow, with category fields null, and
     * repeats a run once per workflow sharing its processname.
     */
    @SqlQuery("select ped.id as id, ped.processinstanceid as processinstanceid, "
            + "ped.processname as processname, ped.businessservice as businessservice, "
            + "ped.visaserver as visaserver, ped.status as status, "
            + "ped.type as type, ped.triggeredby as triggeredby, "
            + "ped.triggeredtime as triggeredtime, ped.endtime as endtime, "
            + "rf.category as category, rf.sub_category as sub_category, rf.classification as classification "
            + "from :schema.process_execution_details ped LEFT JOIN :schema.recommended_workflows rf "
            + "ON rf.processname = ped.processname "
            + "where ped.businessservice = :businessservice "
            + "AND triggeredtime::date BETWEEN :startDate AND :endDate")
    @RegisterMapper(ProcessExecutionResultMapper.class)
    List<ProcessExecutionResult> getProcessStatusList(@Bind("businessservice") String businessservice,
                                                      @Bind("startDate") Date startDate,
                                                      @Bind("endDate") Date endDate);

    // <where> and <filter> are template placeholders filled from the @Define parameters
    @SqlQuery("select * from (select ped.id as id, ped.processinstanceid as processinstanceid, "
            + "ped.processname as processname, ped.businessservice as businessservice, "
            + "ped.visaserver as visaserver, ped.status as status, "
            + "ped.type as type, ped.triggeredby as triggeredby, "
            + "ped.triggeredtime as triggeredtime, "
            + "concat_ws(' ', to_char(ped.triggeredtime, 'dd-MM-yyyy hh24:mi:ss'), vs.visa_params ->> 'applianceTimeZone') AS triggerTimeStr, "
            + "ped.endtime as endtime, row_number() over (partition by ped.status order by ped.id desc) as rownum, "
            + "rf.category as category, rf.sub_category as sub_category, rf.classification as classification "
            + "from :schema.process_execution_details ped LEFT JOIN :schema.recommended_workflows rf "
            + "ON rf.processname = ped.processname "
            + "LEFT JOIN :schema.visa_server vs "
            + "ON vs.host = ped.visaserver "
            + "<where>"
            + ") tmp "
            + "<filter>")
    @RegisterMapper(ProcessExecutionResultMapper.class)
    List<ProcessExecutionResult> getProcessStatusWithCondition(@Define("where") String where, @Define("filter")  String filter, @BindWhereClause WhereClause whereClause);

    /**
     * Report across business services: the inner joins drop runs with no matching workflow or with
     * an inactive business service, unlike getProcessStatusList; the date strings are cast in SQL,
     * so they must be in a form the database can parse as a date.
     */
    @SqlQuery("select * from :schema.process_execution_details ped,:schema.business_service bs , :schema.recommended_workflows rw "
            + "where rw.processname = ped.processname and ped.businessservice=bs.name and bs.is_active =true "
            + "and triggeredtime::date between :startDate::date and :endDate::date order by processinstanceid desc")
    @RegisterMapper(ProcessExecutionResultMapper.class)
    List<ProcessExecutionResult> getProcessE2EReport(@Bind("startDate") String startDate, @Bind("endDate") String endDate);

    /**
     * Sets status 8 on every listed instance of one server in a single statement, matching through
     * = ANY on the bound list; the returned count leaves out ids that have no row.
     */
    @SqlUpdate("update :schema.process_execution_details set status = 8 where processinstanceid =ANY(:processinstanceidList) "
        + "and visaserver = :visaserver")
    int abortActiveProcess(@BindStringList("processinstanceidList") List<String> processinstanceidList,
        @Bind("visaserver") String visaserver);

    /**
     * Returns each name from the list that has at least one row with status 1; group by makes each
     * name appear once, and names with no such row are absent.
     */
    @SqlQuery("select processname from :schema.process_execution_details where status=1 and processname = ANY(:processnamelist) group by processname")
    List<String> checkActiveProcessWRTProcessName(@BindStringList("processnamelist") List<String> processnamelist);

    /**
     * Same columns as insert, but also writes endTime from the bean, so a finished run can be
     * stored in one call.
     */
    @SqlUpdate("insert into :schema.process_execution_details (processinstanceid,processname,"
            + "businessservice,visaserver,status,type,triggeredby,triggeredtime,endtime) "
            + "values(:per.processInstanceId,:per.processName,:per.bsName,:per.visaServer,"
            + ":per.status,:per.type,:per.triggeredBy,:per.triggerTime,:per.endTime)")
    Integer insertProcessLog(@BindBean("per") ProcessExecutionResult per) throws SQLException;

    /**
     * Reads the status column for the same instance id and visaserver pair the update methods use.
     */
    @SqlQuery("select status from :schema.process_execution_details where processinstanceid = :instanceId and visaserver = :host")
    int getStatus(@Bind("instanceId") String instanceId, @Bind("host") String host) throws SQLException;
}
