package com.taldavel.iap.common.shiro.db.relam;

/**
 * DBRealmQueryRewriter is used for schema specific query rewriting.
 */
public class DBRealmQueryRewriter {

	enum SqlType {
		FROM, JOIN
	}

	/**
	 * getQuery rewrites the sql to include schema information on the tables specified in the sql., where sql is query to
	 * be rewritten and schemaName is name of the schema. The result is lower-cased.
	 */
	public static String getQuery(String sql,String schemaName) {

		String[] words = sql.split("\\s+");

		StringBuilder sbSql = new StringBuilder();

		StringBuilder checkSqlType = new StringBuilder();

		for (int i = 0; i < words.length; i++) {

			checkSqlType.delete(0, checkSqlType.length());
			checkSqlType.append(words[i]);

			if (checkSqlType.toString().toUpperCase().equals(SqlType.FROM.toString())
					&& i + 1 < words.length && !words[i + 1].startsWith("("))
				words[i + 1] = schemaName + "."+ words[i + 1];

      if (checkSqlType.toString().toUpperCase().equals(SqlType.JOIN.toString())
          && i + 1 < words.length && !words[i + 1].startsWith("("))
        words[i + 1] = schemaName + "."+ words[i + 1];

			sbSql.append(words[i] + " ");
		}

		return sbSql.toString().toLowerCase();
	}
}
