/*
 * Describes a table column through public fields. Ordering uses a string key, while equality and
 * hashing use all eight fields.
 */
package cn.egame.terminal.usersdk.account;

public class TableColumn implements Comparable
{
	public String defaultValue;
	public boolean autoIncrement;
	public String columnName;
	public boolean notNull;
	public boolean primaryKey;
	public boolean unionPrimaryKey;
	public boolean unique;
	public String returnType;

	/**
	 * Throws ClassCastException when the argument is not a TableColumn.
	 */
	public int compareTo(Object another)
	{
		TableColumn column = (TableColumn) another;
		return compareKey(column);
	}

	public String toString()
	{
		return "TableColum [columName=" + this.columnName + ", returnType=" + this.returnType + ", defaultValue=" + this.defaultValue + ", primaryKey=" + this.primaryKey + ", UnionPrimaryKey=" + this.unionPrimaryKey + ", autoIncrement=" + this.autoIncrement + ", unique=" + this.unique + ", notNull=" + this.notNull + "]";
	}

	/**
	 * Orders by name, returnType and defaultValue joined, this column's against the argument's.
	 */
	public int compareKey(TableColumn column)
	{
		// Null fields join as "null": name "id", type "int" and no default give "idintnull". Flags
		// are not in the key, so two columns that differ only in flags compare as 0 but are not
		// equal.
		return (this.columnName + this.returnType + this.defaultValue)
				.compareTo(column.columnName + column.returnType + column.defaultValue);
	}

	public int hashCode()
	{
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false. The same eight
		// fields are used as in equals, so equal columns hash alike.
		int result = 31 + (this.unionPrimaryKey ? 1231 : 1237);
		result = result * 31 + (this.autoIncrement ? 1231 : 1237);
		result = result * 31 + (this.columnName == null ? 0 : this.columnName.hashCode());
		result = result * 31 + (this.defaultValue == null ? 0 : this.defaultValue.hashCode());
		result = result * 31 + (this.notNull ? 1231 : 1237);
		result = result * 31 + (this.primaryKey ? 1231 : 1237);
		result = result * 31 + (this.returnType == null ? 0 : this.returnType.hashCode());
		result = result * 31 + (this.unique ? 1231 : 1237);
		return result;
	}

	public boolean equals(Object another)
	{
		if (this == another)
		{
			return true;
		}
		if (another == null)
		{
			return false;
		}
		// Comparing classes exactly means a subclass instance is never equal to a TableColumn.
		if (getClass() != another.getClass())
		{
			return false;
		}
		TableColumn column = (TableColumn) another;
		if (this.unionPrimaryKey != column.unionPrimaryKey)
		{
			return false;
		}
		if (this.autoIncrement != column.autoIncrement)
		{
			return false;
		}
		// Null-safe string checks: two nulls count as equal, and null never equals a non-null
		// value.
		if (this.columnName == null)
		{
			if (column.columnName != null)
			{
				return false;
			}
		}
		else if (!this.columnName.equals(column.columnName))
		{
			return false;
		}
		if (this.defaultValue == null)
		{
			if (column.defaultValue != null)
			{
				return false;
			}
		}
		else if (!this.defaultValue.equals(column.defaultValue))
		{
			return false;
		}
		if (this.notNull != column.notNull)
		{
			return false;
		}
		if (this.primaryKey != column.primaryKey)
		{
			return false;
		}
		if (this.returnType == null)
		{
			if (column.returnType != null)
			{
				return false;
			}
		}
		else if (!this.returnType.equals(column.returnType))
		{
			return false;
		}
		if (this.unique != column.unique)
		{
			return false;
		}
		return true;
	}
}
