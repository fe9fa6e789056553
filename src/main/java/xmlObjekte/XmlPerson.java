/*
 * Holds a person's forename, surname and personal number as raw element text, each null until set.
 * A work package refers to one as its responsible person and a resource may refer to one.
 */
package xmlObjekte;

/**
 * Eine Person aus der XML-Datei: AP-Verantwortlicher oder Person einer Ressource.
 */
public class XmlPerson {

	private String vorname;
	private String nachname;
	private String personalnumber;

	public String getVorname() {
		return vorname;
	}

	public void setVorname(String vorname) {
		this.vorname = vorname;
	}

	public String getNachname() {
		return nachname;
	}

	public void setNachname(String nachname) {
		this.nachname = nachname;
	}

	public String getPersonalnumber() {
		return personalnumber;
	}

	public void setPersonalnumber(String personalnumber) {
		this.personalnumber = personalnumber;
	}
}
