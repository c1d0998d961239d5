/*
 * JDBI SQL-object interface over the incident priority tables: impact, urgency and severity rows,
 * the priority_mapping rows that turn an impact and urgency into a priority, and the stored
 * PriorityChangeChoice fields.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.ProrityDomain;
import com.taldavel.iap.common.db.mapper.IncidentPriorityMapper;
import com.taldavel.iap.common.db.mapper.PriorityImpactUrgencyMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface IncidentPriorityDao {
	
	/**
	 * Lists every impact, urgency and severity combination with no filter.
	 */
	@SqlQuery("select impact, urgency, severity from :schema.incident_priority")
	@RegisterMapper(IncidentPriorityMapper.class)
	public List<ProrityDomain> getImpactUrgencySeverityData(); 
	
	/**
	 * Lists every row of priority_mapping; getPriorityDataByImpactUrgency narrows the same columns
	 * to one pair.
	 */
	@SqlQuery("select id, priority,impact,urgency from :schema.priority_mapping")
	@RegisterMapper(PriorityImpactUrgencyMapper.class)
	public List<ProrityDomain> getImpactUrgencyPriorityData(); 
	
	
	/**
	 * The parent value is bound from the argument here, unlike IAPFieldValuesDao where it is a
	 * literal, and no customer filter is applied.
	 */
	@SqlQuery("select fields from :schema.iap_field_values where parent = :PriorityChangeChoice")
	@RegisterMapper(PriorityImpactUrgencyMapper.class)
	public String getPriorityChangeChoice(@Bind("PriorityChangeChoice") String PriorityChangeChoice);
	
	/**
	 * Exact match on both impact and urgency; a pair with no mapping row gives an empty list.
	 */
	@SqlQuery("select id, priority,impact,urgency from :schema.priority_mapping where impact=:impact and urgency=:urgency")
	@RegisterMapper(PriorityImpactUrgencyMapper.class)
	public List<ProrityDomain> getPriorityDataByImpactUrgency(@Bind("impact") String impact, @Bind("urgency") String urgency );
}
