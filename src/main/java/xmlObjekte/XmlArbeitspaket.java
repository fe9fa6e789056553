/*
 * Holds one work package read from the XML file together with its resources. The parser fills it
 * through the String setters, which turn element text into Date, Double or Boolean, and the export
 * reads it back through the getters. The resources form an ordered list that callers share by
 * reference, and XmlRessource reuses the date parsing defined here.
 */
package xmlObjekte;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Ein Arbeitspaket aus der XML-Datei mit seinen Ressourcen. Jeder Setter nimmt den Text des
 * Elements: Datum als yyyy-MM-dd, Zahlen mit Dezimalpunkt, Flags als "true" oder "false". Nicht
 * gesetzte Werte bleiben null.
 */
public class XmlArbeitspaket {

	private String projektNumber;
	private String projektTyp;
	private String arbeitspaketnummer;
	private String name;
	private String buchenErlaubt;
	private String arbeitspaketStatus;
	/**
	 * Null until setStartDatum gets text that parses as yyyy-MM-dd, and set back to null by any
	 * later text that does not parse.
	 */
	private Date startDatum;
	private Date endDatum;
	/**
	 * Each Double stays null until its setter runs. Double.valueOf throws NumberFormatException
	 * for text such as "40,0" and NullPointerException for null, so a setter never stores null.
	 */
	private Double planUnit;
	private Double currentValueUnit;
	private Double stillToAchieveUnit;
	private Double degreeOfCompletionUnit;
	/**
	 * Boolean wrappers let a flag that was never set stay null instead of false, which the reader
	 * test checks with assertNull.
	 */
	private Boolean keinPlan;
	private Boolean ueberbucht;
	private XmlPerson arbeitspaketverantwortlicher;
	/**
	 * Final and kept in insertion order. getXmlRessourceList returns this list itself, so changes
	 * made by callers show up here.
	 */
	private final List<XmlRessource> xmlRessourceList = new LinkedList<XmlRessource>();

	/**
	 * SAX liefert den Text u. U. in Stuecken; ein unvollstaendiges Datum ergibt null, bis das
	 * vollstaendige folgt.
	 */
	static Date parseDatum(String text) {
		// A new formatter is built on each call, so no formatter instance is shared between
		// callers. A null text is not caught here and ends in a NullPointerException from parse.
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public String getProjektNumber() {
		return projektNumber;
	}

	public void setProjektNumber(String projektNumber) {
		this.projektNumber = projektNumber;
	}

	public String getProjektTyp() {
		return projektTyp;
	}

	public void setProjektTyp(String projektTyp) {
		this.projektTyp = projektTyp;
	}

	public String getArbeitspaketnummer() {
		return arbeitspaketnummer;
	}

	public void setArbeitspaketnummer(String arbeitspaketnummer) {
		this.arbeitspaketnummer = arbeitspaketnummer;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBuchenErlaubt() {
		return buchenErlaubt;
	}

	public void setBuchenErlaubt(String buchenErlaubt) {
		this.buchenErlaubt = buchenErlaubt;
	}

	public String getArbeitspaketStatus() {
		return arbeitspaketStatus;
	}

	public void setArbeitspaketStatus(String arbeitspaketStatus) {
		this.arbeitspaketStatus = arbeitspaketStatus;
	}

	public Date getStartDatum() {
		return startDatum;
	}

	public void setStartDatum(String startDatum) {
		this.startDatum = parseDatum(startDatum);
	}

	public Date getEndDatum() {
		return endDatum;
	}

	public void setEndDatum(String endDatum) {
		this.endDatum = parseDatum(endDatum);
	}

	public Double getPlanUnit() {
		return planUnit;
	}

	public void setPlanUnit(String planUnit) {
		this.planUnit = Double.valueOf(planUnit);
	}

	public Double getCurrentValueUnit() {
		return currentValueUnit;
	}

	public void setCurrentValueUnit(String currentValueUnit) {
		this.currentValueUnit = Double.valueOf(currentValueUnit);
	}

	public Double getStillToAchieveUnit() {
		return stillToAchieveUnit;
	}

	public void setStillToAchieveUnit(String stillToAchieveUnit) {
		this.stillToAchieveUnit = Double.valueOf(stillToAchieveUnit);
	}

	public Double getDegreeOfCompletionUnit() {
		return degreeOfCompletionUnit;
	}

	public void setDegreeOfCompletionUnit(String degreeOfCompletionUnit) {
		this.degreeOfCompletionUnit = Double.valueOf(degreeOfCompletionUnit);
	}

	public Boolean getKeinPlan() {
		return keinPlan;
	}

	public void setKeinPlan(String keinPlan) {
		// Boolean.valueOf gives true only for "true" in any letter case and false for any other
		// text or null, so after the first call the flag is never null.
		this.keinPlan = Boolean.valueOf(keinPlan);
	}

	public Boolean getUeberbucht() {
		return ueberbucht;
	}

	public void setUeberbucht(String ueberbucht) {
		this.ueberbucht = Boolean.valueOf(ueberbucht);
	}

	public XmlPerson getArbeitspaketverantwortlicher() {
		return arbeitspaketverantwortlicher;
	}

	public void setArbeitspaketverantwortlicher(XmlPerson arbeitspaketverantwortlicher) {
		this.arbeitspaketverantwortlicher = arbeitspaketverantwortlicher;
	}

	public List<XmlRessource> getXmlRessourceList() {
		return xmlRessourceList;
	}

	/**
	 * Appends at the end with no check for duplicates or null, and getXmlRessourceList returns the
	 * resources in this order.
	 */
	public void addXmlRessource(XmlRessource xmlRessource) {
		xmlRessourceList.add(xmlRessource);
	}
}
