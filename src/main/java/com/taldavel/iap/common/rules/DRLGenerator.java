package com.taldavel.iap.common.rules;

import com.google.common.collect.ImmutableList;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.drools.compiler.lang.DrlDumper;
import org.drools.compiler.lang.api.CEDescrBuilder;
import org.drools.compiler.lang.api.DescrFactory;
import org.drools.compiler.lang.api.PackageDescrBuilder;
import org.drools.compiler.lang.api.RuleDescrBuilder;
import org.drools.compiler.lang.descr.PackageDescr;

/**
 * This class is used to generate DRL using rules
 */
public class DRLGenerator {

    private static final ImmutableList<String> OPERATOR_LIST = 
            ImmutableList.of("=" , "!=" , "contains" , ">" ,"<" , ">=" , "<=");
    private static final ImmutableList<String> LOGICAL_OPERATOR_LIST = 
            ImmutableList.of("AND" , "OR");

    private static final String SINGLE_QUOTATION_MARK = "\"";
    private static final String COMMA = ",";
    private static final String SEMI_COLON = ";";
    private static final String JSON_VARIABLE_DROOL = "$json";
    private static final String OPENING_BRACKET = "(";
    private static final String CLOSING_BRACKET = ")";

    private static final String PACKAGE_NAME = "IAP";
    private static final String DRL_RULE_EXECUTOR_OBJECT_INSTANTIATE =
            "DrlRuleExecutor drlRuleExecutor = new DrlRuleExecutor();";
    private static final String DRL_RULE_EXECUTOR_OBJECT = "drlRuleExecutor";
    private static final String RULE_EXECUTOR_FUNCTION = "ruleExecutor";
    private static final String RULE_VALIDATION_CLASS = "RuleValidator";

    private static final String IMPORT_JSONOBJECT = "org.json.simple.JSONObject";
    private static final String IMPORT_RULE_VALIDATION_CLASS =
            "com.taldavel.iap.common.rules.RuleValidator";
    private static final String IMPORT_DRLRULE_EXECUTOR = "com.taldavel.atom.msg.DrlRuleExecutor";


    /**
     * This method generates a Drools rule from the raw rule conditions
     * 
     * @param ruleName - name of the rule
     * @param rawRule - raw rule conditions
     * @return the genearted DRL
     */
    public String generateDroolRule(String ruleName , String rawRule) {

        String whenDroolString = string2ruleString(rawRule);
        String actionString = DRL_RULE_EXECUTOR_OBJECT + "." + RULE_EXECUTOR_FUNCTION
                + OPENING_BRACKET + "drools" + COMMA + JSON_VARIABLE_DROOL + CLOSING_BRACKET
                + SEMI_COLON;
        String instantiateDrlExecuter = DRL_RULE_EXECUTOR_OBJECT_INSTANTIATE;

        PackageDescr pkg = DescrFactory.newPackage().name(PACKAGE_NAME).newImport()
                .target(IMPORT_JSONOBJECT).end().newImport().target(IMPORT_RULE_VALIDATION_CLASS)
                .end().newImport().target(IMPORT_DRLRULE_EXECUTOR).end().newRule().name(ruleName)
                .lhs().and().pattern("JSONObject()").id(JSON_VARIABLE_DROOL, false)
                .constraint(whenDroolString).end().end().end().rhs(
                        instantiateDrlExecuter + " " + actionString).end().getDescr();

        DrlDumper dumper = new DrlDumper();
        return dumper.dump(pkg);
    }

    public String string2ruleString(String rawRule) {

        StringBuilder stringBuilder = new StringBuilder();
        List<String> tokenList = preProcess(rawRule);

        for (int i = 0; i < tokenList.size(); i++) {

            if (isBracket(tokenList.get(i).trim())) {
                stringBuilder.append(tokenList.get(i));
            } else if (isOperator(tokenList.get(i).trim())) {

                String key = tokenList.get(i - 1);
                String value = tokenList.get(i + 1);

                switch (tokenList.get(i).trim()) {

                    case "=":
                        stringBuilder.append(generateRuleSnippet("checkEquality" , key , value));
                        break;

                    case "!=":
                        stringBuilder
                                .append("!" + generateRuleSnippet("checkEquality" , key , value));
                        break;

                    case ">":
                        stringBuilder.append(generateRuleSnippet("checkGreater" , key , value));
                        break;

                    case "<":
                        stringBuilder.append(generateRuleSnippet("checkLesser" , key , value));
                        break;

                    case ">=":
                        stringBuilder
                                .append(generateRuleSnippet("checkGreaterOrEqual" , key , value));
                        break;

                    case "<=":
                        stringBuilder.append(generateRuleSnippet("checkLessOrEqual" , key , value));
                        break;

                    case "contains":
                        stringBuilder.append(generateRuleSnippet("checkContains" , key , value));
                        break;

                    default:
                        stringBuilder.append("");
                        break;
                }
            } else if (isLogicalOperator(tokenList.get(i).trim())) {

                if (tokenList.get(i).trim().equals("AND")) {
                    stringBuilder.append("&&");
                } else if (tokenList.get(i).trim().equals("OR")) {
                    stringBuilder.append("||");
                }
            }
        }

        return convertToEval(stringBuilder.toString());
    }

    private String convertToEval(String s) {
        return "eval(" + s + ")";
    }

    /**
     * This method genrates the rule that is used to perform validation
     * 
     * @param operatorMethod - Mapping of operator to the function
     * @param key - key to be lookedup in the json
     * @param value - value to be compared against in the JSOn
     * @return Genreated rule snippet in drl format
     */
    private static String generateRuleSnippet(String operatorMethod , String key , String value) {

        StringBuilder rule = new StringBuilder();
        rule.append(RULE_VALIDATION_CLASS);
        rule.append(new StringBuilder().append(".").append(operatorMethod).append(OPENING_BRACKET)
                .append(JSON_VARIABLE_DROOL).append(COMMA).toString());
        rule.append(SINGLE_QUOTATION_MARK);
        rule.append(escapeStringLiteral(key));
        rule.append(SINGLE_QUOTATION_MARK);
        rule.append(COMMA);
        rule.append(SINGLE_QUOTATION_MARK);
        rule.append(escapeStringLiteral(value));
        rule.append(SINGLE_QUOTATION_MARK);
        rule.append(CLOSING_BRACKET);

        return rule.toString();
    }

    private static String escapeStringLiteral(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Checks if the given string is an operator or not
     * 
     * @param s - string to be checked
     * @return true if its an operator and false otherwise
     */
    private static boolean isOperator(String s) {
        return OPERATOR_LIST.contains(s);
    }

    /**
     * Checks if the given string is a bracket or not
     * 
     * @param s - string to be checked
     * @return true if its a bracket and false otherwise
     */
    private static boolean isBracket(String s) {
        return (s.equals("(") || s.equals(")"));
    }

    /**
     * Checks if the given string is a logical operator or not
     * 
     * @param s - string to be checked
     * @return true if its a logical operator and false otherwise
     */
    private boolean isLogicalOperator(String s) {
        return LOGICAL_OPERATOR_LIST.contains(s);
    }

    /**
     * Tokenizes the query; the tokens enclosed within two double quotes are replaced by one
     * element, the quoted text as the query wrote it, trimmed
     * 
     * @param query - string to be tokenized
     * @return the list of elements
     */
    private static List<String> preProcess(String query) {
        LinkedList<String> expr = new LinkedList<String>();
        String[] tokens = tokenisation(query);
        Matcher quoted = Pattern.compile("\"[\\s]*([^\"]*?)[\\s]*\"").matcher(query);

        for (int i = 0; i < tokens.length; i++) {
            if (tokens[i].compareTo("\"") == 0) {
                i++;
                while (tokens[i].compareTo("\"") != 0) {
                    i++;
                }
                quoted.find();
                expr.add(quoted.group(1));
            } else {
                expr.add(tokens[i]);
            }

        }
        return expr;

    }

    /**
     * Splits the given string into individual elements, separating quotes, brackets and
     * operators by whitespace
     * 
     * @param query - string to be tokenized
     * @return the tokenized string in array
     */
    private static String[] tokenisation(String query) {

        query = query.replaceAll("[\\s]*\"[\\s]*" , " \" ");
        query = query.replaceAll("[\\s]*'[\\s]*" , " ' ");
        query = query.replaceAll("\\(" , " ( ");
        query = query.replaceAll("\\)" , " ) ");
        query = query.replaceAll("\\!=" , " != ");
        query = query.replaceAll("\\<=" , " <= ");
        query = query.replaceAll("\\>=" , " >= ");
        query = query.replaceAll("\\<" , " < ");
        query = query.replaceAll("\\>" , " > ");
        query = query.replaceAll("\\=" , " = ");
        query = query.replaceAll("[\\s]+<[\\s]+=[\\s]+" , " <= ");
        query = query.replaceAll("[\\s]+>[\\s]+=[\\s]+" , " >= ");
        query = query.replaceAll("[\\s]+![\\s]+=[\\s]+" , " != ");
        query = query.replaceAll("[\\s]+" , " ");
        query = query.trim();
        return query.split("[\\s]");
    }


}
