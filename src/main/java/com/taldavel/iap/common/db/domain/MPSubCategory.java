/*
 * Describes a subcategory under a category id, with a name, description, active flag, CSS icon
 * name and image, audit fields, an optional category name and a list of MPProcesses. Four
 * constructors each fill a different subset of fields and leave the rest null, so which getters
 * return data depends on how the object was built. The process list is set by no constructor and
 * comes in only through setMpProcess.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Timestamp;
import java.util.List;

public class MPSubCategory extends EntityWithLongId {

    /**
     * Declared in this class, so getId and setId act on this field rather than on any id held by
     * EntityWithLongId.
     */
    private Long id;
    private String name;
    private Integer cat_id;
    private String description;
    private Timestamp created_on;
    private String created_by;
    private Timestamp last_modified;
    private String last_modified_by;
    /**
     * A boxed Boolean, so getIs_active can return null, and unboxing that null into a boolean
     * throws NullPointerException.
     */
    private Boolean is_active;
    private String css_icon_name;
    private String css_icon_img;
    private String category;
    private List<MPProcesses> mpProcess;

    /**
     * The full form, with the id and both audit timestamps; category stays null.
     */
    public MPSubCategory(Long id, String name, Integer cat_id, String description, Timestamp created_on, String created_by, Timestamp last_modified, String last_modified_by, Boolean is_active, String css_icon_name, String css_icon_img) {
        this.id = id;
        this.name = name;
        this.cat_id = cat_id;
        this.description = description;
        this.created_on = created_on;
        this.created_by = created_by;
        this.last_modified = last_modified;
        this.last_modified_by = last_modified_by;
        this.is_active = is_active;
        this.css_icon_name = css_icon_name;
        this.css_icon_img = css_icon_img;
    }

    /**
     * The same as the full form but without an id, so getId returns null until setId is called.
     */
    public MPSubCategory(String name, Integer cat_id, String description, Timestamp created_on, String created_by, Timestamp last_modified, String last_modified_by, Boolean is_active, String css_icon_name, String css_icon_img) {
        this.name = name;
        this.cat_id = cat_id;
        this.description = description;
        this.created_by = created_by;
        this.created_on = created_on;
        this.last_modified = last_modified;
        this.last_modified_by = last_modified_by;
        this.is_active = is_active;
        this.css_icon_name = css_icon_name;
        this.css_icon_img = css_icon_img;
    }

    /**
     * The only constructor that sets category; created_on, last_modified and last_modified_by stay
     * null.
     */
    public MPSubCategory(Long id, String name, Integer cat_id, String description, String category, String created_by, Boolean is_active, String css_icon_name, String css_icon_img) {
        this.id = id;
        this.name = name;
        this.cat_id = cat_id;
        this.description = description;
        this.category = category;
        this.created_by = created_by;
        this.is_active = is_active;
        this.css_icon_name = css_icon_name;
        this.css_icon_img = css_icon_img;
    }

    /**
     * Told apart from the nine-argument form only by argument count. Category and all of
     * created_on, last_modified and last_modified_by stay null.
     */
    public MPSubCategory(Long id, String name, Integer cat_id, String description, String created_by, Boolean is_active, String css_icon_name, String css_icon_img) {
        this.id = id;
        this.name = name;
        this.cat_id = cat_id;
        this.description = description;
        this.created_by = created_by;
        this.is_active = is_active;
        this.css_icon_name = css_icon_name;
        this.css_icon_img = css_icon_img;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCat_id() {
        return cat_id;
    }

    public void setCat_id(Integer cat_id) {
        this.cat_id = cat_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Timestamp getCreated_on() {
        return created_on;
    }

    public void setCreated_on(Timestamp created_on) {
        this.created_on = created_on;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public Timestamp getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(Timestamp last_modified) {
        this.last_modified = last_modified;
    }

    public String getLast_modified_by() {
        return last_modified_by;
    }

    public void setLast_modified_by(String last_modified_by) {
        this.last_modified_by = last_modified_by;
    }

    public Boolean getIs_active() {
        return is_active;
    }

    public void setIs_active(Boolean is_active) {
        this.is_active = is_active;
    }

    public String getCss_icon_name() {
        return css_icon_name;
    }

    public void setCss_icon_name(String css_icon_name) {
        this.css_icon_name = css_icon_name;
    }

    public String getCss_icon_img() {
        return css_icon_img;
    }

    public void setCss_icon_img(String css_icon_img) {
        this.css_icon_img = css_icon_img;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<MPProcesses> getMpProcess() {
        return mpProcess;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getMpProcess.
     */
    public void setMpProcess(List<MPProcesses> mpProcess) {
        this.mpProcess = mpProcess;
    }
}
