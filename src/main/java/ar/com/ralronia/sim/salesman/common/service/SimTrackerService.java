package ar.com.ralronia.sim.salesman.common.service;

import ar.com.ralronia.sim.salesman.common.ApplicationException;
import ar.com.ralronia.sim.salesman.service.connector.message.response.Response;
import ar.com.ralronia.sim.salesman.service.http.message.response.HttpResponse;
import ar.com.ralronia.sim.salesman.support.model.UserSession;

/**
 * Interface del servicio de Simtracker.
 * Define los metodos utilizados por otros componentes para
 * utilizar esta funcionalidad de la aplicacion.
 * 
 * 
 */
public interface SimTrackerService{
	
	/**
	 * In SimTrackerServiceImpl this is null before login and after logout.
	 */
	public UserSession getSession(); 
	
	public void logout();
	
	/**
	 * This is sent with the login request to identify the device.
	 */
	public String getDeviceInfo();
	
	public Double getApplicationVersion();
	
	/**
	 * Envia un request de login y setea la sesion.
	 * 
	 * @param session credenciales del usuario
	 * @return Response
	 * @throws ApplicationException
	 */
	public Response login(UserSession session) throws ApplicationException;
	
	/**
	 * Busca un comercio usando una cadena de busqueda.
	 * 
	 * @param searchString cadena de busqueda
	 * @param alreadyVisited si incluye los comercios ya visitados
	 * @return HttpResponse list de comercios que matchearon
	 * @throws ApplicationException
	 */
	public HttpResponse searchFirm(String searchString, boolean alreadyVisited) throws ApplicationException;
	

	/**
	 * Asigna un lote de chips de numero telefonico a un comercio.
	 * 
	 * @param simBatch numeros de los chips
	 * @param firmId id del comercio
	 * @return HttpResponse response de la operacion
	 * @throws ApplicationException
	 */
	public HttpResponse assignBatch(String simBatch, Long firmId) throws ApplicationException;
	
	
	/**
	 * Elimina un lote de chips asociados a un comercio.
	 * 
	 * @param simBatch numeros de los chips
	 * @return HttpResponse response de la operacion
	 * @throws ApplicationException
	 */
	public HttpResponse removeBatch(String simBatch) throws ApplicationException;

}
