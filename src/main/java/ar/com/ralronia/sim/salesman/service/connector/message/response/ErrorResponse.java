package ar.com.ralronia.sim.salesman.service.connector.message.response;

/**
 * Respuesta 'FAILED' del servidor de login.
 */
public class ErrorResponse extends Response {

}
