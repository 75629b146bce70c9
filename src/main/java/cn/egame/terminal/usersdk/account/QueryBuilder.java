package cn.egame.terminal.usersdk.account;

import java.util.ArrayList;
import java.util.List;

/**
 * A SELECT over the table of a model class. Conditions are joined with AND; their values are
 * bound as parameters.
 */
public class QueryBuilder {
    final Class<?> table;
    final StringBuilder where = new StringBuilder();
    final List<String> args = new ArrayList<String>();

    private QueryBuilder(Class<?> table) {
        this.table = table;
    }

    public static QueryBuilder from(Class<?> table) {
        return new QueryBuilder(table);
    }

    /**
     * Adds nothing; a query selects all columns.
     */
    public QueryBuilder select() {
        return this;
    }

    public QueryBuilder where(String column, String op, Object value) {
        // " AND " only goes between conditions. For example where("a","=",1).where("b",">",2)
        // gives "a = ? AND b > ?" with args ["1","2"].
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append(column).append(' ').append(op).append(" ?");
        // Values are bound as text; String.valueOf turns a null value into "null".
        args.add(String.valueOf(value));
        return this;
    }
}
