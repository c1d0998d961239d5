/*
 * Stores and retrieves rule definitions in rule_engine, each with trigger, condition, scheduler,
 * actions, an active flag and a drlFile column. Inserts and full updates bind every column from
 * one RuleEngine bean under the prefix re, so the bean's property names must match the re.*
 * placeholders; the database fills id on insert. Reads depend on ruleActive: list active rules by
 * trigger, list all active or all inactive rules, or fetch one by id with or without the active
 * filter. Each list comes back ordered by id.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.RuleEngine;
import com.taldavel.iap.common.db.mapper.RuleEngineListMapper;
import com.taldavel.iap.common.db.mapper.RuleEngineMapper;

import java.sql.SQLException;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * Results pass through two mappers: RuleEngineMapper for insert, full update and name lookup, and
 * RuleEngineListMapper for the lists, the by-id fetches and the active toggle. updateRule also
 * writes ruleCreatedOn and ruleCreatedBy, so the bean must carry their existing values or they are
 * overwritten. The name lookup uses ilike, so names that differ only in case count as the same
 * rule, and % or _ in a name act as wildcards. deleteRule removes the row and returns the
 * affected-row count, while setting ruleActive false keeps the row visible to getInactiveRules.
 */
public interface RuleEngineDao {

	/**
	 * @param ruleEngine
	 * @return RuleEngine
	 */
	@SqlUpdate("insert into :schema.rule_engine(id,rulename,ruleDescription,ruleTrigger,ruleCondition,ruleScheduler,ruleCreatedOn,ruleCreatedBy,ruleModifiedDate,ruleModifiedBy,ruleActions,ruleActive,drlFile) "
			+ "values(default,:re.rulename,:re.ruleDescription,:re.ruleTrigger,:re.ruleCondition,:re.ruleScheduler,:re.ruleCreatedOn,:re.ruleCreatedBy,:re.ruleModifiedDate,:re.ruleModifiedBy,:re.ruleActions,:re.ruleActive,:re.drlFile)")
	@GetGeneratedKeys(RuleEngineMapper.class)
	RuleEngine ruleInsert(@BindBean("re") RuleEngine ruleEngine);

	/**
	 * @param ruleTrigger
	 * @return List<RuleEngine>
	 */
	@SqlQuery("select * from :schema.rule_engine where ruleActive = TRUE and ruletrigger =:ruletrigger order by id")
	@RegisterMapper(RuleEngineListMapper.class)
	List<RuleEngine> getActiveRules(@Bind("ruletrigger") String ruleTrigger);

	/**
	 * @return List<RuleEngine>
	 */
	@SqlQuery("select * from :schema.rule_engine where ruleActive = TRUE order by id")
	@RegisterMapper(RuleEngineListMapper.class)
	List<RuleEngine> getActiveRules();

	/**
	 * @return List<RuleEngine>
	 */
	@SqlQuery("select * from :schema.rule_engine where ruleActive = FALSE order by id")
	@RegisterMapper(RuleEngineListMapper.class)
	List<RuleEngine> getInactiveRules();

	/**
	 * @param id
	 * @param isActive
	 * @return RuleEngine
	 */
	@SqlUpdate("update :schema.rule_engine set ruleActive =:isActive where id=:id ")
	@GetGeneratedKeys(RuleEngineListMapper.class)
	RuleEngine activedInactivedRule(@Bind("id") int id, @Bind("isActive") Boolean isActive);

	/**
	 * @param id
	 * @return RuleEngine
	 */
	@SqlQuery("select * from :schema.rule_engine where ruleActive = TRUE and id=:id ")
	@RegisterMapper(RuleEngineListMapper.class)
	RuleEngine getActiveRuleByID(@Bind("id") int id);

	/**
	 * @param id
	 * @return RuleEngine
	 */
	@SqlQuery("select * from :schema.rule_engine where id=:id ")
	@RegisterMapper(RuleEngineListMapper.class)
	RuleEngine getRuleByID(@Bind("id") int id);

	/**
	 * @param ruleEngine
	 * @return RuleEngine
	 * @throws SQLException
	 */
	@SqlUpdate("update :schema.rule_engine set rulename = :re.rulename,ruleDescription = :re.ruleDescription,ruleTrigger = :re.ruleTrigger,ruleCondition = :re.ruleCondition,"
			+ "ruleScheduler = :re.ruleScheduler,  ruleCreatedOn = :re.ruleCreatedOn,ruleCreatedBy = :re.ruleCreatedBy,ruleModifiedDate = :re.ruleModifiedDate,ruleModifiedBy = :re.ruleModifiedBy,"
			+ "ruleActions = :re.ruleActions,ruleActive = :re.ruleActive, drlFile = :re.drlFile where  id = :re.id")
	@GetGeneratedKeys(RuleEngineMapper.class)
	RuleEngine updateRule(@BindBean("re") RuleEngine ruleEngine) throws SQLException;

	/**
	 * @param id
	 * @return Integer
	 */
	@SqlUpdate("delete from :schema.rule_engine where id = :id")
	Integer deleteRule(@Bind("id") long id);

	/**
	 * @param ruleName
	 * @return RuleEngine
	 */
	@SqlQuery("select * from :schema.rule_engine where rulename ilike :rulename")
	@RegisterMapper(RuleEngineMapper.class)
	RuleEngine checkRuleExists(@Bind("rulename") String ruleName);

}
