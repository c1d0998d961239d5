/*
 * Reads and writes document rows and maps each with DocumentMapper; lookups return lists, which
 * are empty when nothing matches.
 */
package com.taldavel.iap.common.servicemodel.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.servicemodel.domain.Document;
import com.taldavel.iap.common.servicemodel.mapper.DocumentMapper;

import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.BindBean;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

public interface DocumentDao extends CrudDao<Document> {

    @SqlQuery("select * from :schema.document where id =:id")
    @RegisterMapper(DocumentMapper.class)
    public List<Document> getDocument(@Bind("id") String id);

    /**
     * Binds the doc bean's properties by name, with baseElementId going into base_element_id and
     * healthCheck into health_check. The eleven columns and eleven values must stay in matching
     * order, and id takes the table's default.
     */
    @SqlUpdate("insert into :schema.document "
            + "(filename," + "author," + "documenttype," + "status," + "type," + "startdate,"
            + "enddate," + "locale," + "contracttype," + "base_element_id," + "health_check ) values" + " ("
            + ":doc.filename," + ":doc.author," + ":doc.documenttype," + ":doc.status," + ":doc.type,"
            + ":doc.startdate," + ":doc.enddate," + ":doc.locale," + ":doc.contracttype,"
            + ":doc.baseElementId," + ":doc.healthCheck " + ")")
    @GetGeneratedKeys(DocumentMapper.class)
    public Document insertDocument(@BindBean("doc") Document doc);

    /**
     * Matches on filename, so the argument is a file name.
     */
    @SqlQuery("select * from :schema.document where filename =:ci")
    @RegisterMapper(DocumentMapper.class)
    public List<Document> getId(@Bind("ci") String ci);

   /**
    * PostgreSQL folds the unquoted name Document to document, so this reads the same table as the
    * other queries.
    */
   @SqlQuery("select  * from :schema.Document")
    @RegisterMapper(DocumentMapper.class)
    public List<Document> getDC();


}
