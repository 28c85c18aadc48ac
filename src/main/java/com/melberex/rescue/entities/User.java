/*
 * Holds the logged-in account as plain fields with getters and setters. The account's role and
 * organisation are nested AcctRole and AcctOrg objects, each just an id and a name, and nothing
 * here validates or combines them.
 */
package com.melberex.rescue.entities;

import java.util.List;

/**
 * The logged-in account. acctRole is the primary role and specialRoles the extra ones (5
 * dispatcher, 6 technician); specialRoles may be null.
 */
public class User {

	String acctId;
	String acctName;
	String realName;
	String mobilePhone;
	AcctRole acctRole;
	/**
	 * The getter hands back this same list object, so a caller that changes it changes this User.
	 * Callers must check for null before iterating.
	 */
	List<AcctRole> specialRoles;
	AcctOrg acctOrg;

	public String getAcctId() {
		return acctId;
	}

	public void setAcctId(String acctId) {
		this.acctId = acctId;
	}

	public String getAcctName() {
		return acctName;
	}

	public void setAcctName(String acctName) {
		this.acctName = acctName;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public AcctRole getAcctRole() {
		return acctRole;
	}

	public void setAcctRole(AcctRole acctRole) {
		this.acctRole = acctRole;
	}

	public List<AcctRole> getSpecialRoles() {
		return specialRoles;
	}

	public void setSpecialRoles(List<AcctRole> specialRoles) {
		this.specialRoles = specialRoles;
	}

	public AcctOrg getAcctOrg() {
		return acctOrg;
	}

	public void setAcctOrg(AcctOrg acctOrg) {
		this.acctOrg = acctOrg;
	}

	/**
	 * Static, so it can be created without a User. id is a primitive int and reads 0 when never
	 * set.
	 */
	public static class AcctRole {
		int id;
		String name;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * Same shape as AcctRole but a separate type, so an organisation cannot be passed where a role
	 * is expected.
	 */
	public static class AcctOrg {
		int id;
		String name;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

}
