/*
 * Tests AutomationAccessor against TestDatabase, which is seeded once for the whole class. The
 * seed has customer hooli and user gavin, in group Platform and holding one automation permission
 * through role Automator. hooli has an active and an inactive business service on one visa server,
 * plus a rule, a workflow, a process instance and two triage commands. The first test reads those
 * lookups and writes appliance logs and dashboard rows. The second builds an OCR template from a
 * generated PNG, adds patterns, then updates, copies, shares and deletes them.
 */
package com.taldavel.iap.common.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.db.accessor.AutomationAccessor;
import com.taldavel.iap.common.db.domain.ApplianceLog;
import com.taldavel.iap.common.db.domain.AutomationDashboardData;
import com.taldavel.iap.common.db.domain.BusinessService;
import com.taldavel.iap.common.db.domain.OCRPattern;
import com.taldavel.iap.common.db.domain.OCRPatternsBean;
import com.taldavel.iap.common.db.domain.OCRTemplateBean;

/** What the automation screens read and write through AutomationAccessor, OCR templates included. */
public class AutomationAccessorTest {

	/**
	 * The accessor both tests share, taken once after the database exists.
	 */
	private static AutomationAccessor AUTOMATION;

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.create();
		AUTOMATION = AutomationAccessor.getInstance();
		// legacy (402) is inactive and trace is disabled. Both must stay hidden from the list
		// queries and are checked that way below.
		TestDatabase.execute("insert into public.customer (name, is_active) values ('hooli', true);"
				+ "insert into user_data (user_name, is_active) values ('gavin', true);"
				+ "insert into user_data_customer_mapping (customer_id, user_id) select c.id, u.id from public.customer c, user_data u where c.name = 'hooli' and u.user_name = 'gavin';"
				+ "insert into group_data (id, name) values (31, 'Platform');"
				+ "insert into user_data_group_mapping (user_id, group_id) select id, 31 from user_data where user_name = 'gavin';"
				+ "insert into visa_server (id, host, url, is_active, is_default) values (301, 'hooli-app', 'http://hooli-app:8080', true, true);"
				+ "insert into business_service (id, name, visa_id, customer_id, group_id, is_active) select 401, 'search', 301, id, 31, true from public.customer where name = 'hooli';"
				+ "insert into business_service (id, name, visa_id, customer_id, group_id, is_active) select 402, 'legacy', 301, id, 31, false from public.customer where name = 'hooli';"
				+ "insert into business_visa_service_mapping (business_id, visa_id) values (401, 301);"
				+ "insert into process_rules (rulename, businesserviceid, businesservicename, is_active, condition) values ('restart', 401, 'search', true, 'cpu > 90');"
				+ "insert into recommended_workflows (processname, bussinesservice, is_active, manual_effort, tag, classification, category, sub_category, target_os, created_on, last_modified) values ('reindex', 'search', true, 30, 'index', 'Repair', 'Search', 'Indexes', 'Linux', now(), now());"
				+ "insert into processinstancelog (processinstanceid, status) values (9001, 1);"
				+ "insert into triage_category (category_id, category_name, category_enabled) values (1, 'Network', true);"
				+ "insert into triage_command (command_id, command_name, category_id, enabled) values ('ping', 'Ping', 1, true), ('trace', 'Trace', 1, false);"
				+ "insert into role (id, name) values (51, 'Automator');"
				+ "insert into user_data_role_mapping select id, 51, true from user_data where user_name = 'gavin';"
				+ "insert into permission (id, name, module) values (51, 'Workspace-Automation-ExecuteTask', 'Automation');"
				+ "insert into role_permission_mapping values (51, 51, true);");
	}

	@Test
	public void businessServicesRulesLogsAndDashboard() throws Exception {
		// Only the active service search is listed. legacy is reached only through
		// getInactiveBSVisaServer.
		assertEquals(Arrays.asList("search"), AUTOMATION.getBusinessServiceList("gavin", "hooli").stream().map(BusinessService::getName).collect(Collectors.toList()));
		// getIp returns the visa server's host column, here the name hooli-app.
		assertEquals("hooli-app", AUTOMATION.getBSVisaServer("gavin", "hooli", 401).getIp());
		assertEquals("http://hooli-app:8080", AUTOMATION.getBSVisaServer("gavin", "search", "hooli").getUrl());
		assertEquals("hooli-app", AUTOMATION.getBusinessService("gavin", "search", "hooli").getIp());
		assertEquals("Platform", AUTOMATION.getBSVisaServer("search", "hooli").getGroup());
		assertEquals("search", AUTOMATION.getBSVisaServers("gavin", "hooli").get(0).getName());
		assertEquals("http://hooli-app:8080", AUTOMATION.getInactiveBSVisaServer("gavin", "legacy", "hooli").getUrl());
		assertEquals("cpu > 90", AUTOMATION.getBusinessServiceRules(401, "search").get(0).getConditions());
		assertEquals("Workspace-Automation-ExecuteTask", AUTOMATION.getPermissionByUser("gavin", "Automation").get(0));
		assertEquals(Arrays.asList("Ping"), AUTOMATION.getCommandList().stream().map(c -> c.getCommand_name()).collect(Collectors.toList()));

		AUTOMATION.save(new ApplianceLog(0, 9001, 1, "restart", "Completed", "ok"));
		assertEquals("restart", AUTOMATION.getApplianceLogList().get(0).getTask_name());

		// The run starts 90 seconds ago and is completed at start + 60000 ms. A bot effort of 60
		// shows that the effort comes from end minus start in seconds, not from the current time.
		Timestamp start = new Timestamp(System.currentTimeMillis() - 90000);
		AutomationDashboardData run = new AutomationDashboardData();
		run.setProcessname("reindex");
		run.setProcessinstanceid(9001);
		run.setBusinessservice("search");
		run.setStatus("Running");
		run.setProcess_start_time(start);
		AUTOMATION.saveAutomationDashboard(run);
		// The lookup needs both the instance id and the business service. Instance 9002 was never
		// saved.
		assertTrue(AUTOMATION.checkProcessExist(9001, "search"));
		assertFalse(AUTOMATION.checkProcessExist(9002, "search"));
		AUTOMATION.saveAfterExecution("Completed", new Timestamp(start.getTime() + 60000), 9001);
		AutomationDashboardData done = AUTOMATION.getAutomationStatusList().get(0);
		assertEquals("Completed", done.getStatus());
		assertEquals(Integer.valueOf(60), done.getBot_effort());

		// 30 is the manual_effort seeded for reindex.
		assertEquals(Integer.valueOf(30), AUTOMATION.getManualEffort("reindex", "search").getManualeffort());
		assertEquals(Arrays.asList("reindex"), AUTOMATION.getDeployedProcessList("search").stream().map(w -> w.getProcessname()).collect(Collectors.toList()));
		// "Success" for instance 9001, which has a processinstancelog row, and "Failed" for 9999,
		// which has none.
		assertEquals("Success", AUTOMATION.registerProcessInstanceStatus(2, 9001L));
		assertEquals("Failed", AUTOMATION.registerProcessInstanceStatus(2, 9999L));
	}

	@Test
	public void ocrTemplatesAndPatterns() throws Exception {
		// A white 200×100 image with a red 40×20 block at (10, 10). The logo pattern below covers
		// exactly that block.
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 200, 100);
		g.setColor(Color.RED);
		g.fillRect(10, 10, 40, 20);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		// One timestamp serves every audit field in this test.
		Timestamp now = new Timestamp(System.currentTimeMillis());

		OCRTemplateBean invoice = new OCRTemplateBean();
		invoice.setTemplatename("invoice");
		invoice.setDescription("Invoices");
		invoice.setBusinessServiceId(401);
		invoice.setFileName("invoice.png");
		invoice.setFileObject(png.toByteArray());
		invoice.setTemplateobject(png.toByteArray());
		invoice.setCreatedOn(now);
		invoice.setCreatedBy("gavin");
		invoice.setLastModified(now);
		invoice.setLastModifiedBy("gavin");
		invoice.setIs_active(true);
		OCRTemplateBean saved = AUTOMATION.saveTemplate(invoice);
		int templateId = saved.getId().intValue();

		OCRPatternsBean logo = pattern(templateId, "logo", "F1", "image", 10, 10, 40, 20, now);
		OCRPatternsBean total = pattern(templateId, "total", "F2", "text", 100, 60, 50, 20, now);
		assertTrue(AUTOMATION.saveTemplatePattern(Arrays.asList(logo, total)));
		OCRTemplateBean drawn = AUTOMATION.getOcrTemplateDetails(templateId);
		// The logo crop is 40 pixels wide and red at (20, 10), so it was cut from the logo box.
		BufferedImage cropped = ImageIO.read(new ByteArrayInputStream(drawn.getTemplateLogo()));
		assertEquals(40, cropped.getWidth());
		assertEquals(Color.RED.getRGB(), cropped.getRGB(20, 10));
		BufferedImage framed = ImageIO.read(new ByteArrayInputStream(drawn.getFileObject()));
		// (100, 70) lies on the left edge of the total box, which spans x 100 to 150 and y 60 to
		// 80. The assertion expects that box outlined in green on the returned file image.
		assertEquals(Color.GREEN.getRGB(), framed.getRGB(100, 70));
		assertTrue(drawn.getPatternData().contains("\"fieldName\":\"total\""));

		OCRPatternsBean stored = AUTOMATION.searchPatterns(templateId, "total", "total").get(0);
		// The search ignores case: TOT and Tot both find total.
		assertEquals("total", AUTOMATION.searchPatterns(templateId, "TOT", "Tot").get(0).getFieldName());
		stored.setDataType("number");
		stored.setLastModified(now);
		stored.setLastModifiedBy("gavin");
		assertTrue(AUTOMATION.updateTemplatePattern(Collections.singletonList(stored)));
		assertTrue(AUTOMATION.getOcrTemplateDetails(templateId).getPatternData().contains("\"dataType\":\"number\""));

		OCRTemplateBean description = new OCRTemplateBean();
		description.setId((long) templateId);
		description.setDescription("Supplier invoices");
		description.setLastModified(now);
		description.setLastModifiedBy("gavin");
		// The second argument names the column to change. Only the description is updated, and the
		// updated bean is returned.
		assertEquals("Supplier invoices", AUTOMATION.updateTemplateData(description, "description").getDescription());
		description.setOcr_engine("tesseract");
		assertEquals("tesseract", AUTOMATION.updateTemplateOcrEngine(description).getOcr_engine());

		OCRTemplateBean copy = new OCRTemplateBean();
		copy.setId((long) templateId);
		copy.setTemplatename("invoice copy");
		copy.setDescription("Copy");
		copy.setBusinessServiceId(402);
		copy.setCreatedOn(now);
		copy.setCreatedBy("gavin");
		copy.setLastModified(now);
		copy.setLastModifiedBy("gavin");
		// Both calls copy template templateId. copyTemplate keeps the source's business service
		// 401, while shareTemplate uses the 402 given in the bean.
		OCRTemplateBean copied = AUTOMATION.copyTemplate(copy);
		OCRTemplateBean shared = AUTOMATION.shareTemplate(copy);
		assertEquals(Integer.valueOf(401), copied.getBusinessServiceId());
		assertEquals(Integer.valueOf(402), shared.getBusinessServiceId());
		// For copyPattern the bean's id is the source template and its templateId is the target.
		// Both patterns are copied, giving 2, first to the copy and then to the shared template.
		OCRPatternsBean copyPatterns = pattern(copied.getId().intValue(), null, null, null, 0, 0, 0, 0, now);
		copyPatterns.setId((long) templateId);
		assertEquals(Integer.valueOf(2), AUTOMATION.copyPattern(copyPatterns));
		copyPatterns.setTemplateId(shared.getId().intValue());
		assertEquals(Integer.valueOf(2), AUTOMATION.sharePattern(copyPatterns));
		assertEquals(2, AUTOMATION.getPatterns(shared.getId().intValue()).size());
		// The original and its copy both belong to 401, hence two templates.
		assertEquals(2, AUTOMATION.getOcrTemplateList(401).size());

		OCRPattern remove = new OCRPattern();
		remove.setId(stored.getId());
		remove.setLoggedInUsername("gavin");
		// Deleting total leaves only logo on the original.
		assertTrue(AUTOMATION.deleteOCRPattern(Collections.singletonList(remove)));
		assertEquals(Arrays.asList("logo"), AUTOMATION.getPatterns(templateId).stream().map(OCRPatternsBean::getFieldName).collect(Collectors.toList()));
		// Deleting the copied template also removes its patterns, while the original still loads.
		// The shared template carries the original's PNG bytes unchanged.
		assertEquals(Integer.valueOf(1), AUTOMATION.deleteTemplate(copied.getId().intValue()));
		assertTrue(AUTOMATION.getPatterns(copied.getId().intValue()).isEmpty());
		assertNotNull(AUTOMATION.getOcrTemplateDetails(templateId));
		assertArrayEquals(png.toByteArray(), AUTOMATION.getOcrTemplateDetails(shared.getId().intValue()).getTemplateobject());
	}

	/**
	 * Turns a box into both corner and size form: x2 = x + width and y2 = y + height, so logo (10,
	 * 10, 40, 20) ends at (50, 30). dataType is always string, and null names are allowed for
	 * beans used only to carry ids.
	 */
	private static OCRPatternsBean pattern(int templateId, String name, String fieldId, String blockType, int x, int y,
			int width, int height, Timestamp now) {
		OCRPatternsBean pattern = new OCRPatternsBean();
		pattern.setTemplateId(templateId);
		pattern.setFieldName(name);
		pattern.setFieldId(fieldId);
		pattern.setBlockType(blockType);
		pattern.setDataType("string");
		pattern.setX1Coordinate(x);
		pattern.setY1Coordinate(y);
		pattern.setX2Coordinate(x + width);
		pattern.setY2Coordinate(y + height);
		pattern.setWidth(width);
		pattern.setHeight(height);
		pattern.setCreatedOn(now);
		pattern.setCreatedBy("gavin");
		pattern.setLastModified(now);
		pattern.setLastModifiedBy("gavin");
		pattern.setIs_active(true);
		return pattern;
	}
}
