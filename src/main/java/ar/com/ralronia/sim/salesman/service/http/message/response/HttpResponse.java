package ar.com.ralronia.sim.salesman.service.http.message.response;

import ar.com.ralronia.sim.salesman.service.connector.message.response.Response;

/**
 * Respuesta del servidor de ventas: 'status' ("ok" o "error") como resultado y 'error' como causa.
 */
public class HttpResponse extends Response {

}
