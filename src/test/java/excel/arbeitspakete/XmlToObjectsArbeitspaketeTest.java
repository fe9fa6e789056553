/*
 * Tests the SAX-based reader of work packages. The example file yields two packages, iterated in
 * file order, with their resources, persons, flags and header translations. A second test feeds
 * SAX callbacks directly to show that text split into pieces is joined before it is converted.
 */
package excel.arbeitspakete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import xmlObjekte.XmlArbeitspaket;
import xmlObjekte.XmlRessource;

public class XmlToObjectsArbeitspaketeTest {

	@Test
	public void liestBeispiel() throws Exception {
		XmlToObjectsArbeitspakete xml = new XmlToObjectsArbeitspakete("example/arbeitspakete.xml");
		List<XmlArbeitspaket> pakete = new ArrayList<XmlArbeitspaket>();
		for (XmlArbeitspaket paket : xml) {
			pakete.add(paket);
		}
		assertEquals(2, pakete.size());
		XmlArbeitspaket erstes = pakete.get(0);
		assertEquals("01", erstes.getArbeitspaketnummer());
		assertEquals("Anforderungen aufnehmen", erstes.getName());
		assertEquals("Anna", erstes.getArbeitspaketverantwortlicher().getVorname());
		assertEquals(Double.valueOf(39.5), erstes.getStillToAchieveUnit());
		// The first package's flag is expected to be unset, so the Boolean wrapper is still null.
		assertNull(erstes.getKeinPlan());

		List<XmlRessource> ressourcen = erstes.getXmlRessourceList();
		assertEquals(2, ressourcen.size());
		assertEquals("Keller", ressourcen.get(0).getPerson().getNachname());
		assertEquals("1002", ressourcen.get(0).getPerson().getPersonalnumber());
		// A resource that has only a name has no person.
		assertNull(ressourcen.get(1).getPerson());
		assertEquals("Testlabor", ressourcen.get(1).getName());

		XmlArbeitspaket zweites = pakete.get(1);
		assertNull(zweites.getArbeitspaketverantwortlicher());
		assertTrue(zweites.getKeinPlan());
		assertTrue(zweites.getXmlRessourceList().get(0).getUeberbucht());
		assertFalse(zweites.getXmlRessourceList().get(0).getKeinPlan());

		// Projekttyp translates to the header text Projektart used in column B of the export. For
		// Arbeitspakete the expected text equals the key.
		assertEquals("Projektart", xml.getTranslation("Projekttyp"));
		assertEquals("Arbeitspakete", xml.getTranslation("Arbeitspakete"));
		assertFalse(xml.isLeistungsart());
	}

	/**
	 * SAX darf den Text eines Elements in Stuecken liefern; der letzte Aufruf hinterlaesst den
	 * ganzen Wert, auch fuer die Stunden einer Leistungsart.
	 */
	@Test
	public void setztTextAusStueckenZusammen() throws Exception {
		XmlToObjectsArbeitspakete xml = new XmlToObjectsArbeitspakete("example/arbeitspakete.xml");
		// Attributes are passed as null, so the handler must not read them for these tags. These
		// events add a third package after the two from the file.
		xml.startElement("", "work_package", "", null);
		stuecke(xml, "start_date", "2026-0", "1-15");
		xml.startElement("", "ressource", "", null);
		xml.startElement("", "activity_type", "", null);
		stuecke(xml, "name", "Entwick", "lung");
		stuecke(xml, "archieved", "1", "2.5");
		xml.endElement("", "activity_type", "");
		xml.endElement("", "ressource", "");
		xml.endElement("", "work_package", "");

		XmlArbeitspaket paket = null;
		// The loop keeps the last package, which is the one built from the callbacks above.
		for (XmlArbeitspaket p : xml) {
			paket = p;
		}
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2026-01-15"), paket.getStartDatum());
		// LinkedHashMap.toString shows one entry, so the name and the number were each assembled
		// from both pieces before being stored.
		assertEquals("{Entwicklung=12.5}", paket.getXmlRessourceList().get(0).getMinutensummeProLeistungsart().toString());
	}

	/**
	 * Opens the tag, delivers the text in two characters calls and closes the tag, as a SAX parser
	 * may do for one element.
	 */
	private static void stuecke(XmlToObjectsArbeitspakete xml, String tag, String erstes, String zweites) {
		xml.startElement("", tag, "", null);
		xml.characters(erstes.toCharArray(), 0, erstes.length());
		xml.characters(zweites.toCharArray(), 0, zweites.length());
		xml.endElement("", tag, "");
	}
}
