/*
 * Abstract base for records mapped to SQL: it keeps a Long id and leaves to each subclass its
 * primary key, column assignment from strings, query parameters, the four statement texts and a
 * factory for new instances of its own type.
 */
package ar.com.ralronia.sim.salesman.support.model;

import java.util.Hashtable;

public abstract class SQLObject {
	
	public static final String CUSTOM_SQL_CONDITION = "CUSTOM_SQL_CONDITION";
	
	public static final String ORDER = "order by ";
	
	protected Long id;
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public abstract String getPrimaryKeyColumnName();
	
	public abstract Object getPrimaryKeyColumnValue();
	
	public abstract void set(String columnName, String value) throws ClassCastException;

	public abstract Hashtable<String, Object> getQualifiedParameters();
	
	public abstract String getSelectStatement();
	
	public abstract String getInsertStatement();
	
	public abstract String getUpdateStatement();
	
	public abstract String getDeleteStatement();
	
	public abstract SQLObject instantiate();
	
}
