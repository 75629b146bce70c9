package cn.egame.terminal.usersdk.account;

/**
 * A failure of the message store: the database could not be opened, read or written.
 */
public class DatabaseException extends Exception {

    public DatabaseException(String message) {
        super(message);
    }

    /**
     * Wraps a runtime or reflection failure raised by the database.
     */
    public DatabaseException(Throwable cause) {
        super(cause);
    }
}
