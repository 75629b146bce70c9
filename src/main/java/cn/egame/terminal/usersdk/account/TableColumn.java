package cn.egame.terminal.usersdk.account;

/**
 * Describes one table column. equals and hashCode use all eight fields.
 */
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

	public int compareTo(Object another)
	{
		TableColumn tableColum = (TableColumn) another;
		return compareKey(tableColum);
	}

	public String toString()
	{
		return "TableColum [columName=" + this.columnName + ", returnType=" + this.returnType + ", defaultValue=" + this.defaultValue + ", primaryKey=" + this.primaryKey + ", UnionPrimaryKey=" + this.unionPrimaryKey + ", autoIncrement=" + this.autoIncrement + ", unique=" + this.unique + ", notNull=" + this.notNull + "]";
	}

	/**
	 * Orders by name, returnType and defaultValue joined, this column's against the argument's.
	 */
	public int compareKey(TableColumn tableColum)
	{
		return (this.columnName + this.returnType + this.defaultValue)
				.compareTo(tableColum.columnName + tableColum.returnType + tableColum.defaultValue);
	}

	public int hashCode()
	{
		// 1231 and 1237 are the values Boolean.hashCode returns for true and false, so objects
		// that are equal get equal hashes.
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

	/**
	 * A null String field equals only null in the other column. The class must match exactly, so
	 * subclasses never compare equal.
	 */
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
		if (getClass() != another.getClass())
		{
			return false;
		}
		TableColumn tableColum = (TableColumn) another;
		if (this.unionPrimaryKey != tableColum.unionPrimaryKey)
		{
			return false;
		}
		if (this.autoIncrement != tableColum.autoIncrement)
		{
			return false;
		}
		if (this.columnName == null)
		{
			if (tableColum.columnName != null)
			{
				return false;
			}
		}
		else if (!this.columnName.equals(tableColum.columnName))
		{
			return false;
		}
		if (this.defaultValue == null)
		{
			if (tableColum.defaultValue != null)
			{
				return false;
			}
		}
		else if (!this.defaultValue.equals(tableColum.defaultValue))
		{
			return false;
		}
		if (this.notNull != tableColum.notNull)
		{
			return false;
		}
		if (this.primaryKey != tableColum.primaryKey)
		{
			return false;
		}
		if (this.returnType == null)
		{
			if (tableColum.returnType != null)
			{
				return false;
			}
		}
		else if (!this.returnType.equals(tableColum.returnType))
		{
			return false;
		}
		if (this.unique != tableColum.unique)
		{
			return false;
		}
		return true;
	}
}
