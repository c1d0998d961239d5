-- Tables of the data layer (com.taldavel.iap.common.db and .servicemodel) on PostgreSQL.
-- The global tables go to public (created once), the tables of one customer to the schema named
-- after the customer (the SQL writes them as :schema.table). Run it once per customer, and once
-- with customer=cgi for the schema that the service-model SQL names:
--   createdb -h 127.0.0.1 -U postgres atom
--   psql -h 127.0.0.1 -U postgres -d atom -v customer=acme -f src/main/resources/schema.sql
--   psql -h 127.0.0.1 -U postgres -d atom -v customer=cgi -f src/main/resources/schema.sql

-- Some inserts give the id as (SELECT MAX(id)+1 ...), which is NULL on an empty table, and others
-- leave it out: either way a missing id becomes the next after the highest.
CREATE OR REPLACE FUNCTION public.next_id() RETURNS trigger AS $$
BEGIN
	IF NEW.id IS NULL THEN
		EXECUTE format('SELECT COALESCE(MAX(id), 0) + 1 FROM %s', TG_RELID::regclass) INTO NEW.id;
	END IF;
	RETURN NEW;
END $$ LANGUAGE plpgsql;

DO $$ BEGIN
	CREATE TYPE public.audit_level AS ENUM ('TRACE', 'DEBUG', 'INFO', 'WARN', 'ERROR');
EXCEPTION WHEN duplicate_object THEN NULL;
END $$;

-- ========================= global tables =========================
SET search_path TO public;

CREATE TABLE IF NOT EXISTS customer (id bigint PRIMARY KEY, name text, description text, domain text,
	created_on timestamp, created_by text, last_modified_on timestamp, last_modified_by text, is_active boolean,
	location_id bigint, event_management boolean, automation boolean, analytics boolean, chart_library text);
DROP TRIGGER IF EXISTS next_id ON customer;
CREATE TRIGGER next_id BEFORE INSERT ON customer FOR EACH ROW EXECUTE FUNCTION public.next_id();
CREATE TABLE IF NOT EXISTS customer_companies (id bigserial PRIMARY KEY, company_name text, customer_id bigint,
	is_active boolean, created_by text, last_modified_by text, created_on timestamp, last_modified timestamp);
CREATE TABLE IF NOT EXISTS location (id bigserial PRIMARY KEY, country text);
CREATE TABLE IF NOT EXISTS time_zone (id bigserial PRIMARY KEY);
CREATE TABLE IF NOT EXISTS location_time_zone_mapping (id bigserial PRIMARY KEY, location_id bigint, zone_id bigint);
CREATE TABLE IF NOT EXISTS iap_widgets (id serial PRIMARY KEY, widgetname text, widgetdisplayname text,
	widgetclass text, created_on timestamp, created_by text, widgetcategory text, widgettype text, customer text,
	dependency text, parameters text, results text, jar_ref_id text);
CREATE TABLE IF NOT EXISTS apihub_api (id serial PRIMARY KEY, api_name text, api_version int, uri text, defination text);
CREATE TABLE IF NOT EXISTS action_entity_type_lookup (logging_id text, entity_type text, action text);
CREATE TABLE IF NOT EXISTS evm_customerkey (id serial PRIMARY KEY, key text, customer text);
CREATE TABLE IF NOT EXISTS mp_organization (id bigserial PRIMARY KEY, name text, description text,
	created_on timestamp, created_by text, last_modified timestamp, last_modified_by text, is_active boolean);
CREATE TABLE IF NOT EXISTS mp_processes (id bigserial PRIMARY KEY, name text, description text, org_id int,
	cat_id int, sub_cat_id int, created_on timestamp, created_by text, last_modified timestamp,
	last_modified_by text, is_active boolean, tag text, manual_effort int, classification text);
CREATE TABLE IF NOT EXISTS process_classification (id serial PRIMARY KEY, classification text);
CREATE TABLE IF NOT EXISTS processinstancelog (id serial PRIMARY KEY, processinstanceid bigint, status int,
	processname text, processid text, start_date timestamp, end_date timestamp, correlationkey text,
	processversion text, user_identity text);
CREATE TABLE IF NOT EXISTS task_log (process_instance_id int, task_id text, time timestamp,
	incoming_parameters text, outgoing_parameters text, node_name text, state text, message text,
	execution_time bigint, level text);
CREATE TABLE IF NOT EXISTS baseelements (instanceid text, name text, category text, type text, item text,
	model text, reconciliationidentity text, supported boolean, esm_name text, metal_plating text);
CREATE TABLE IF NOT EXISTS baserelations (source_instanceid text, destination_instanceid text,
	destination_classid text);
CREATE TABLE IF NOT EXISTS itsm (ci_name text, businessprocess text, businessservice_tier1 text, prodcat1 text,
	prodcat2 text, prodcat3 text, esmname text);

-- ========================= tables of one customer =========================
-- (mp_category and mp_sub_category are read both from the customer's schema and unqualified.)
CREATE TABLE IF NOT EXISTS mp_category (id bigserial PRIMARY KEY, name text, organization_id int, description text,
	created_on timestamp, created_by text, last_modified timestamp, last_modified_by text, is_active boolean,
	customer_id int, group_id int);
CREATE TABLE IF NOT EXISTS mp_sub_category (id bigserial PRIMARY KEY, name text, cat_id int, description text,
	created_on timestamp, created_by text, last_modified timestamp, last_modified_by text, is_active boolean,
	css_icon_name text, css_icon_img text);

CREATE SCHEMA IF NOT EXISTS :customer;
SET search_path TO :customer, public;

CREATE TABLE IF NOT EXISTS mp_category (LIKE public.mp_category INCLUDING ALL);
CREATE TABLE IF NOT EXISTS mp_sub_category (LIKE public.mp_sub_category INCLUDING ALL);

-- users and their rights
CREATE TABLE IF NOT EXISTS user_data (id bigint PRIMARY KEY, user_name text, first_name text, middle_name text,
	last_name text, title text, phone_1 text, phone_2 text, created_on timestamp, created_by text,
	last_modified timestamp, last_modified_by text, is_active boolean, location_time_zone_mapping_id bigint,
	password text, type text, email text, country_code_1 text, country_code_2 text, last_login timestamp,
	page_name text);
DROP TRIGGER IF EXISTS next_id ON user_data;
CREATE TRIGGER next_id BEFORE INSERT ON user_data FOR EACH ROW EXECUTE FUNCTION public.next_id();
CREATE TABLE IF NOT EXISTS user_session (id bigserial PRIMARY KEY, user_id bigint, access_token text,
	refresh_token text, expire_time int, created_on timestamp, created_by text, last_modified timestamp,
	last_modified_by text, is_active boolean);
CREATE TABLE IF NOT EXISTS user_data_customer_mapping (id bigint PRIMARY KEY, customer_id bigint, user_id bigint,
	created_on timestamp, created_by text, last_modified timestamp, last_modified_by text, is_active boolean,
	default_org boolean, refresh_interval int);
DROP TRIGGER IF EXISTS next_id ON user_data_customer_mapping;
CREATE TRIGGER next_id BEFORE INSERT ON user_data_customer_mapping FOR EACH ROW EXECUTE FUNCTION public.next_id();
CREATE TABLE IF NOT EXISTS group_data (id bigserial PRIMARY KEY, name text);
CREATE TABLE IF NOT EXISTS user_data_group_mapping (id bigserial PRIMARY KEY, user_id bigint, group_id bigint);
CREATE TABLE IF NOT EXISTS role (id bigserial PRIMARY KEY, name text);
CREATE TABLE IF NOT EXISTS user_data_role_mapping (user_id bigint, role_id bigint, is_active boolean);
CREATE TABLE IF NOT EXISTS permission (id bigserial PRIMARY KEY, name text, module text, page text, action text);
CREATE TABLE IF NOT EXISTS role_permission_mapping (role_id bigint, permission_id bigint, is_active boolean);

-- settings
CREATE TABLE IF NOT EXISTS atom_settings (id bigserial PRIMARY KEY, setting_type text, host text, port text,
	domain text, auth_type text, user_name text, password text, db_name text, email text, customer_id bigint,
	created_on timestamp, created_by text, last_modified timestamp, last_modified_by text, is_active boolean,
	protocol text, path text);

-- business services and appliance servers
CREATE TABLE IF NOT EXISTS business_service (id bigserial PRIMARY KEY, name text, description text, visa_id int,
	customer_id int, user_id int, group_id int, created_on timestamp, created_by text, last_modified timestamp,
	last_modified_by text, is_active boolean);
CREATE TABLE IF NOT EXISTS business_visa_service_mapping (id bigserial PRIMARY KEY, business_id int, visa_id int,
	created_on timestamp, created_by text, last_modified timestamp, last_modified_by text);
CREATE TABLE IF NOT EXISTS visa_server (id bigserial PRIMARY KEY, host text, url text, register_on timestamp,
	last_modified timestamp, is_active boolean, is_default boolean, is_schedulepause boolean, customer_id bigint,
	visa_params json);
CREATE TABLE IF NOT EXISTS appliance_maintenance (id bigserial PRIMARY KEY, name text, action text,
	last_run timestamp, business_service text, status_of_run text);

-- workflows and their runs
CREATE TABLE IF NOT EXISTS recommended_workflows (id bigserial PRIMARY KEY, processname text,
	bussinesservice text, customername text, is_active boolean, processid text, containerid text, tag text,
	manual_effort int, created_on timestamp, created_by text, last_modified timestamp, last_modified_by text,
	classification text, description text, category text, sub_category text, deletetags text,
	workflowtags text, status text, isschedule boolean DEFAULT false, target_os text);
CREATE TABLE IF NOT EXISTS process_lock_status (id bigserial PRIMARY KEY, processid bigint, locked_by bigint,
	locked_on timestamp);
CREATE TABLE IF NOT EXISTS process_schedule_info (id bigserial PRIMARY KEY, processid text,
	scheduled_from timestamp, scheduled_to timestamp, schedule text, businessservice json, data text,
	reason text, scheduledby text);
CREATE TABLE IF NOT EXISTS process_execution_details (id bigserial PRIMARY KEY, processinstanceid text,
	processname text, businessservice text, visaserver text, status int, type text, triggeredby text,
	triggeredtime timestamp, endtime timestamp);
CREATE TABLE IF NOT EXISTS process_variables (process_id text, variable_name text, variable_type text,
	variable_value varchar[], mandatory boolean);
CREATE TABLE IF NOT EXISTS process_version_info (id text, created_date timestamp, created_by text, remarks text,
	process_id text);
CREATE TABLE IF NOT EXISTS failed_workflow_file_details (id bigserial PRIMARY KEY, source_server text,
	target_server text, file_name text, action text);
CREATE TABLE IF NOT EXISTS automation_dashboard (id bigserial PRIMARY KEY, processname text, processid text,
	processinstanceid int, businessservice text, customer text, status text, recommended_workflow_id int,
	process_start_time timestamp, process_end_time timestamp, manual_effort int, bot_effort int, month int,
	month_year text, category_id int, sub_category_id int, process_initiator text);
CREATE TABLE IF NOT EXISTS appliance_execution_logs (id bigserial PRIMARY KEY, process_instance_id int,
	task_id int, task_name text, status text, output text);
CREATE TABLE IF NOT EXISTS processexecutelog (id bigserial PRIMARY KEY, processparams text,
	timeofinitiation timestamp, containerid text, user_identity text, situation_id text, processid bigint,
	processname text, executiontype text, processinstanceid bigint);
CREATE TABLE IF NOT EXISTS triage_category (category_id serial PRIMARY KEY, category_name text,
	category_enabled boolean);
CREATE TABLE IF NOT EXISTS triage_command (id serial PRIMARY KEY, command_id text, command_name text,
	category_id int, enabled boolean, input_params text, created_on timestamp, created_by int,
	last_modified_on timestamp, last_modified_by int, img_command bytea, permission text);
CREATE TABLE IF NOT EXISTS ocr_template (id bigserial PRIMARY KEY, templatename text, description text,
	business_service_id int, filename text, templateobject bytea, fileobject bytea, logo bytea,
	pattern_data text, outputformat text, templatesize text, created_on timestamp, created_by text,
	last_modified timestamp, last_modified_by text, is_active boolean, ocr_engine text);
CREATE TABLE IF NOT EXISTS ocr_patterns (id bigserial PRIMARY KEY, fieldname text, fieldid text, template_id int,
	rb_header text, rb_line text, blocktype text, datatype text, datalength int, x1 int, y1 int, x2 int, y2 int,
	width int, height int, created_on timestamp, created_by text, last_modified timestamp,
	last_modified_by text, is_active boolean, auto_dictionary boolean, linkedfield text, sequence int,
	is_handwritten boolean, rb_line_value int, dynamicfield text);

-- rules
CREATE TABLE IF NOT EXISTS process_rules (id bigserial PRIMARY KEY, rulename text, is_active boolean,
	businesserviceid int, businesservicename text, description text, condition text, actionparam text,
	actionvalue text, created_on timestamp, created_by text, last_modified timestamp, last_modified_by text);
CREATE TABLE IF NOT EXISTS process_rules_field (id serial PRIMARY KEY, fieldname text, field_datatype text,
	module text);
CREATE TABLE IF NOT EXISTS mail_status (id bigserial PRIMARY KEY, processid text, status text);
CREATE TABLE IF NOT EXISTS rule_engine (id bigserial PRIMARY KEY, rulename text, ruledescription text,
	ruletrigger text, rulecondition text, rulescheduler text, rulecreatedon timestamp, rulecreatedby text,
	rulemodifieddate timestamp, rulemodifiedby text, ruleactions text, ruleactive boolean, drlfile text);

-- event management and ITSM mappings
CREATE TABLE IF NOT EXISTS evm_routedetails (routedetailsid bigserial PRIMARY KEY, customer text, customerid int,
	routename text, routedescription text, routestartdate timestamp, routeenddate timestamp, impact text,
	urgency text, optcat1 text, optcat2 text, optcat3 text, supportcompanyname text, supportcompanyid int,
	supportgroupname text, supportgroupid int, action text, url text, parameters text,
	rowcreatedtime timestamp, rowmodifiedtime timestamp, createdby text, modifiedby text, isdeleted boolean,
	supportorganization text, isalways boolean);
CREATE TABLE IF NOT EXISTS evm_situationpriority (idsituationpriority int, priority text, impact text,
	urgency text, customer text);
CREATE TABLE IF NOT EXISTS evm_situationurgency (id serial PRIMARY KEY, urgency text, customer text, custom boolean);
CREATE TABLE IF NOT EXISTS evm_situationimpact (id serial PRIMARY KEY, impact text, customer text, custom boolean);
CREATE TABLE IF NOT EXISTS evm_status (id serial PRIMARY KEY, status text, customer text, value text);
CREATE TABLE IF NOT EXISTS incident_priority (id serial PRIMARY KEY, severity text, impact text, urgency text,
	customer text);
CREATE TABLE IF NOT EXISTS priority_mapping (id serial PRIMARY KEY, priority text, impact text, urgency text);
CREATE TABLE IF NOT EXISTS iap_field_values (id int PRIMARY KEY, parent text, fields text, customer text);
DROP TRIGGER IF EXISTS next_id ON iap_field_values;
CREATE TRIGGER next_id BEFORE INSERT ON iap_field_values FOR EACH ROW EXECUTE FUNCTION public.next_id();
CREATE TABLE IF NOT EXISTS validateworkflow (evtpatternid int, workflow text, workflow_id int, weight int,
	rank int, businessservice text, businessservice_id int, customer text);
CREATE TABLE IF NOT EXISTS advance_search_fields (search_field_name text, search_field_value text,
	search_field_type text, search_field_operators text);

-- notifications, audit and logs
CREATE TABLE IF NOT EXISTS admin_notification (id bigserial PRIMARY KEY, queryname text, modulename text,
	query text, ismandatory boolean, createdtime timestamp, createdby text, modifiedtime timestamp,
	modifiedby text);
CREATE TABLE IF NOT EXISTS user_notification (id bigserial PRIMARY KEY, userid bigint, notificationid bigint,
	createdtime timestamp, modifiedtime timestamp);
CREATE TABLE IF NOT EXISTS user_notification_time (userid bigint, username text, last_notification_epoch bigint,
	last_notification_time timestamp);
CREATE TABLE IF NOT EXISTS audit_logs (log_id bigserial PRIMARY KEY, module_name text, logging_id text,
	level public.audit_level, entity_id text, situation_id text, actor text, session_id_user_token text,
	source_system text, message text, timestamp timestamp, customer_id text);
CREATE TABLE IF NOT EXISTS log_analytics_configuration (id bigserial PRIMARY KEY, log_source text,
	entity_name text, entity_address text, component_name text, log_path text, log_format text,
	field_name text, regex_pattern text, business_service text, is_active boolean);
CREATE TABLE IF NOT EXISTS log_sync_time_range (username text, time_range int);
CREATE TABLE IF NOT EXISTS backup_status (id bigserial PRIMARY KEY, backup_id text, backup_path text,
	backup_tables text, backup_date timestamp, next_backup_date timestamp, is_succeed boolean);

-- the service model (configuration items and their relations; ids are text such as BE12)
CREATE TABLE IF NOT EXISTS base_element (id text, classid text, classname text, instancename text,
	assetnumber text, serialnumber text, tokenid text, model text, version text, cistatus text, stage text,
	description text, notes text, priority text, manufacturername text, site text, metalplatting text,
	metal_plating text, prodcat1 text, prodcat2 text, prodcat3 text, health_check int, esm_name text);
CREATE TABLE IF NOT EXISTS base_relation (id text, source text, destination text);
CREATE TABLE IF NOT EXISTS bussiness_service (id text, name text, base_element_id text, health_check int);
CREATE TABLE IF NOT EXISTS computer_system (id text, name text, host text, capabilitylist text,
	base_element_id text, health_check int);
CREATE TABLE IF NOT EXISTS application (id text, name text, application_category text, application_type text,
	build_number text, patch_number text, base_element_id text, health_check int);
CREATE TABLE IF NOT EXISTS document (id text, filename text, author text, documenttype text, status text,
	type int, startdate date, enddate date, locale text, contracttype text, base_element_id text,
	health_check int);
CREATE TABLE IF NOT EXISTS network (id text, systemclassid int, name text, address text, protocoltype text,
	portnumber int, base_element_id text, health_check int);
CREATE TABLE IF NOT EXISTS organization (id text, tower text, department text, role text, supportgroup text,
	base_element_id text, health_check int);
CREATE TABLE IF NOT EXISTS person (id text, firstname text, middlename text, lastname text, email text, fax text,
	mobile text, department text, title text, base_element_id text, health_check int);
CREATE TABLE IF NOT EXISTS resourcepool (id text, name text, allocation_units text, resource_type text,
	base_element_id text, health_check int);
CREATE TABLE IF NOT EXISTS services (id text, service_location text, first_detected text, last_updated text,
	category_name text, base_element_id text, health_check int);
CREATE TABLE IF NOT EXISTS software (id text, buildnumber int, buildtype text, installationlocation text,
	licensetype text, servicepack text, base_element_id text, health_check int);
CREATE TABLE IF NOT EXISTS vms (id text, vm_id text, name text, health_check int);

-- the CMDB load of BaseElementPayload: drop_cmdb empties the base elements before the external job
-- loads them again, configure_cmdb then tells whether the load gave any
CREATE OR REPLACE FUNCTION drop_cmdb() RETURNS boolean AS $$
BEGIN
	DELETE FROM base_element;
	RETURN true;
END $$ LANGUAGE plpgsql SET search_path FROM CURRENT;
CREATE OR REPLACE FUNCTION configure_cmdb() RETURNS boolean AS $$
	SELECT count(*) > 0 FROM base_element;
$$ LANGUAGE sql SET search_path FROM CURRENT;

RESET search_path;
