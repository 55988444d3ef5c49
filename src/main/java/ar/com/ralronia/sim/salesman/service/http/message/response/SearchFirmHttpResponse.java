/*
 * Adds the list of firms a search returned to the status and cause kept by HttpResponse; the
 * setter stores the list reference it is given.
 */
package ar.com.ralronia.sim.salesman.service.http.message.response;

import ar.com.ralronia.sim.salesman.model.Firm;

import java.util.List;

/**
 * Respuesta de la busqueda de comercios.
 */
public class SearchFirmHttpResponse extends HttpResponse {

	private List<Firm> firmList;

	public List<Firm> getFirmList() {
		return firmList;
	}

	public void setFirmList(List<Firm> firmList) {
		this.firmList = firmList;
	}

}
