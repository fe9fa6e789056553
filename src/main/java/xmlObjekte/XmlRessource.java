/*
 * Holds one resource of a work package: a person or only a name, its dates, four Double values,
 * two flags, and a map from activity type to a number parsed from text. Dates go through
 * XmlArbeitspaket.parseDatum, so partial or bad date text leaves null. Unlike in XmlArbeitspaket,
 * the flags are primitive and default to false.
 */
package xmlObjekte;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Eine Ressource eines Arbeitspakets: eine Person oder nur ein Name, mit den Stunden je
 * Leistungsart in der Reihenfolge der Datei. Die Setter nehmen den Text des Elements wie in
 * {@link XmlArbeitspaket}; fehlen die Flags, sind sie false.
 */
public class XmlRessource {

	private XmlPerson person;
	private String name;
	private String ressourceStatus;
	private Date startDate;
	private Date endDate;
	private Double planUnit;
	private Double currentValueUnit;
	private Double stillToAchieveUnit;
	private Double degreeOfCompletionUnit;
	/**
	 * Primitive, so a flag that was never set reads as false. Boolean.parseBoolean also gives
	 * false for null or for any text other than "true" in any letter case.
	 */
	private boolean keinPlan;
	private boolean ueberbucht;
	/**
	 * The LinkedHashMap keeps the position of each activity type's first insertion. Putting the
	 * same key again replaces the value but keeps its position, so toString lists the types in
	 * file order, for example {Entwicklung=12.5}.
	 */
	private final Map<String, Double> minutensummeProLeistungsart = new LinkedHashMap<String, Double>();

	public XmlPerson getPerson() {
		return person;
	}

	public void setPerson(XmlPerson person) {
		this.person = person;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRessourceStatus() {
		return ressourceStatus;
	}

	public void setRessourceStatus(String ressourceStatus) {
		this.ressourceStatus = ressourceStatus;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = XmlArbeitspaket.parseDatum(startDate);
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = XmlArbeitspaket.parseDatum(endDate);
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

	public boolean getKeinPlan() {
		return keinPlan;
	}

	public void setKeinPlan(String keinPlan) {
		this.keinPlan = Boolean.parseBoolean(keinPlan);
	}

	public boolean getUeberbucht() {
		return ueberbucht;
	}

	public void setUeberbucht(String ueberbucht) {
		this.ueberbucht = Boolean.parseBoolean(ueberbucht);
	}

	public Map<String, Double> getMinutensummeProLeistungsart() {
		return minutensummeProLeistungsart;
	}

	/**
	 * Double.valueOf throws NumberFormatException on text that is not a number, and nothing is
	 * stored in that case.
	 */
	public void putMinutensummeProLeistungsart(String leistungsart, String stunden) {
		minutensummeProLeistungsart.put(leistungsart, Double.valueOf(stunden));
	}

	/**
	 * Removing a key that is not there does nothing.
	 */
	public void removeMinutensummeProLeistungsart(String leistungsart) {
		minutensummeProLeistungsart.remove(leistungsart);
	}
}
