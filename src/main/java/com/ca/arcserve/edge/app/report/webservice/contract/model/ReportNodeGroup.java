/*
 * Holds one node group, with a nested enum for the group filter codes and a lookup from a code
 * back to its kind. The derived fields start as 0 or as empty strings rather than null, and
 * setting groupType or groupSubType does not refresh them.
 */
package com.ca.arcserve.edge.app.report.webservice.contract.model;

/**
 * A node group, as listed for the report filters and as the group part of a report filter.
 * groupFilterType, defaultGroupTypeInt, cutomGroupName and oldGroupString are derived from
 * groupType and groupSubType by BaseReportServiceImpl.generateOldBranchGroup. A custom group is
 * listed with its name in groupSubType, which becomes its cutomGroupName.
 */
public class ReportNodeGroup {

	/**
	 * Group filter kinds passed to the stored procedures. The values match the prefix of the old
	 * group string: 0 default (application) group, 1 other applications, 2 custom group.
	 */
	public static enum GroupFilterType {
		/**
		 * -1 lies outside the prefix values 0 to 2 that the old group string uses.
		 */
		AllGroupFilter(-1),
		DefaultGroup(0),
		OtherAppGroup(1),
		CustomGroup(2);

		private final int value;

		GroupFilterType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Returns null for an unknown value.
		 */
		public static GroupFilterType parse(int value) {
			// A linear search over the four constants: parse(2) gives CustomGroup and parse(3)
			// gives null.
			for (GroupFilterType type : values()) {
				if (type.value == value) {
					return type;
				}
			}
			return null;
		}
	}

	private GlobalGroupType groupType;
	private String groupSubType;
	private String groupDisplayName;
	/**
	 * Null until set, unlike the other derived fields, which have non-null defaults.
	 */
	private GroupFilterType groupFilterType;
	/**
	 * 0 until set, so an unset value looks the same as a real value of 0.
	 */
	private int defaultGroupTypeInt;
	/**
	 * Both start as empty strings, so code that reads them before they are derived gets "" rather
	 * than null, unless a setter has stored null.
	 */
	private String cutomGroupName = "";
	private String oldGroupString = "";

	public ReportNodeGroup() {
	}

	public GlobalGroupType getGroupType() {
		return groupType;
	}

	public void setGroupType(GlobalGroupType groupType) {
		this.groupType = groupType;
	}

	public String getGroupSubType() {
		return groupSubType;
	}

	public void setGroupSubType(String groupSubType) {
		this.groupSubType = groupSubType;
	}

	public String getGroupDisplayName() {
		return groupDisplayName;
	}

	public void setGroupDisplayName(String groupDisplayName) {
		this.groupDisplayName = groupDisplayName;
	}

	public GroupFilterType getGroupFilterType() {
		return groupFilterType;
	}

	public void setGroupFilterType(GroupFilterType groupFilterType) {
		this.groupFilterType = groupFilterType;
	}

	public int getDefaultGroupTypeInt() {
		return defaultGroupTypeInt;
	}

	public void setDefaultGroupTypeInt(int defaultGroupTypeInt) {
		this.defaultGroupTypeInt = defaultGroupTypeInt;
	}

	public String getCutomGroupName() {
		return cutomGroupName;
	}

	public void setCutomGroupName(String cutomGroupName) {
		this.cutomGroupName = cutomGroupName;
	}

	public String getOldGroupString() {
		return oldGroupString;
	}

	public void setOldGroupString(String oldGroupString) {
		this.oldGroupString = oldGroupString;
	}
}
