/*
 * Exercises the service-model accessors against the shared test database. The class setup seeds
 * one base element, one ITSM row, two catalogue elements linked by one relation, and one
 * application. Each test then points Schema.customerName at the schema these rows use before it
 * builds any accessor. The first test is one ordered chain: base element BE1001, business services
 * BS1 to BS11, computer systems and relations are created in turn, and later assertions read rows
 * that earlier steps inserted. The second test reads persons, documents, applications and the
 * public CMDB tables.
 */
package com.taldavel.iap.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.taldavel.iap.common.commonutils.Schema;
import com.taldavel.iap.common.servicemodel.accessor.ApplicationAccessor;
import com.taldavel.iap.common.servicemodel.accessor.BaseElementAccessor;
import com.taldavel.iap.common.servicemodel.accessor.BaseRelationAccessor;
import com.taldavel.iap.common.servicemodel.accessor.BussinessServiceAccessor;
import com.taldavel.iap.common.servicemodel.accessor.CIAccessor;
import com.taldavel.iap.common.servicemodel.accessor.CMDBAccessor;
import com.taldavel.iap.common.servicemodel.accessor.ComputerSystemAccessor;
import com.taldavel.iap.common.servicemodel.accessor.DocumentAccessor;
import com.taldavel.iap.common.servicemodel.accessor.PersonAccessor;
import com.taldavel.iap.common.servicemodel.domain.BaseRelation;
import com.taldavel.iap.common.servicemodel.domain.Document;
import com.taldavel.iap.common.servicemodel.domain.Person;

/** The service model: configuration items, their relations and the graph nodes built from them. */
public class ServiceModelTest {

	/**
	 * TestDatabase.create only builds the database on its first call in the JVM. Rows seeded here
	 * therefore sit next to those of other test classes that share it.
	 */
	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.create();
		// The statements are sent as one string. Names carrying a schema prefix reach tables
		// outside the default customer schema that execute() puts on the search path.
		TestDatabase.execute("insert into cgi.base_element (id, instancename, description, health_check) values ('BE1000', 'root', 'Root', 1);"
				+ "insert into public.itsm values ('web01', 'Sales', 'Shop', 'Hardware', 'Server', 'Linux', 'esm-web01');"
				+ "insert into public.baseelements values ('I1', 'web01', 'Hardware', 'Server', 'Linux', 'R740', 'rec-1', true, 'esm-web01', 'gold'),"
				+ " ('I2', 'Shop', 'Service', 'Business', 'Shop', null, 'rec-2', true, 'esm-shop', null);"
				+ "insert into public.baserelations values ('I1', 'I2', 'BMC_BUSINESSSERVICE');"
				+ "insert into cgi.application (id, name, health_check) values ('APP1', 'billing', 1)");
	}

	/**
	 * The tests switch Schema.customerName to another schema, so it is reset after each one and
	 * later test classes start from the default customer.
	 */
	@After
	public void customer() {
		Schema.customerName.set(TestDatabase.CUSTOMER);
	}

	@Test
	public void graphOfConfigurationItems() throws Exception {
		Schema.customerName.set("cgi");
		BaseElementAccessor elements = new BaseElementAccessor();
		// Only BE1000 exists, so the proposed id is BE1001. The insert below takes it, and the
		// next three assertions read the row back by id and by name.
		assertEquals("BE1001", elements.getMaxId());
		elements.insertCIDetails("web01");
		assertEquals("web01", elements.getBaseElement("BE1001").get(0).getInstancename());
		assertEquals("BE1001", elements.getBaseElementId("BE1001"));
		assertEquals("BE1001", elements.getCIid("web01"));
		// The node's id, name, status and docs come from the seeded row's id, instancename,
		// health_check and description.
		org.bson.Document node = elements.getNodes("BE1000").get(0);
		assertEquals(Arrays.asList("BE1000", "root", 1, "Root"), Arrays.asList(node.get("id"), node.get("name"), node.get("status"), node.get("docs")));
		// Two base elements exist: the seeded root and the one inserted above.
		assertEquals(2, elements.getBE().size());

		BussinessServiceAccessor services = new BussinessServiceAccessor();
		// With no services stored, BS1 is proposed. After two inserts BS3 is expected, and after
		// eight more BS11. A string-ordered maximum would not give BS11, because BS9 sorts above
		// BS10.
		assertEquals("BS1", services.getMaxId());
		services.insertCIDetails("shop");
		services.insertCIDetails("blog");
		assertEquals("BS3", services.getMaxId());
		for (String shop : new String[] { "s3", "s4", "s5", "s6", "s7", "s8", "s9", "s10" }) {
			services.insertCIDetails(shop);
		}
		assertEquals("BS11", services.getMaxId());
		assertTrue(services.isBSExist("shop"));
		assertFalse(services.isBSExist("forum"));
		// The first service inserted took BS1, so its lookup by name returns that id.
		assertEquals("BS1", services.getBS("shop").getBussinessServiceId());
		assertEquals("shop", services.getNodes("BS1").get(0).get("name"));

		// CS1 belongs to the new base element with health 2. CS2 and CS3 belong to the root.
		TestDatabase.execute("insert into cgi.computer_system (id, name, host, base_element_id, health_check) values"
				+ " ('CS1', 'web01', 'web01.local', 'BE1001', 2), ('CS2', 'db01', 'db01.local', 'BE1000', 1), ('CS3', 'mail01', 'mail.local', 'BE1000', 1)");
		BaseRelationAccessor relations = new BaseRelationAccessor();
		// insertCIDetails takes "source-destination" text and returns the stored BaseRelation. Two
		// inserts must receive different relation ids.
		BaseRelation first = (BaseRelation) relations.insertCIDetails("BS1-CS1");
		assertNotEquals(first.getRelationId(), ((BaseRelation) relations.insertCIDetails("BS2-CS2")).getRelationId());
		// A null id lets the accessor assign one for this CS1 to CS2 relation.
		relations.insertBaseRelation(new BaseRelation(null, "CS1", "CS2"));
		// Only the BS1 to CS1 relation starts at BS1, so a single destination is expected.
		assertEquals(Arrays.asList("CS1"), relations.getBaseRelation("BS1").stream().map(BaseRelation::getDestination).collect(Collectors.toList()));
		assertEquals("CS1", relations.getNodes("BS1").get(0).get("id"));
		assertEquals(Arrays.asList("BS1"), relations.getBaseRelationSource("CS1"));
		// Three relations: BS1-CS1, BS2-CS2 and CS1-CS2.
		assertEquals(3, relations.getAllRelations().size());

		ComputerSystemAccessor systems = ComputerSystemAccessor.getInstance();
		// db01 (CS2) is tied to BS1 only through the CS1 to CS2 relation. The expected list
		// therefore includes a system reached over two relations.
		assertEquals(Arrays.asList("db01", "web01"), systems.getCIBasedOnBusinessService("BS1").stream().sorted().collect(Collectors.toList()));
		assertEquals("web01", systems.getNodes("CS1").get(0).get("name"));
		assertEquals("BE1001", systems.getBaseElementId("CS1"));
		assertEquals("CS2", systems.getCIid("db01"));
		assertEquals(Long.valueOf(3), systems.getCICount());
		// With limit 2 and offset 1, the expected names are the second and third systems by id
		// (CS2, CS3). By name the order would instead give mail01 and web01.
		assertEquals(Arrays.asList("db01", "mail01"), systems.getUniqueCIListLimitAndOffset(2, 1));
		// This is the db.accessor CIAccessor, not the service-model one imported above. It lists
		// base element names, which are sorted in reverse so the comparison does not depend on row
		// order.
		assertEquals(Arrays.asList("web01", "root"), new com.taldavel.iap.common.db.accessor.CIAccessor().getCI().stream().sorted(java.util.Comparator.reverseOrder()).collect(Collectors.toList()));
	}

	@Test
	public void itemsOfEachKind() {
		Schema.customerName.set("cgi");
		// The person is inserted with a null id. The returned object keeps the given first name
		// and base element.
		Person person = new PersonAccessor().insertPerson(new Person(null, "Jian", null, "Yang", "jian@example.com", null,
				null, "IT", "Engineer", "BE1000", 1));
		assertEquals("Jian", person.getFirstname());
		assertEquals("BE1000", person.getBaseElementId());
		// The DocumentAccessor insert returns the stored Document. Its generated id must match the
		// lookup by file name.
		Document contract = new DocumentAccessor().insertComputerSystem(new Document(null, "sla.pdf", "Erlich", "pdf",
				"Active", 1, new Date(), new Date(), "en", "SLA", "BE1000", 2));
		assertEquals("SLA", contract.getContracttype());
		assertEquals(contract.getDocumentId(), new DocumentAccessor().getCIid("sla.pdf"));
		assertEquals("APP1", new ApplicationAccessor().getCIid("billing"));
		assertEquals("BE1000", contract.getBaseElementId());

		// CMDBAccessor answers from the public.itsm row: the ESM name maps to CI web01, business
		// service Shop and business process Sales, and an unknown ESM name reports false.
		CMDBAccessor cmdb = CMDBAccessor.getInstance();
		assertTrue(cmdb.getExistanceESMName("esm-web01"));
		assertFalse(cmdb.getExistanceESMName("esm-none"));
		assertEquals("web01", cmdb.getCIByESMName("esm-web01"));
		assertEquals("Shop", cmdb.getBusinessServiceByCIName("web01"));
		assertEquals("Sales", cmdb.getInfoByCIName("web01").getBusinessProcess());

		// This CIAccessor reads public.baseelements. I1 reaches the business service Shop through
		// the seeded I1 to I2 relation, both by id and by CI name.
		CIAccessor items = CIAccessor.getInstance();
		assertEquals(2, items.getAll().size());
		assertEquals("R740", items.getByCIName("web01").get(0).getmodel());
		assertTrue(items.getExistanceESMName("esm-shop"));
		assertFalse(items.getExistanceESMName("esm-none"));
		assertEquals("web01", items.getCINameByEsm_Name("esm-web01"));
		assertEquals("gold", items.getMetal_PlatingByEsm_Name("esm-web01"));
		assertEquals(Arrays.asList("Shop"), items.getBusineesServiceByCI_ID("I1"));
		assertEquals("Shop", items.getBusineesServiceByCI_Name("web01"));
		assertEquals(1, items.getProdCatByEsmName("esm-web01").size());
	}
}
