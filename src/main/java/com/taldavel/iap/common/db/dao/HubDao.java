/*
 * JDBI SQL-object interface over apihub_api, where each row is one API name and version with a uri
 * and a definition. Lookups go from name to versions to a single uri or definition, and writes
 * insert a name and version pair or update it in place.
 */
package com.taldavel.iap.common.db.dao;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;

public interface HubDao {

	/**
	 * distinct collapses the many versions of an API into one name.
	 */
	@SqlQuery("select distinct(api_name) from apihub_api")
	public List<String> getAllApiName();

	/**
	 * Returns the version numbers stored for the name in no defined order, empty for an unknown
	 * name.
	 */
	@SqlQuery("select api_version from apihub_api where api_name=:apiName")
	public List<Integer> getApiVersionForApiName(@Bind("apiName")String apiName);

	/**
	 * Returns the uri of one name and version pair, null when that pair is not stored.
	 */
	@SqlQuery("select uri from apihub_api where api_name=:apiName and api_version=:apiVersion")
	public String getURIForApi(@Bind("apiName")String apiName,@Bind("apiVersion")int apiVersion);

	@SqlQuery("select defination from apihub_api where api_name=:apiName and api_version=:apiVersion")
	public String getDefinationFotApi(@Bind("apiName")String apiName,@Bind("apiVersion")int apiVersion);
	
	/**
	 * Despite its name this is an update, replacing the definition of the row with this id; an
	 * unknown id inserts nothing.
	 */
	@SqlUpdate("update apihub_api SET defination=:defination where id=:id")
	void insertTemplate(@Bind("defination")String defination,@Bind("id")int id);

	/**
	 * count(*)>0 turns the row count into a boolean, so getApiExistance tells whether updateAPI
	 * would find the pair or insertApi is needed.
	 */
	@SqlQuery("Select count(*)>0 from apihub_api where api_name=:apiName and api_version=:apiVersion")
	public boolean getApiExistance(@Bind("apiName")String apiName,@Bind("apiVersion")int apiVersion);
	
	@SqlUpdate("insert into apihub_api (api_name,api_version,uri,defination)"
			+ "values(:apiName,:apiVersion,:uri,:defination)")
	public void insertApi(@Bind("apiName")String apiName,@Bind("apiVersion")int apiVersion,@Bind("uri")String uri,@Bind("defination")String defination);

	/**
	 * Matches on name and version, not id, and changes nothing when that pair is absent.
	 */
	@SqlUpdate("update apihub_api SET defination=:defination, uri=:uri where api_name=:apiName and api_version=:apiVersion")
	public void updateAPI(@Bind("defination")String defination,@Bind("uri")String uri,@Bind("apiName")String apiName,@Bind("apiVersion")int apiVersion);
	
}
