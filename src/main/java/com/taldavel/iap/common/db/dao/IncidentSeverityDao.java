/*
 * JDBI SQL-object statements over the incident_priority table, where each row holds a severity,
 * impact and urgency for a customer. Every statement selects rows by customer with the PostgreSQL
 * ilike operator, so matching is case-insensitive.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.IncidentPriority;
import com.taldavel.iap.common.db.mapper.IncidentSeverityMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * Handles the incident priority (severity, impact, urgency) related queries
 */
public interface IncidentSeverityDao {

	/**
	 * Because ilike does pattern matching, a customer value containing % or _ can match rows of
	 * several customers. Each row is mapped through IncidentSeverityMapper.
	 */
	@RegisterMapper(IncidentSeverityMapper.class)
	@SqlQuery("select severity, impact,urgency,customer  from :schema.incident_priority where customer ilike :customer")
	List<IncidentPriority> getSeverityImpactUrgencyData(@Bind("customer") String customer);

	/**
	 * The same ilike rule applies here, so the delete removes the rows of every customer the value
	 * matches.
	 */
	@RegisterMapper(IncidentSeverityMapper.class)
	@SqlUpdate("delete from :schema.incident_priority where customer ilike :customer")
	void deleteSeverityImpactUrgencyData(@Bind("customer") String customer);

	/**
	 * The id comes from the column default, and nothing is returned, so callers never see the new
	 * id.
	 */
	@RegisterMapper(IncidentSeverityMapper.class)
	@SqlUpdate("insert into :schema.incident_priority(id,severity,impact,urgency,customer) "
			+ "values(default,:severity,:impact,:urgency,:customer)")
	void addSeverityImpactUrgency(@Bind("severity") String severity,@Bind("impact")String impact,@Bind("urgency") String urgency,@Bind("customer") String customer);

}
