/*
 * JDBI statement rewriter that swaps every :schema token for the current thread's customer name,
 * then applies JDBI's usual colon-prefixed parameter handling.
 */
package com.taldavel.iap.common.commonutils;

import org.apache.log4j.Logger;
import org.skife.jdbi.v2.Binding;
import org.skife.jdbi.v2.ColonPrefixNamedParamStatementRewriter;
import org.skife.jdbi.v2.StatementContext;
import org.skife.jdbi.v2.tweak.RewrittenStatement;
import org.skife.jdbi.v2.tweak.StatementRewriter;

public class SchemaReWriter implements StatementRewriter{
	private static final Logger LOGGER = Logger.getLogger("SchemaReWriter");
	
	
	public SchemaReWriter(){
		
	}
	
	@Override
	public RewrittenStatement rewrite(String sql, Binding params,
			StatementContext ctx) {

        // This runs first so that :schema is never taken as a bind parameter.
        String updatedSql =  sql.replace(":schema", quoteIdentifier(Schema.customerName.get())) ;
		return new ColonPrefixNamedParamStatementRewriter().rewrite(updatedSql, params, ctx);
	}

	/**
	 * Plain identifiers pass as they are; any other name is double-quoted with its inner quotes
	 * doubled, so my-co becomes "my-co".
	 */
	private static String quoteIdentifier(String name) {
		if (name.matches("[A-Za-z_][A-Za-z0-9_$]*")) {
			return name;
		}
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}



}
