/*
 * Holds one user account row in memory: identity and name fields, contact numbers with country
 * codes, audit stamps, an active flag and a password, plus listing and selection values kept apart
 * from the audited fields. Five constructors fill different subsets, so which getters return
 * non-null depends on which constructor built the object; fields not passed stay null, or false
 * for is_active. Getters and setters only read and write fields, with no checks or copying.
 * toString gives a multi-line dump with the password masked.
 */
package com.taldavel.iap.common.db.domain;

import com.taldavel.iap.common.commonutils.EntityWithLongId;

import java.sql.Timestamp;
import java.util.List;

public class User extends EntityWithLongId {
	private static final long serialVersionUID = 1;
	/**
	 * Kept alongside the id handed to super(id); getId and setId use only this field, so after
	 * setId it can differ from whatever the superclass was given.
	 */
	private Long id;
	private String user_name;
	private String first_name;
	private String middle_name;
	private String last_name;
	private String type;
	private String email;
	private String title;
	private String phone_1;
	private Long location_time_zone_mapping_id;
	private String phone_2;
	private String password;
	private Timestamp created_on;
	private String created_by;
	private Timestamp last_modified;
	private String last_modified_by;
	private boolean is_active;

	/**
	 * Single strings, unlike the id lists below; only the eight-argument constructor and the
	 * setters fill them, and nothing here splits or parses them.
	 */
	private String locations;
	private String groups;

	/**
	 * Set only through setters; the list references are stored as given, so later changes to the
	 * caller's list show through here.
	 */
	private List<Long> selectedGroups;
	private List<Long> selectedRoles;

	private Timestamp last_login;

	private String countryCode1;
	private String countryCode2;
	private String page_name;
	/**
	 * selectedCustId, selectedLocationId and selectedTimeZoneId, which is declared further down,
	 * are the only fields the three-Long constructor sets.
	 */
	private Long selectedCustId;
	private Long selectedLocationId;

	public List<Long> getSelectedGroups() {
		return selectedGroups;
	}

	public void setSelectedGroups(List<Long> selectedGroups) {
		this.selectedGroups = selectedGroups;
	}

	public List<Long> getSelectedRoles() {
		return selectedRoles;
	}

	public void setSelectedRoles(List<Long> selectedRoles) {
		this.selectedRoles = selectedRoles;
	}

	private Long selectedTimeZoneId;

	public String getCountryCode1() {
		return countryCode1;
	}

	public void setCountryCode1(String countryCode1) {
		this.countryCode1 = countryCode1;
	}

	public String getCountryCode2() {
		return countryCode2;
	}

	public void setCountryCode2(String countryCode2) {
		this.countryCode2 = countryCode2;
	}

	public Long getSelectedCustId() {
		return selectedCustId;
	}

	public void setSelectedCustId(Long selectedCustId) {
		this.selectedCustId = selectedCustId;
	}

	public Long getSelectedLocationId() {
		return selectedLocationId;
	}

	public void setSelectedLocationId(Long selectedLocationId) {
		this.selectedLocationId = selectedLocationId;
	}

	public Long getSelectedTimeZoneId() {
		return selectedTimeZoneId;
	}

	public void setSelectedTimeZoneId(Long selectedTimeZoneId) {
		this.selectedTimeZoneId = selectedTimeZoneId;
	}

	public Timestamp getLast_login() {
		return last_login;
	}

	public void setLast_login(Timestamp last_login) {
		this.last_login = last_login;
	}

	/**
	 * Builds a user without an id: super() gets none and this.id stays null. last_login is not a
	 * parameter, so it stays null until setLast_login is called.
	 */
	public User(String user_name, String first_name, String middle_name, String last_name, String title,
			String phone_1, Timestamp created_on, String created_by, Timestamp last_modified, String last_modified_by,
			boolean is_active, Long location_time_zone_mapping_id, String phone_2, String password, String type,
			String email, String countryCode1, String countryCode2, String page_name) {
		super();
		this.user_name = user_name;
		this.first_name = first_name;
		this.middle_name = middle_name;
		this.last_name = last_name;
		this.title = title;
		this.phone_1 = phone_1;
		this.created_on = created_on;
		this.created_by = created_by;
		this.last_modified = last_modified;
		this.last_modified_by = last_modified_by;
		this.is_active = is_active;
		this.location_time_zone_mapping_id = location_time_zone_mapping_id;
		this.phone_2 = phone_2;
		this.password = password;
		this.type = type;
		this.email = email;
		this.countryCode1 = countryCode1;
		this.countryCode2 = countryCode2;
		this.page_name = page_name;
	}

	/**
	 * Full form: id goes both to super(id) and to this class's own id field, and last_login is
	 * taken here. The parameter order differs from the field order, so positional calls must
	 * follow this list exactly.
	 */
	public User(Long id, String user_name, String first_name, String middle_name, String last_name, String title,
			String phone_1, Timestamp created_on, String created_by, Timestamp last_modified, String last_modified_by,
			boolean is_active, Long location_time_zone_mapping_id, String phone_2, String password, String type,
			String email, Timestamp last_login, String countryCode1, String countryCode2, String page_name) {
		super(id);
		this.id = id;
		this.user_name = user_name;
		this.first_name = first_name;
		this.middle_name = middle_name;
		this.last_name = last_name;
		this.title = title;
		this.phone_1 = phone_1;
		this.created_on = created_on;
		this.created_by = created_by;
		this.last_modified = last_modified;
		this.last_modified_by = last_modified_by;
		this.is_active = is_active;
		this.location_time_zone_mapping_id = location_time_zone_mapping_id;
		this.phone_2 = phone_2;
		this.password = password;
		this.type = type;
		this.email = email;
		this.last_login = last_login;
		this.countryCode1 = countryCode1;
		this.countryCode2 = countryCode2;
		this.page_name = page_name;
	}

	/**
	 * Listing form: id is kept only in this class's field, because the superclass gets its
	 * no-argument constructor. Middle name, audit fields, password, phones and the rest stay null.
	 */
	public User(Long id, String user_name, String first_name, String last_name, boolean is_active, String groups,
			String locations, String email) {
		this.id = id;
		this.user_name = user_name;
		this.first_name = first_name;
		this.last_name = last_name;
		this.is_active = is_active;
		this.groups = groups;
		this.locations = locations;
		this.email = email;
	}

	/**
	 * Carries only the three selection ids; every account field keeps its default, null for
	 * objects and false for is_active.
	 */
	public User(Long selectedCustId, Long selectedLocationId, Long selectedTimeZoneId) {
		this.selectedCustId = selectedCustId;
		this.selectedLocationId = selectedLocationId;
		this.selectedTimeZoneId = selectedTimeZoneId;
	}

	/**
	 * Only user_name is set; every other field keeps its default.
	 */
	public User(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getLocations() {
		return locations;
	}

	public void setLocations(String locations) {
		this.locations = locations;
	}

	public String getGroups() {
		return groups;
	}

	public void setGroups(String groups) {
		this.groups = groups;
	}

	/**
	 * isIs_active and is_active below return the same field, and setIs_active is the one setter
	 * for both.
	 */
	public boolean isIs_active() {
		return is_active;
	}

	public String getFirst_name() {
		return first_name;
	}

	public void setFirst_name(String first_name) {
		this.first_name = first_name;
	}

	public String getMiddle_name() {
		return middle_name;
	}

	public void setMiddle_name(String middle_name) {
		this.middle_name = middle_name;
	}

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhone_1() {
		return phone_1;
	}

	public void setPhone_1(String phone_1) {
		this.phone_1 = phone_1;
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

	public boolean is_active() {
		return is_active;
	}

	public void setIs_active(boolean is_active) {
		this.is_active = is_active;
	}

	public Long getLocation_time_zone_mapping_id() {
		return location_time_zone_mapping_id;
	}

	public void setLocation_time_zone_mapping_id(Long location_time_zone_mapping_id) {
		this.location_time_zone_mapping_id = location_time_zone_mapping_id;
	}

	public String getPhone_2() {
		return phone_2;
	}

	public void setPhone_2(String phone_2) {
		this.phone_2 = phone_2;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPage_name() {
		return page_name;
	}

	public void setPage_name(String page_name) {
		this.page_name = page_name;
	}

	/**
	 * Prints id, the names, title, phones, audit fields, is_active, the time-zone mapping id, the
	 * masked password and page_name, one per line after a leading newline. type, email, locations,
	 * groups, the selection values, last_login and the country codes are left out.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\nid : " + this.id + "\n");
		sb.append("user_name : " + this.user_name + "\n");
		sb.append("first_name : " + this.first_name + "\n");
		sb.append("middle_name : " + this.middle_name + "\n");
		sb.append("last_name : " + this.last_name + "\n");
		sb.append("title : " + this.title + "\n");
		sb.append("phone_1 : " + this.phone_1 + "\n");
		sb.append("created_on : " + this.created_on + "\n");
		sb.append("created_by : " + this.created_by + "\n");
		sb.append("last_modified : " + this.last_modified + "\n");
		sb.append("last_modified_by : " + this.last_modified_by + "\n");
		sb.append("is_active : " + this.is_active + "\n");
		sb.append("location_time_zone_mapping_id : " + this.location_time_zone_mapping_id + "\n");
		sb.append("phone_2 : " + this.phone_2 + "\n");
		// A set password prints as ****, while a null one prints as the text null because the null
		// operand is concatenated, so the dump shows only whether a password is present.
		sb.append("password : " + (this.password == null ? null : "****") + "\n");
		sb.append("page_name : " + this.page_name + "\n");
		return sb.toString();
	}
}
