/*
 * JDBI SQL-object interface that reads the impact and urgency choices of one customer from the
 * evm_situationimpact and evm_situationurgency tables.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.IncidentImpact;
import com.taldavel.iap.common.db.domain.IncidentUrgency;
import com.taldavel.iap.common.db.mapper.IncidentImpactMapper;
import com.taldavel.iap.common.db.mapper.IncidentUrgencyMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface IncidentImpactUrgencyDao {

	/**
	 * distinct * drops rows identical in every column; the ilike match ignores case, and ordering
	 * by id keeps the list stable.
	 */
	@SqlQuery("select distinct * from :schema.evm_situationimpact where customer ilike :customer ORDER BY id ASC")
	@RegisterMapper(IncidentImpactMapper.class)
	public List<IncidentImpact> getImpacts(@Bind("customer") String customer);

	/**
	 * Same pattern as getImpacts, applied to the urgency table.
	 */
	@SqlQuery("select distinct * from :schema.evm_situationurgency where customer ilike :customer ORDER BY id ASC")
	@RegisterMapper(IncidentUrgencyMapper.class)
	public List<IncidentUrgency> getUrgency(@Bind("customer") String customer);
}
