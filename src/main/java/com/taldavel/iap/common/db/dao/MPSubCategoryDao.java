/*
 * Defines a JDBI SQL-object interface over the mp_sub_category table: JDBI builds the
 * implementation, binds each @Bind argument to the named placeholder of the same name, and turns
 * rows into MPSubCategory objects. Most whole-row selects use MPSubCategoryMapper, while the
 * projections that add the parent category name use MPSubCategoryListMapper. Besides plain create,
 * read, update, delete and status toggles, several queries join user_data, user_data_role_mapping,
 * role_permission_mapping and permission. With those joins a user only sees sub-categories whose
 * name is a permission action on a page named after the parent category. Most statements qualify
 * their tables with the :schema placeholder.
 */
package com.taldavel.iap.common.db.dao;

import com.taldavel.iap.common.commonutils.CrudDao;
import com.taldavel.iap.common.db.domain.CategorySubCategory;
import com.taldavel.iap.common.db.domain.MPSubCategory;
import com.taldavel.iap.common.db.mapper.CategorySubCategoryMapper;
import com.taldavel.iap.common.db.mapper.MPSubCategoryListMapper;
import com.taldavel.iap.common.db.mapper.MPSubCategoryMapper;

import java.sql.Timestamp;
import java.util.List;

import org.skife.jdbi.v2.sqlobject.Bind;
import org.skife.jdbi.v2.sqlobject.GetGeneratedKeys;
import org.skife.jdbi.v2.sqlobject.SqlQuery;
import org.skife.jdbi.v2.sqlobject.SqlUpdate;
import org.skife.jdbi.v2.sqlobject.customizers.RegisterMapper;

/**
 * get and delete override CrudDao's methods, so generic code typed on CrudDao<MPSubCategory>
 * reaches the mp_sub_category statements below.
 */
public interface MPSubCategoryDao extends CrudDao<MPSubCategory> {

    /**
     * Looks up by primary key whatever the is_active value; JDBI returns null when no row matches.
     */
    @Override
    @SqlQuery("select * from :schema.mp_sub_category where id = :id")
    @RegisterMapper(MPSubCategoryMapper.class)
    MPSubCategory get(@Bind("id") Long id);

    /**
     * Despite its name, returns only rows with is_active true; inactive ones are reached through
     * getByStatus(false).
     */
    @SqlQuery("select * from :schema.mp_sub_category where is_active = true")
    @RegisterMapper(MPSubCategoryMapper.class)
    List<MPSubCategory> getAll();

    /**
     * If several rows share the name, JDBI maps only the first row the database yields, in no
     * fixed order.
     */
    @SqlQuery("select * from :schema.mp_sub_category where name = :name")
    @RegisterMapper(MPSubCategoryMapper.class)
    MPSubCategory getSubCategoryByName(@Bind("name") String name);

    /**
     * Yields the name when the category with id c_id already holds a sub-category called scname,
     * and null otherwise, so a non-null result means the name is taken within that category; the
     * same name under another category does not match.
     */
    @SqlQuery("select cs.name from :schema.mp_category c, :schema.mp_sub_category cs where c.id= :c_id and cs.cat_id = c.id and cs.name= :scname")
    @RegisterMapper(MPSubCategoryMapper.class)
    String checkUniqueSubCat(@Bind("c_id") int c_id, @Bind("scname") String scname);

    /**
     * The database fills id through default and the generated keys are mapped back into an
     * MPSubCategory, so the returned object carries the new id; argument order is name, catId,
     * description, unlike update.
     */
    @SqlUpdate("insert into :schema.mp_sub_category(id,name,cat_id,description,created_on,created_by,last_modified,"
            + "last_modified_by,is_active,css_icon_name,css_icon_img)"
            + " values(default,:name,:cat_id,:description,:created_on,:created_by,:last_modified,"
            + ":last_modified_by,:is_active,:css_icon_name,:css_icon_img)")
    @GetGeneratedKeys(MPSubCategoryMapper.class)
    MPSubCategory insert(@Bind("id") Long id, @Bind("name") String name, @Bind("cat_id") int catId,
            @Bind("description") String description, @Bind("created_on") Timestamp createdOn,
            @Bind("created_by") String createdBy, @Bind("last_modified") Timestamp lastModified,
            @Bind("last_modified_by") String lastModifiedBy, @Bind("is_active") Boolean isActive,
            @Bind("css_icon_name") String cssIconName, @Bind("css_icon_img") String cssIconImg);

    /**
     * Rewrites every editable column of the row with this id and leaves created_on and created_by
     * as they were; the positional order here is name, description, catId, so an argument list
     * copied from insert would put the category id in the wrong slot.
     */
    @SqlUpdate("update :schema.mp_sub_category set name = :name,cat_id = :cat_id, description = :description,"
            + "last_modified = :last_modified, last_modified_by = :last_modified_by,"
            + "is_active = :is_active, css_icon_name = :css_icon_name,css_icon_img = :css_icon_img where id = :id")
    @GetGeneratedKeys(MPSubCategoryMapper.class)
    MPSubCategory update(@Bind("id") Long id, @Bind("name") String name, @Bind("description") String description,
            @Bind("cat_id") Integer catId, @Bind("last_modified") Timestamp lastModified,
            @Bind("last_modified_by") String lastModifiedBy, @Bind("is_active") Boolean isActive,
            @Bind("css_icon_name") String cssIconName, @Bind("css_icon_img") String cssIconImg);

    /**
     * Returns every sub-category of one category, active or not, sorted by id, with the parent's
     * name projected as category and the icon columns trimmed; the left join keeps a sub-category
     * whose category row is missing, with cat_id and category then null.
     */
    @SqlQuery("select mpsc.id,mpsc.name,mpc.id cat_id,mpsc.description,mpc.name category,mpsc.created_by,mpsc.is_active,"
            + "trim(mpsc.css_icon_name)css_icon_name,trim(mpsc.css_icon_img)css_icon_img "
            + "from :schema.mp_sub_category mpsc left join :schema.mp_category mpc on mpc.id = mpsc.cat_id "
            + "where mpsc.cat_id = :cat_id order by mpsc.id")
    @RegisterMapper(MPSubCategoryListMapper.class)
    List<MPSubCategory> getMPSCbyCategory(@Bind("cat_id") Integer catId);

    /**
     * Narrows one category's sub-categories to those the user may act on: the user's roles must
     * map to a permission whose page equals the category name and whose action equals the
     * sub-category name, and distinct collapses the copies that arise when several roles grant the
     * same permission.
     */
    @SqlQuery(
            "select distinct csc.* from :schema.mp_sub_category csc ,"
                    + ":schema.user_data cu,:schema.permission cp,:schema.user_data_role_mapping cud"
                    + " ,:schema.role_permission_mapping crp, :schema.mp_category cc"
                    + " where cu.id=cud.user_id and cud.role_id=crp.role_id "
                    + "and crp.permission_id=cp.id and cp.page=cc.name "
                    + "and cp.action=csc.name and cu.id=:user_id and csc.cat_id = :cat_id and cc.id = csc.cat_id")
    @RegisterMapper(MPSubCategoryMapper.class)
    List<MPSubCategory> getMPSCbyCategoryUser(@Bind("cat_id") Integer catId, @Bind("user_id") Long userId);

    /**
     * Lists sub-categories of all categories that have the given is_active flag, in no stated
     * order, with the same projection as getMPSCbyCategory.
     */
    @SqlQuery("select mpsc.id,mpsc.name,mpc.id cat_id,mpsc.description,mpc.name category,mpsc.created_by,mpsc.is_active,"
            + "trim(mpsc.css_icon_name)css_icon_name,trim(mpsc.css_icon_img)css_icon_img "
            + "from :schema.mp_sub_category mpsc left join :schema.mp_category mpc on mpc.id = mpsc.cat_id "
            + "where mpsc.is_active = :is_active")
    @RegisterMapper(MPSubCategoryListMapper.class)
    List<MPSubCategory> getByStatus(@Bind("is_active") boolean status);

    /**
     * Toggles one row by id and stamps the modification time and user.
     */
    @SqlUpdate("update :schema.mp_sub_category set is_active = :is_active, last_modified = :last_modified,"
            + " last_modified_by = :last_modified_by where id = :id")
    @GetGeneratedKeys(MPSubCategoryMapper.class)
    MPSubCategory updateMPSCStatus(@Bind("id") long id, @Bind("is_active") boolean status,
            @Bind("last_modified") Timestamp lastModified, @Bind("last_modified_by") String lastModifiedBy);

    /**
     * The id argument is matched against cat_id, so one call sets the status of every sub-category
     * under that category.
     */
    @SqlUpdate("update :schema.mp_sub_category set is_active = :is_active, last_modified = :last_modified,"
            + " last_modified_by = :last_modified_by where cat_id = :id")
    @GetGeneratedKeys(MPSubCategoryMapper.class)
    MPSubCategory updateSubStatus(@Bind("id") long id, @Bind("is_active") boolean status,
            @Bind("last_modified") Timestamp lastModified, @Bind("last_modified_by") String lastModifiedBy);

    /**
     * Removes the row outright, whereas the status methods keep it and only change is_active.
     */
    @Override
    @SqlUpdate("delete from :schema.mp_sub_category where id = :id")
    void delete(@Bind("id") Long id);

    /**
     * Combines the permission filter of getMPSCbyCategoryUser with a join on recommended_workflows
     * by sub-category name, taking category from the workflow row; with no distinct, a
     * sub-category with three matching workflows granted through two roles comes back 3 × 2 = 6
     * times.
     */
    @SqlQuery("select mpsc.id,mpsc.name,mpsc.cat_id,mpsc.description,rw.category,mpsc.created_by,"
            + "mpsc.is_active,trim(mpsc.css_icon_name)css_icon_name,trim(mpsc.css_icon_img)css_icon_img"
            + " from :schema.mp_sub_category mpsc, :schema.recommended_workflows rw"
            + ",:schema.user_data cu,:schema.permission cp,:schema.user_data_role_mapping cud "
            + ",:schema.mp_category cc,:schema.role_permission_mapping crp"
            + " where cu.id=cud.user_id and cud.role_id=crp.role_id "
            + "and crp.permission_id=cp.id and cp.page= cc.name and cp.action=mpsc.name and cu.id=:user_id and "
            + "mpsc.name = rw.sub_category and "
            + " mpsc.cat_id=:cat_id and cc.id=mpsc.cat_id")
    @RegisterMapper(MPSubCategoryListMapper.class)
    List<MPSubCategory> getProcessCount(@Bind("cat_id") int catId, @Bind("user_id") Long userId);

    /**
     * Same joins as getProcessCount but keyed by sub-category id; because one object is returned,
     * JDBI keeps only the first joined row, and null comes back when the user lacks the permission
     * or no workflow names the sub-category.
     */
    @SqlQuery("select mpsc.id,mpsc.name,mpsc.cat_id,mpsc.description,rw.category,mpsc.created_by,"
            + "mpsc.is_active,trim(mpsc.css_icon_name)css_icon_name,trim(mpsc.css_icon_img)css_icon_img"
            + " from :schema.mp_sub_category mpsc, :schema.recommended_workflows rw "
            + ",:schema.user_data cu,:schema.permission cp,:schema.user_data_role_mapping cud "
            + ",:schema.mp_category cc,:schema.role_permission_mapping crp"
            + " where cu.id=cud.user_id and cud.role_id=crp.role_id "
            + "and crp.permission_id=cp.id and cp.page= cc.name and cp.action=mpsc.name and cu.id=:user_id and "
            + "mpsc.name = rw.sub_category and "
            + " mpsc.id=:id")
    @RegisterMapper(MPSubCategoryListMapper.class)
    MPSubCategory getProcessSubCount(@Bind("id") Long id, @Bind("user_id") Long userId);

    /**
     * Bulk delete of every sub-category under one category.
     */
    @SqlUpdate("delete from :schema.mp_sub_category where cat_id = :cat_id")
    void deleteBasedOnCat(@Bind("cat_id") int catId);

    /**
     * Like getMPSCbyCategory, further restricted to one is_active value.
     */
    @SqlQuery("select mpsc.id,mpsc.name,mpc.id cat_id,mpsc.description,mpc.name category,mpsc.created_by,"
            + "mpsc.is_active,trim(mpsc.css_icon_name)css_icon_name,trim(mpsc.css_icon_img)css_icon_img "
            + "from :schema.mp_sub_category mpsc left join :schema.mp_category mpc on mpc.id = mpsc.cat_id "
            + "where mpsc.cat_id = :cat_id and mpsc.is_active = :is_active order by mpsc.id")
    @RegisterMapper(MPSubCategoryListMapper.class)
    List<MPSubCategory> getMPSubCatOnId(@Bind("cat_id") Integer catId, @Bind("is_active") boolean status);

    /**
     * Same query as getMPSCbyCategory, but the tables carry no :schema qualifier, so they resolve
     * against the connection's default schema.
     */
    @SqlQuery("select mpsc.id,mpsc.name,mpc.id cat_id,mpsc.description,mpc.name category,mpsc.created_by,"
            + "mpsc.is_active,trim(mpsc.css_icon_name)css_icon_name,trim(mpsc.css_icon_img)css_icon_img "
            + "from mp_sub_category mpsc left join mp_category mpc on mpc.id = mpsc.cat_id "
            + "where mpsc.cat_id = :cat_id order by mpsc.id")
    @RegisterMapper(MPSubCategoryListMapper.class)
    List<MPSubCategory> getMPSCbyCat(@Bind("cat_id") Integer catId);

    /**
     * Counterpart of getMPSubCatOnId that uses the unqualified table names.
     */
    @SqlQuery("select mpsc.id,mpsc.name,mpc.id cat_id,mpsc.description,mpc.name category,mpsc.created_by,"
            + "mpsc.is_active,trim(mpsc.css_icon_name)css_icon_name,trim(mpsc.css_icon_img)css_icon_img "
            + "from mp_sub_category mpsc left join mp_category mpc on mpc.id = mpsc.cat_id "
            + "where mpsc.cat_id = :cat_id and mpsc.is_active = :is_active order by mpsc.id")
    @RegisterMapper(MPSubCategoryListMapper.class)
    List<MPSubCategory> getMPSubCatAddWF(@Bind("cat_id") Integer catId, @Bind("is_active") boolean status);

    /**
     * Returns category and sub-category name pairs from the user's permissions, keeping only
     * actions that name an active sub-category; the page is not checked against mp_category, and a
     * pair repeats when several roles grant the same permission.
     */
    @SqlQuery("select cp.page as category, cp.action as subcategory "
            + "from :schema.permission cp, :schema.user_data cu, :schema.user_data_role_mapping cud, :schema.role_permission_mapping crp "
            + "where cp.action in (select subcategory.name from :schema.mp_sub_category subcategory where is_active = 'true') "
            + "and cu.id=cud.user_id and cud.role_id=crp.role_id and crp.permission_id=cp.id and cu.id=:user_id")
    @RegisterMapper(CategorySubCategoryMapper.class)
    List<CategorySubCategory> getCategoryByUserid(@Bind("user_id") Long userId);

    /**
     * Same as getCategoryByUserid, pinned to one category and sub-category pair, so an empty list
     * means the user holds no such permission or the sub-category is inactive or absent.
     */
    @SqlQuery("select cp.page as category, cp.action as subcategory "
            + "from :schema.permission cp, :schema.user_data cu, :schema.user_data_role_mapping cud, :schema.role_permission_mapping crp "
            + "where cp.action in (select subcategory.name from :schema.mp_sub_category subcategory where is_active = 'true' and subcategory.name = :subcategory) "
            + "and cu.id=cud.user_id and cud.role_id=crp.role_id and crp.permission_id=cp.id and cu.id=:user_id and cp.page=:category")
    @RegisterMapper(CategorySubCategoryMapper.class)
    List<CategorySubCategory> validateCategorySubCategoryByUserid(@Bind("user_id") Long userId,
            @Bind("category") String category, @Bind("subcategory") String subcategory);

}
