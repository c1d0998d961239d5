package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.IncidentImpact;
import com.taldavel.iap.common.db.domain.IncidentStatus;
import com.taldavel.iap.common.db.domain.IncidentUrgency;
import com.taldavel.iap.common.db.domain.SituationPriority;
import com.taldavel.iap.common.db.mapper.IncidentImpactMapper;
import com.taldavel.iap.common.db.mapper.IncidentStatusMapper;
import com.taldavel.iap.common.db.mapper.IncidentUrgencyMapper;
import com.taldavel.iap.common.db.mapper.SituationPriorityMapper;

import java.sql.SQLException;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 *This is DAO class which has CRUD operation methods related to situation priority impact, urgency
 */
public interface SituationPriorityDao {

	/**
	 * @param id
	 * @param priority
	 * @param impact
	 * @param urgency
	 * @param customer
	 * @return SituationPriority
	 * @throws SQLException
	 */
	@SqlUpdate("insert into :schema.evm_situationpriority (idsituationpriority,priority,impact,urgency,customer) "
			+ "VALUES (:id,:priority,:impact,:urgency,:customer)")
	@GetGeneratedKeys(SituationPriorityMapper.class)
	SituationPriority saveIapItsmDataMap(@Bind("id") Integer id, @Bind("priority") String priority,
			@Bind("impact") String impact, @Bind("urgency") String urgency, @Bind("customer") String customer)
			throws SQLException;

	/**
	 * @param urgency
	 * @param customer
	 * @param custom
	 * @return IncidentUrgency
	 */
	@SqlUpdate("insert into :schema.evm_situationurgency (id,urgency,customer,custom) values (default,:urgency,:customer,:custom);")
	@GetGeneratedKeys(IncidentUrgencyMapper.class)
	IncidentUrgency saveUrgency(@Bind("urgency") String urgency, @Bind("customer") String customer,
			@Bind("custom") Boolean custom);

	/**
	 * @param customer
	 * @return IncidentUrgency
	 */
	@SqlUpdate("delete from :schema.evm_situationurgency  where customer ilike :customer ")
	@GetGeneratedKeys(IncidentUrgencyMapper.class)
	IncidentUrgency deleteUrgency(@Bind("customer") String customer);

	/**
	 * @param impact
	 * @param customer
	 * @param custom
	 * @return IncidentImpact
	 */
	@SqlUpdate("insert into :schema.evm_situationimpact (id,impact,customer,custom) values (default,:impact,:customer,:custom);")
	@GetGeneratedKeys(IncidentImpactMapper.class)
	IncidentImpact saveImpact(@Bind("impact") String impact, @Bind("customer") String customer,
			@Bind("custom") Boolean custom);

	/**
	 * @param customer
	 * @return IncidentImpact
	 */
	@SqlUpdate("delete from :schema.evm_situationimpact where customer ilike :customer")
	@GetGeneratedKeys(IncidentImpactMapper.class)
	IncidentImpact deleteImpact(@Bind("customer") String customer);

	/**
	 * @param status
	 * @param customer
	 * @param value
	 * @return IncidentStatus
	 * @throws SQLException
	 */
	@SqlUpdate("insert into :schema.evm_status (id,status,customer,value) values (default,:status,:customer,:value);")
	@GetGeneratedKeys(IncidentStatusMapper.class)
	IncidentStatus saveStatus(@Bind("status") String status, @Bind("customer") String customer,
			@Bind("value") String value) throws SQLException;

	/**
	 * @param customer
	 * @param value
	 * @return Integer
	 * @throws SQLException
	 */
	@SqlUpdate("delete from :schema.evm_status  where customer ilike :customer and value=:value")
	Integer deleteStatus(@Bind("customer") String customer, @Bind("value") String value) throws SQLException;

	/**
	 * @param customer
	 * @return List<IncidentUrgency>
	 */
	@SqlQuery("select * from :schema.evm_situationurgency where customer ilike :customer;")
	@RegisterMapper(IncidentUrgencyMapper.class)
	List<IncidentUrgency> getUrgency(@Bind("customer") String customer);

	/**
	 * @param customer
	 * @return List<IncidentImpact>
	 */
	@SqlQuery("select * from :schema.evm_situationimpact where customer ilike :customer;")
	@RegisterMapper(IncidentImpactMapper.class)
	List<IncidentImpact> getImpact(@Bind("customer") String customer);

	/**
	 * @param customer
	 * @return List<IncidentStatus>
	 * @throws SQLException
	 */
	@SqlQuery("select * from :schema.evm_status where customer ilike :customer order by id ASC")
	@RegisterMapper(IncidentStatusMapper.class)
	List<IncidentStatus> getStatus(@Bind("customer") String customer) throws SQLException;

	/**
	 * @param customer
	 * @param status
	 * @return String
	 * @throws SQLException
	 */
	@SqlQuery("select value from :schema.evm_status where customer ilike :customer and status=:status")
	String getIAPStatusByTicketStatus(@Bind("customer") String customer, @Bind("status") String status)
			throws SQLException;

	/**
	 * @param customer
	 * @param status
	 * @return String
	 * @throws SQLException
	 */
	@SqlQuery("select value from :schema.evm_status where customer ilike :customer and (split_part( status, ',', 1) = :status or split_part( status, ',', 2) = :status or split_part( status, ',', 3) = :status)")
	String getIAPMappingStatusByITSMStatus(@Bind("customer") String customer, @Bind("status") String status)
			throws SQLException;

	/**
	 * @param customer
	 * @return Integer
	 * @throws SQLException
	 */
	@SqlQuery("select max(idsituationpriority) from :schema.evm_situationpriority where customer ilike :customer")
	@RegisterMapper(SituationPriorityMapper.class)
	Integer getMaxCount(@Bind("customer") String customer) throws SQLException;
	
}
