/*
 * Copies one rule row into a new RuleEngine through its setters, one column per setter. The
 * columns cover name, description, trigger, condition, scheduler, actions, active flag, audit
 * fields and the drlFile column. Unlike RuleEngineListMapper, it leaves the query tokens unset.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.RuleEngine;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class RuleEngineMapper implements ResultSetMapper<RuleEngine> {

    @Override
    public RuleEngine map(int index, ResultSet rs, StatementContext ctx) throws SQLException {

        RuleEngine ruleEngine = new RuleEngine();
        ruleEngine.setId(rs.getLong("id"));
        ruleEngine.setRulename(rs.getString("ruleName"));
        ruleEngine.setRuleDescription(rs.getString("ruleDescription"));
        ruleEngine.setRuleTrigger(rs.getString("ruleTrigger"));
        ruleEngine.setRuleCondition(rs.getString("ruleCondition"));
        ruleEngine.setRuleScheduler(rs.getString("ruleScheduler"));
        ruleEngine.setRuleCreatedOn(rs.getTimestamp("ruleCreatedOn"));
        ruleEngine.setRuleCreatedBy(rs.getString("ruleCreatedBy"));
        ruleEngine.setRuleModifiedBy(rs.getString("ruleModifiedBy"));
        ruleEngine.setRuleModifiedDate(rs.getTimestamp("ruleModifiedDate"));
        ruleEngine.setRuleActions(rs.getString("ruleActions"));
        // getBoolean gives false for a NULL ruleActive. The two getTimestamp calls above give null
        // for NULL dates, and the setters receive that null unchanged.
        ruleEngine.setRuleActive(rs.getBoolean("ruleActive"));
        ruleEngine.setDrlFile(rs.getString("drlFile"));
        return ruleEngine;
    }
}
