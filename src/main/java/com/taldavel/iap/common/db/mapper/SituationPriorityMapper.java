/*
 * Maps one row of urgency, impact and customer, together with the priority for that combination,
 * to a SituationPriority.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.db.domain.SituationPriority;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;

public class SituationPriorityMapper implements ResultSetMapper<SituationPriority> {

   @Override
   public SituationPriority map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
      // Arguments follow the constructor's order: urgency, priority, impact, customer. All four
      // are read as strings.
      return new SituationPriority(rs.getString("urgency"), rs.getString("priority"), rs.getString("impact"),
            rs.getString("customer"));
   }

}
