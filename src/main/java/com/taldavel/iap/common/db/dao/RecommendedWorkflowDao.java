/*
 * Reads and maintains recommended_workflows, together with the lock rows in process_lock_status
 * and the schedule rows in process_schedule_info that refer to those workflows. Many queries limit
 * workflows to what a user may see. The chain runs from user_data through role mappings and role
 * permissions to permission rows whose page equals an mp_category name, and for sub-categories,
 * whose action equals an mp_sub_category name. Some statements key on process name together with
 * business service, while others key on process name alone and so touch every service's row with
 * that name. Locking inserts and deletes process_lock_status rows keyed by workflow id, and the id
 * lookups left-join those rows to report who holds the lock.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.BusinessService;
import com.taldavel.iap.common.db.domain.ProcessLockStatus;
import com.taldavel.iap.common.db.domain.RecommendedWorkflow;
import com.taldavel.iap.common.db.mapper.AutomationBSListMap;
import com.taldavel.iap.common.db.mapper.RecommendedWorkflowMapper;

import java.sql.SQLException;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.Mapper;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface RecommendedWorkflowDao {

    /**
     * Returns every process name, with no filter on active state or business service.
     */
    @SqlQuery("select processname from :schema.recommended_workflows")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<String> getRecommendedWorkflowsList();

    /**
     * The database generates id. status and isschedule are not set here, so they take their column
     * defaults.
     */
    @SqlUpdate("insert into :schema.recommended_workflows(id,processname,is_active,customername,processid,containerid,tag,created_on,created_by,last_modified,last_modified_by,manual_effort,target_os,description,classification,category,sub_category,deletetags,workflowtags,bussinesservice)  values(default,:rw.processname,:rw.isActive,:rw.customername,:rw.processid,:rw.containerid,:rw.tag,:rw.createdOn,:rw.createdBy,:rw.lastModified,:rw.lastModifiedBy,:rw.manualeffort,:rw.target_os,:rw.description,:rw.classification,:rw.category,:rw.subcategory,:rw.deleteTags,:rw.workflowTags,:rw.businesservice)")
    Integer insert(@BindBean("rw") RecommendedWorkflow rw) throws SQLException;

    /**
     * Only is_active and the two last-modified fields are written; all other bean fields are
     * ignored. The row is matched on process name plus business service.
     */
    @SqlUpdate("update :schema.recommended_workflows set is_active = :re.isActive,last_modified = :re.lastModified,last_modified_by = :re.lastModifiedBy where processname = :re.processname and bussinesservice = :re.businesservice")
    @Mapper(RecommendedWorkflowMapper.class)
    Integer update(@BindBean("re") RecommendedWorkflow rw) throws SQLException;

    /**
     * The string 'true' is cast to boolean, so only active workflows match. If no row matches, no
     * workflow is returned.
     */
    @SqlQuery("select * from :schema.recommended_workflows where id = :id and bussinesservice = :bussinesservice and is_active ='true'")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    RecommendedWorkflow getWorkflowById(@Bind("id") int id, @Bind("bussinesservice") String bussinesservice) throws SQLException;

    /**
     * A workflow is visible when its category is the name of an active mp_category that one of the
     * user's roles reaches through a permission whose page equals that name. For example, a user
     * whose role grants a permission with page Network sees the Network workflows of the given
     * service only while Network is active.
     */
    @SqlQuery("select processname from :schema.recommended_workflows where category in(select distinct cc.name from :schema.user_data cu,:schema.permission cp,:schema.user_data_role_mapping cud,:schema.role_permission_mapping crp,:schema.mp_category cc where cu.id=cud.user_id and cud.role_id=crp.role_id and crp.permission_id=cp.id and cp.page=cc.name and cc.is_active = true and cu.id = :userid) and bussinesservice = :bussinesservice")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<String> getRecommendedWorkflowsListforuser(@Bind("userid") Long userId, @Bind("bussinesservice") String bussinesservice)
            throws SQLException;

    /**
     * The left join is nested with an inner join to user_data, so a lock row counts only if its
     * locked_by user exists. Unlocked workflows come back with null lock columns. The sub-category
     * and the category must each be granted to the user. No business-service filter is applied,
     * and rows are ordered by id.
     */
    @SqlQuery("select wf.*, d.email as locked_by_email, d.id as user_id, d.user_name as locked_by_username, l.locked_on as locked_on from :schema.recommended_workflows wf left join :schema.process_lock_status l INNER JOIN :schema.user_data d ON l.locked_by = d.id on wf.id = l.processid where wf.sub_category in (select distinct csc.name from :schema.mp_sub_category csc , :schema.user_data cu, :schema.permission cp, :schema.user_data_role_mapping cud , :schema.role_permission_mapping crp, :schema.mp_category cc where cu.id=cud.user_id and cud.role_id=crp.role_id and crp.permission_id=cp.id and cp.page=cc.name and cp.action=csc.name and cu.id=:userid) and wf.category in (select distinct cc.name from :schema.user_data cu,:schema.permission cp, :schema.user_data_role_mapping cud , :schema.role_permission_mapping crp, :schema.mp_category cc where cu.id=cud.user_id and cud.role_id=crp.role_id and crp.permission_id=cp.id and cp.page=cc.name and cc.is_active = true and cu.id = :userid) order by id asc")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<RecommendedWorkflow> getAllWorkflows(@Bind("userid") Long userId) throws SQLException;

    @SqlQuery("select id from :schema.user_data")
    List<Long> getAllUserId();

    /**
     * A sub-category is granted when a permission's page names a category and its action names the
     * sub-category. Unlike the category queries, this does not check whether the category is
     * active.
     */
    @SqlQuery("select distinct csc.name from :schema.mp_sub_category csc ,:schema.user_data cu,:schema.permission cp,:schema.user_data_role_mapping cud ,:schema.role_permission_mapping crp, :schema.mp_category cc where cu.id=cud.user_id and cud.role_id=crp.role_id and crp.permission_id=cp.id and cp.page=cc.name and cp.action=csc.name and cu.id=:userid")
    List<String> getSubCatListForUser(@Bind("userid") Long userId);
	
	/**
	 * Looks up by process name and business service with no active filter.
	 */
	@SqlQuery("select * from :schema.recommended_workflows where processname = :processname and bussinesservice = :bussinesservice")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    RecommendedWorkflow getWorkflowByName(@Bind("processname") String processname,@Bind("bussinesservice") String bussinesservice) throws SQLException;

    /**
     * Returns the full rows for the customer and service, whether active or not.
     */
    @SqlQuery("select * from :schema.recommended_workflows where customername = :customername and bussinesservice = :bussinesservice")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<RecommendedWorkflow> getWorkflows(@Bind("customername") String customername, @Bind("bussinesservice") String bussinesservice)
            throws SQLException;

    /**
     * Keyed on process name only, so every business service's row with that name is deleted.
     */
    @SqlUpdate("delete from :schema.recommended_workflows where processname = :processname")
    Integer delete(@Bind("processname") String processname) throws SQLException;

    /**
     * Returns the process names in the category for the service; it does not return sub-category
     * names.
     */
    @SqlQuery("select processname from :schema.recommended_workflows where category = :category and bussinesservice = :bussinesservice")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<String> getallsubcategoryforcategory(@Bind("category") String category, @Bind("bussinesservice") String bussinesservice)
            throws SQLException;

    /**
     * Both category and sub-category must match, and inactive workflows are included.
     */
    @SqlQuery("select processname from :schema.recommended_workflows where category =:category and sub_category =:sub_category and bussinesservice = :bussinesservice")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<String> getWorkflowBySubCategory(@Bind("category") String category, @Bind("sub_category") String sub_category,
            @Bind("bussinesservice") String bussinesservice) throws SQLException;

    /**
     * Rewrites the descriptive and tag fields by process name alone, across all business services.
     * is_active, status and the owning names are not touched.
     */
    @SqlUpdate("update :schema.recommended_workflows set tag = :rs.tag, description = :rs.description,category = :rs.category, sub_category = :rs.subcategory,classification = :rs.classification,target_os = :rs.target_os, deletetags = :rs.deleteTags, workflowtags=:rs.workflowTags, manual_effort = :rs.manualeffort, last_modified = :rs.lastModified, last_modified_by = :rs.lastModifiedBy where processname = :rs.processname")
    @Mapper(RecommendedWorkflowMapper.class)
    Integer updateProcessdata(@BindBean("rs") RecommendedWorkflow rw) throws SQLException;

    /**
     * Uses the same category visibility rule as getRecommendedWorkflowsListforuser, but keeps only
     * active workflows.
     */
    @SqlQuery("select processname from :schema.recommended_workflows where category in(select distinct cc.name from :schema.user_data cu,:schema.permission cp,:schema.user_data_role_mapping cud,:schema.role_permission_mapping crp,:schema.mp_category cc where cu.id=cud.user_id and cud.role_id=crp.role_id and crp.permission_id=cp.id and cp.page=cc.name and cc.is_active = true and cu.id = :userid) and bussinesservice = :bussinesservice and is_active = true")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<String> getActiveRecommendedWorkflowsListforuser(@Bind("userid") Long userId,
            @Bind("bussinesservice") String bussinesservice) throws SQLException;

    @SqlQuery("select processname from :schema.recommended_workflows where category = :category and bussinesservice = :bussinesservice and is_active = true")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<String> getallActivesubcategoryforcategory(@Bind("category") String category,
            @Bind("bussinesservice") String bussinesservice) throws SQLException;

    /**
     * Sets status and last_modified for every row with this process name, whatever its business
     * service.
     */
    @SqlUpdate("update :schema.recommended_workflows set status = :re.status,last_modified = :re.lastModified where processname = :re.processname")
    @Mapper(RecommendedWorkflowMapper.class)
    Integer updateDeploymentStatus(@BindBean("re") RecommendedWorkflow rw) throws SQLException;

    /**
     * This query is identical to getWorkflowBySubCategory.
     */
    @SqlQuery("select processname from :schema.recommended_workflows where category =:category and sub_category =:sub_category and bussinesservice = :bussinesservice")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<String> getWorkflowByCategorySubCategory(@Bind("category") String category, @Bind("sub_category") String sub_category,
            @Bind("bussinesservice") String bussinesservice) throws SQLException;

    /**
     * A business service is listed when it belongs both to one of the user's groups and to one of
     * the user's customers, that customer has the given name, the service is active and the
     * service has a visa_server row. The inner joins drop any service that fails one of these
     * conditions. The list is sorted by service name.
     */
    @SqlQuery("select ud.user_name,gd.name group_name,bs.id business_service_id,bs.name business_name,c.name customer_name from :schema.user_data ud, :schema.user_data_group_mapping ugd, :schema.group_data gd,:schema.user_data_customer_mapping udcm, customer c, :schema.business_service bs,:schema.visa_server vs where ud.user_name = :user_name and ugd.user_id = ud.id and vs.id = bs.visa_id and gd.id = ugd.group_id and udcm.user_id = ud.id and c.id = udcm.customer_id and bs.customer_id = udcm.customer_id and bs.group_id = ugd.group_id and c.name = :customer_name and bs.is_active = true order by bs.name")
    @RegisterMapper(AutomationBSListMap.class)
    List<BusinessService> getBusinessServiceList(@Bind("user_name") String user_name, @Bind("customer_name") String customer_name);

    /**
     * Only active workflows of the classification within the service are returned.
     */
    @SqlQuery("select processname from :schema.recommended_workflows where classification = :classification and bussinesservice = :bussinesservice and is_active = true")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<String> getProcessListByClassification(@Bind("classification") String classification,
            @Bind("bussinesservice") String bussinesservice) throws SQLException;

    /**
     * Writes only the two tag columns. The business service is bound as its own parameter, not
     * taken from the bean.
     */
    @SqlUpdate("update :schema.recommended_workflows set deletetags = :rs.deleteTags, workflowtags=:rs.workflowTags where processname = :rs.processname and bussinesservice = :bussinesservice")
    @Mapper(RecommendedWorkflowMapper.class)
    Integer updateTagsData(@BindBean("rs") RecommendedWorkflow rw, @Bind("bussinesservice") String bussinesservice)
            throws SQLException;

    /**
     * Returns the deletetags text of one workflow, or no value when the name and service match no
     * row.
     */
    @SqlQuery("select deleteTags from :schema.recommended_workflows where processname = :processname and bussinesservice = :bussinesservice")
    String getDeletedTags(@Bind("processname") String processname, @Bind("bussinesservice") String bussinesservice)
            throws SQLException;

    @SqlQuery("select workflowTags from :schema.recommended_workflows where processname = :processname and bussinesservice = :bussinesservice")
    String getWordListTag(@Bind("processname") String processname, @Bind("bussinesservice") String bussinesservice) throws SQLException;

    @SqlQuery("select processname from :schema.recommended_workflows where category =:category and sub_category =:sub_category and bussinesservice = :bussinesservice and is_active = true")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<String> getActiveWorkflowByCategorySubCategory(@Bind("category") String category,
            @Bind("sub_category") String sub_category, @Bind("bussinesservice") String bussinesservice) throws SQLException;

    /**
     * Keyed on process name alone, so the flag changes on every service's row with that name.
     */
    @SqlUpdate("update :schema.recommended_workflows set isschedule = :isScheduled where processname = :processname")
    @Mapper(RecommendedWorkflowMapper.class)
    Integer updateSchedulerStatus(@Bind("isScheduled") Boolean isScheduled, @Bind("processname") String processname) throws SQLException;

    /**
     * The names are compared with ANY, so the list is bound as an array. Flags come back in
     * database order, and names with no row are simply missing. For names a, b and c where b has
     * no row, two booleans come back and cannot be matched to the names by position.
     */
    @SqlQuery("select isschedule from :schema.recommended_workflows where processname = ANY (:nameList) and bussinesservice = :businessservice")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<Boolean> getscheduledstatusforprocess(@BindStringList("nameList") List<String> processnames,
            @Bind("businessservice") String bussinesservice) throws SQLException;

    /**
     * Clears isschedule for workflows whose schedule has passed its scheduled_to time and whose
     * businessservice JSON has the given key. The -> operator returns null when the key is absent.
     * The schedule's processid is compared with processname, so a schedule that ended yesterday
     * resets the flag on every row with that name.
     */
    @SqlUpdate("update :schema.recommended_workflows set isschedule = 'f' where processname in (select processid from :schema.process_schedule_info where now() > scheduled_to and businessservice->:businessservice is not null)")
    @Mapper(RecommendedWorkflowMapper.class)
    Integer updateSchedulerStatusforallprocess(@Bind("businessservice") String bussinesservice) throws SQLException;
	
    /**
     * Sets status to an empty string, not null, for every row with that name.
     */
    @SqlUpdate("update :schema.recommended_workflows set status = '' where processname = :processname")
    @Mapper(RecommendedWorkflowMapper.class)
    void removeStatus(@Bind("processname") String processname) throws SQLException;
	
	/**
	 * Compares names ignoring case, so Backup and backup both match. A list is returned because
	 * the name can exist under several business services; an empty list means the name is free.
	 */
	@SqlQuery("select * from :schema.recommended_workflows where LOWER(processname) = LOWER(:processname)")
	@RegisterMapper(RecommendedWorkflowMapper.class)
	List<RecommendedWorkflow> workflowExist(@Bind("processname") String processname) throws SQLException;

    /**
     * Looks up by name only, with no business-service or active filter.
     */
    @SqlQuery("select * from :schema.recommended_workflows where processname = :processname")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    RecommendedWorkflow getWorkflowByName(@Bind("processname") String processname) throws SQLException;

    /**
     * Sets is_active on every row whose name is in the list, in all services, and returns the
     * number of rows changed. An empty list changes nothing.
     */
    @SqlUpdate("update :schema.recommended_workflows set is_active = :active where processname = ANY(:processName)")
    @Mapper(RecommendedWorkflowMapper.class)
    Integer deployUndeployProcess(@Bind("active") boolean active, @BindStringList("processName") List<String> processName) throws SQLException;

    @SqlQuery("select processname from :schema.recommended_workflows where is_active = true")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<String> getDeployedWorkflows() throws SQLException;

    /**
     * isschedule = false does not match rows where isschedule is null.
     */
    @SqlQuery("select processname from :schema.recommended_workflows where is_active = false and isschedule = false")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<String> getUnDeployedWorkflows() throws SQLException;

    /**
     * Unlike the two-argument overload, this has no active or service filter. It adds lock details
     * from the same nested join that getAllWorkflows uses.
     */
    @SqlQuery("select wf.*, d.id as user_id, d.email as locked_by_email, d.user_name as locked_by_username, l.locked_on as locked_on from :schema.recommended_workflows wf left join :schema.process_lock_status l INNER JOIN :schema.user_data d ON l.locked_by = d.id on wf.id = l.processid where wf.id = :id")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    RecommendedWorkflow getWorkflowById(@Bind("id") int id) throws SQLException;
    
    /**
     * The database assigns the lock id. processid holds the workflow id that unlockWorkflow and
     * the lock joins match on.
     */
    @SqlUpdate("insert into :schema.process_lock_status(id, processid, locked_by, locked_on)  values(default,:wLock.processid,:wLock.locked_by,:wLock.locked_on)")
    Integer lockWorkflow(@BindBean("wLock") ProcessLockStatus rw) throws SQLException;
    
    /**
     * Deletes every lock row for that workflow id and returns how many were removed.
     */
    @SqlUpdate("delete from :schema.process_lock_status where processid = :processid")
    Integer unlockWorkflow(@Bind("processid") long processid) throws SQLException;
    
    /**
     * Keeps the listed names whose workflow id has no lock row. Names with no workflow row are
     * dropped.
     */
    @SqlQuery("select processname from :schema.recommended_workflows where processname = ANY (:deployList) and id not in(select processid from :schema.process_lock_status)")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<String> getUnLockedWorkflowsFromDeployList(@BindStringList("deployList") List<String> deployList) throws SQLException;

    /**
     * The join runs from schedule rows, so a workflow with several schedule rows appears once per
     * row. Names with no schedule row do not appear.
     */
    @SqlQuery("select processname from :schema.process_schedule_info psi left join :schema.recommended_workflows rw on psi.processid = rw.processname where processname = ANY(:deployedList)")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<String> getScheduledWorkflowsFromDeployedList(@BindStringList("deployedList") List<String> deployList) throws SQLException;

    /**
     * Returns active workflows in the categories visible to the user, across all business
     * services.
     */
    @SqlQuery("select processname from :schema.recommended_workflows where category in(select distinct cc.name from :schema.user_data cu,:schema.permission cp,:schema.user_data_role_mapping cud,:schema.role_permission_mapping crp,:schema.mp_category cc where cu.id=cud.user_id and cud.role_id=crp.role_id and crp.permission_id=cp.id and cp.page=cc.name and cc.is_active = true and cu.id = :userid) and is_active = true")
	@RegisterMapper(RecommendedWorkflowMapper.class)
	List<String> getDeployedWorkflowsForUser(@Bind("userid") Long userId) throws SQLException;

    /**
     * Adds a classification match to the filter used by getDeployedWorkflowsForUser.
     */
    @SqlQuery("select processname from :schema.recommended_workflows where category in(select distinct cc.name from :schema.user_data cu,:schema.permission cp,:schema.user_data_role_mapping cud,:schema.role_permission_mapping crp,:schema.mp_category cc where cu.id=cud.user_id and cud.role_id=crp.role_id and crp.permission_id=cp.id and cp.page=cc.name and cc.is_active = true and cu.id = :userid) and classification = :classification and is_active = true")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<String> getDeployedWorkflowsForUserByClassification(@Bind("userid") Long userId,
            @Bind("classification") String classification) throws SQLException;

    /**
     * Returns each classification name once.
     */
    @SqlQuery("select distinct classification from process_classification")
    List<String> getClassificationList() throws SQLException;
    
    /**
     * Returns every workflow with the classification, in any business service and whether active
     * or not.
     */
    @SqlQuery("select * from :schema.recommended_workflows where  classification = :classification")
    @RegisterMapper(RecommendedWorkflowMapper.class)
    List<RecommendedWorkflow> getWorkflowsByClassification(@Bind("classification") String classification) throws SQLException;
}
