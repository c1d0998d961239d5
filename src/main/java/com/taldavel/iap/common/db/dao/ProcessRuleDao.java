/*
 * Stores process rules per business service, the catalogue of fields rules can refer to, and
 * per-process approval status in mail_status, all through JDBI. Rule rows are addressed by rule id
 * together with business service id, so delete and update touch a rule only when both match. Reads
 * and writes of mail_status go by process id.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.MailStatus;
import com.taldavel.iap.common.db.domain.ProcessRules;
import com.taldavel.iap.common.db.domain.RuleField;
import com.taldavel.iap.common.db.mapper.MailStatusMapper;
import com.taldavel.iap.common.db.mapper.ProcessRulesMapper;
import com.taldavel.iap.common.db.mapper.RuleFieldMapper;

import java.sql.SQLException;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface ProcessRuleDao {

	/**
	 * Looks up by rule name within one business service name; JDBI returns null when no row
	 * matches and maps only the first row when several do.
	 */
	@SqlQuery("select * from :schema.process_rules where rulename = :ruleName and businesserviceName = :businesserviceName")
	@RegisterMapper(ProcessRulesMapper.class)
	ProcessRules getRuleByName(@Bind("ruleName") String ruleName, @Bind("businesserviceName") String businesserviceName)
			throws SQLException;

	/**
	 * Values come from ProcessRules bean properties through the pr prefix, for example conditions
	 * feeds the condition column; id is generated by default, and the result is the affected row
	 * count, not the new id.
	 */
	@SqlUpdate("insert into :schema.process_rules(id,rulename,is_active,businesserviceid,businesservicename,"
			+ "description,condition,actionparam,actionvalue,created_on,created_by,last_modified,last_modified_by)  "
			+ "values(default,:pr.rulename,:pr.active,:pr.businesserviceid,:pr.businesservicename,:pr.description,"
			+ ":pr.conditions,:pr.actionParam,:pr.actionValue,:pr.createdOn,:pr.createdBy,:pr.lastModified,:pr.lastModifiedBy)")
	Integer insertRule(@BindBean("pr") ProcessRules pr) throws SQLException;

	/**
	 * Deletes only when the rule id belongs to the given business service; otherwise nothing is
	 * removed and 0 is returned.
	 */
	@SqlUpdate("delete from :schema.process_rules where id = :ruleid  and businesserviceid = :businesserviceid")
	Integer deleteRule(@Bind("ruleid") int id, @Bind("businesserviceid") int businesserviceid) throws SQLException;

	/**
	 * The rule id comes from the separate argument while the business service id comes from the
	 * bean; is_active, created_on and created_by keep their stored values.
	 */
	@SqlUpdate("update :schema.process_rules set rulename = :pr.rulename , last_modified = :pr.lastModified,"
			+ "condition = :pr.conditions ,actionparam = :pr.actionParam ,actionvalue = :pr.actionValue ,"
			+ "description = :pr.description ,last_modified_by = :pr.lastModifiedBy "
			+ "where id = :ruleId and businesserviceid = :pr.businesserviceid")
	Integer updateRule(@Bind("ruleId") int id, @BindBean("pr") ProcessRules pr) throws SQLException;

	@SqlQuery("select * from :schema.process_rules_field")
	@RegisterMapper(RuleFieldMapper.class)
	List<RuleField> getAllFields() throws SQLException;

	/**
	 * Overload of getAllFields limited to fields of one module.
	 */
	@SqlQuery("select * from :schema.process_rules_field where module = :module")
	@RegisterMapper(RuleFieldMapper.class)
	List<RuleField> getAllFields(@Bind("module") String module) throws SQLException;

	@SqlUpdate("insert into :schema.process_rules_field(id,fieldname,field_datatype,module)"
			+ "  values(default,:paramName,:dataType,:module)")
	Integer saveRuleParams(@Bind("paramName") String paramName, @Bind("dataType") String dataType,
			@Bind("module") String module);

	@SqlQuery("select * from :schema.mail_status where processid = :processId")
	@RegisterMapper(MailStatusMapper.class)
	MailStatus fetchProcessApprvlStatus(@Bind("processId") String processId);

	/**
	 * Inserts without checking for an existing row for the process; updateApprvlStatus changes
	 * every row with that processid and returns how many, which is 0 when none exist.
	 */
	@SqlUpdate("insert into :schema.mail_status(id,processid,status)" + "  values(default,:processId,:status)")
	Integer insertProcessApprvlStatus(@Bind("processId") String processId, @Bind("status") String status);

	@SqlUpdate("update :schema.mail_status set status = :status " + " where processid = :processId ")
	Integer updateApprvlStatus(@Bind("processId") String processId, @Bind("status") String status);

}
