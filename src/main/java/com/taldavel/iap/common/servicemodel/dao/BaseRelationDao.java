/*
 * Stores directed links from a source element id to a destination element id in base_relation, and
 * walks them. getParentBaseRelations treats rows with a null source as roots. getBaseRelation
 * lists a node's outgoing links and getBaseRelationSource its incoming ones.
 * getBusinessServiceOfCI walks upward: it starts from links whose destination is the given id,
 * keeps adding links whose destination is a source already found, then keeps only sources starting
 * with BS. UNION drops repeated rows, so a cycle ends the walk. For links BS1→BE5 and BE5→BE9,
 * asking for BE9 returns BS1.
 */
package com.taldavel.iap.common.servicemodel.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.mapper.MapMapper;
import com.taldavel.iap.common.servicemodel.domain.BaseRelation;
import com.taldavel.iap.common.servicemodel.mapper.BaseRelationMapper;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface BaseRelationDao extends CrudDao<BaseRelation> {

    @SqlQuery("select * from :schema.base_relation where source = :id")
    @RegisterMapper(BaseRelationMapper.class)
    public List<BaseRelation> getBaseRelation(@Bind("id") String id);
    
    /**
     * Used to get the root nodes.
     * @return relations without a source
     */
    @SqlQuery("select * from :schema.base_relation where source is null")
    @RegisterMapper(BaseRelationMapper.class)    
    public List<BaseRelation> getParentBaseRelations();
    
    @SqlQuery("select destination as destinationIds from :schema.base_relation where source is not null ")
    @RegisterMapper(MapMapper.class)
    List<String> getBaseRelationDestination();

    @SqlQuery("select source as sourceIds from :schema.base_relation where destination = :id ")
    @RegisterMapper(MapMapper.class)
    List<String> getBaseRelationSource(@Bind("id") String id);
    
    @SqlQuery("select * from :schema.base_relation ")
    @RegisterMapper(BaseRelationMapper.class)
    List<BaseRelation> getAllRelations();

    /**
     * Binds source and destination from the br bean. The id takes the table's default, and the
     * generated-keys result is mapped back with BaseRelationMapper.
     */
    @SqlUpdate("insert into :schema.base_relation (source, destination ) values ( :br.source, :br.destination )")
    @GetGeneratedKeys(BaseRelationMapper.class)
    public BaseRelation insertBaseRelation(@BindBean("br") BaseRelation br);

    @SqlUpdate("insert into :schema.base_relation (id,source, destination ) values ( :id,:sourceId, :destinationId )")
	@GetGeneratedKeys(BaseRelationMapper.class)
	public BaseRelation insertCIDetails(@Bind("id") String id, @Bind("sourceId") String sourceId,
			@Bind("destinationId") String destinationId);
    
    
    /**
     * COALESCE makes an empty table give BR0 instead of null. Otherwise the suffixes are compared
     * as integers, so BR3 and BR10 give BR10.
     */
    @SqlQuery("select 'BR' || COALESCE(MAX(substring(id from 3)::int), 0) id  from cgi.base_relation")
	@RegisterMapper(MapMapper.class)
	public List<Map> getMaxId();
    
    /**
     * Reads the cgi schema named in the SQL, not the :schema placeholder.
     */
    @SqlQuery("select  * from cgi.base_relation")
	@RegisterMapper(BaseRelationMapper.class)
	public List<BaseRelation> getBR();
    
    /**
     * Used to get Business Service based on the CI.
     * @param id
     * @return ids of the business services above the CI
     * @throws SQLException
     */
	@SqlQuery("WITH RECURSIVE parents AS (\n" + 
			"   SELECT\n" + 
			"      source,\n" + 
			"      destination\n" + 
			"   FROM\n" + 
			"      cgi.base_relation\n" + 
			"   WHERE\n" + 
			"      destination = :id\n" + 
			"   UNION\n" + 
			"      SELECT\n" + 
			"         e.source,\n" + 
			"         e.destination\n" + 
			"      FROM\n" + 
			"         cgi.base_relation e\n" + 
			"      INNER JOIN parents s ON s.source = e.destination\n" + 
			") SELECT source FROM parents where source like 'BS%';")
	public List<String> getBusinessServiceOfCI(@Bind("id") String id) throws SQLException;


}
