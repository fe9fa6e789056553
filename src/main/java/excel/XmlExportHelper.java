package excel;

/**
 * Hilfsfunktionen fuer die Exporte aus XML-Dateien.
 */
public class XmlExportHelper {

	private static XmlExportHelper xmlExportHelper;

	private XmlExportHelper() {
	}

	public static XmlExportHelper getInstance() {
		if(xmlExportHelper == null) {
			xmlExportHelper = new XmlExportHelper();
		}
		return xmlExportHelper;
	}

	/**
	 * Gibt denselben Pfad mit .xls statt .xml zurueck. Fehlt die Endung .xml, wird .xls angehaengt,
	 * damit die XML-Datei nie ueberschrieben wird.
	 */
	public String convertXmlFilenameToExcelFilename(String xmlDateiname) {
		String ohneEndung = xmlDateiname.toLowerCase().endsWith(".xml") ? xmlDateiname.substring(0, xmlDateiname.length() - 4) : xmlDateiname;
		return ohneEndung + ".xls";
	}
}
