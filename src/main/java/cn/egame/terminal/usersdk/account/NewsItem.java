/*
 * A news entry built from six JSON string fields. optString returns "" for absent keys, so an item
 * from the JSON constructor starts with no null fields. equals and hashCode use the same six
 * fields and treat null as equal only to null, so equal items always produce equal hashes.
 */
package cn.egame.terminal.usersdk.account;

import org.json.JSONObject;

public class NewsItem {
    public String id;
    public String title;
    public String date;
    public String description;
    public String url;
    public String imageType;

    public NewsItem(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        date = json.optString("date");
        description = json.optString("description");
        url = json.optString("url");
        imageType = json.optString("typeImg");
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) return false;
        // Comparing exact classes means an instance of a subclass never equals a plain NewsItem.
        if (getClass() != other.getClass()) return false;
        NewsItem that = (NewsItem) other;
        if (date == null) {
            if (that.date != null) return false;
        } else if (!date.equals(that.date)) return false;
        if (description == null) {
            if (that.description != null) return false;
        } else if (!description.equals(that.description)) return false;
        if (id == null) {
            if (that.id != null) return false;
        } else if (!id.equals(that.id)) return false;
        if (title == null) {
            if (that.title != null) return false;
        } else if (!title.equals(that.title)) return false;
        if (imageType == null) {
            if (that.imageType != null) return false;
        } else if (!imageType.equals(that.imageType)) return false;
        if (url == null) {
            if (that.url != null) return false;
        } else if (!url.equals(that.url)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        int PRIME = 31;
        // Each field folds in as 31 * result + hash, with null counting as 0. With all six fields
        // null, the result is 31^6 = 887503681.
        result = PRIME * result + (date == null ? 0 : date.hashCode());
        result = PRIME * result + (description == null ? 0 : description.hashCode());
        result = PRIME * result + (id == null ? 0 : id.hashCode());
        result = PRIME * result + (title == null ? 0 : title.hashCode());
        result = PRIME * result + (imageType == null ? 0 : imageType.hashCode());
        result = PRIME * result + (url == null ? 0 : url.hashCode());
        return result;
    }
}
