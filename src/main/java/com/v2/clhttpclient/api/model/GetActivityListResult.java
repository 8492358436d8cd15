/*
 * Holds the answer to an activity-list request: a failure flag, a message and a list of
 * ActivityInfo entries. toString prints all three, and the nested entries format themselves the
 * same way.
 */
package com.v2.clhttpclient.api.model;

import java.util.List;
import java.util.Locale;

public class GetActivityListResult {
	/**
	 * Starts at -1, so a result never given a flag reads -1 rather than 0.
	 */
	public int failflag = -1;
	public String failmsg;
	public List<ActivityInfo> activityList;

	public List<ActivityInfo> getActivityList() {
		return activityList;
	}

	public int getFailflag() {
		return failflag;
	}

	public String getFailmsg() {
		return failmsg;
	}

	public void setActivityList(List<ActivityInfo> activityList) {
		this.activityList = activityList;
	}

	public void setFailflag(int failflag) {
		this.failflag = failflag;
	}

	public void setFailmsg(String failmsg) {
		this.failmsg = failmsg;
	}

	@Override
	public String toString() {
		// The null check stops toString from throwing when no list was set; in that case it prints
		// activityList=null.
		return String.format(Locale.CHINA, "[failflag=%d, failmsg=%s, activityList=%s]",
				failflag, failmsg, activityList == null ? null : activityList.toString());
	}

	/**
	 * An inner, non-static class, so each ActivityInfo needs an enclosing GetActivityListResult
	 * instance.
	 */
	public class ActivityInfo {
		public int activityId;
		public String activityName;
		public String activityUrl;
		public String description;
		public String packageCode;
		public int status;

		public int getActivityId() {
			return activityId;
		}

		public String getActivityName() {
			return activityName;
		}

		public String getActivityUrl() {
			return activityUrl;
		}

		public String getDescription() {
			return description;
		}

		public String getPackageCode() {
			return packageCode;
		}

		public int getStatus() {
			return status;
		}

		public void setActivityId(int activityId) {
			this.activityId = activityId;
		}

		public void setActivityName(String activityName) {
			this.activityName = activityName;
		}

		public void setActivityUrl(String activityUrl) {
			this.activityUrl = activityUrl;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setPackageCode(String packageCode) {
			this.packageCode = packageCode;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		@Override
		public String toString() {
			// Formats with the China locale and prints status first, e.g. [status=1, activityId=7,
			// ...].
			return String.format(Locale.CHINA,
					"[status=%d, activityId=%d, activityName=%s,activityUrl=%s, packageCode=%s, description=%s]",
					status, activityId, activityName, activityUrl, packageCode, description);
		}
	}
}
