/*
 * Maps each row to a CMDB, reading mixed-case column labels such as CI_Name and ProdCat1 that must
 * match the query's result labels.
 */
package com.taldavel.iap.common.servicemodel.mapper;

import com.taldavel.iap.common.servicemodel.domain.CMDB;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class CMDBMapper implements ResultSetMapper<CMDB> {

    @Override
    public CMDB map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
        // Seven strings in constructor order: CI_Name, BusinessProcess, BusinessService_Tier1, the
        // three product categories, then ESMName.
        return new CMDB(rs.getString("CI_Name"), rs.getString("BusinessProcess"),
                rs.getString("BusinessService_Tier1"), rs.getString("ProdCat1"), rs.getString("ProdCat2"), rs.getString("ProdCat3"), rs.getString("ESMName"));
    }
}
