/*
 * Wraps the recommended-workflow DAO so callers get plain values instead of checked exceptions:
 * most methods pass their arguments to one DAO query or update, write entry, exit or numbered log
 * lines, and return the DAO's result. When a caught exception occurs, it is logged and the method
 * returns the value it started with: null, an empty list, zero or an empty string. One shared
 * instance is reached through getInstance and a lazily initialised nested holder. Three methods
 * set Schema.customerName to a given customer before their queries and put a non-null previous
 * value back afterwards. getAllWorkflowsForUser combines getAllUserId with one workflow query per
 * user and removes repeated workflows.
 */
package com.taldavel.iap.common.db.accessor;

import com.taldavel.iap.common.commonutils.IAPLogger;
import com.taldavel.iap.common.commonutils.JdbiHelper;
import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.db.dao.RecommendedWorkflowDao;
import com.taldavel.iap.common.db.domain.BusinessService;
import com.taldavel.iap.common.db.domain.ProcessLockStatus;
import com.taldavel.iap.common.db.domain.RecommendedWorkflow;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The only instance field is the DAO, so the shared instance from getInstance can serve every
 * caller. The one outside state these methods change is Schema.customerName, in the three
 * customer-switching methods.
 */
public class RecommendedWorkflowAccessor {

    /**
     * Created per instance from the DBI that JdbiHelper's singleton supplies. Every method below
     * goes through this one DAO object, so a change to DAO wiring affects the whole accessor.
     */
    private RecommendedWorkflowDao dao = JdbiHelper.getInstance().getDBI().onDemand(RecommendedWorkflowDao.class);
    private static final Logger LOGGER = LoggerFactory.getLogger(RecommendedWorkflowAccessor.class);
    /**
     * Read once, when the class is initialised. LOGGER must be declared on the line above, because
     * static fields initialise in textual order and this call would otherwise see null. A later
     * change to the debug level does not reach the two methods that test this flag.
     */
    private static boolean logEnabled = RecommendedWorkflowAccessor.LOGGER.isDebugEnabled();
    /**
     * This method is used to check whether workflow exists in DB or not.
     *
     * @param processName
     * @return boolean whether workflow exists or not.
     */
    public boolean workflowExist(String processName) {
        // Stays false unless the query returns at least one row. A SQLException also leaves it
        // false, so the caller gets the same answer for a failed lookup and for a missing
        // workflow.
        boolean isWorkflowExists = false;
        String logMethodName = "workflowExist() --> ";
        LOGGER.info("{}entry", logMethodName);
        try {
            // Existence depends only on the result collection being non-empty. The number of rows
            // is ignored, so one match and several matches give the same true.
            if (!this.dao.workflowExist(processName).isEmpty()) {
                isWorkflowExists = true;
            }

        } catch (SQLException e) {
            LOGGER.error("{}SqlException occurred due to {}", logMethodName, e.getMessage());
        }
        LOGGER.info("{}exit", logMethodName);
        return isWorkflowExists;
    }

    /**
     * This method is used to return recommenedWorkFlow by id and business service
     *
     * @param id
     * @param business
     * @return RecommendedWorkflow
     */
    public RecommendedWorkflow getWorkflowById(int id, String business) {
        String logMethodName = "getWorkflowById() --> ";
        LOGGER.info("{}entry", logMethodName);
        // Null comes back both when no row matches and when the query throws a SQLException. Only
        // SQLException is caught here, so other runtime exceptions reach the caller.
        RecommendedWorkflow recWf = null;
        LOGGER.debug("{}Getting recommended workflow by id:- id: [{}], business name: [{}]",
                logMethodName, id, business);
        try {
            recWf = this.dao.getWorkflowById(id, business);
        } catch (SQLException sqlEx) {
            LOGGER.error("{}SqlException occurred due to {}", logMethodName, sqlEx.getMessage(), sqlEx);
        }
        LOGGER.info("{}exit", logMethodName);
        return recWf;
    }

    /**
     * This method is used to return recommenedWorkFlow by workflow name and business service
     *
     * @param workflowName
     * @param businessServiceName
     * @return RecommendedWorkflow
     */
    public RecommendedWorkflow getWorkflowByName(String workflowName,String businessServiceName) {
        // Same contract as getWorkflowById(int, String): null for no match or for a caught
        // SQLException. The outcome is logged under numbered IAPLogger messages that carry both
        // names.
        RecommendedWorkflow recWf = null;

        try {
            recWf = this.dao.getWorkflowByName(workflowName, businessServiceName);
            // Logged after the query whether or not a row was found, because the result is not
            // checked before this line.
            IAPLogger.debug(RecommendedWorkflowAccessor.class, 8679, workflowName,businessServiceName);
        } catch (SQLException sqlEx) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 8680, workflowName, businessServiceName,sqlEx.getMessage(), sqlEx);
        }

        return recWf;
    }

    /**
     * Hands off to the nested Holder, so the instance is created on the first call here and not
     * when this outer class is loaded.
     */
    public static final RecommendedWorkflowAccessor getInstance() {
        return Holder.getAccessorInstance();
    }

    /*This method is used to return the recommended workflow list for the customer and business service
     * */
    public List<RecommendedWorkflow> getRecommendedWorkflowsList(String customername, String businessservice) {
        String logMethodName = "getRecommendedWorkflowsList() --> ";
        LOGGER.info("{}entry", logMethodName);
        LOGGER.debug("{}Getting recommended workflow list:- name: [{}], business name: [{}]",
                logMethodName, customername, businessservice);
        // The empty list is only a fallback. A successful query replaces it with the DAO's own
        // list, and that list is what the caller receives.
        List<RecommendedWorkflow> recWfList = new ArrayList<RecommendedWorkflow>();
        try {
            recWfList = this.dao.getWorkflows(customername, businessservice);

            // The emptiness check only chooses which debug line to write; an empty result is
            // returned unchanged.
            if (!recWfList.isEmpty()) {
                LOGGER.debug("RecommendedWorkflow List size: [{}]", recWfList.size());
            } else {
                LOGGER.debug( "RecommendedWorkflow List is null or empty");
            }
        } catch (Exception ex) {

            LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
        }

        LOGGER.info("{}exit", logMethodName);
        return recWfList;
    }

    public List<RecommendedWorkflow> getAllWorkflowsForUser(String customer){

        String logMethodName = "getAllWorkflowsForUser() --> ";
        LOGGER.info("{}entry", logMethodName);
        // switch to the given customer's schema and restore the previous one afterwards
        String cName = Schema.customerName.get();
        // From here until the restore below, getAllUserId and each getAllWorkflows query run while
        // the given customer is the value held in Schema.customerName.
        Schema.customerName.set(customer);
        List<RecommendedWorkflow> recommendedProcesslist = new ArrayList<RecommendedWorkflow>();

        LOGGER.debug("{}Getting workflows list:- user: [{}]",
                logMethodName, customer);
        // the workflows that any user of the customer may see, each once
        try {
            // Gathers every user id first, then each user's workflows, so N users cost N+1 DAO
            // calls. getAllUserId catches its own failures and returns an empty list, and in that
            // case this loop never runs and the result is empty.
            for (Long userId : getAllUserId()) {
                for (RecommendedWorkflow workflow : this.dao.getAllWorkflows(userId)) {
                    // Keeps the first workflow seen for each id, compared with equals, in
                    // first-seen order. Example: user 1 gets ids 5 and 7, user 2 gets 7 and 9, and
                    // the list becomes 5, 7, 9. Each check scans the whole list collected so far.
                    if (recommendedProcesslist.stream().noneMatch(listed -> listed.getId().equals(workflow.getId()))) {
                        recommendedProcesslist.add(workflow);
                    }
                }
            }
        } catch (Exception ex) {
            // A failure part way through keeps the workflows already added, so the result can be
            // partial rather than empty.
            LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
        }

        // Only a non-null previous customer is put back. If none was set on entry, the given
        // customer is still set after return. The restore comes after the catch, so it runs after
        // normal completion and after caught failures alike.
        if(null != cName)
            Schema.customerName.set(cName);
        LOGGER.info("{}exit", logMethodName);
        return recommendedProcesslist;
    }

    public List<Long> getAllUserId(){

        String logMethodName = "getAllUserId() --> ";
        LOGGER.info("{}entry", logMethodName);
        List<Long> userIdList = new ArrayList<Long>();

        try {
            // Takes no customer argument. getAllWorkflowsForUser calls it only after setting
            // Schema.customerName to the wanted customer.
            userIdList = dao.getAllUserId();

            if (!userIdList.isEmpty()) {
                LOGGER.debug("User List's size: [{}] ", userIdList.size());
            } else
                LOGGER.debug("User List's is null or empty");
        } catch (Exception ex) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
        }

        LOGGER.info("{}exit", logMethodName);
        return userIdList;
    }

    public List<String> getSubCatListForUser(String customer, Long userId){

        String logMethodName = "getSubCatListForUser() --> ";
        LOGGER.info("{}entry", logMethodName);
        String cName = Schema.customerName.get();
        // Same pattern as getAllWorkflowsForUser: the one query below runs with the given customer
        // set, and a null previous value is not put back afterwards.
        Schema.customerName.set(customer);
        LOGGER.debug("{}Getting subcategory list for userId : {}",
                logMethodName,userId);
        List<String> subcatList = new ArrayList<String>();

        try {
            // Returns the DAO's strings for this user. An empty list stands both for no rows and
            // for any caught exception.
            subcatList = dao.getSubCatListForUser(userId);

            if (!subcatList.isEmpty()) {
                LOGGER.debug("Subcategory List's size: [{}] ", subcatList.size());
            } else {
                LOGGER.debug( "Subcategory List's is null or empty");
            }

        } catch (Exception ex) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
        }

        LOGGER.info("{}exit", logMethodName);
        if(null != cName)
            Schema.customerName.set(cName);
        return subcatList;
    }

    /**
     * Overload of the two-argument version. It passes no customer or business filter and returns
     * strings instead of workflow objects.
     */
    public List<String> getRecommendedWorkflowsList() {
        String logMethodName = "getRecommendedWorkflowsList() --> ";
        LOGGER.info("{}entry", logMethodName);

        List<String> recommendedProcesslist = new ArrayList<String>();
        try {
            recommendedProcesslist = this.dao.getRecommendedWorkflowsList();
            if (!recommendedProcesslist.isEmpty()) {
                LOGGER.debug("RecommendedWorkflow List size is: [{}]", recommendedProcesslist.size());
            } else {
                LOGGER.debug( "Recommended Workflow List is null or empty");
            }
        } catch (Exception ex) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
        }
        LOGGER.info("{}exit", logMethodName);
        return recommendedProcesslist;
    }

    public List<String> getRecommendedWorkflowsListforuser(Long userid, String bussinessservice) {
        String logMethodName = "getRecommendedWorkflowsListforuser() --> ";
        LOGGER.info("{}entry", logMethodName);
        LOGGER.debug("{}Getting recommended workflow list for the user:- user: [{}], business name: [{}]",
                logMethodName, userid, bussinessservice);
        List<String> recommendedProcesslist = new ArrayList<String>();
        try {
            // The user id and business service are passed straight through. An empty list comes
            // back for no rows and for any caught exception alike.
            recommendedProcesslist = this.dao.getRecommendedWorkflowsListforuser(userid, bussinessservice);

            if (!recommendedProcesslist.isEmpty()) {
                LOGGER.debug("RecommendedWorkflow List's size: [{}] ", recommendedProcesslist.size());
            } else
                LOGGER.debug( "RecommendedWorkflow List's is null or empty");
        } catch (Exception ex) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
        }

        LOGGER.info("{}exit", logMethodName);
        return recommendedProcesslist;
    }

    public List<String> getallsubcategoryforcategory(String category, String bussinessservice) {
        String logMethodName = "getallsubcategoryforcategory() --> ";
        LOGGER.info("{}entry", logMethodName);
        LOGGER.debug("{}Getting all sub-categories for the given category:- category: [{}], business name: [{}]",
                logMethodName, category, bussinessservice);

        List<String> recommendedProcesslist = new ArrayList<String>();
        try {
            // The DAO's list is returned as is; the category only appears again in the size log
            // line.
            recommendedProcesslist = this.dao.getallsubcategoryforcategory(category, bussinessservice);
            if (!recommendedProcesslist.isEmpty()) {
                LOGGER.debug("Sub-category List size : {} for the given category[{}]",
                         recommendedProcesslist.size(), category);
            } else {
                LOGGER.debug( "Sub-category List is null or empty");
            }
        } catch (Exception ex) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
        }

        LOGGER.info("{}exit", logMethodName);
        return recommendedProcesslist;
    }

    /**
     * This method is used to save or insert recommeded workflow into database.
     *
     * @param recommendedWorkflow
     * @return Integer saved records
     */
    public Integer save(RecommendedWorkflow recommendedWorkflow) throws SQLException {
        // Zero is returned in three cases: a workflow with the same process name and business
        // service already exists, a failure is caught, or the DAO itself returns zero. Otherwise
        // the value is whatever dao.insert returns.
        Integer save = 0;
        try {
            // The duplicate check uses the same process name and business service pair that
            // getWorkflowByName(String, String) takes. It reads from the DAO directly, not through
            // that accessor method.
            RecommendedWorkflow recommendedWorkflowproc = this.dao.getWorkflowByName(recommendedWorkflow.getProcessname(),
                    recommendedWorkflow.getBusinesservice());
            // A match is logged as an error and nothing is written; the caller sees only the zero
            // return.
            if (recommendedWorkflowproc != null) {
                IAPLogger.error(RecommendedWorkflowAccessor.class, 8582);
            } else {
                save = this.dao.insert(recommendedWorkflow);
                IAPLogger.debug(RecommendedWorkflowAccessor.class,8583);
            }

        } catch (SQLException sqlEx) {
            // Although the signature declares SQLException, the two catch blocks absorb every
            // Exception, so a SQLException never leaves this method.
            IAPLogger.error(RecommendedWorkflowAccessor.class, 8584, sqlEx.getMessage(), sqlEx);
        } catch (Exception e) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 8584, e.getMessage(), e);
        }
        return save;
    }

    /**
     * This method is used to update recommeded workflow into database.
     *
     * @param recommendedWorkflow
     * @return Integer update records
     */
    public Integer update(RecommendedWorkflow recommendedWorkflow) throws SQLException {
        String logMethodName = "update() --> ";
        LOGGER.info("{}entry", logMethodName);
        LOGGER.debug("{}Updating recommended workflow:- workflow: [{}]",
                logMethodName, recommendedWorkflow);
        Integer update = 0;
        try {
            // Returns the DAO's update count. Zero covers both no matching row and a caught
            // exception. As in save, the declared SQLException never escapes.
            update = this.dao.update(recommendedWorkflow);


        } catch (SQLException sqlEx) {
            LOGGER.error("{}SqlException occurred due to {}", logMethodName, sqlEx.getMessage(), sqlEx);
        } catch (Exception e) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, e.getMessage(), e);
        }
        LOGGER.debug("{}Updated recommended workflow:- workflow: [{}]",
                logMethodName, update);
        LOGGER.info("{}exit", logMethodName);
        return update;
    }

    /* Method used to update the process data of the recommended workflow */
    public Integer updateProcessdata(RecommendedWorkflow recommendedWorkflow) throws SQLException {
        Integer update = 0;
        try {
            // Same shape as update, but the outcome goes to numbered IAPLogger messages instead of
            // entry and exit lines.
            update = this.dao.updateProcessdata(recommendedWorkflow);
            IAPLogger.debug(RecommendedWorkflowAccessor.class, 8590);

        } catch (SQLException sqlEx) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 8591, sqlEx.getMessage(), sqlEx);
        } catch (Exception e) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 8591, e.getMessage(), e);
        }
        return update;
    }

    /**
     * This method is used to delete workflow by process name
     *
     * @param processname
     * @return Integer delete records
     */
    public Integer delete(String processname) throws SQLException {
        Integer delete = 0;
        try {
            // Deletes by process name alone, with no business service argument. The DAO's count is
            // returned, and zero also stands for a caught failure.
            delete = this.dao.delete(processname);
            IAPLogger.debug(RecommendedWorkflowAccessor.class, 8594, processname);
        } catch (SQLException sqlEx) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 8595, processname, sqlEx.getMessage(), sqlEx);
        } catch (Exception e) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 8595, processname, e.getMessage(), e);
        }
        return delete;
    }

    public List<String> getWorkflowBySubCategory(String category, String subcategory, String bussinesservice) throws SQLException {
        String logMethodName = "getWorkflowBySubCategory() --> ";
        LOGGER.info("{}entry", logMethodName);
        LOGGER.debug("{}Getting workflow by Category[{}], Subcategory[{}], Business Service: [{}]",
                logMethodName, category, subcategory, bussinesservice);

        List<String> processes = new ArrayList<String>();
        try {
            // Failures are caught and the empty start list is returned, so the declared
            // SQLException never reaches the caller.
            processes = this.dao.getWorkflowBySubCategory(category, subcategory, bussinesservice);
        } catch (SQLException sqlEx) {
            LOGGER.error("{}SqlException occurred due to {}", logMethodName, sqlEx.getMessage(), sqlEx);
        } catch (Exception e) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, e.getMessage(), e);
        }

        LOGGER.debug("{}Process list: [{}]",
                logMethodName, processes);
        LOGGER.info("{}exit", logMethodName);

        return processes;
    }

    public List<String> getActiveRecommendedWorkflowsListforuser(Long userid, String bussinessservice) {
        String logMethodName = "getActiveRecommendedWorkflowsListforuser() --> ";
        LOGGER.info("{}entry", logMethodName);
        LOGGER.debug("{}Getting active process list from recommended workflow by user:- user id: [{}], BS name: [{}]",
                logMethodName, userid, bussinessservice);
        List<String> recommendedProcesslist = new ArrayList<String>();
        try {
            // Active-only counterpart of getRecommendedWorkflowsListforuser with the same
            // arguments. An empty list comes back for no rows and for any caught exception.
            recommendedProcesslist = this.dao.getActiveRecommendedWorkflowsListforuser(userid, bussinessservice);

            if (!recommendedProcesslist.isEmpty()) {
                LOGGER.debug("active process RecommendedWorkflow List size: {}", recommendedProcesslist.size());
            } else {
                LOGGER.debug( "active process RecommendedWorkflow List is null or empty");
            }
        } catch (Exception ex) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
        }

        LOGGER.debug("{}Active process list : [{}]",
                logMethodName, recommendedProcesslist);
        LOGGER.info("{}exit", logMethodName);
        return recommendedProcesslist;
    }

    public List<String> getallActivesubcategoryforcategory(String category, String bussinessservice) {

        String logMethodName = "getallActivesubcategoryforcategory() --> ";
        LOGGER.info("{}entry", logMethodName);

        LOGGER.debug("{}Getting active subcategory list by category:- category: [{}], BS name: [{}]",
                logMethodName, category, bussinessservice);

        List<String> recommendedProcesslist = new ArrayList<String>();
        try {
            // Active-only counterpart of getallsubcategoryforcategory, with the category and
            // business service passed through in the same order.
            recommendedProcesslist = this.dao.getallActivesubcategoryforcategory(category, bussinessservice);

            if (!recommendedProcesslist.isEmpty()) {
                LOGGER.debug("RecommendedWorkflow List size is {}", recommendedProcesslist.size());
            } else {
                LOGGER.debug("RecommendedWorkflow List is null or empty");
            }
        } catch (Exception ex) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
        }
        LOGGER.debug("{}Getting active subcategory list : [{}]",
                logMethodName, recommendedProcesslist);
        LOGGER.info("{}exit", logMethodName);

        return recommendedProcesslist;
    }

    /*Method for update the status if the process is deployed  or not*/
    public Integer updateDeploymentStatus(RecommendedWorkflow recommendedWorkflow) throws SQLException {
        String logMethodName = "updateDeploymentStatus() --> ";
        LOGGER.info("{}entry", logMethodName);
        LOGGER.debug("{}UpdateDeploymentStatus:- workflow: [{}]",
                logMethodName, recommendedWorkflow);
        Integer update = 0;
        try {
            // Passes the whole workflow object to the DAO, which decides the fields it writes. The
            // count is returned, or zero after a caught exception.
            update = dao.updateDeploymentStatus(recommendedWorkflow);


        } catch (SQLException sqlEx) {
            LOGGER.error("{}SqlException occurred due to {}", logMethodName, sqlEx.getMessage(), sqlEx);
        } catch (Exception e) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, e.getMessage(), e);
        }
        LOGGER.debug("{}Updated deployment status:- update count: [{}]",
                logMethodName, update);
        LOGGER.info("{}exit", logMethodName);
        return update;
    }

    /*Method for getting the process list by category and subcategory*/
    public List<String> getWorkflowByCategorySubCategory(String category, String subcategory, String bussinesservice) throws SQLException {
        String logMethodName = "getWorkflowByCategorySubCategory() --> ";
        LOGGER.info("{}entry", logMethodName);
        LOGGER.debug("{}Getting workflow by category[{}], subcategory[{}], BS: [{}]",
                logMethodName, category, subcategory, bussinesservice);
        List<String> processes = new ArrayList<String>();
        try {
            // Same three arguments as getWorkflowBySubCategory but a separate DAO query.
            // getActiveWorkflowByCategorySubCategory is a third variant taking the same inputs.
            processes = this.dao.getWorkflowByCategorySubCategory(category, subcategory, bussinesservice);
        } catch (SQLException sqlEx) {
            LOGGER.error("{}SqlException occurred due to {}", logMethodName, sqlEx.getMessage(), sqlEx);
        } catch (Exception e) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, e.getMessage(), e);
        }
        LOGGER.debug("{}Workflow list: [{}]",
                logMethodName, processes);
        LOGGER.info("{}exit", logMethodName);
        return processes;
    }

    /*Method to get business service list*/
    public List<BusinessService> getBusinessServiceList(String username, String customername) {
        List<BusinessService> businessServiceList = new ArrayList<BusinessService>();
        try {
            // The size is logged right after the query. An empty list is returned both for no rows
            // and for a caught failure.
            businessServiceList = this.dao.getBusinessServiceList(username, customername);

            IAPLogger.debug(RecommendedWorkflowAccessor.class, 4789, username, customername, businessServiceList.size());
        } catch (Exception ex) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 4791, username, customername, ex.getMessage(), ex);
        }
        return businessServiceList;
    }

    /**
     * This method is used to get the process list on the basis of classification and business service.
     *
     * @param bussinessservice, classification
     */
    public List<String> getProcessListByClassification(String bussinessservice, String classification) {

        String logMethodName = "getProcessListByClassification() --> ";
        LOGGER.info("{}entry", logMethodName);
        LOGGER.debug("{}Getting process list with classification:- classification: [{}], business name: [{}]",
                logMethodName, classification, bussinessservice);

        List<String> processlist = new ArrayList<String>();
        try {
            // This method takes business service first, but the DAO call takes classification
            // first. Callers must follow this method's order, not the DAO's.
            processlist = this.dao.getProcessListByClassification(classification, bussinessservice);

            if (!processlist.isEmpty()) {
                LOGGER.debug("Process List's size: [{}] ", processlist.size());
            } else
                LOGGER.debug("Process List is null or empty");
        } catch (Exception ex) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
        }
        LOGGER.debug("{}Process list: [{}]",
                logMethodName, processlist);
        LOGGER.info("{}exit", logMethodName);
        return processlist;
    }

    /**
     * This method is used to update the tags of a recommeded workflow.
     *
     * @param workflowTag, businessService
     * @return Integer updated records
     */
    public Integer updateTagList(RecommendedWorkflow workflowTag, String businessService) {
        String logMethodName = "updateTagList() --> ";
        LOGGER.info("{}entry", logMethodName);
        // workflowTag must be non-null, because its getters are read here, before the try block.
        LOGGER.debug("{}Update tage list with processName:- [{}], tags: [{}]",
                logMethodName, workflowTag.getProcessname(), workflowTag.getTag());
        Integer update = 0;
        try {
            // Only SQLException is caught here, so any other runtime exception from the DAO call
            // reaches the caller.
            update = this.dao.updateTagsData(workflowTag, businessService);


        } catch (SQLException sqlEx) {
            LOGGER.error("{}SqlException occurred due to {}", logMethodName, sqlEx.getMessage(), sqlEx);
        }

        LOGGER.debug("{}Update count: [{}]",
                logMethodName, update);
        LOGGER.info("{}exit", logMethodName);

        return update;
    }

    /**
     * This method is used to get deleted Tags
     *
     * @param processname, businessService
     * @return deleted tags string
     */
    public String getDeletedTag(String processname, String businessService) {
        // Returns the DAO's string. The empty start value comes back after a SQLException or when
        // the DAO finds no row.
        String logMethodName = "getDeletedTag() --> ";
        LOGGER.info("{}entry", logMethodName);
        LOGGER.debug("{}Getting deleted tag with processName:- [{}], businessService: [{}]",
                logMethodName, processname, businessService);
        String delTags = "";
        try {
            delTags = this.dao.getDeletedTags(processname, businessService);
            // Turning null into an empty string here keeps the length call in the debug line below
            // from throwing.
            if (delTags == null) {
                delTags = "";
            }
        } catch (SQLException sqlEx) {
            LOGGER.error("{}SqlException occurred due to {}", logMethodName, sqlEx.getMessage(), sqlEx);
        }
        LOGGER.debug("{}Deleted count: [{}]",
                logMethodName, delTags.length());
        LOGGER.info("{}exit", logMethodName);
        return delTags;
    }

    /**
     * This method is used to get Word List Tag
     *
     * @param processname, businessService
     * @return wordListTagString
     */
    public String getWordListTag(String processname, String businessService) {
        String logMethodName = "getWordListTag() --> ";
        LOGGER.info("{}entry", logMethodName);
        LOGGER.debug("{}Getting Word List Tag with processName:- [{}], businessService: [{}]",
                logMethodName, processname, businessService);
        String wordListTagString = "";
        try {
            // No null check follows, unlike getDeletedTag, so whatever the DAO returns, null
            // included, reaches the caller. The empty start string comes back only after a
            // SQLException.
            wordListTagString = this.dao.getWordListTag(processname, businessService);
        } catch (SQLException sqlEx) {
            LOGGER.error("{}SqlException occurred due to {}", logMethodName, sqlEx.getMessage(), sqlEx);
        }
        LOGGER.debug("{}Word List: [{}]",
                logMethodName, wordListTagString);
        LOGGER.info("{}exit", logMethodName);
        return wordListTagString;
    }

    public List<String> getActiveWorkflowByCategorySubCategory(String category, String subcategory, String bussinesservice) throws SQLException {
        String logMethodName = "getActiveWorkflowByCategorySubCategory() --> ";
        LOGGER.info("{}entry", logMethodName);

        List<String> processes = new ArrayList<String>();
        try {
            // Third query variant on category, subcategory and business service, limited to active
            // workflows. A caught failure leaves the empty start list, and the declared
            // SQLException never escapes.
            processes = this.dao.getActiveWorkflowByCategorySubCategory(category, subcategory, bussinesservice);
        } catch (SQLException sqlEx) {
            LOGGER.error("{}SqlException occurred due to {}", logMethodName, sqlEx.getMessage(), sqlEx);
        } catch (Exception e) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, e.getMessage(), e);
        }
        LOGGER.info("{}exit", logMethodName);
        return processes;
    }

    public Integer updateSchedulerStatus(Boolean isschedule,String process)
    {
        Integer update = 0;
        try {
            // The flag and process name go to the DAO unchanged. The count is returned, or zero
            // after a caught exception, and both outcomes are logged with their arguments.
            update = this.dao.updateSchedulerStatus(isschedule, process);
            IAPLogger.debug(RecommendedWorkflowAccessor.class, 8651, isschedule, process);
        } catch (SQLException sqlEx) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 8652, isschedule, process, sqlEx.getMessage(), sqlEx);
        } catch (Exception e) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 8652, isschedule, process, e.getMessage(), e);
        }
        return update;
    }

    public List<Boolean> getscheduledstatusforprocess(List<String> nameList,String businessservicename) {
        String logMethodName = "getscheduledstatusforprocess() --> ";
        LOGGER.info("{}entry", logMethodName);
        LOGGER.debug("{}name list: [{}], business [{}]",
                logMethodName, nameList,businessservicename);

        List<Boolean> schedulelist = new ArrayList<Boolean>();
        try {
            // The whole name list goes to the DAO in one call, and its booleans are returned as
            // is. After a caught failure the result is empty, whatever the size of nameList.
            schedulelist = this.dao.getscheduledstatusforprocess(nameList,businessservicename);
        } catch (SQLException sqlEx) {
            LOGGER.error("{}SqlException occurred due to {}", logMethodName, sqlEx.getMessage(), sqlEx);
        } catch (Exception e) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, e.getMessage(), e);
        }
        LOGGER.debug("{} [{}]",
                logMethodName, schedulelist);
        LOGGER.info("{}exit", logMethodName);
        return schedulelist;
    }

    public Integer updateschedule(String businessservicename) {
        String logMethodName = "updateschedule() --> ";
        LOGGER.info("{}entry", logMethodName);
        LOGGER.debug("{} for business service: [{}]",
                logMethodName, businessservicename);
        Integer update = 0;
        try {
            // Unlike updateSchedulerStatus, no flag or process name is given. The DAO's scheduler
            // update for all processes runs against the named business service, and its count is
            // returned.
            update= this.dao.updateSchedulerStatusforallprocess(businessservicename);
        } catch (SQLException sqlEx) {
            LOGGER.error("{}SqlException occurred due to {}", logMethodName, sqlEx.getMessage(), sqlEx);
        } catch (Exception e) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, e.getMessage(), e);
        }
        LOGGER.debug("{} update count: [{}]",
                logMethodName, update);
        LOGGER.info("{}exit", logMethodName);
        return update;
    }

    public void removeStatus(String processName) {
        String logMethodName = "removeStatus() --> ";
        LOGGER.info("{}entry", logMethodName);
        try{
            // The DAO's result is not used and failures are only logged, so the caller learns
            // nothing about what changed. Only SQLException is caught.
            this.dao.removeStatus(processName);
        }catch (SQLException sqlEx){
            LOGGER.error("{}SqlException occurred due to {}", logMethodName, sqlEx.getMessage(), sqlEx);
        }
        LOGGER.info("{}exit", logMethodName);
    }


    public RecommendedWorkflow getWorkflowById(int processid) {
        RecommendedWorkflow recWf = null;

        try {
            // Overload that looks up by id alone, without the business service filter of
            // getWorkflowById(int, String). The numbered log message tells a found row apart from
            // a missing one.
            recWf = this.dao.getWorkflowById(processid);
            if (recWf != null) {
                IAPLogger.debug(RecommendedWorkflowAccessor.class, 4560, processid);
            } else {
                IAPLogger.debug(RecommendedWorkflowAccessor.class, 4561, processid);
            }
        } catch (SQLException sqlEx) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 4562, processid, sqlEx.getMessage(), sqlEx);
        }

        return recWf;
    }

    public RecommendedWorkflow getWorkflowByName(String workflowName) {
        RecommendedWorkflow recWf = null;

        try {
            // Overload that looks up by name alone, with no business service. As with the id
            // overload, null means no match or a caught SQLException.
            recWf = this.dao.getWorkflowByName(workflowName);
            if (recWf != null) {
                IAPLogger.debug(RecommendedWorkflowAccessor.class, 4573, workflowName);
            } else {
                IAPLogger.debug(RecommendedWorkflowAccessor.class, 4574, workflowName);
            }
        } catch (SQLException sqlEx) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 4575, workflowName, sqlEx.getMessage(), sqlEx);
        }

        return recWf;
    }

    public int lockProcess(ProcessLockStatus status) {
        int lockStatus = 0;
        try {
            // Returns the DAO's result, or zero after any caught exception. The release
            // counterpart is unlockProcess, which takes a process id instead of a status object.
            lockStatus = this.dao.lockWorkflow(status);
            IAPLogger.debug(RecommendedWorkflowAccessor.class, 8631);
        } catch (Exception ex) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 8632, ex.getMessage(), ex);
        }
        return lockStatus;
    }

    public int unlockProcess(long processid) {
        int unlockStatus = 0;
        try {
            // Unlocks by process id and returns the DAO's result, or zero after any caught
            // exception.
            unlockStatus = this.dao.unlockWorkflow(processid);
            IAPLogger.debug(RecommendedWorkflowAccessor.class, 8637);
        } catch (Exception ex) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 8638, ex.getMessage(), ex);
        }
        return unlockStatus;
    }

    public List<RecommendedWorkflow> getAllWorkflows(Long userId) {
        List<RecommendedWorkflow> recWfList = new ArrayList<RecommendedWorkflow>();
        try {
            // The same DAO query that getAllWorkflowsForUser runs for each user, but here with no
            // customer switch and no removal of duplicates.
            recWfList = this.dao.getAllWorkflows(userId);
            IAPLogger.debug(RecommendedWorkflowAccessor.class, 8531, recWfList.size(), userId);
        } catch (Exception ex) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 8532, userId, ex.getMessage(), ex);
        }
        return recWfList;
    }

    public int deployUndeployProcess(boolean active, List<String> processName) {
        int updateDeploymentState = 0;
        try {
            // One DAO call covers the whole list of names. The DAO receives the active flag
            // itself, and here the flag only chooses which numbered message is logged, on success
            // and on failure.
            updateDeploymentState = this.dao.deployUndeployProcess(active, processName);
            if (active)
                IAPLogger.debug(RecommendedWorkflowAccessor.class, 8549, processName);
            else
                IAPLogger.debug(RecommendedWorkflowAccessor.class, 8550, processName);
        } catch (Exception ex) {
            if (active)
                IAPLogger.error(RecommendedWorkflowAccessor.class, 8551, processName, ex.getMessage(), ex);
            else
                IAPLogger.error(RecommendedWorkflowAccessor.class, 8552, processName, ex.getMessage(), ex);
        }
        return updateDeploymentState;
    }



    public List<String> getUnDeployedWorkflows() {
        String logMethodName = "getUnDeployedWorkflows() --> ";
        LOGGER.info("{}entry", logMethodName);
        List<String> recWfList = new ArrayList<String>();
        try {
            // No filter arguments; an empty list comes back for no rows and after any caught
            // exception.
            recWfList = this.dao.getUnDeployedWorkflows();
        } catch (Exception ex) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
        }
        LOGGER.info("{}exit", logMethodName);
        return recWfList;
    }

    public List<String> getDeployedWorkflows() {
        String logMethodName = "getDeployedWorkflows() --> ";
        LOGGER.info("{}entry", logMethodName);
        List<String> recWfList = new ArrayList<String>();
        try {
            // Counterpart of getUnDeployedWorkflows, with the same fallback to the empty start
            // list.
            recWfList = this.dao.getDeployedWorkflows();
        } catch (Exception ex) {
            LOGGER.error("{}Exception occurred due to {}", logMethodName, ex.getMessage(), ex);
        }
        LOGGER.info("{}exit", logMethodName);
        return recWfList;
    }

    public List<String> getUnLockedWorkflowsFromDeployList(List<String> deployList) {
        List<String> unlockedList = new ArrayList<String>();
        try {
            // Keeps the names from deployList that the DAO returns as unlocked. The count and the
            // input list are logged together.
            unlockedList = this.dao.getUnLockedWorkflowsFromDeployList(deployList);
            IAPLogger.debug(RecommendedWorkflowAccessor.class, 8553, unlockedList.size(), deployList);
        } catch (Exception ex) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 8554, deployList, ex.getMessage(), ex);
        }
        return unlockedList;
    }

    public List<String> getScheduledWorkflowsFromDeployedList(List<String> deployedList) {
        List<String> unlockedList = new ArrayList<String>();
        try {
            // Holds the names from deployedList that the DAO returns as scheduled, despite the
            // variable's name. The list is empty after a caught failure.
            unlockedList = this.dao.getScheduledWorkflowsFromDeployedList(deployedList);
            IAPLogger.debug(RecommendedWorkflowAccessor.class, 8543, unlockedList.size(), deployedList);
        } catch (Exception ex) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 8544, deployedList, ex.getMessage(), ex);
        }
        return unlockedList;
    }



    public List<String> getDeployedWorkflowsForRuleEngine(Long userId, String fetchType) {
        List<String> recWfList = new ArrayList<String>();
        try {
            // Any case of "Triage" picks the classification query, which always receives the
            // literal "Triage". For example, "TRIAGE" goes to that query, while "" or "other" goes
            // to the plain per-user query. A null fetchType throws here, and the catch turns that
            // into an empty list.
            if (!fetchType.isEmpty() && fetchType.equalsIgnoreCase("Triage"))
                recWfList = this.dao.getDeployedWorkflowsForUserByClassification(userId, "Triage");
            else
                recWfList = this.dao.getDeployedWorkflowsForUser(userId);
            // Logs only the size. The two query branches above share this line and the catch
            // below.
            IAPLogger.debug(RecommendedWorkflowAccessor.class, 8653, recWfList.size());
        } catch (Exception ex) {
            IAPLogger.error(RecommendedWorkflowAccessor.class, 8654, ex.getMessage(), ex);
        }
        return recWfList;
    }

    public List<String> getClassificationList() {
        LOGGER.debug("inside RecommendedWorkflowAccessor - getClassificationList method");
        List<String> classificationList = new ArrayList<String>();
        try {
            classificationList = this.dao.getClassificationList();
            if (!classificationList.isEmpty()) {
                // Guarded by the flag read once at class load, so whether this line is logged
                // depends on the level in force at that time.
                if (logEnabled) {
                    LOGGER.debug("RecommendedWorkflowAccessor - getClassificationList - RecommendedWorkflow List ", classificationList.size());
                }
            } else if (logEnabled) {
                LOGGER.debug("RecommendedWorkflowAccessor - getClassificationList - RecommendedWorkflow List is null or empty");
            }
        } catch (Exception ex) {
            LOGGER.error("Exception occurred inside getClassificationList method of RecommendedWorkflowAccessor due to: ", ex);
        }
        return classificationList;
    }

    public List<RecommendedWorkflow> getWorkflowListByClassification(String customerName, String classification) {
        if (logEnabled) {
            LOGGER.debug("inside RecommendedWorkflowAccessor - getWorkflowsByClassification method, customer : ", customerName, ", classification: ", classification);
        }
        // switch to the given customer's schema and restore the previous one afterwards
        String cName = Schema.customerName.get();
        // The classification query runs with the given customer in Schema.customerName. As in the
        // other switching methods, only a non-null previous value is restored.
        Schema.customerName.set(customerName);
        List<RecommendedWorkflow> recommendedWorkflowList = new ArrayList<RecommendedWorkflow>();
        try {
            // Only the classification reaches the DAO. The customer is supplied through
            // Schema.customerName.
            recommendedWorkflowList = this.dao.getWorkflowsByClassification(classification);
            if (!recommendedWorkflowList.isEmpty()) {
                if (logEnabled) {
                    LOGGER.debug("RecommendedWorkflowAccessor - getWorkflowsByClassification - RecommendedWorkflow List ", recommendedWorkflowList.size());
                }
            } else if (logEnabled) {
                LOGGER.debug("RecommendedWorkflowAccessor - getWorkflowsByClassification - RecommendedWorkflow List is null or empty");
            }
        } catch (Exception ex) {
            LOGGER.error("Exception occurred inside getWorkflowsByClassification method of RecommendedWorkflowAccessor due to: ", ex);
        }
        // The restore runs after the catch, so a caught failure still puts back a non-null
        // previous customer.
        if(null != cName)
            Schema.customerName.set(cName);
        return recommendedWorkflowList;
    }

    /**
     * This class is used to hold instance of RecommendedWorkflowAccessor.
     * This class implements lazy initialisation of instance of RecommendedWorkflowAccessor.
     *
     */
    private static class Holder {
        /**
         * The JVM initialises Holder only when getAccessorInstance first touches it, and class
         * initialisation is serialised, so concurrent first callers all receive this one instance.
         */
        private static RecommendedWorkflowAccessor accessor = new RecommendedWorkflowAccessor();

        /**
         * This method is used to return singleton instance of RecommendedWorkflowAccessor.
         *
         * @return RecommendedWorkflowAccessor instance
         */
        public static RecommendedWorkflowAccessor getAccessorInstance() {
            // Every call returns the same instance that was built when Holder was initialised.
            return RecommendedWorkflowAccessor.Holder.accessor;
        }
    }
}
