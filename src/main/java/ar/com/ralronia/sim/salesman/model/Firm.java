package ar.com.ralronia.sim.salesman.model;

/**
 * Comercio (cliente) al que se le asignan lotes de chips. Gson lo lee y lo escribe por sus campos.
 */
public class Firm {

	private Long id;

	private String firmName;

	private String address;

	private String location;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFirmName() {
		return firmName;
	}

	public void setFirmName(String firmName) {
		this.firmName = firmName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

}
