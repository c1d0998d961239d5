/*
 * Builds a ScheduleWorkflow from a scheduling row. It decodes the businessservice column from JSON
 * text and formats the schedule window as display strings, which are passed alongside the raw
 * timestamps. A ParseException or a date formatting failure is logged and leaves an empty value,
 * so the row is still mapped.
 */
package com.taldavel.iap.common.db.mapper;

import com.taldavel.iap.common.commonutils.Util;
import com.taldavel.iap.common.db.domain.ScheduleWorkflow;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;
import org.postgresql.util.PGobject;
import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.ResultSetMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScheduledWorkflowMapper implements ResultSetMapper<ScheduleWorkflow> {

    /**
     * Per-instance logger named after the mapper's runtime class.
     */
    private final Logger LOGGER = LoggerFactory.getLogger(getClass());

    @Override
    public ScheduleWorkflow map(int index, ResultSet rs, StatementContext ctx) throws SQLException {
        JSONObject businessservice = new JSONObject();
        Object value = rs.getObject("businessservice");
        // Only a PostgreSQL PGobject, which the driver returns for json or jsonb columns, is
        // parsed. Any other value, NULL included, leaves businessservice as an empty object.
        if (value instanceof PGobject) {
            JSONParser parser = new JSONParser();
            try {
                // A ParseException resets businessservice to an empty object and is logged with
                // its stack trace.
                businessservice = (JSONObject) parser.parse(((PGobject) value).getValue());
            } catch (ParseException e) {
                businessservice = new JSONObject();
                LOGGER.error("Unable to parse database object. Exception Message: {}", e.getMessage(), e);
            }
        }
        String strScheduleFrom = "";
        String strScheduleTo = "";
        try {
            // Both bounds are formatted with the flag set to false. If scheduled_to fails after
            // scheduled_from succeeded, the From string keeps its text and the To string stays
            // empty. A NULL timestamp throws at getTime and lands in the catch.
            strScheduleFrom = Util.getAutomationDateFormat(rs.getTimestamp("scheduled_from").getTime(), false);
            strScheduleTo = Util.getAutomationDateFormat(rs.getTimestamp("scheduled_to").getTime(), false);

        } catch (Exception ex) {
            LOGGER.error("Unable to parse Schedule From and To date. Exception Message: {}", ex.getMessage(), ex);
        }
        // The raw timestamps are read again here and passed beside the formatted strings.
        return new ScheduleWorkflow(rs.getLong("id"), rs.getString("processid"), rs.getTimestamp("scheduled_from"),
                rs.getTimestamp("scheduled_to"), rs.getString("schedule"), businessservice,
                rs.getString("data"), rs.getString("reason"), strScheduleFrom, strScheduleTo,
                rs.getString("scheduledby"));
    }
}
