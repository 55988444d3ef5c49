/*
 * Declares the persistence operations on SQLObject values. These are single-row selection, listing
 * by a where clause or by a parameter table, raw queries with or without a target object, insert,
 * update, delete, create-or-update and raw statements. Every operation reports failure through
 * SQLManagerException, so callers handle one checked type whichever operation they call.
 */
package ar.com.ralronia.sim.salesman.service.database;

import ar.com.ralronia.sim.salesman.support.model.SQLObject;

import java.util.Hashtable;
import java.util.Vector;

public interface SQLManager {

	public SQLObject selectUnique( SQLObject object, String whereClause, Long value ) throws SQLManagerException;

	public Vector<SQLObject> list( SQLObject object, String whereClause ) throws SQLManagerException;

	/**
	 * Hashtable rejects null keys and values, so a null criterion cannot be passed in this table.
	 */
	public Vector<SQLObject> list( SQLObject object, Hashtable<String, Object> parameters  ) throws SQLManagerException;
	
	public Vector<SQLObject> executeQuery( SQLObject object, String statement ) throws SQLManagerException;

	public Vector<SQLObject> executeQuery( String statement ) throws SQLManagerException;

	public void createOrUpdate( SQLObject object, String identifier, Object id ) throws SQLManagerException;

	public SQLObject insert( SQLObject object ) throws SQLManagerException;
	
	public void update( SQLObject object, String whereFragment, Object whereValue ) throws SQLManagerException;

	/**
	 * Both tables map names to values and, being Hashtables, cannot hold a null key or value, so
	 * neither a null criterion nor a null new value can be expressed here.
	 */
	public void update( Class<SQLObject> objectClass, Hashtable<String, Object> whereArguments, Hashtable<String, Object> updateArguments ) throws SQLManagerException;

	public void delete( SQLObject object ) throws SQLManagerException;

	public void delete( Class<SQLObject> objectClass, Hashtable<String, Object> whereArguments ) throws SQLManagerException;

	public void executeStament( String statement ) throws SQLManagerException;
}
