/*
 * Finds recommended workflows for a customer and business service, by event pattern, tag or
 * workflow name. Each query joins validateworkflow or recommended_workflows to business_service or
 * to each other, and maps the selected columns into RecomValidation through the mapper that
 * matches that column set. The weight and tag queries drop inactive workflows. The two search
 * queries do not filter on is_active.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.RecomValidation;
import com.taldavel.iap.common.db.mapper.RecomValidationTagMapper;
import com.taldavel.iap.common.db.mapper.RecomValidationWeightMapper;
import com.taldavel.iap.common.db.mapper.SearchbyWorkflowMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface RecomValidationDao extends CrudDao<RecomValidation> {
    /**
     * The inner query keeps the three highest-weighted validation rows for the pattern, customer
     * and service. Inactive workflows are removed only after that limit, so they are not replaced.
     * With weights 9, 7, 5 and 2, where the 7 workflow is inactive, two rows come back and the 2
     * never appears. The result is ordered by rank, then weight descending. ab.id is returned as
     * businessserviceid.
     */
    @SqlQuery("SELECT workflow,workflow_id as id,weight,ab.id as businessserviceid from (select *  from :schema.validateworkflow v inner join :schema.business_service bs on bs.name = v.businessservice where evtpatternid= :pattern_id and customer= :customer and v.businessservice= :businessservice Order by weight DESC limit 3) ab inner join :schema.recommended_workflows rw on ab.workflow_id = rw.id where rw.is_active = true Order by ab.rank, ab.weight desc")
    @RegisterMapper(RecomValidationWeightMapper.class)
    List<RecomValidation> getWorkflowsbyweights(@Bind("pattern_id") Integer patternId, @Bind("customer") String customer,
            @Bind("businessservice") String bussinesservice);

    /**
     * This is the same join as getWorkflowsbyweights but with no limit, so every active match is
     * returned. Only rank orders the outer result.
     */
    @SqlQuery("SELECT workflow,workflow_id as id,weight,ab.id as businessserviceid from (select *  from :schema.validateworkflow v inner join :schema.business_service bs on bs.name = v.businessservice where evtpatternid= :pattern_id and customer= :customer and v.businessservice= :businessservice Order by weight DESC) ab inner join :schema.recommended_workflows rw on ab.workflow_id = rw.id where rw.is_active = true Order by ab.rank")
    @RegisterMapper(RecomValidationWeightMapper.class)
    List<RecomValidation> getallWorkflowsbyweights(@Bind("pattern_id") Integer patternId, @Bind("customer") String customer,
            @Bind("businessservice") String bussinesservice);

    /**
     * regexp_split_to_table turns each workflow's comma-separated tag column into one row per
     * component. A workflow matches if any component, or its process name, is LIKE the tag,
     * ignoring case. DISTINCT folds several matching components back into one row. The tag is a
     * LIKE pattern, so the caller supplies any % wildcards. Spaces after commas are kept: for tags
     * "disk, memory", the tag memory matches only through a pattern such as %memory.
     */
    @SqlQuery("Select DISTINCT rw.processname as workflow, workflowid,businessserviceid  from (select regexp_split_to_table(tag,',') component, rwf.processname, rwf.id as workflowid, bs.id businessserviceid from :schema.recommended_workflows rwf inner join :schema.business_service bs on rwf.bussinesservice = bs.name where bussinesservice = :businessservice and customername = :customer and rwf.is_active = true)rw where lower(component) like lower(:tag) or lower(processname) like lower(:tag)")
    @RegisterMapper(RecomValidationTagMapper.class)
    List<RecomValidation> getWorkflowsbytags(@Bind("tag") String tag, @Bind("customer") String customer,
            @Bind("businessservice") String bussinesservice);

    /**
     * countData is computed in its own subquery, which has no customer filter. It counts every
     * validation row for this workflow and business service across all customers, and the same
     * count is repeated on each returned row.
     */
    @SqlQuery("select vw.evtpatternid,vw.workflow,vw.workflow_id,rw.tag,vw.businessservice,vw.businessservice_id,vw.customer,(select COUNT(*) from :schema.validateworkflow vw inner join :schema.recommended_workflows rw on vw.workflow_id = rw.id  where workflow = :workflow  and businessservice = :businessservice) as countData from :schema.validateworkflow vw inner join :schema.recommended_workflows rw on vw.workflow_id = rw.id  where workflow = :workflow  and businessservice = :businessservice  and customer = :customer")
    @RegisterMapper(SearchbyWorkflowMapper.class)
    List<RecomValidation> getSearchbyworkflow(@Bind("workflow") String workflow, @Bind("businessservice") String bussinesservice,
            @Bind("customer") String customer);

    /**
     * This is the paged form of getSearchbyworkflow. With pageSize 10 and offsetvalue 20, rows 21
     * to 30 of the match are returned. countData still counts all rows for the workflow and
     * service, whatever the page or customer.
     */
    @SqlQuery("select vw.evtpatternid,vw.workflow,vw.workflow_id,rw.tag,vw.businessservice,vw.businessservice_id,vw.customer,(select COUNT(*) from :schema.validateworkflow vw inner join :schema.recommended_workflows rw on vw.workflow_id = rw.id  where workflow = :workflow  and businessservice = :businessservice) as countData from :schema.validateworkflow vw inner join :schema.recommended_workflows rw on vw.workflow_id = rw.id  where workflow = :workflow  and businessservice = :businessservice  and customer = :customer limit :pageSize  OFFSET :offsetvalue")
    @RegisterMapper(SearchbyWorkflowMapper.class)
    List<RecomValidation> getSearchbyworkflowByLimit(@Bind("workflow") String workflow,
            @Bind("businessservice") String bussinesservice, @Bind("customer") String customer,
            @Bind("offsetvalue") Integer offsetValue, @Bind("pageSize") Integer pageSize);

}
