/*
 * Fills a RuleEngine from a rule row the same way RuleEngineMapper does, and also stores the rule
 * condition split into query tokens. tokenisation pads quotes, brackets and comparison operators
 * with spaces and splits on whitespace. preProcess then walks those tokens and merges each
 * double-quoted run into one token.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.RuleEngine;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class RuleEngineListMapper implements ResultSetMapper<RuleEngine> {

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
        ruleEngine.setRuleActive(rs.getBoolean("ruleActive"));
        ruleEngine.setDrlFile(rs.getString("drlfile"));
        // ruleCondition is read a second time for tokenising. For example, name = "a b" becomes "
        // name = " a b " " after padding, splits into name, =, ", a, b, ", and ends as the three
        // tokens name, =, a b.
        ruleEngine.setQueryTokens(preProcess(rs.getString("ruleCondition")));
        return ruleEngine;
    }
    
    // Splits the condition into tokens, joining double-quoted text into a single token
    private List<String> preProcess(String query){
    	List<String> expr = new LinkedList<>();
    	String[] tokens = tokenisation(query);
		for(int i = 0;i < tokens.length;i++) {
			// A lone double-quote token opens a quoted run, and the tokens up to the closing quote
			// are joined with single spaces. Whitespace inside quotes therefore collapses to one
			// space, and operators inside quotes come back padded: "x=y" becomes the token x = y.
			if(tokens[i].compareTo("\"") == 0) {
				i++;
				String temp = "";
				while(tokens[i].compareTo("\"") != 0 ) {
					temp = temp+tokens[i]+" ";
					i++;
				}
				// An empty pair of quotes adds an empty-string token. Otherwise the trailing space
				// added by the loop is cut off. Single quotes are only padded, never merged.
				expr.add(temp.isEmpty() ? temp : temp.substring(0, temp.length()-1));
				
			}else {
				expr.add(tokens[i]);
			}
		}
		return expr;
    }
    
    // Pads quotes, brackets and comparison operators with spaces and splits on whitespace
    private String[] tokenisation(String query){
    	// Whitespace on both sides of each double or single quote is absorbed into the padding, so
    	// every quote becomes a standalone token.
    	query=query.replaceAll("[\\s]*\"[\\s]*", " \" ");
    	query=query.replaceAll("[\\s]*'[\\s]*", " ' ");
		query=query.replaceAll("\\(", " ( ");
		query=query.replaceAll("\\)", " ) ");
		query=query.replaceAll("\\!=", " != ");
		query=query.replaceAll("\\<=", " <= ");
		query=query.replaceAll("\\>=", " >= ");
		// The two-character operators were padded first, so the single-character passes split them
		// again. For example, a<=b becomes a <= b, then a < = b. The three passes below join such
		// pairs back into <=, >= and !=.
		query=query.replaceAll("\\<", " < ");
		query=query.replaceAll("\\>", " > ");
		query=query.replaceAll("\\=", " = ");
		query=query.replaceAll("[\\s]+<[\\s]+=[\\s]+", " <= ");
		query=query.replaceAll("[\\s]+>[\\s]+=[\\s]+", " >= ");
		query=query.replaceAll("[\\s]+![\\s]+=[\\s]+", " != ");
		// Runs of whitespace collapse to one space and the ends are trimmed, so the split yields
		// no empty tokens. The one exception is an empty condition, which gives a single empty
		// token.
		query=query.replaceAll("[\\s]+", " ");
		query=query.trim();
    	return query.split("[\\s]");
    }

}
