package cn.egame.terminal.usersdk.account;

import java.util.ArrayList;
import java.util.List;

/**
 * A DELETE from the table of a model class. Conditions are joined with AND; their values are
 * bound as parameters.
 */
public class DeleteBuilder {
    final Class<?> table;
    final StringBuilder where = new StringBuilder();
    final List<String> args = new ArrayList<String>();

    private DeleteBuilder(Class<?> table) {
        this.table = table;
    }

    public static DeleteBuilder from(Class<?> table) {
        return new DeleteBuilder(table);
    }

    /**
     * Column and operator go into the SQL text as given; only the value is bound. The value is
     * bound as its String.valueOf text, so a null becomes "null".
     */
    public DeleteBuilder where(String column, String op, Object value) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(column).append(' ').append(op).append(" ?");
        args.add(String.valueOf(value));
        return this;
    }
}
