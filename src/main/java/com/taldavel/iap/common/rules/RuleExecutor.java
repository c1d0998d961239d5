/*
 * Runs every active rule stored in the database against one JSON input and sends the actions a
 * rule registers to the console action service. The constructor loads the active rules, and
 * execute() builds and fires each rule in its own Drools session. Each session holds one shared
 * RuleDataEvaluator, which collects the actions and looks up input values. When a rule leaves
 * actions behind, triggerAction posts the rule together with the input, tagged as a situation or
 * an event. The evaluator and the reused RuleAction are then cleared so the next rule starts
 * empty.
 */
package com.taldavel.iap.common.rules;

import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.config.ConfigManager;
import com.taldavel.iap.common.crypto.TokenManager;
import com.taldavel.iap.common.db.accessor.RuleEngineAccessor;
import com.taldavel.iap.common.db.domain.RuleEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.kie.api.KieBase;
import org.kie.api.KieBaseConfiguration;
import org.kie.api.KieServices;
import org.kie.api.builder.KieBuilder;
import org.kie.api.builder.KieFileSystem;
import org.kie.api.builder.Message;
import org.kie.api.io.ResourceType;
import org.kie.api.runtime.KieContainer;
import org.kie.api.runtime.KieSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for Rule execution.
 * Active rules are loaded as DRL content and evaluated with the Drools library against the given data.
 * If user want to utilize logical operators use RuleValidator class method to apply.
 */
class RuleExecutor {
	static final Logger LOGGER = LoggerFactory.getLogger(RuleExecutor.class);
	RuleEngineAccessor accessor;
	KieSession kieSession = null;

	/**
	 * Created once per executor and inserted into every rule's session, so the DRL can call its
	 * methods and fill its action list.
	 */
	RuleDataEvaluator ruleDataEvaluator;

	JSONObject inputParams;
	List<RuleEngine> rules;
	/**
	 * Each RuleAction sent by execute() is built in a local variable rather than here.
	 */
	List<RuleAction> actions;
	
	public RuleExecutor(JSONObject inputParams){
		this.inputParams = inputParams;	
		// One evaluator serves every rule run by execute(); its action list is cleared after each
		// rule, so a rule's actions are sent with that rule only.
		ruleDataEvaluator = new RuleDataEvaluator(this.inputParams);
		// Rules are fetched once, at construction, so a new executor is needed to pick up rule
		// changes (main does this for each input).
		initialize();
	}	

	/**
	 * This Method perform the required act which need to be performed before the method
	 * is been called.
	 */
	private void initialize() {		
		accessor = new RuleEngineAccessor();
		// The executor works only with this list; an empty list means execute() logs and fires
		// nothing.
		rules = accessor.getActiveRules();
	}

	/**
	 * This method load the rules and executes them against the available data based on the rule.
	 * @throws IOException
	 */

	public void execute() throws IOException {
		if (null != ruleDataEvaluator) {
			if (rules.isEmpty()) {
				LOGGER.info("No rules configured to execute.");
			}
			// In Memory file name
			String inMemoryDrlFileName = "src/main/resources/com/taldavel/iap/rule/DroolExecution.drl";
			// The same path names both a file on disk and the entry in each KieFileSystem.
			File tmpDrl = new File(inMemoryDrlFileName);
			
			JSONObject evmData = new JSONObject();
			RuleAction action = new RuleAction();
			
			for (RuleEngine rule : rules) {		
				// A fresh KieFileSystem per rule means each DRL compiles alone, so one rule's
				// syntax errors cannot block the others.
				KieServices ks = KieServices.Factory.get();
				KieFileSystem kfs = ks.newKieFileSystem();

				if (!tmpDrl.getParentFile().exists()) {
					Boolean bool = tmpDrl.getParentFile().mkdirs();
					if (bool) {
						LOGGER.info("directory successfully created");
					} else {
						LOGGER.error("error in creatin directory");
					}
				}

				LOGGER.debug("Rule Content from DB: \n {} ", rule.getDrlFile());
				// The DRL string is written to disk here, but the build below reads the same
				// string through a StringReader.
				FileUtils.writeStringToFile(tmpDrl, rule.getDrlFile(), Charset.defaultCharset());
				
				try(StringReader sr = new StringReader(rule.getDrlFile())) {
					
					kfs.write(inMemoryDrlFileName, ks.getResources().newReaderResource(sr).setResourceType(ResourceType.DRL));

					KieBuilder kieBuilder = ks.newKieBuilder(kfs).buildAll();
		            // Build errors are logged and the rule is skipped.
		            if (kieBuilder.getResults().hasMessages(Message.Level.ERROR)) {
		            	LOGGER.warn("Error occurred while building KIE Builder. Message: {} ", kieBuilder.getResults().toString());
		            	continue;
		            }

		            // The container comes from the module just built, so its KieBase holds only
		            // this rule's DRL.
		            KieContainer kContainer = ks.newKieContainer(kieBuilder.getKieModule().getReleaseId());
		            KieBaseConfiguration kbconf= ks.newKieBaseConfiguration();
		            KieBase kBase= kContainer.newKieBase(kbconf);	            
		            
		            kieSession = kBase.newKieSession();

		            int rulesExecuted;
		            try {
		            	// Dispose runs in the finally block so the session is released even when a
		            	// rule throws; rulesExecuted is logged only after a normal finish.
		            	kieSession.insert(ruleDataEvaluator);
		            	// fireAllRules returns the number of rule firings, which can exceed one
		            	// when the DRL defines several rules.
		            	rulesExecuted = kieSession.fireAllRules();
		            } finally {
		            	kieSession.dispose();
		            }
		            LOGGER.info("Number of rules executed : {}" , rulesExecuted);

		            if(!ruleDataEvaluator.actions().isEmpty()){
			            action.setRule(rule);
			            
			            // getAttributeValue searches nested objects and arrays, so a SituationId
			            // anywhere in the input marks it as a situation. Otherwise the whole input
			            // is sent under "_event".
			            if (!ruleDataEvaluator.getAttributeValue("SituationId").isEmpty()) {
			            	evmData.put("_situation", inputParams);
			            }
			            else {
			            	evmData.put("_event", inputParams);
			            }
			            action.setData(evmData);
			            
		            	LOGGER.info("List of action execute for ruleid {} is {}", rule ,ruleDataEvaluator.actions());
		            	triggerAction(action);
		            }
		            
		            // Flush out the memory.
					ruleDataEvaluator.actions().clear();
					// evmData and action are reused across rules, so both are reset here to keep
					// one rule's data out of the next rule's request.
					evmData.clear();
					action.setRule(null);
					action.setData(null);	            
				}
			}
		} else {
			LOGGER.info("Rule Data is null. Cannot execute Rule for given data.");
		}
	}

	private void triggerAction(RuleAction ruleAction) {
		JSONObject service = ConfigManager.getConfig("services");

		// The endpoint comes from the "service.rule" entry of the "services" config, with the
		// console execute path passed as the default.
		String serviceURL = Util.getOrDefault(service, "service.rule", "/iapconsole/actions/execution/execute");
		HttpPost post = new HttpPost(serviceURL);

		TokenManager tokenManager = TokenManager.getInstance();
		// A new ID token is generated for every request and sent in the ApiKey header.
		String token = tokenManager.generateIdToken();
		post.setHeader("ApiKey", token);
		post.setHeader("Content-Type", "application/json");
		post.setHeader("Accept", "application/json");

		try {
			ObjectMapper mapper = new ObjectMapper();
			mapper.configure(SerializationConfig.Feature.INDENT_OUTPUT, true);
			try (StringWriter ruleActionJson = new StringWriter(); CloseableHttpClient client = HttpClientBuilder.create().build()) {
				mapper.writeValue(ruleActionJson, ruleAction);
				post.setEntity(new StringEntity(ruleActionJson.toString(), "UTF-8"));

				HttpResponse response = client.execute(post);

				if (LOGGER.isDebugEnabled()) {
					// The body is read in full only when debug logging is on; otherwise it is
					// consumed so the entity is released before the client closes.
					String outputMessage = EntityUtils.toString(response.getEntity());
					LOGGER.debug("Response from Server: {} ",  outputMessage);
				} else {
					EntityUtils.consume(response.getEntity());
				}
				
				LOGGER.info("Submitted Actions to console server. Response Code: {}", response.getStatusLine().getStatusCode());
			}
		} catch (IOException e) {
			// Failures are logged and not rethrown, so one failed submission does not stop the
			// remaining rules in execute().
			LOGGER.error("Exception occurred while adding executing Action. Message : {}", e.getMessage(), e);
		}
	}
	
	public static void main(String[] args) {

		ConfigManager.loadConfigFile("common/src/main/resources/atomconsole.json");
		Schema.customerName.set("CGI");
		
		try (
			InputStreamReader sitInputStreamReader = new InputStreamReader(
					new FileInputStream(new File("common/src/main/resources/situation.json")))) {
			try (InputStreamReader eventInputStreamReader = new InputStreamReader(
					new FileInputStream(new File("common/src/main/resources/event.json")))) {

				// The two inputs are run one after the other, each with a new executor, which
				// reloads the active rules.
				JSONObject inputParam = (JSONObject) new JSONParser().parse(sitInputStreamReader);
				RuleExecutor e = new RuleExecutor(inputParam);
				e.execute();
	
				inputParam = (JSONObject) new JSONParser().parse(eventInputStreamReader);
				e = new RuleExecutor(inputParam);
				e.execute();
	
			}
		} catch (IOException ex) {
			LOGGER.error("IOException: ", ex);
		} catch (ParseException ex) {
			LOGGER.error("ParseException: ", ex);
		}
	}
}
