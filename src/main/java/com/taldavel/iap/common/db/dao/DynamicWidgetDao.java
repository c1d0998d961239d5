/*
 * JDBI SQL-object interface for the iap_widgets table: it inserts widget definitions, lists the
 * widgets of one customer and reads the dependency column of every widget.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.DynamicWidget;
import com.taldavel.iap.common.db.mapper.DynamicWidgetMapper;

import java.sql.Timestamp;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface DynamicWidgetDao extends CrudDao<DynamicWidget>
{
	
	/**
	 * The id comes from the column default. Without GetGeneratedKeys, JDBI returns the count of
	 * modified rows from an update method, so the Integer is the number inserted and not the new
	 * id.
	 */
	@SqlUpdate("insert into iap_widgets(id, widgetName,  widgetDisplayName,widgetClass, created_on, created_by,widgetCategory,widgetType,customer,dependency,parameters,results,jar_ref_id)" + 
			" values (default, :widgetName, :widgetDisplayName,:widgetClass, :created_on, :created_by, :widgetCategory,:widgetType, :customer, :dependency, :parameters, :results, :jarRefId)")
	public Integer insert(@Bind("widgetName") String widgetName, 
				@Bind("widgetDisplayName") String widgetDisplayName, 
				@Bind("widgetClass") String widgetClass, 
				@Bind("created_on") Timestamp created_on, 
				@Bind("created_by") String created_by, 
				@Bind("widgetCategory") String widgetCategory,
				@Bind("widgetType") String widgetType, 
				@Bind("customer") String customer, 
				@Bind("dependency") String dependency, 
				@Bind("parameters") String parameters, 
				@Bind("results") String results,
				@Bind("jarRefId") String jarRefId);
				
	/**
	 * Exact match on the customer column; a customer with no widgets gives an empty list.
	 */
	@SqlQuery("select * from iap_widgets where customer=:customer")
	@RegisterMapper(DynamicWidgetMapper.class)
	List<DynamicWidget> getWidgetList(@Bind("customer") String customer);
	
	/**
	 * Has no where clause, so despite the name it returns the dependency value of every widget of
	 * every customer.
	 */
	@SqlQuery("select dependency from iap_widgets")
	@RegisterMapper(DynamicWidgetMapper.class)
	public List<String> getWidgetDependencyForCustomer();
}
