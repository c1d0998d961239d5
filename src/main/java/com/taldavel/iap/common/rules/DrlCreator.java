/*
 * Turns a plain-text rule condition and a list of actions into a Drools DRL file. The condition
 * string is split on single spaces into ConditionParams groups (optional brace, param, operator,
 * value, joiner). Each group is rendered as a Java expression against
 * `ruleAction.getAttributeValue`. The expressions are joined with &&/|| inside `eval(...)`. The
 * actions become `registerAction` calls. The package is dumped with DrlDumper and written under
 * IAP-Web/admin/src/main/resources, and `ruleGenerator` or `generateRule` returns whether the
 * write succeeded.
 */
package com.taldavel.iap.common.rules;

import com.taldavel.iap.common.db.domain.ConditionParams;
import com.taldavel.iap.common.db.domain.RuleParametersDto;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.drools.compiler.lang.DrlDumper;
import org.drools.compiler.lang.api.DescrFactory;
import org.drools.compiler.lang.descr.PackageDescr;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DrlCreator {

    private static Logger LOGGER = LoggerFactory.getLogger("DrlCreator");
    static final String MAP_EVALUATOR = "eval";

    /**
     * Runs the generator on a built-in sample rule for customer "cgi", so the DRL lands in package
     * com.cgi; any exception is printed and not rethrown.
     */
    public static void main(String[] args) {

        String tempVal ="[{\"rulename\":\"TestRule\", \"ruledescription\":\"First Rule Saved\",\"ruletrigger\":\"triage\",\"ruleAction\":"
                + "[{\"name\":\"notification\",\"params\":{\"to\":\"jdoe\",\"cc\":\"jdoe1\"}}],"
                + "\"rulecondition\":\"MonitoringToolName = CiscoPrime AND TotalEvents == 2 OR TotalEvents == 3   \"}]";

        try {
            JSONParser parser = new JSONParser();
            JSONArray jsonArrayObject = (JSONArray) parser.parse(tempVal);
            for (Object obj : jsonArrayObject) {
                JSONObject jsonobjecttemp = (JSONObject) obj;
                String rulename = jsonobjecttemp.get("rulename").toString();
                String rulecondition = jsonobjecttemp.get("rulecondition").toString();
                String ruleActionString = jsonobjecttemp.get("ruleAction").toString();
                // The action list is turned back into text and parsed again, so `ruleGenerator`
                // receives a fresh JSONArray.
                JSONArray ruleActionArray = (JSONArray)parser.parse(ruleActionString);
                new DrlCreator();
                ruleGenerator(rulename, rulecondition, ruleActionArray, "cgi");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.print("Exception" + ex.getMessage());
        }
    }

    /**
     * Returns true only when the .drl file was written; the condition string must use
     * space-separated tokens.
     */
    public static boolean ruleGenerator(String rulename, String rulecondition,
            JSONArray ruleActionArray, String customerName) {
        // step 1: split rulecondition into parts
        List<ConditionParams> conditionParams = generateConditionParam(rulecondition);
        RuleParametersDto ruleParamDto = new RuleParametersDto();
        ruleParamDto.setConditions(rulecondition);
        ruleParamDto.setConditionParams(conditionParams);
        // calls method to generate rule
        return generateRule(rulename, ruleParamDto, ruleActionArray, customerName);
    }

    public static boolean generateRule(String rulename, RuleParametersDto ruleParamDto,
            JSONArray ruleActionArray, String customerName) {
        boolean result = false;
        // For example, customer "cgi" gives the DRL package "com.cgi".
        String packageName = "com." + customerName;
        String finalCndtn = "";
        String condition = "";
        String conditionsAppender = "";

        // The params are rebuilt from the raw condition string, so any list already on the DTO is
        // replaced.
        List<ConditionParams> conditionParams =
                generateConditionParam(ruleParamDto.getConditions());
        ruleParamDto.setConditionParams(conditionParams);

        for (ConditionParams cndParams : ruleParamDto.getConditionParams()) {
            condition = frameCondition(cndParams.getParam(), cndParams.getExpression(),
                    cndParams.getValue(), cndParams.getParamDataType());
            String conditionCasted = addCasts(condition, cndParams.getParamDataType());

            // A leading "(" opens a group before this condition; a ")" recorded from the joiner
            // position closes it after the condition, and that ")" joiner renders as nothing.
            if (cndParams.getBraces() != null && cndParams.getBraces().compareTo("(") == 0) {
                conditionsAppender =
                        "(" + conditionCasted + framNextCondition(cndParams.getNxtParamAppender());
            } else if (cndParams.getBraces() != null && cndParams.getBraces().compareTo(")") == 0) {
                conditionsAppender =
                        conditionCasted + ")" + framNextCondition(cndParams.getNxtParamAppender());
            } else {
                conditionsAppender =
                        conditionCasted + framNextCondition(cndParams.getNxtParamAppender());
            }
            // Trace for "MonitoringToolName = CiscoPrime AND TotalEvents == 2". First this appends
            // `ruleAction.getAttributeValue("MonitoringToolName").equals("CiscoPrime")&&`. Then it
            // appends `(Integer.parseInt(ruleAction.getAttributeValue("TotalEvents"))==(2))`.
            finalCndtn = finalCndtn + conditionsAppender;

        }
        String mapEvaluatorFormat = MAP_EVALUATOR + "(" + finalCndtn + ")";
        String finalactions = frameAction(ruleActionArray);
        // The rule matches a RuleDataEvaluator fact bound as `ruleAction`, which the condition and
        // action strings both refer to. A `returnObject` query is also added.
        PackageDescr pkg =
                DescrFactory.newPackage().name(packageName).newRule().name(rulename).lhs().and()
                        .pattern("com.taldavel.iap.common.rules.RuleDataEvaluator").id("ruleAction", false)
                        .constraint(mapEvaluatorFormat).end().end().end()
                        .rhs(finalactions).end().end().newQuery().name("returnObject").newAnnotation(
                        "$returnComputedObject: com.taldavel.iap.common.rules.RuleDataEvaluator();").end().end()
                        .getDescr();

        DrlDumper dumper = new DrlDumper();
        String drl = dumper.dump(pkg);
        LOGGER.info("drl file{}" + drl);
        // generate file

        try {
            // The path is relative to the process working directory; missing parent directories
            // are created and an existing file is overwritten.
            File file = new File("IAP-Web/admin/src/main/resources/" + rulename + ".drl");
            file.getParentFile().mkdirs();
            file.createNewFile();
            try (FileWriter fw = new FileWriter(file.getAbsoluteFile());
                 BufferedWriter bw = new BufferedWriter(fw)) {
                // Every '@' is removed from the dumped text, including the marker the dumper
                // writes before the query's annotation.
                bw.write(drl.replace("@",""));
            }
            result = true;

            LOGGER.info("File Created Successfully");

        } catch (Exception e) {
            LOGGER.error("Exception occured while creating a drl file {}" , e.getMessage());
        }
        return result;

    }

    /**
     * Matching ignores case; any other token, including ")" or null, yields an empty joiner.
     */
    public static String framNextCondition(String nxtParamAppender) {
        if ("AND".equalsIgnoreCase(nxtParamAppender))
            return "&&";
        else if ("OR".equalsIgnoreCase(nxtParamAppender)) {
            return "||";
        }
        return "";
    }

    /**
     * For Integer, the extra ")" after the attribute lookup closes the `Integer.parseInt(` that
     * `addCasts` later prepends. The two methods must be used together, or the parentheses will
     * not balance.
     */
    public static String frameCondition(String param1, String evalExp1, String value1,
            String paramDataType) {
        RuleAction ruleAction = new RuleAction();
        ruleAction.getAttributeValue(param1);
        if (paramDataType.equals("Integer")) {
            return "ruleAction.getAttributeValue(\"" + escapeStringLiteral(param1) + "\"))" + evalExp1
                    + frameValue(value1, paramDataType);

        } else {
            return "ruleAction.getAttributeValue(\"" + escapeStringLiteral(param1) + "\")" + evalExp1
                    + frameValue(value1, paramDataType);

        }
    }

    /**
     * A value is quoted and escaped when the type is String or when BigDecimal cannot parse it. So
     * "2" becomes (2), while "CiscoPrime" and a String-typed "3" become ("CiscoPrime") and ("3").
     */
    public static String frameValue(String value1, String paramDataType) {
        if ("String".equalsIgnoreCase(paramDataType) || !isNumeric(value1)) {
            return "(\"" + escapeStringLiteral(value1) + "\")";
        }
        return "(" + value1 + ")";
    }

    private static boolean isNumeric(String s) {
        try {
            new BigDecimal(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String escapeStringLiteral(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Only each entry's "name" is used; "params" is ignored. An entry with no name makes
     * `toString` throw NullPointerException. For example, [{"name":"notification"}] becomes
     * `ruleAction.registerAction("notification");`.
     */
    public static String frameAction(JSONArray ruleActionArray) {
        LOGGER.info("Inside frameAction method ruleActionArray:{} " , ruleActionArray);
        String finalVal = "";
        for (Object obj : ruleActionArray) {
            JSONObject jsonobjecttemp = (JSONObject)obj;
            String actionName = jsonobjecttemp.get("name").toString();
            finalVal = finalVal + "ruleAction.registerAction(\"" + escapeStringLiteral(actionName) + "\");";
        }
        return finalVal;

    }

    /**
     * Wraps Integer conditions as "(Integer.parseInt(" + condition + ")"; every other type passes
     * through unchanged.
     */
    public static String addCasts(String conditionFormat, String param1DataType) {
        if (param1DataType.equalsIgnoreCase("Integer")) {
            param1DataType = "(Integer.parseInt(" + conditionFormat + ")";
        } else {
            param1DataType = "" + conditionFormat;
        }
        return param1DataType;
    }

    /**
     * `String.split` drops trailing empty strings, so trailing spaces are harmless. A double
     * space, however, yields an empty token that shifts the groups. A group missing its operator
     * or value throws ArrayIndexOutOfBoundsException.
     */
    public static List<ConditionParams> generateConditionParam(String conditions) {
        String[] condition = conditions.split(" ");
        LOGGER.info("Inside generateConditionParam{}{}" , condition.length , condition);
        List<ConditionParams> conditionParamsList = new ArrayList<ConditionParams>();

        int positionCounter = 0;

        ConditionParams conditionParamsObj = new ConditionParams();
        for (int i = 0; i < condition.length;) {

            // A brace must be its own space-separated token; "(" glued to a name is read as part
            // of the param.
            if (condition[i].compareTo("(") == 0 || condition[i].compareTo(")") == 0) {
                conditionParamsObj.setBraces(condition[i]);
                i++;
                positionCounter++;
            } else {
                conditionParamsObj.setBraces(null);
                positionCounter++;
            }
            conditionParamsObj.setParam(condition[i]);
            i++;
            positionCounter++;

            conditionParamsObj.setExpression(condition[i]);
            i++;
            positionCounter++;

            conditionParamsObj.setValue(condition[i]);
            //check for end
            i++;
            positionCounter++;

            //check for AND OR
            if (i < condition.length) {
                conditionParamsObj.setNxtParamAppender(condition[i]);

                i++;
                if (conditionParamsObj.getNxtParamAppender().compareTo(")") == 0)
                    conditionParamsObj.setBraces(")");
            }
            positionCounter++;

            //temp condition
            if (conditionParamsObj.getParam().equalsIgnoreCase("MonitoringToolName")) {
                conditionParamsObj.setParamDataType("String");
            } else {
                conditionParamsObj.setParamDataType("Integer");
            }

            //check if all the attributes are of the condition are available
            if (positionCounter % 5 == 0) {
                //check for == or equals
                if ((conditionParamsObj.getParamDataType().equalsIgnoreCase("String"))
                        && (conditionParamsObj.getExpression().equals("="))) {
                    conditionParamsObj.setExpression(".equals");
                }

                conditionParamsList.add(conditionParamsObj);
                conditionParamsObj = new ConditionParams();
            }

        }
        return conditionParamsList;
    }

}
