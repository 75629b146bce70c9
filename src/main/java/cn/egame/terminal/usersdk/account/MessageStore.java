package cn.egame.terminal.usersdk.account;

import android.content.Context;

/**
 * Settings of the message store: the database name, its schema version, and whether the
 * statements it runs are logged.
 */
public class MessageStore {
    final Context context;
    final String dbName;
    public int version = 1;
    boolean enabled;
    DatabaseHelper helper;

    public MessageStore(Context context, String dbName) {
        this.context = context.getApplicationContext();
        this.dbName = dbName;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
