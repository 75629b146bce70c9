/*
 * A user profile record. The empty constructor leaves every field at its default. The JSON
 * constructor turns missing strings into "", missing numbers into 0, and a missing status into -1.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

public class UserProfile {
    public int id;
    public String nickname;
    public String name;
    public String headUrl;
    public int age;
    public int sex;
    public String genderText;
    public String phone;
    public String birthday;
    public String province;
    public String city;
    public String school;
    public String company;
    public String email;
    public int status;

    public UserProfile() {
    }

    public UserProfile(JSONObject json) {
        id = json.optInt("id");
        name = json.optString("name");
        nickname = json.optString("nickname");
        phone = json.optString("phone");
        province = json.optString("province");
        city = json.optString("city");
        birthday = json.optString("birthday", "");
        school = json.optString("school", "");
        company = json.optString("company", "");
        headUrl = json.optString("head_url");
        sex = json.optInt("sex");
        // sex 1 selects the first text. Any other value, including the 0 from a missing field,
        // selects the second.
        genderText = sex == 1 ? "男" : "女";
        age = json.optInt("age");
        status = json.optInt("status", -1);
        email = json.optString("email");
    }
}
