/*
 * Holds a school name and id. The name-only constructor leaves the id null, while the JSON
 * constructor defaults both to "". getSchoolName exposes the name through SchoolNameProvider.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

public class SchoolInfo implements SchoolNameProvider {
    public String schoolName;
    public String schoolId;

    public SchoolInfo(String schoolName) {
        this.schoolName = schoolName;
    }

    public SchoolInfo(JSONObject json) {
        schoolId = json.optString("school_id", "");
        schoolName = json.optString("school_name", "");
    }

    @Override
    public String getSchoolName() {
        return schoolName;
    }
}
