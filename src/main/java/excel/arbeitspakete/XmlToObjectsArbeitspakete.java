/*
 * Reads a template XML file with a SAX parser and turns it into a list of XmlArbeitspaket objects,
 * a key-to-value translation table and a flag for the activity type. The constructor runs the
 * whole parse, so the list, translations and flag are complete once it returns. startElement and
 * endElement move two string fields, the current container and the current tag, through a small
 * state machine. characters reads those two fields to choose which object and setter receives the
 * text. Resources, persons and activity types are built in shared fields and attached to their
 * parent when their closing tag arrives.
 */
package excel.arbeitspakete;

import de.archimedon.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageTagAttributeNameConstants;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import xmlObjekte.XmlArbeitspaket;
import xmlObjekte.XmlPerson;
import xmlObjekte.XmlRessource;

/**
 * Diese Klasse gibt eine Liste von {@link XmlArbeitspaket} zurück. Diese
 * erhalt man, indem man die Iterableschnittstelle benutzt.
 */
public class XmlToObjectsArbeitspakete extends DefaultHandler implements XmlVorlageTagAttributeNameConstants, Iterable<XmlArbeitspaket> {

	/**
	 * Filled in document order, one entry per closed work_package element; iterator() walks this
	 * list, and setXmlArbeitspaketList can swap it out.
	 */
	private List<XmlArbeitspaket> xmlArbeitspaketList;

	/**
	 * Work package under construction: created at the work_package start tag and appended to the
	 * list at its end tag.
	 */
	private XmlArbeitspaket arbeitspaket;

	/**
	 * Enclosing container; "root_xml_vorlage" and "work_package" both count as non-container mode
	 * in startElement, every other value as container mode.
	 */
	private String aktuellerContainer = "root_xml_vorlage";
	/**
	 * Name of the last opened element; characters routes text by this value.
	 */
	private String aktuellerTag;

	private XmlRessource xmlRessource;
	private XmlPerson xmlPerson;

	/**
	 * Speichert den character String solange bis das XMl Element geschlossen
	 * wurde. ~Hack siehe SaxParser#characters
	 */
	private String tempCharacterString = "";

	/**
	 * True only between the start and end of work_package_responsible_person; endElement uses it
	 * to decide whether a finished person belongs to the work package or to the current resource.
	 */
	private boolean isArbeitspaketverantwortlicher;

	/**
	 * Filled from translated elements inside translations; read by getTranslation.
	 */
	private final Map<String, String> translationMap;

	/**
	 * Name of the current activity type, used as the key for its archieved minutes; cleared when
	 * activity_type closes.
	 */
	private String tempLeistungsart;

	private boolean isLeistungsart;

	/**
	 * Parses synchronously; parser or IO failures propagate as exceptions out of the constructor.
	 */
	public XmlToObjectsArbeitspakete(String xmlFilename) throws ParserConfigurationException, SAXException, IOException {
		this.xmlArbeitspaketList = new LinkedList<XmlArbeitspaket>();
		this.translationMap = new HashMap<String, String>();

		setLeistungsart(false);
		File xmlDatei = new File(xmlFilename);

		SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
		// keine externen Entities aufloesen
		saxParserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		saxParserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser saxParser = saxParserFactory.newSAXParser();
		// Registers this object as the handler, so startElement, characters and endElement are
		// called back during this call.
		saxParser.parse(xmlDatei, this);
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qualifiedName, Attributes attributes) {
		// A parser that is not namespace aware, as this factory is by default, passes an empty
		// local name, so the qualified name is used instead.
		final String elementName = "".equals(localName) ? qualifiedName : localName;
		if (!aktuellerContainer.equals("work_package") && !aktuellerContainer.equals("root_xml_vorlage")) {
			// CONTAINERMODUS
			if (aktuellerContainer.equals("translations")) {
				aktuellerTag = elementName;
				if (elementName.equals("translated")) {
					Map<String, String> attributesMap = getAttributes(attributes);
					// A repeated key overwrites the earlier value; a missing key or value
					// attribute is stored as null.
					translationMap.put(attributesMap.get("key"), attributesMap.get("value"));

				}
			} else if (aktuellerContainer.equals("header")) {
				aktuellerTag = elementName;
			} else if (aktuellerContainer.equals("work_package_responsible_person")) {
				aktuellerTag = elementName;
				// The person inside the responsible-person container is routed back to the work
				// package at its end tag through isArbeitspaketverantwortlicher.
				if (elementName.equals("person")) {
					aktuellerContainer = "person";
					xmlPerson = new XmlPerson();
				}
			} else if (aktuellerContainer.equals("ressource")) {
				aktuellerTag = elementName;
				if (elementName.equals("person")) {
					aktuellerContainer = "person";
					xmlPerson = new XmlPerson();
				} else if (elementName.equals("activity_type")) {
					// Switches containers so that name and archieved text go to the activity type
					// and not to the resource itself.
					aktuellerContainer = "activity_type";
				}
			} else if (aktuellerContainer.equals("activity_type")) {
				aktuellerTag = elementName;
			} else if (aktuellerContainer.equals("person")) {
				aktuellerTag = elementName;
			}
		} else if (elementName.equals("translations")) {
			aktuellerTag = "translations";
			aktuellerContainer = "translations";
		} else if (elementName.equals("header")) {
			aktuellerTag = elementName;
			aktuellerContainer = elementName;
		} else if (elementName.equals("work_package")) {
			// SONST kein CONTAINERMODUS
			aktuellerTag = "work_package";
			aktuellerContainer = "work_package";
			this.arbeitspaket = new XmlArbeitspaket();
		} else if (elementName.equals("project_number")) {
			aktuellerTag = "project_number";
		} else if (elementName.equals("project_type")) {
			aktuellerTag = "project_type";
		} else if (elementName.equals("work_package_number")) {
			aktuellerTag = "work_package_number";
		} else if (elementName.equals("name")) {
			aktuellerTag = "name";
		} else if (elementName.equals("is_booking_allowed")) {
			aktuellerTag = "is_booking_allowed";
		} else if (elementName.equals("work_package_status")) {
			aktuellerTag = "work_package_status";
		} else if (elementName.equals("start_date")) {
			aktuellerTag = "start_date";
		} else if (elementName.equals("end_date")) {
			aktuellerTag = "end_date";
		} else if (elementName.equals("plan")) {
			aktuellerTag = "plan";
		} else if (elementName.equals("current_value")) {
			aktuellerTag = "current_value";
		} else if (elementName.equals("still_to_achieve")) {
			aktuellerTag = "still_to_achieve";
		} else if (elementName.equals("TAG_KEIN_PLAN")) {
			aktuellerTag = "TAG_KEIN_PLAN";
		} else if (elementName.equals("TAG_UEBERBUCHT")) {
			aktuellerTag = "TAG_UEBERBUCHT";
		} else if (elementName.equals("degree_of_completion")) {
			aktuellerTag = "degree_of_completion";
		} else if (elementName.equals("ressource")) {
			aktuellerTag = "ressource";
			aktuellerContainer = "ressource";
			xmlRessource = new XmlRessource();
		} else if (elementName.equals("work_package_responsible_person")) {
			aktuellerTag = "work_package_responsible_person";
			aktuellerContainer = "work_package_responsible_person";
			isArbeitspaketverantwortlicher = true;
		}

	}

	/**
	 * Builds a name-to-value map of the element's attributes, using the qualified name where the
	 * local name is empty; a null argument gives an empty map.
	 */
	public Map<String, String> getAttributes(Attributes attributes) {
		Map<String, String> attributeMap = new HashMap<String, String>();
		if (attributes != null) {
			for (int i = 0; i < attributes.getLength(); i++) {
				String attributeName = attributes.getLocalName(i);
				if ("".equals(attributeName)) {
					attributeName = attributes.getQName(i);
				}
				attributeMap.put(attributeName, attributes.getValue(i));
			}
		}
		return attributeMap;
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qualifiedName) {
		final String elementName = "".equals(localName) ? qualifiedName : localName;

		// Each closing tag restores the container and tag of the enclosing level, so nested
		// elements must close in the order they opened.
		if (elementName.equals("work_package")) {
			// ContainerModus wird aufgehoben
			aktuellerTag = "root_xml_vorlage";
			aktuellerContainer = "root_xml_vorlage";
			xmlArbeitspaketList.add(arbeitspaket);

		} else if (elementName.equals("header")) {
			// ContainerModus wird aufgehoben
			aktuellerTag = "root_xml_vorlage";
			aktuellerContainer = "root_xml_vorlage";
		} else if (elementName.equals("translations")) {
			// ContainerModus wird aufgehoben
			aktuellerTag = "root_xml_vorlage";
			aktuellerContainer = "root_xml_vorlage";
		} else if (elementName.equals("ressource")) {
			aktuellerTag = "work_package";
			aktuellerContainer = "work_package";
			// Attaches the finished resource, including any person and activity minutes gathered
			// while it was open.
			this.arbeitspaket.addXmlRessource(xmlRessource);
		} else if (elementName.equals("person") && !isArbeitspaketverantwortlicher) {
			aktuellerTag = "ressource";
			aktuellerContainer = "ressource";
			xmlRessource.setPerson(xmlPerson);
		} else if (elementName.equals("person") && isArbeitspaketverantwortlicher) {
			aktuellerTag = "work_package_responsible_person";
			aktuellerContainer = "work_package_responsible_person";
			arbeitspaket.setArbeitspaketverantwortlicher(xmlPerson);
		} else if (elementName.equals("work_package_responsible_person")) {
			aktuellerTag = "work_package";
			aktuellerContainer = "work_package";
			// Cleared here so persons in later resources are attached to the resource again.
			isArbeitspaketverantwortlicher = false;
		} else if (elementName.equals("activity_type")) {
			aktuellerTag = "ressource";
			aktuellerContainer = "ressource";
			tempLeistungsart = null;
		}
		// The text buffer is cleared after every closing tag, so text between a start tag and its
		// first child start tag is not cleared before the child's text is appended.
		tempCharacterString = "";
	}

	@Override
	public void characters(char[] buf, int offset, int len) {
		// SAX may deliver one text node in several calls, so chunks are joined in
		// tempCharacterString and every call passes the whole text so far to the setter; for
		// chunks "Projekt" and " A", setName receives "Projekt" and then "Projekt A", so the last
		// call leaves the full value.
		boolean tempCharacterStringVerlaengert = false;
		final String string = new String(buf, offset, len);
		if (tempCharacterString.equals("")) {
			tempCharacterString = string;
		} else {
			tempCharacterStringVerlaengert = true;
			tempCharacterString = tempCharacterString + string;
		}
		if (aktuellerContainer.equals("header")) {
			// CONTAINERMODUS
			if (aktuellerTag.equals("TAG_PARAMETER")) {
				if (tempCharacterString != null && tempCharacterString.contains("leistungsart")) {
					setLeistungsart(true);
				}
			}
		} else if (aktuellerContainer.equals("work_package")) {
			// SONST kein CONTAINERMODUS
			if (!aktuellerTag.equals("work_package")) {
				if (aktuellerTag.equals("project_number")) {
					arbeitspaket.setProjektNumber(tempCharacterString);
				} else if (aktuellerTag.equals("project_type")) {
					arbeitspaket.setProjektTyp(tempCharacterString);
				} else if (aktuellerTag.equals("work_package_number")) {
					arbeitspaket.setArbeitspaketnummer(tempCharacterString);
				} else if (aktuellerTag.equals("name")) {
					arbeitspaket.setName(tempCharacterString);
				} else if (aktuellerTag.equals("is_booking_allowed")) {
					arbeitspaket.setBuchenErlaubt(tempCharacterString);
				} else if (aktuellerTag.equals("work_package_status")) {
					arbeitspaket.setArbeitspaketStatus(tempCharacterString);
				} else if (aktuellerTag.equals("start_date")) {
					arbeitspaket.setStartDatum(tempCharacterString);
				} else if (aktuellerTag.equals("end_date")) {
					arbeitspaket.setEndDatum(tempCharacterString);
				} else if (aktuellerTag.equals("plan")) {
					arbeitspaket.setPlanUnit(tempCharacterString);
				} else if (aktuellerTag.equals("current_value")) {
					arbeitspaket.setCurrentValueUnit(tempCharacterString);
				} else if (aktuellerTag.equals("still_to_achieve")) {
					arbeitspaket.setStillToAchieveUnit(tempCharacterString);
				} else if (aktuellerTag.equals("TAG_KEIN_PLAN")) {
					arbeitspaket.setKeinPlan(tempCharacterString);
				} else if (aktuellerTag.equals("TAG_UEBERBUCHT")) {
					arbeitspaket.setUeberbucht(tempCharacterString);
				} else if (aktuellerTag.equals("degree_of_completion")) {
					arbeitspaket.setDegreeOfCompletionUnit(tempCharacterString);
				}
			}
		} else if (aktuellerContainer.equals("ressource")) {
			// Text while the tag is person, before the person container is entered, is ignored.
			if (!aktuellerTag.equals("person")) {
				if (aktuellerTag.equals("name")) {
					xmlRessource.setName(tempCharacterString);
				} else if (aktuellerTag.equals("ressource_status")) {
					xmlRessource.setRessourceStatus(tempCharacterString);
				} else if (aktuellerTag.equals("start_date")) {
					xmlRessource.setStartDate(tempCharacterString);
				} else if (aktuellerTag.equals("end_date")) {
					xmlRessource.setEndDate(tempCharacterString);
				} else if (aktuellerTag.equals("plan")) {
					xmlRessource.setPlanUnit(tempCharacterString);
				} else if (aktuellerTag.equals("current_value")) {
					xmlRessource.setCurrentValueUnit(tempCharacterString);
				} else if (aktuellerTag.equals("still_to_achieve")) {
					xmlRessource.setStillToAchieveUnit(tempCharacterString);
				} else if (aktuellerTag.equals("TAG_KEIN_PLAN")) {
					xmlRessource.setKeinPlan(tempCharacterString);
				} else if (aktuellerTag.equals("TAG_UEBERBUCHT")) {
					xmlRessource.setUeberbucht(tempCharacterString);
				} else if (aktuellerTag.equals("degree_of_completion")) {
					xmlRessource.setDegreeOfCompletionUnit(tempCharacterString);
				}
			}
		} else if (aktuellerContainer.equals("person")) {
			if (aktuellerTag.equals("forename")) {
				xmlPerson.setVorname(tempCharacterString);
			} else if (aktuellerTag.equals("surname")) {
				xmlPerson.setNachname(tempCharacterString);
			} else if (aktuellerTag.equals("personnel_number")) {
				xmlPerson.setPersonalnumber(tempCharacterString);
			}
		} else if (aktuellerContainer.equals("activity_type")) {
			if (aktuellerTag.equals("name")) {
				tempLeistungsart = tempCharacterString;
			} else if (aktuellerTag.equals("archieved")) {
				// The minutes are stored under the activity name per call, so when the text
				// arrives in chunks the partial entry is removed first; for chunks "12" and "0"
				// the entry is "12", then it is removed and put again as "120".
				if (tempCharacterStringVerlaengert) {
					xmlRessource.removeMinutensummeProLeistungsart(tempLeistungsart);
				}
				xmlRessource.putMinutensummeProLeistungsart(tempLeistungsart, tempCharacterString);

			}
		}
	}

	/**
	 * Changes the parsed list in place; iterator() reflects the change.
	 */
	public void addXmlArbeitspaket(XmlArbeitspaket xmlArbeitspaket) {
		xmlArbeitspaketList.add(xmlArbeitspaket);
	}

	public void removeXmlArbeitspaket(XmlArbeitspaket xmlArbeitspaket) {
		xmlArbeitspaketList.remove(xmlArbeitspaket);
	}

	public void setXmlArbeitspaketList(List<XmlArbeitspaket> xmlArbeitspaketList) {
		this.xmlArbeitspaketList = xmlArbeitspaketList;
	}

	@Override
	public Iterator<XmlArbeitspaket> iterator() {
		return xmlArbeitspaketList.iterator();
	}

	public String getTranslation(String string) {
		// Falls back to the key itself when no translation exists, so callers always get a
		// non-null string for a non-null key without a mapping.
		return translationMap.get(string) == null ? string : translationMap.get(string);
	}

	/**
	 * Called with false in the constructor before parsing; characters may set it to true.
	 */
	public void setLeistungsart(boolean isLeistungsart) {
		this.isLeistungsart = isLeistungsart;
	}

	public boolean isLeistungsart() {
		return isLeistungsart;
	}
}
