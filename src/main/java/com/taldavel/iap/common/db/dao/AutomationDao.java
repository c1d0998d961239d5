/*
 * Declares the SQL for the automation data: it lists the business services and visa servers a user
 * can reach, process rules, appliance execution logs, dashboard rows, recommended workflows, OCR
 * templates and their field patterns, triage commands and role-based permissions. The methods
 * share no state; each call runs one statement. Template and pattern calls form a lifecycle: a
 * template is saved, copied or shared first, and its id then scopes the pattern inserts, copies,
 * lookups and deletes. Dashboard rows follow a two-step order: insertAutomationDashboard records
 * the start, and saveAfterExecution later stamps the end time and effort on the same process
 * instance id.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.ApplianceLog;
import com.taldavel.iap.common.db.domain.AutomationDashboardData;
import com.taldavel.iap.common.db.domain.BusinessService;
import com.taldavel.iap.common.db.domain.OCRPatternsBean;
import com.taldavel.iap.common.db.domain.OCRTemplateBean;
import com.taldavel.iap.common.db.domain.ProcessRules;
import com.taldavel.iap.common.db.domain.RecommendedWorkflow;
import com.taldavel.iap.common.db.domain.TriageCommandBean;
import com.taldavel.iap.common.db.mapper.ApplianceLogMap;
import com.taldavel.iap.common.db.mapper.AutomationBSListMap;
import com.taldavel.iap.common.db.mapper.AutomationBSVSMapper;
import com.taldavel.iap.common.db.mapper.AutomationDashboardDataMapper;
import com.taldavel.iap.common.db.mapper.AutomationDashboardMapper;
import com.taldavel.iap.common.db.mapper.AutomationVSListMap;
import com.taldavel.iap.common.db.mapper.OCRPatternMapper;
import com.taldavel.iap.common.db.mapper.OCRTemplateMapper;
import com.taldavel.iap.common.db.mapper.ProcessRulesMapper;
import com.taldavel.iap.common.db.mapper.RecommendedWorkflowMapper;
import com.taldavel.iap.common.db.mapper.TriageCommandMapper;
import com.taldavel.iap.common.exp.AutomationException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * JDBI builds the implementation from the annotations. Tables are qualified with the :schema
 * token, except customer, mp_processes and processinstancelog, which are read unqualified. Query
 * methods that return a single bean get the first mapped row, or null when nothing matches.
 */
public interface AutomationDao {

	/**
	 * A business service is reachable only when it belongs to one of the user's customers and one
	 * of the user's groups, and that customer has the given name. distinct removes repeats that
	 * several mapping rows would produce. The result is ordered by service name.
	 */
	@SqlQuery("select distinct ud.user_name,gd.name group_name,bs.id business_service_id,"
			+ "bs.name business_name,c.name customer_name from :schema.user_data ud, :schema.user_data_group_mapping ugd, :schema.group_data gd,"
			+ ":schema.user_data_customer_mapping udcm, customer c, :schema.business_service bs "
			+ "where ud.user_name = :user_name and ugd.user_id = ud.id and gd.id = ugd.group_id and "
			+ "udcm.user_id = ud.id and c.id = udcm.customer_id and "
			+ "bs.customer_id = udcm.customer_id and bs.group_id = ugd.group_id and c.name = :customer_name and bs.is_active = true order by bs.name")
	@RegisterMapper(AutomationBSListMap.class)
	List<BusinessService> getBusinessServiceList(@Bind("user_name") final String user_name,
			@Bind("customer_name") final String customer_name);

	/**
	 * Rules are filtered by the service id alone; the service name parameter is bound but the
	 * statement never reads it. Inactive rules are returned too.
	 */
	@SqlQuery("select pr.id,pr.rulename,pr.businesservicename,pr.businesserviceid,pr.description,pr.condition,pr.actionparam,pr.actionvalue,pr.is_active,pr.created_by,pr.last_modified_by,pr.created_on,pr.last_modified "
			+ "from :schema.process_rules pr where pr.businesserviceid=:businessServiceId ")
	@RegisterMapper(ProcessRulesMapper.class)
	List<ProcessRules> getBusinessServiceListRules(@Bind("businessServiceId") final int businessServiceId,
			@Bind("businessServiceName") final String businessServiceName);

	/**
	 * Both the service id and the rule id must match, so a rule id from another service yields
	 * null.
	 */
	@SqlQuery("select pr.id,pr.rulename,pr.businesservicename,pr.businesserviceid,pr.description,pr.condition,pr.actionparam,pr.actionvalue,pr.is_active,pr.created_by,pr.last_modified_by,pr.created_on,pr.last_modified "
			+ "from :schema.process_rules pr where pr.businesserviceid=:businessServiceId and pr.id=:ruleId ")
	@RegisterMapper(ProcessRulesMapper.class)
	ProcessRules getRulesFromRuleId(@Bind("businessServiceId") final int businessServiceId, @Bind("ruleId") int ruleId);

	/**
	 * Same access path as getBusinessServiceList, plus the visa server mapped to the service with
	 * is_default true. The service is chosen by numeric id here, whereas the overload with the
	 * same name matches on service name.
	 */
	@SqlQuery("select ud.user_name,gd.name group_name,bs.id business_service_id,bs.name business_name,c.name customer_name,"
			+ "vs.host visa_host,vs.url visa_url   from :schema.user_data ud, :schema.user_data_group_mapping ugd, "
			+ ":schema.group_data gd,:schema.user_data_customer_mapping udcm, customer c, :schema.business_service bs,:schema.visa_server vs, "
			+ ":schema.business_visa_service_mapping bvs where ud.user_name = :user_name and ugd.user_id = ud.id and bs.id = bvs.business_id and vs.id = bvs.visa_id and vs.is_default = true and gd.id = ugd.group_id and "
			+ "udcm.user_id = ud.id and bs.id = :business_service_id and   c.id = udcm.customer_id and bs.customer_id = udcm.customer_id and bs.group_id = ugd.group_id and c.name = :customer_name and bs.is_active = true order by bs.name")
	@RegisterMapper(AutomationBSVSMapper.class)
	BusinessService getBSVisaServer(@Bind("user_name") final String user_name,
			@Bind("customer_name") final String customer_name, @Bind("business_service_id") final Integer business_id);

	/**
	 * Same as the id-based overload, but the service is matched by name; the parameter named
	 * business_id carries that name. Only a default visa server qualifies.
	 */
	@SqlQuery("select ud.user_name,gd.name group_name,bs.id business_service_id,bs.name business_name,c.name customer_name,"
			+ "vs.host visa_host,vs.url visa_url   from :schema.user_data ud, :schema.user_data_group_mapping ugd, "
			+ ":schema.group_data gd,:schema.user_data_customer_mapping udcm, customer c, :schema.business_service bs,:schema.visa_server vs, "
			+ ":schema.business_visa_service_mapping bvs where ud.user_name = :user_name and ugd.user_id = ud.id and bs.id = bvs.business_id and vs.id = bvs.visa_id and vs.is_default = true and gd.id = ugd.group_id and "
			+ "udcm.user_id = ud.id and bs.name = :business_service and   c.id = udcm.customer_id and bs.customer_id = udcm.customer_id and bs.group_id = ugd.group_id and c.name = :customer_name and bs.is_active = true order by bs.name")
	@RegisterMapper(AutomationBSVSMapper.class)
	BusinessService getBSVisaServer(@Bind("user_name") String user_name, @Bind("business_service") String business_id,
			@Bind("customer_name") String customer_name);

	/**
	 * Unlike getBSVisaServer, there is no is_default filter, so any mapped visa server joins. When
	 * several are mapped, only the first row is returned.
	 */
	@SqlQuery("select ud.user_name,gd.name group_name,bs.id business_service_id,bs.name business_name,c.name customer_name,"
			+ "vs.host visa_host,vs.url visa_url   from :schema.user_data ud, :schema.user_data_group_mapping ugd, "
			+ ":schema.group_data gd,:schema.user_data_customer_mapping udcm, customer c, :schema.business_service bs,:schema.visa_server vs, "
			+ ":schema.business_visa_service_mapping bvs where ud.user_name = :user_name and ugd.user_id = ud.id and bs.id = bvs.business_id and vs.id = bvs.visa_id and gd.id = ugd.group_id and "
			+ "udcm.user_id = ud.id and bs.name = :business_service and   c.id = udcm.customer_id and bs.customer_id = udcm.customer_id and bs.group_id = ugd.group_id and c.name = :customer_name and bs.is_active = true order by bs.name")
	@RegisterMapper(AutomationBSVSMapper.class)
	BusinessService getBusinessService(@Bind("user_name") String user_name, @Bind("business_service") String businessService,
			@Bind("customer_name") String customer_name);

	/**
	 * There is no user-name condition: ud ranges over every user mapped to the service's customer
	 * and group. Several rows can match, and the first one, with that user's name, is returned. A
	 * default visa server must exist for the service.
	 */
	@SqlQuery("select ud.user_name,gd.name group_name, bs.id business_service_id, bs.name business_name, c.name customer_name, "
			+ "vs.host visa_host, vs.url visa_url from :schema.user_data ud, :schema.user_data_group_mapping ugd, :schema.group_data gd, :schema.user_data_customer_mapping udcm, customer c, "
			+ ":schema.business_service bs, :schema.visa_server vs, :schema.business_visa_service_mapping bvs "
			+ "where ugd.user_id = ud.id and bs.id = bvs.business_id and vs.id = bvs.visa_id and vs.is_default = true and gd.id = ugd.group_id and udcm.user_id = ud.id and bs.name = :business_service and"
			+ " c.id = udcm.customer_id and bs.customer_id = udcm.customer_id and bs.group_id = ugd.group_id and c.name = :customer_name and bs.is_active = true order by bs.name")
	@RegisterMapper(AutomationBSVSMapper.class)
	BusinessService getBSVisaServer(@Bind("business_service") String business_id,
			@Bind("customer_name") String customer_name);

	/**
	 * Despite the name, this query selects no visa columns and takes the same access path as
	 * getBusinessServiceList. Without distinct, duplicate mapping rows give repeated entries.
	 */
	@SqlQuery("select ud.user_name,gd.name group_name,bs.id business_service_id,bs.name business_name,c.name customer_name      "
			+ "from :schema.user_data ud, :schema.user_data_group_mapping ugd, :schema.group_data gd,:schema.user_data_customer_mapping udcm, customer c, :schema.business_service bs     "
			+ " where ud.user_name = :user_name and ugd.user_id = ud.id and gd.id = ugd.group_id and udcm.user_id = ud.id and      "
			+ "c.id = udcm.customer_id and bs.customer_id = udcm.customer_id and bs.group_id = ugd.group_id and c.name = :customer_name and bs.is_active = true order by bs.name")
	@RegisterMapper(AutomationBSListMap.class)
	List<BusinessService> getBSVisaServers(@Bind("user_name") final String user_name,
			@Bind("customer_name") final String customer_name) throws SQLException;

	/**
	 * Reads the whole log table with no filter or ordering, so its size grows with every insert.
	 */
	@SqlQuery("select * from :schema.appliance_execution_logs")
	@RegisterMapper(ApplianceLogMap.class)
	List<ApplianceLog> getApplianceLogList();

	/**
	 * id takes the column default. The other values come from the ApplianceLog bean's getters, so
	 * each property name must match its placeholder. The result is the affected-row count, 1 for a
	 * successful insert.
	 */
	@SqlUpdate("insert into :schema.appliance_execution_logs(id,process_instance_id,task_id,task_name,status,output)  values(default,:aplog.process_instance_id,:aplog.task_id,:aplog.task_name,:aplog.status,:aplog.output)")
	Integer insert(@BindBean("aplog") final ApplianceLog aplog) throws SQLException;

	/**
	 * Checks for an existing dashboard row for this process instance and service, and returns null
	 * when none exists. A caller can use this to avoid inserting the same instance twice.
	 */
	@SqlQuery("select * from :schema.automation_dashboard where processinstanceid=:processinstanceid and businessservice=:businessservice")
	@RegisterMapper(AutomationDashboardDataMapper.class)
	AutomationDashboardData checkProcessExist(@Bind("processinstanceid") final Integer processinstanceid,
			@Bind("businessservice") final String businessservice);

	/**
	 * Every value is read from the bean; process_initiator is fed from the processInitiator
	 * property. process_end_time and bot_effort can later be filled by saveAfterExecution, which
	 * matches on processinstanceid.
	 */
	@SqlUpdate("insert into :schema.automation_dashboard(id,processname,processid,processinstanceid,businessservice,customer,status,recommended_workflow_id,process_start_time,process_end_time,manual_effort,bot_effort,month,month_year,category_id,sub_category_id,process_initiator)  "
			+ "values(default,:adb.processname,:adb.processid,:adb.processinstanceid,:adb.businessservice,:adb.customer,:adb.status,"
			+ ":adb.recommended_workflow_id,:adb.process_start_time,:adb.process_end_time,:adb.manual_effort,:adb.bot_effort,:adb.month,:adb.month_year,:adb.category_id,:adb.sub_category_id,:adb.processInitiator)")
	Integer insertAutomationDashboard(@BindBean("adb") final AutomationDashboardData adadta) throws SQLException;

	/**
	 * Both the process name and the service name, stored in the column spelled bussinesservice,
	 * must match. If several rows do, only the first is returned.
	 */
	@SqlQuery("select * from :schema.recommended_workflows where processname = :processname and bussinesservice = :bussinesservice")
	@RegisterMapper(RecommendedWorkflowMapper.class)
	RecommendedWorkflow getManualEffort(@Bind("processname") final String processname,
			@Bind("bussinesservice") final String bussinesservice) throws SQLException;

	/**
	 * Matches on process name only. A process deployed to several services yields several rows,
	 * and only the first is returned.
	 */
	@SqlQuery("select * from :schema.recommended_workflows where processname = :processname")
	@RegisterMapper(RecommendedWorkflowMapper.class)
	RecommendedWorkflow getTagForWorkflow(@Bind("processname") final String processname) throws SQLException;

	/**
	 * Loads every dashboard row with no filter or ordering.
	 */
	@SqlQuery("select * from :schema.automation_dashboard")
	@RegisterMapper(AutomationDashboardDataMapper.class)
	List<AutomationDashboardData> getAutomationDataList();

	/**
	 * Column names differ from the bean's properties here: logo comes from templateLogo,
	 * pattern_data from patternData and business_service_id from businessServiceId. The generated
	 * key result is mapped through OCRTemplateMapper to build the returned bean.
	 */
	@SqlUpdate("insert into :schema.ocr_template(id,templatename,description,business_service_id,filename,templateobject,"
			+ "fileobject,pattern_data,logo, outputformat,templatesize,created_on,created_by,last_modified,last_modified_by,is_active,ocr_engine) "
			+ "values ( default,:ocr.templatename,:ocr.description,:ocr.businessServiceId,:ocr.fileName,:ocr.templateobject,:ocr.fileObject,:ocr.patternData,:ocr.templateLogo,:ocr.outputFormat,:ocr.templatesize,:ocr.createdOn,:ocr.createdBy,:ocr.lastModified,:ocr.lastModifiedBy,:ocr.is_active,:ocr.ocr_engine)")
	@GetGeneratedKeys(OCRTemplateMapper.class)
	OCRTemplateBean saveTemplate(@BindBean("ocr") OCRTemplateBean ocrTemplateBean) throws SQLException, AutomationException;

	/**
	 * A workflow is deleted when its bussinesservice equals the given name and a business_service
	 * row with the given id exists. For example, with id 7 and no service 7, the subquery is empty
	 * and nothing is deleted. Returns the number of rows removed.
	 */
	@SqlUpdate("delete from :schema.recommended_workflows rw where rw.id in (select rw.id processid from :schema.recommended_workflows rw,"
			+ " :schema.business_service bs where rw.bussinesservice=:bussinesservice and bs.id=:id)")
	Integer deleteWorkflows(@Bind("id") final Long id, @Bind("bussinesservice") final String bussinesservice)
			throws SQLException, AutomationException;

	/**
	 * Same as deleteWorkflows without the id condition. Every workflow of the named service is
	 * deleted as long as business_service holds at least one row.
	 */
	@SqlUpdate("delete from :schema.recommended_workflows rw where rw.id in (select rw.id processid from :schema.recommended_workflows rw,"
			+ " :schema.business_service bs where rw.bussinesservice=:bussinesservice)")
	Integer deleteWorkflowsOnVSDel(@Bind("bussinesservice") final String bussinesservice) throws SQLException, AutomationException;

	/**
	 * Mirrors the name-based getBSVisaServer, but it only finds services with is_active false. It
	 * reaches the visa server through bs.visa_id rather than the mapping table, and it has no
	 * is_default filter.
	 */
	@SqlQuery("select ud.user_name,gd.name group_name,bs.id business_service_id,bs.name business_name,c.name customer_name,"
			+ "vs.host visa_host,vs.url visa_url   from :schema.user_data ud, :schema.user_data_group_mapping ugd, "
			+ ":schema.group_data gd,:schema.user_data_customer_mapping udcm, customer c, :schema.business_service bs,:schema.visa_server vs "
			+ "  where ud.user_name = :user_name and ugd.user_id = ud.id and vs.id = bs.visa_id and gd.id = ugd.group_id and "
			+ "udcm.user_id = ud.id and bs.name = :business_service and   c.id = udcm.customer_id and bs.customer_id = udcm.customer_id and bs.group_id = ugd.group_id and c.name = :customer_name and bs.is_active = false order by bs.name")
	@RegisterMapper(AutomationBSVSMapper.class)
	BusinessService getInactiveBSVisaServer(@Bind("user_name") String user_name,
			@Bind("business_service") String business_id, @Bind("customer_name") String customer_name);

	/**
	 * Removes only the template row; its patterns are removed separately through deletePatterns,
	 * by template id.
	 */
	@SqlUpdate("delete from :schema.ocr_template where id = :id")
	Integer deleteTemplate(@Bind("id") Integer id) throws SQLException, AutomationException;

	/**
	 * Deletes every pattern of the template, active or not, and returns the count.
	 */
	@SqlUpdate("delete from :schema.ocr_patterns where template_id = :templateId")
	Integer deletePatterns(@Bind("templateId") Integer templateId) throws SQLException, AutomationException;

	/**
	 * Inactive templates are left out, and the list is sorted by template name.
	 */
	@SqlQuery("select * from :schema.ocr_template where business_service_id = :business_service_id and is_active=true order by templatename")
	@RegisterMapper(OCRTemplateMapper.class)
	List<OCRTemplateBean> getOcrTemplateList(@Bind("business_service_id") Integer business_service_id)
			throws SQLException, AutomationException;

	/**
	 * Returns the template whatever its is_active flag is, or null for an unknown id.
	 */
	@SqlQuery("select * from :schema.ocr_template where id = :templateId")
	@RegisterMapper(OCRTemplateMapper.class)
	OCRTemplateBean getOcrTemplateDetails(@Bind("templateId") Integer templateId)
			throws SQLException, AutomationException;

	/**
	 * Rewrites the file columns of the template with the bean's id and stamps last_modified and
	 * last_modified_by. The other columns keep their stored values.
	 */
	@SqlUpdate("update :schema.ocr_template set last_modified = :ocr.lastModified,last_modified_by = :ocr.lastModifiedBy , filename = :ocr.fileName ,templateobject = :ocr.fileObject,fileobject = :ocr.fileObject where "
			+ " id = :ocr.id")
	@GetGeneratedKeys(OCRTemplateMapper.class)
	OCRTemplateBean updateTemplateFile(@BindBean("ocr") OCRTemplateBean ocrTemplateBean)
			throws SQLException, AutomationException;


	/**
	 * Like updateTemplateFile, but it leaves templateobject untouched and replaces only filename
	 * and fileobject.
	 */
	@SqlUpdate("update :schema.ocr_template set last_modified = :ocr.lastModified,last_modified_by = :ocr.lastModifiedBy , filename = :ocr.fileName ,fileobject = :ocr.fileObject where "
			+ " id = :ocr.id")
	@GetGeneratedKeys(OCRTemplateMapper.class)
	OCRTemplateBean updatedrawObject(@BindBean("ocr") OCRTemplateBean ocrTemplateBean)
			throws SQLException, AutomationException;


	/**
	 * Changes only the description, plus the modification stamp.
	 */
	@SqlUpdate("update :schema.ocr_template set last_modified = :ocr.lastModified,last_modified_by = :ocr.lastModifiedBy ,description = :ocr.description where "
			+ " id = :ocr.id")
	@GetGeneratedKeys(OCRTemplateMapper.class)
	OCRTemplateBean updateTemplateDesc(@BindBean("ocr") OCRTemplateBean ocrTemplateBean)
			throws SQLException, AutomationException;

	/**
	 * Changes only templatesize, plus the modification stamp.
	 */
	@SqlUpdate("update :schema.ocr_template set last_modified = :ocr.lastModified,last_modified_by = :ocr.lastModifiedBy ,templatesize =:ocr.templatesize where "
			+ " id = :ocr.id")
	@GetGeneratedKeys(OCRTemplateMapper.class)
	OCRTemplateBean updateTemplateSize(@BindBean("ocr") OCRTemplateBean ocrTemplateBean)
			throws SQLException, AutomationException;

	/**
	 * The logo is taken from the bean's templateLogo property. fileobject is replaced in the same
	 * statement, so the caller must send both values.
	 */
	@SqlUpdate("update :schema.ocr_template set last_modified = :ocr.lastModified,last_modified_by = :ocr.lastModifiedBy ,logo = :ocr.templateLogo,fileobject = :ocr.fileObject where "
			+ " id = :ocr.id")
	@GetGeneratedKeys(OCRTemplateMapper.class)
	OCRTemplateBean updateTemplateLogo(@BindBean("ocr") OCRTemplateBean ocrTemplateBean)
			throws SQLException, AutomationException;


	/**
	 * Replaces the serialized pattern_data column of the template. The ocr_patterns rows are not
	 * touched here.
	 */
	@SqlUpdate("update :schema.ocr_template set last_modified = :ocr.lastModified,last_modified_by = :ocr.lastModifiedBy ,pattern_data = :ocr.patternData where "
			+ " id = :ocr.id")
	@GetGeneratedKeys(OCRTemplateMapper.class)
	OCRTemplateBean updateTemplatePattern(@BindBean("ocr") OCRTemplateBean ocrTemplateBean)
			throws SQLException, AutomationException;

	/**
	 * Changes only the OCR engine choice, plus the modification stamp.
	 */
	@SqlUpdate("update :schema.ocr_template set last_modified = :ocr.lastModified,last_modified_by = :ocr.lastModifiedBy ,ocr_engine =:ocr.ocr_engine where  id = :ocr.id")
	@GetGeneratedKeys(OCRTemplateMapper.class)
	OCRTemplateBean updateOcrEngine(@BindBean("ocr") OCRTemplateBean ocrTemplateBean)
			throws SQLException, AutomationException;


	/**
	 * The coordinates map from x1Coordinate..y2Coordinate to x1..y2. templateId must name an
	 * existing template row for the pattern to be found later by getPatterns.
	 */
	@SqlUpdate("insert into :schema.ocr_patterns(id,fieldname,fieldid,template_id,rb_header,rb_line,blocktype,"
			+ "datatype,datalength, x1,y1,x2,y2,width,height,created_on,created_by,last_modified,"
			+ "last_modified_by,is_active,auto_dictionary,linkedfield,sequence, is_handwritten, rb_line_value,dynamicfield) "
			+ "values ( default,:ocr.fieldName,:ocr.fieldId,:ocr.templateId,:ocr.rbHeader,:ocr.rbLine,:ocr.blockType,:ocr.dataType,:ocr.dataLength,"
			+ "  :ocr.x1Coordinate,:ocr.y1Coordinate,:ocr.x2Coordinate,:ocr.y2Coordinate,:ocr.width,:ocr.height,:ocr.createdOn,:ocr.createdBy, "
			+ " :ocr.lastModified,:ocr.lastModifiedBy,:ocr.is_active,:ocr.auto_dictionary,:ocr.linkedfield,:ocr.sequence,:ocr.is_handwritten,:ocr.rb_line_value,:ocr.dynamicfield)")
	@GetGeneratedKeys(OCRPatternMapper.class)
	OCRPatternsBean savePattern(@BindBean("ocr") OCRPatternsBean ocrPatternBean) throws SQLException, AutomationException;

	/**
	 * Leaves fieldname, fieldid, template_id, rb_header, rb_line_value, is_active and the
	 * coordinates x1..y2, width and height unchanged. Moving a field's box therefore needs a new
	 * pattern rather than this update.
	 */
	@SqlUpdate("update :schema.ocr_patterns set blocktype = :ocr.blockType,datatype = :ocr.dataType,datalength = :ocr.dataLength,last_modified = :ocr.lastModified,last_modified_by = :ocr.lastModifiedBy, "
			+ " auto_dictionary = :ocr.auto_dictionary,is_handwritten = :ocr.is_handwritten,linkedfield = :ocr.linkedfield,sequence = :ocr.sequence,rb_line = :ocr.rbLine,dynamicfield = :ocr.dynamicfield where "
			+ " id = :ocr.id")
	@GetGeneratedKeys(OCRPatternMapper.class)
	OCRPatternsBean updatePattern(@BindBean("ocr") OCRPatternsBean ocrPattern)
			throws SQLException, AutomationException;

	/**
	 * Only active patterns of the template, sorted by field name, are returned.
	 */
	@SqlQuery("select * from :schema.ocr_patterns where template_id = :template_id  and  is_active = true order by fieldname")
	@RegisterMapper(OCRPatternMapper.class)
	List<OCRPatternsBean> getPatterns(@Bind("template_id") Integer templateId)
			throws SQLException, AutomationException;

	/**
	 * Returns the active patterns whose linkedfield holds the given field id, which are the
	 * children of that field. They come in sequence order, so the sequence column decides their
	 * order.
	 */
	@SqlQuery("select * from :schema.ocr_patterns where template_id = :template_id and linkedfield = :fieldid and  is_active = true order by sequence")
	@RegisterMapper(OCRPatternMapper.class)
	List<OCRPatternsBean> getLinkedPatterns(@Bind("template_id") Integer templateId,
			@Bind("fieldid") String fieldId)
					throws SQLException, AutomationException;

	/**
	 * An inactive pattern is treated as absent and yields null.
	 */
	@SqlQuery("select * from :schema.ocr_patterns where id = :id and is_active = true ")
	@RegisterMapper(OCRPatternMapper.class)
	OCRPatternsBean getPattern(@Bind("id") Integer id)
			throws SQLException, AutomationException;

	/**
	 * Deletes the pattern and every pattern of its template whose linkedfield equals its fieldid in one statement,
	 * so linked fields don't outlive the field they point to.
	 */
	@SqlUpdate("delete from :schema.ocr_patterns where id=:patternId or (template_id, linkedfield) in(select template_id, fieldid from :schema.ocr_patterns where id= :patternId)")
	Integer deleteOCRPattern(@Bind("patternId") Integer patternId)
			throws SQLException, AutomationException;

	/**
	 * The insert has no column list, so the selected expressions must follow the table's physical
	 * column order. The new id comes from PostgreSQL's serial sequence for ocr_template.id. The
	 * name, description and audit fields come from the bean; business_service_id and the file data
	 * are copied from the source row, whose id is the bean's id.
	 */
	@SqlUpdate(" insert into :schema.ocr_template select nextval(pg_get_serial_sequence(':schema.ocr_template', 'id')) as id,"
			+ ":ocr.templatename as templatename,:ocr.description as description, business_service_id,filename ,templateobject,fileobject,logo,pattern_data,outputformat,templatesize "
			+ ",:ocr.createdOn as created_on ,:ocr.createdBy as created_by,:ocr.lastModified as last_modified,:ocr.lastModifiedBy as last_modified_by,is_active "
			+ "from :schema.ocr_template where id = :ocr.id")
	@GetGeneratedKeys(OCRTemplateMapper.class)
	OCRTemplateBean copyTemplate(@BindBean("ocr") OCRTemplateBean ocrTemplateBean) throws SQLException, AutomationException;


	/**
	 * Identical to copyTemplate except business_service_id comes from the bean, so the copy lands
	 * under another business service.
	 */
	@SqlUpdate(" insert into :schema.ocr_template select nextval(pg_get_serial_sequence(':schema.ocr_template', 'id')) as id,"
			+ ":ocr.templatename as templatename,:ocr.description as description, :ocr.businessServiceId as business_service_id,filename,templateobject,fileobject,logo,pattern_data,outputformat,templatesize "
			+ ",:ocr.createdOn as created_on ,:ocr.createdBy as created_by,:ocr.lastModified as last_modified,:ocr.lastModifiedBy as last_modified_by,is_active "
			+ "from :schema.ocr_template where id = :ocr.id")
	@GetGeneratedKeys(OCRTemplateMapper.class)
	OCRTemplateBean shareTemplate(@BindBean("ocr") OCRTemplateBean ocrTemplateBean) throws SQLException, AutomationException;


	/**
	 * Copies every pattern of the source template, given by the bean's id, into the template given
	 * by templateId, keeping field ids and link values. The target template must already exist,
	 * for example from the bean that copyTemplate returns. The result is the number of patterns
	 * copied.
	 */
	@SqlUpdate(" insert into :schema.ocr_patterns select nextval(pg_get_serial_sequence(':schema.ocr_patterns', 'id')) as id ,  "
			+ " fieldname,fieldid,:ocr.templateId as template_id,rb_header,rb_line,blocktype,datatype,datalength,  "
			+ " x1,y1,x2,y2,width,height,:ocr.createdOn as created_on,:ocr.createdBy as created_by,:ocr.lastModified as last_modified,  "
			+ " :ocr.lastModifiedBy as last_modified_by,is_active,auto_dictionary,linkedfield,sequence,is_handwritten,rb_line_value,dynamicfield from :schema.ocr_patterns"
			+ " where template_id= :ocr.id")
	Integer copyPattern(@BindBean("ocr") OCRPatternsBean ocr_pattern) throws SQLException, AutomationException;

	/**
	 * Same statement as copyPattern, used when the target template came from shareTemplate.
	 */
	@SqlUpdate(" insert into :schema.ocr_patterns select nextval(pg_get_serial_sequence(':schema.ocr_patterns', 'id')) as id ,  "
			+ " fieldname,fieldid,:ocr.templateId as template_id,rb_header,rb_line,blocktype,datatype,datalength,  "
			+ " x1,y1,x2,y2,width,height,:ocr.createdOn as created_on,:ocr.createdBy as created_by,:ocr.lastModified as last_modified,  "
			+ " :ocr.lastModifiedBy as last_modified_by,is_active,auto_dictionary,linkedfield,sequence,is_handwritten,rb_line_value,dynamicfield from :schema.ocr_patterns"
			+ " where template_id= :ocr.id")
	Integer sharePattern(@BindBean("ocr") OCRPatternsBean ocr_pattern) throws SQLException, AutomationException;


	/**
	 * Both the stored values and the search terms are lower-cased, so the match ignores case. A %
	 * or _ in the input acts as a wildcard. Inactive patterns are included.
	 */
	@SqlQuery("select * from :schema.ocr_patterns where template_id = :template_id and  "
			+ "( lower(fieldid) like lower(concat('%',:fieldid,'%')) or lower(fieldname) like lower(concat('%',:fieldname,'%')) ) "
			+ "order by fieldname")
	@RegisterMapper(OCRPatternMapper.class)
	List<OCRPatternsBean> searchPatterns(@Bind("template_id") Integer templateId, @Bind("fieldid") String field_id, @Bind("fieldname") String field_name)
			throws SQLException;

	/**
	 * Joins workflows to mp_processes by name to fetch the category and sub-category ids. Several
	 * workflows with the same name give repeated rows, and only the first is mapped.
	 */
	@SqlQuery("select mp.name processname,mp.cat_id category_id,mp.sub_cat_id sub_category_id "
			+ "    from :schema.recommended_workflows rw, mp_processes mp where rw.processname = mp.name and mp.name = :processname")
	@RegisterMapper(AutomationDashboardMapper.class)
	AutomationDashboardData getProcessCatSubcatDetails(@Bind("processname") String processname)
			throws SQLException;

	/**
	 * A command is listed only when both the command and its category are enabled. Each row
	 * carries its category name.
	 */
	@SqlQuery("select cat.category_name,com.id,com.command_id,com.command_name,com.category_id,com.enabled,com.input_params,com.created_on,"
			+ "com.created_by,com.last_modified_on,com.last_modified_by,com.img_command,com.permission from :schema.triage_command com "
			+ "inner join :schema.triage_category cat on com.category_id=cat.category_id"
			+ " where com.enabled=true and cat.category_enabled=true")
	@RegisterMapper(TriageCommandMapper.class)
	List<TriageCommandBean> getTriageCommandList() throws SQLException;

	/**
	 * Collects permission names granted to the user through any role, restricted to one module.
	 * There is no distinct, so a permission granted by two roles appears twice.
	 */
	@SqlQuery("select p.name from :schema.permission p join :schema.role_permission_mapping rpm on rpm.permission_id = p.id "
			+ "join :schema.role r on r.id = rpm.role_id and p.module=:module "
			+ "join :schema.user_data_role_mapping udrm on udrm.role_id =r.id join :schema.user_data u on u.id=udrm.user_id where u.user_name=:username")
	List<String> getPermissionByUser(@Bind("username") String username, @Bind("module") String module);

	/**
	 * Keeps workflows in the name list whose category and sub-category pair is granted to the
	 * user: a permission's page must equal the category name and its action the sub-category name.
	 * For example, page Network with action Restart admits workflows with category Network and
	 * sub_category Restart. The category must also be active.
	 */
	@SqlQuery("select wf.id, wf.processname, wf.bussinesservice, "
			+ "wf.processid, wf.customername, wf.containerid, wf.description, wf.category, wf.sub_category, wf.created_by, wf.last_modified_by, "
			+ "wf.is_active, wf.tag, wf.target_os, wf.manual_effort, wf.created_on, wf.last_modified, wf.classification, wf.deletetags, wf.workflowtags"
			+ " ,wf.status, wf.isschedule from :schema.recommended_workflows "
			+ "wf where wf.processname = ANY (:nameList) and (wf.category, wf.sub_category) in "
			+ "(select distinct cc.name, csc.name from :schema.mp_sub_category csc ,:schema.user_data cu,:schema.permission cp,"
			+ ":schema.user_data_role_mapping cud ,:schema.role_permission_mapping crp, :schema.mp_category cc where cu.id=cud.user_id"
			+ " and cud.role_id=crp.role_id and crp.permission_id=cp.id and cp.page=cc.name and cp.action=csc.name and cu.id=:userid) "
			+ "and wf.category in (select distinct cc.name from :schema.user_data cu,:schema.permission cp,:schema.user_data_role_mapping cud ,"
			+ ":schema.role_permission_mapping crp, :schema.mp_category cc where cu.id=cud.user_id and cud.role_id=crp.role_id "
			+ "and crp.permission_id=cp.id and cp.page=cc.name and cc.is_active = true and cu.id = :userid)")
	@RegisterMapper(RecommendedWorkflowMapper.class)
	List<RecommendedWorkflow> getProcessForStatus(@BindStringList("nameList") List<String> processidlist,
			@Bind("userid") Long userid) throws SQLException;

	/**
	 * Updates every log row for the instance and returns how many changed, 0 when the id is
	 * unknown.
	 */
	@SqlUpdate("update processinstancelog set status = :status where processinstanceid = :id")
	Integer registerProcessInstanceStatus(@Bind("status") Integer status, @Bind("id") Long id);
	
	/**
	 * Only active workflows of the named service are returned, in no set order.
	 */
	@SqlQuery("select * from :schema.recommended_workflows where bussinesservice = :businessservice and is_active = TRUE")
	@RegisterMapper(RecommendedWorkflowMapper.class)
	List<RecommendedWorkflow> getDeployedProcessList(@Bind("businessservice") String businessService) throws SQLException;
	
	/**
	 * bot_effort is the seconds from the stored start time to endtime: a 10:00:00 start and a
	 * 10:02:30 end give 150. The subquery must find at most one dashboard row for the instance,
	 * and if the row has no start time the effort becomes null.
	 */
	@SqlUpdate("update :schema.automation_dashboard set status = :status, "
			+ "process_end_time = :endtime, bot_effort =  "
			+ "(select extract(epoch from :endtime - process_start_time) "
			+ "from :schema.automation_dashboard where processinstanceid = :processinstanceid) "
			+ "where processinstanceid = :processinstanceid")
	Integer saveAfterExecution(@Bind("status") String status, @Bind("endtime") Timestamp endtime, @Bind("processinstanceid") Integer processinstanceid);
}
