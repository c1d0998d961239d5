package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.db.domain.LogAnalyticsConfiguration;
import com.taldavel.iap.common.db.mapper.LogAnalyticsConfigurationMapper;

import java.sql.SQLException;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * Rows are identified by entity_name, business_service, component_name and field_name in the
 * delete, activate, inactivate and count queries. A null in any of these four bean fields matches
 * no row, because SQL equality with null is never true. updateConfiguration matches on
 * entity_name, component_name and field_name only. It therefore changes every row with those
 * values across all business services, and it overwrites business_service with the bean's value.
 * The business_service filters use plain equality, so they are case-sensitive. exists returns a
 * count, so any value above 0 means a matching row is already stored. existsInActive counts only
 * the matching rows whose is_active is true. The delete methods return the number of rows removed,
 * and 0 means nothing matched.
 */
public interface LogAnalyticsConfigurationDao  {

    /**
     * Save configurations to the database
     * @param log analytics configuration POJO
     * @return  configurations as POJO after save
     * @throws SQLException if any error
     */
    @SqlUpdate("insert into :schema.log_analytics_configuration"
    		+ "(id, log_source, entity_name, entity_address, component_name, log_path, log_format,"
    		+ "field_name, regex_pattern, business_service, is_active)"
    		+ " values(default, :la.logSource, :la.entityName, :la.entityAddress, :la.componentName, :la.logPath, :la.logFormat,"
    		+ " :la.fieldName, :la.regexPattern, :la.businessService, :la.active)")
    @GetGeneratedKeys(LogAnalyticsConfigurationMapper.class)
    LogAnalyticsConfiguration saveConfiguration(@BindBean("la") LogAnalyticsConfiguration la) throws  SQLException;
    
    /**
     * Get all configurations from database for the given business service
     * @return list of Configuration POJOs
     * @throws SQLException if any error 
     */
    @SqlQuery ("select * from :schema.log_analytics_configuration where business_service = :bs")
    @RegisterMapper(LogAnalyticsConfigurationMapper.class)
    List<LogAnalyticsConfiguration> getAllConfigurations(@Bind("bs") String businessService)throws SQLException;
    
    /**
     * Get all active configurations list
     * @return list of active configurations for enabled for fetching logs
     */
    @SqlQuery ("select * from :schema.log_analytics_configuration where is_active = true and business_service = :bs")
    @RegisterMapper(LogAnalyticsConfigurationMapper.class)
    List<LogAnalyticsConfiguration> getActiveLogAnalyticsConfigurationList(@Bind("bs") String businessService)throws SQLException;
    
    /**
     * Get all Inactive configurations list
     * @return list of inactive configurations
     */
    @SqlQuery ("select * from :schema.log_analytics_configuration where is_active = false and business_service = :bs")
    @RegisterMapper(LogAnalyticsConfigurationMapper.class)
    List<LogAnalyticsConfiguration> getInactiveLogAnalyticsConfigurationList(@Bind("bs") String businessService)throws SQLException;

   /**
     * Delete a configuration from database
     * @return Number of rows affected, if 0 then not deleted.
     * @throws SQLException if any error 
     */
    @SqlUpdate ("delete from :schema.log_analytics_configuration where id = :id")
    Integer deleteConfigurationbyId(@Bind("id") long id)throws SQLException;
    
    /**
     * Delete a configuration from database
     * @return Number of rows affected, if 0 then not deleted.
     * @throws SQLException if any error 
     */
    @SqlUpdate ("delete from :schema.log_analytics_configuration "
    		+ "where  entity_name = :la.entityName and business_service = :la.businessService and "
    		+ "component_name = :la.componentName and field_name = :la.fieldName")
    Integer deleteConfiguration(@BindBean("la") LogAnalyticsConfiguration la)throws SQLException;
    
    
    /**
     * Update configuration in database with user provided values.
     * @param Entity object
     * @return the updated configuration
     * @throws SQLException if any error 
     */
    @SqlUpdate("update :schema.log_analytics_configuration"
    		+ " set log_source = :la.logSource, business_service = :la.businessService,"
    		+ " entity_address = :la.entityAddress, log_path = :la.logPath, log_format = :la.logFormat,"
    		+ " regex_pattern = :la.regexPattern, is_active = :la.active"
    		+ " where id = :la.id and entity_name = :la.entityName and component_name = :la.componentName and field_name = :la.fieldName")
    @GetGeneratedKeys(LogAnalyticsConfigurationMapper.class)
    LogAnalyticsConfiguration updateConfiguration(@BindBean("la") LogAnalyticsConfiguration la)throws SQLException;
    
    /**
     * Activate a configuration in database based on the user provided values
     * @param Entity
     * @return the updated configuration
     * @throws SQLException if any error 
     */
    @SqlUpdate("update :schema.log_analytics_configuration set is_active = true"
    		+ " where  entity_name = :la.entityName and business_service = :la.businessService and "
    		+ "component_name = :la.componentName and field_name = :la.fieldName")
    @GetGeneratedKeys(LogAnalyticsConfigurationMapper.class)
    LogAnalyticsConfiguration activateConfiguration(@BindBean("la") LogAnalyticsConfiguration la)throws SQLException;
    
    /**
     * In-activate a configuration in database based on the user provided values
     * @param Entity
     * @return the updated configuration
     * @throws SQLException if any error 
     */
    @SqlUpdate("update :schema.log_analytics_configuration set is_active = false "
    		+ "where entity_name = :la.entityName and business_service = :la.businessService and "
    		+ "component_name = :la.componentName and field_name = :la.fieldName")
    @GetGeneratedKeys(LogAnalyticsConfigurationMapper.class)
    LogAnalyticsConfiguration inactivateConfiguration(@BindBean("la") LogAnalyticsConfiguration la)
        throws SQLException;
    /**
     * Used to check Duplicate in LogAnalyticsConfiguration
     */
    @SqlQuery("select count(*) from :schema.log_analytics_configuration "
    		+ "where entity_name = :la.entityName and business_service = :la.businessService and "
    		+ "component_name = :la.componentName and field_name = :la.fieldName")
    int exists(@BindBean("la") LogAnalyticsConfiguration la)
     throws SQLException;
    
    /**
     * Counts the matching configurations that are active
     */
    @SqlQuery("select count(*) from :schema.log_analytics_configuration "
    		+ "where entity_name = :la.entityName and business_service = :la.businessService and "
    		+ "component_name = :la.componentName and field_name = :la.fieldName and is_active = true")
    int existsInActive(@BindBean("la") LogAnalyticsConfiguration la) throws SQLException;
}
