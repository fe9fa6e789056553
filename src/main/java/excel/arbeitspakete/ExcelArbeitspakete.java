/*
 * Turns an XML export of work packages into an Excel sheet and then opens that sheet in Excel. The
 * constructor parses the XML, picks a 16- or 18-column layout depending on isLeistungsart(), and
 * counts rows. It then calls the header, fill, subtotal and open steps in that order, and each
 * step appends rows at the maker's current position. fillDocument writes one row per work package,
 * then one per resource, and a grouped extra row per Leistungsart when a resource has several. The
 * fields spaltenanzahl and zeilenanzahl are shared by all steps: formulas and border ranges only
 * line up if they match the cells and rows actually written.
 */
package excel.arbeitspakete;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.archimedon.base.util.excel.excelExporter.XmlExportToExcelMaker;

import excel.ExcelExport;
import excel.XmlExportHelper;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;

import xmlObjekte.XmlArbeitspaket;
import xmlObjekte.XmlPerson;
import xmlObjekte.XmlRessource;

public class ExcelArbeitspakete extends ExcelExport {

	/**
	 * Header captions, in column order. They are also the keys passed to getTranslation, so a
	 * changed caption also changes the lookup. Several captions name two things, such as
	 * "AP-Name\nRessourcen" or "ERP-Status\nBenutzer-ID", because work-package rows and resource
	 * rows put different values into the same column.
	 */
	private final String[] headerNamesOhneLeistungsart = { "Projekt-Nr.,\nAP-Nr.",
			"Projekttyp", "AP-Name\nRessourcen", "AP-Verantwortlicher",
			"ERP-Status\nBenutzer-ID", "AP\nStatus", "Ressourcen\nStatus",
			"Start-\ntermin", "End-\ntermin", "AP\nPlan (h)", "AP\nIst(h)",
			"AP\nnoch zu\nleisten (h)", "Ressource\nPlan (h)",
			"Ressource\nIst (h)", "Ressource\nnoch zu\nleisten (h)",
			"F-Grad\n(%)" };

	/**
	 * Same layout with two extra columns: "Leistungsart" at index 7 (H) and
	 * "Ressource/\nLeistungsart\nIst (h)" at index 14 (O). Every column after each insertion moves
	 * one letter right, so AP Plan moves from J to K and F-Grad ends at R.
	 */
	private final String[] headerNamesMitLeistungsart = { "Projekt-Nr.,\nAP-Nr.",
			"Projekttyp", "AP-Name\nRessourcen", "AP-Verantwortlicher",
			"ERP-Status\nBenutzer-ID", "AP\nStatus", "Ressourcen\nStatus",
			"Leistungsart", "Start-\ntermin", "End-\ntermin",
			"AP\nPlan (h)", "AP\nIst(h)", "AP\nnoch zu\nleisten (h)",
			"Ressource\nPlan (h)", "Ressource/\nLeistungsart\nIst (h)",
			"Ressource\nIst (h)", "Ressource\nnoch zu\nleisten (h)",
			"F-Grad\n(%)" };

	/**
	 * Set once in the constructor to one of the two arrays above and read only by
	 * setHeaderRowOfSheet.
	 */
	private String[] headerNames;
	private final int spaltenanzahl;
	/**
	 * Total sheet rows, counting the header row and the subtotal row. The constructor sets a first
	 * value, and fillDocument raises it by one for each extra Leistungsart row, so
	 * setzeTeilergebnis and openDocument see the final count.
	 */
	private int zeilenanzahl;

	/**
	 * Runs the whole export from the given XML file name. On return the workbook has been written,
	 * formatted, saved and shown in Excel. Any parse, write or COM failure propagates as an
	 * Exception.
	 */
	public ExcelArbeitspakete(String dateiName) throws Exception {
		super(dateiName);
		// Parses the XML once. The result serves as an Iterable of XmlArbeitspaket, as the
		// Leistungsart switch and as the translation source for every step below.
		XmlToObjectsArbeitspakete xmlToObjectsArbeitspakete = new XmlToObjectsArbeitspakete(
				dateiName);

		if (xmlToObjectsArbeitspakete.isLeistungsart()) {
			headerNames = headerNamesMitLeistungsart;
		} else {
			headerNames = headerNamesOhneLeistungsart;
		}

		// Every row written below must supply exactly this many cells in header order: 16 without
		// Leistungsart, 18 with it. The isLeistungsart() branches in fillDocument, the column
		// letters in setzeTeilergebnis and the start columns of the border in openDocument all
		// depend on this layout, so they have to shift together when a header is added or removed.
		spaltenanzahl = headerNames.length;

		// Each work package takes one row, plus one row per resource. For example, two packages
		// with 3 and 0 resources give 2 + 3 = 5 rows before the additions below.
		for (XmlArbeitspaket arbeitspaket : xmlToObjectsArbeitspakete) {
			zeilenanzahl++;
			zeilenanzahl += arbeitspaket.getXmlRessourceList().size();
		}

		// One row for the caption row written by setHeaderRowOfSheet and one for the subtotal row,
		// so the example above reaches 7.
		zeilenanzahl++;
		zeilenanzahl++;

		// The Excel file name is derived from the XML name, and the sheet is named with the
		// translated "Arbeitspakete". The column and row counts given here are the values known
		// before fillDocument adds Leistungsart rows.
		final XmlExportToExcelMaker exportToExcelMaker = new XmlExportToExcelMaker(
				XmlExportHelper.getInstance().convertXmlFilenameToExcelFilename(
						dateiName), xmlToObjectsArbeitspakete.getTranslation("Arbeitspakete"), spaltenanzahl,
				zeilenanzahl, StylesArbeitspakete.getInstance(), true);

		// The order matters because each step appends at the maker's cursor. Captions must come
		// first, data next, and the subtotal last, since its formula needs the final zeilenanzahl.
		// openDocument goes at the end because it writes the file.
		setHeaderOfSheet(exportToExcelMaker, xmlToObjectsArbeitspakete);
		setHeaderRowOfSheet(exportToExcelMaker, xmlToObjectsArbeitspakete);
		fillDocument(exportToExcelMaker, xmlToObjectsArbeitspakete);
		setzeTeilergebnis(exportToExcelMaker, xmlToObjectsArbeitspakete);
		exportToExcelMaker.setStandardFooter(exportToExcelMaker
				.getSelectedSheet(), xmlToObjectsArbeitspakete.getTranslation("Seite %1s von %2s"));
		openDocument(exportToExcelMaker, xmlToObjectsArbeitspakete);
	}

	/**
	 * Startet den Export der XML-Datei args[0], relativ zum Arbeitsverzeichnis.
	 */
	public static void main(String[] args) throws Exception {
		// The path in args[0] is resolved against the working directory, and openDocument later
		// builds the Excel path from user.dir the same way.
		new ExcelArbeitspakete(args[0]);
	}

	/**
	 * Setzt den Header von dem Sheet Formatiert das dementsprechend
	 */
	private void setHeaderOfSheet(
			final XmlExportToExcelMaker exportToExcelMaker, XmlToObjectsArbeitspakete xmlToObjectsArbeitspakete) {
		// The short date style of the default locale, so the "Stand" date in the page header
		// follows the machine's regional settings.
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		HSSFHeader header = exportToExcelMaker.getHeader();
		// The right page header shows the translated "Stand: %1s" with today's date filled in by
		// String.format. The centre shows the translated title.
		header
				.setRight(HSSFHeader.font("Arial", "Bold")
						+ HSSFHeader.fontSize((short) 12) + String.format(xmlToObjectsArbeitspakete.getTranslation("Stand: %1s"), df.format(new Date())));
		header.setCenter(HSSFHeader.font("Arial", "Bold")
				+ HSSFHeader.fontSize((short) 12) + xmlToObjectsArbeitspakete.getTranslation("Arbeitspakete"));
	}

	/**
	 * Setz Header Beschreibungen in die Zeile
	 */
	private void setHeaderRowOfSheet(
			final XmlExportToExcelMaker exportToExcelMaker, XmlToObjectsArbeitspakete xmlToObjectsArbeitspakete) {
		final HSSFCellStyle schriftBoldCenter = StylesArbeitspakete
				.getInstance().getHeaderBoldNormalStyle();
		// Opens row 1 of the sheet. Exactly spaltenanzahl caption cells follow, and the data rows
		// in fillDocument must match that count.
		exportToExcelMaker.insertRow();

		for (int i = 0; i < spaltenanzahl; i++) {
			HSSFRichTextString text = new HSSFRichTextString(xmlToObjectsArbeitspakete.getTranslation(headerNames[i]));
			HSSFCell cell = exportToExcelMaker.insertCell();
			cell.setCellValue(text);
			cell.setCellStyle(schriftBoldCenter);
		}
	}

	/**
	 * Hier wird das Dokument befuellt mit Daten
	 */
	private void fillDocument(final XmlExportToExcelMaker exportToExcelMaker, XmlToObjectsArbeitspakete xmlToObjectsArbeitspakete) {
		final StylesArbeitspakete styles = StylesArbeitspakete.getInstance();

		// Starts at true and is flipped before each package, so the first package is written with
		// false and the next with true. A package's resource and Leistungsart rows reuse its
		// value, which bands each package block as a unit.
		boolean weisserHintergrund = true;

		for (final XmlArbeitspaket xmlArbeitspaket : xmlToObjectsArbeitspakete) {
			weisserHintergrund = !weisserHintergrund;

			exportToExcelMaker.insertRow();

			// Column A key is project number and package number joined by a dot, for example
			// "4711" and "3" give "4711.3". Resource rows repeat this key so they can still be
			// identified when filtered on their own.
			String projektUndAPNr = xmlArbeitspaket.getProjektNumber() + "."
					+ xmlArbeitspaket.getArbeitspaketnummer();
			HSSFRichTextString text = new HSSFRichTextString(projektUndAPNr);

			exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), text,
					styles.getProjektNrApNrStyle(weisserHintergrund));

			exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlArbeitspaket
					.getProjektTyp(), styles.getNormalLeftStyle(weisserHintergrund));

			String apName = xmlArbeitspaket.getName();
			// A null or empty name both become an empty cell.
			exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), (apName != null
					&& !apName.equals("") ? apName : ""), styles
					.getBoldLeftStyle(weisserHintergrund));

			// Column D, the person responsible. It is written as "Nachname, Vorname", and each
			// missing part becomes "-". A package with no responsible person gets a single "-".
			if (xmlArbeitspaket.getArbeitspaketverantwortlicher() != null) {
				XmlPerson apv = xmlArbeitspaket
						.getArbeitspaketverantwortlicher();
				exportToExcelMaker.writeNewCell((apv.getNachname() == null ? "-"
						: apv.getNachname())
						+ ", "
						+ (apv.getVorname() == null ? "-" : apv.getVorname()),
						styles.getNormalLeftStyle(weisserHintergrund));
			} else {
				exportToExcelMaker.writeNewCell("-", styles
						.getNormalLeftStyle(weisserHintergrund));
			}

			// Column E holds the booking flag on package rows. On resource rows the same column
			// holds the personal number.
			exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlArbeitspaket
					.getBuchenErlaubt(), styles.getBoldLeftStyle(weisserHintergrund));

			exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlArbeitspaket
					.getArbeitspaketStatus(), styles
					.getBoldLeftStyle(weisserHintergrund));

			// Column G, the resource status, stays blank on package rows. With Leistungsart, the
			// next blank fills column H.
			exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
					.getNormalLeftStyle(weisserHintergrund));

			if (xmlToObjectsArbeitspakete.isLeistungsart()) {
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
						.getNormalLeftStyle(weisserHintergrund));
			}

			exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlArbeitspaket
					.getStartDatum(), styles.getDatumStyle(weisserHintergrund));

			exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlArbeitspaket
					.getEndDatum(), styles.getDatumStyle(weisserHintergrund));

			exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlArbeitspaket
					.getPlanUnit(), styles.getStundenStyle(weisserHintergrund));

			exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlArbeitspaket
					.getCurrentValueUnit(), styles
					.getStundenStyle(weisserHintergrund));

			// Chooses the content of the "noch zu leisten" and F-Grad cells. keinPlan takes
			// precedence over ueberbucht, and a null flag counts as false. Every branch writes the
			// same number of cells, so the columns stay aligned in either layout.
			if (xmlArbeitspaket.getKeinPlan() != null
					&& xmlArbeitspaket.getKeinPlan()) {

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlToObjectsArbeitspakete.getTranslation("kein Plan"), styles
						.getStundenStyle(weisserHintergrund));

				// These blanks cover the resource-only columns (Plan, the optional Leistungsart
				// Ist, Ist, noch zu leisten). Package rows leave them empty and only fill the
				// F-Grad cell at the end.
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
						.getNormalLeftStyle(weisserHintergrund));

				if (xmlToObjectsArbeitspakete.isLeistungsart()) {
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
							.getNormalLeftStyle(weisserHintergrund));
				}

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
						.getNormalLeftStyle(weisserHintergrund));

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
						.getNormalLeftStyle(weisserHintergrund));

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlToObjectsArbeitspakete.getTranslation("kein Plan"), styles
						.getDoubleStyle(weisserHintergrund));

			} else if (xmlArbeitspaket.getUeberbucht() != null
					&& xmlArbeitspaket.getUeberbucht()) {

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlToObjectsArbeitspakete.getTranslation(
						"unzureichender Plan"), styles
						.getStundenStyle(weisserHintergrund));

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
						.getNormalLeftStyle(weisserHintergrund));

				if (xmlToObjectsArbeitspakete.isLeistungsart()) {
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
							.getNormalLeftStyle(weisserHintergrund));
				}

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
						.getNormalLeftStyle(weisserHintergrund));

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
						.getNormalLeftStyle(weisserHintergrund));

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlToObjectsArbeitspakete.getTranslation("überbucht"), styles
						.getDoubleStyle(weisserHintergrund));

			} else {
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlArbeitspaket
						.getStillToAchieveUnit(), styles
						.getStundenStyle(weisserHintergrund));

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
						.getNormalLeftStyle(weisserHintergrund));

				if (xmlToObjectsArbeitspakete.isLeistungsart()) {
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
							.getNormalLeftStyle(weisserHintergrund));
				}

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
						.getNormalLeftStyle(weisserHintergrund));

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
						.getNormalLeftStyle(weisserHintergrund));

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlArbeitspaket
						.getDegreeOfCompletionUnit(), styles
						.getDoubleStyle(weisserHintergrund));

			}

			// Each resource gets its own row right below its package, styled with the package's
			// background flag.
			for (XmlRessource xmlRessource : xmlArbeitspaket
					.getXmlRessourceList()) {
				boolean isMehrereLeistungsarten = false;
				exportToExcelMaker.insertRow();
				XmlPerson person = xmlRessource.getPerson();

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlArbeitspaket
						.getProjektNumber()
						+ "." + xmlArbeitspaket.getArbeitspaketnummer(),
						styles.getNormalLeftGrayStyle(weisserHintergrund));
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlArbeitspaket
						.getProjektTyp(), styles
						.getNormalLeftStyle(weisserHintergrund));

				// Ressourcenname und PersNr hier und später

				if (person != null) {
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), person
							.getVorname()
							+ " " + person.getNachname(), styles
							.getNormalLeftStyle(weisserHintergrund));

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
							.getNormalLeftStyle(weisserHintergrund));

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), person
							.getPersonalnumber()
							+ " ", styles.getNormalLeftStyle(weisserHintergrund));

				} else if (xmlRessource.getName() != null) {
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlRessource
							.getName(), styles
							.getNormalLeftStyle(weisserHintergrund));

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
							.getNormalLeftStyle(weisserHintergrund));

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
							.getNormalLeftStyle(weisserHintergrund));

				} else {
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
							.getNormalLeftStyle(weisserHintergrund));

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
							.getNormalLeftStyle(weisserHintergrund));

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
							.getNormalLeftStyle(weisserHintergrund));
				}

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
						.getNormalLeftStyle(weisserHintergrund));

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlRessource
						.getRessourceStatus(), styles
						.getNormalCenterStyle(weisserHintergrund));

				// In Leistungsart mode column H depends on how many Leistungsarten the resource
				// has. With exactly one, its name goes straight into H. With several, H stays
				// blank and each one gets its own row further down. With none, H stays blank.
				if (xmlToObjectsArbeitspakete.isLeistungsart()) {
					Map<String, Double> minutensummeProLeistungsart = xmlRessource
							.getMinutensummeProLeistungsart();
					if (minutensummeProLeistungsart.size() == 1) {
						for (Map.Entry<String, Double> entry : minutensummeProLeistungsart
								.entrySet()) {
							exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), entry
									.getKey(), styles
									.getNormalLeftStyle(weisserHintergrund));
						}
					} else if (minutensummeProLeistungsart.size() > 1) {
						isMehrereLeistungsarten = true;
						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
								.getNormalLeftStyle(weisserHintergrund));
					} else {
						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
								.getNormalLeftStyle(weisserHintergrund));
					}
				}

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlRessource
						.getStartDate(), styles
						.getDatumStyle(weisserHintergrund));

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlRessource
						.getEndDate(), styles.getDatumStyle(weisserHintergrund));

				// The three package-only columns Plan, Ist and noch zu leisten stay blank on
				// resource rows.
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
						.getNormalLeftStyle(weisserHintergrund));
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
						.getNormalLeftStyle(weisserHintergrund));
				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
						.getNormalLeftStyle(weisserHintergrund));

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlRessource
						.getPlanUnit(), styles.getStundenStyle(weisserHintergrund));

				// Blank under "Ressource/Leistungsart Ist" on the resource row itself. The
				// per-Leistungsart values go into this column on the extra rows.
				if (xmlToObjectsArbeitspakete.isLeistungsart()) {
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
							.getNormalLeftStyle(weisserHintergrund));
				}

				exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlRessource
						.getCurrentValueUnit(), styles
						.getStundenStyle(weisserHintergrund));

				// Same rule as on the package row: keinPlan takes precedence, then ueberbucht, and
				// otherwise the remaining hours and degree of completion are written. Each branch
				// writes two cells.
				if (xmlRessource.getKeinPlan()) {

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlToObjectsArbeitspakete.getTranslation("kein Plan"), styles
							.getStundenStyle(weisserHintergrund));

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlToObjectsArbeitspakete.getTranslation("kein Plan"), styles
							.getDoubleStyle(weisserHintergrund));

				} else if (xmlRessource.getUeberbucht()) {

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlToObjectsArbeitspakete.getTranslation(
							"unzureichender Plan"), styles
							.getStundenStyle(weisserHintergrund));

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlToObjectsArbeitspakete.getTranslation("überbucht"), styles
							.getDoubleStyle(weisserHintergrund));

				} else {
					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlRessource
							.getStillToAchieveUnit(), styles
							.getStundenStyle(weisserHintergrund));

					exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlRessource
							.getDegreeOfCompletionUnit(), styles
							.getDoubleStyle(weisserHintergrund));
				}

				// One extra row per map entry, written after the resource row and before the next
				// resource.
				if (isMehrereLeistungsarten) {
					for (Map.Entry<String, Double> entry : xmlRessource
							.getMinutensummeProLeistungsart().entrySet()) {

						exportToExcelMaker.insertRow();
						// Keeps zeilenanzahl equal to the rows really written, because the
						// constructor's count has no Leistungsart rows. For example, a resource
						// with 3 entries adds 3 here.
						zeilenanzahl++;

						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlArbeitspaket
								.getProjektNumber()
								+ "." + xmlArbeitspaket.getArbeitspaketnummer(),
								styles.getNormalLeftGrayStyle(weisserHintergrund));

						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlArbeitspaket
								.getProjektTyp(), styles
								.getNormalLeftStyle(weisserHintergrund));

						if (person != null) {
							exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), person
									.getVorname()
									+ " " + person.getNachname(), styles
									.getNormalLeftGrayStyle(weisserHintergrund));

							exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "",
									styles
											.getNormalLeftGrayStyle(weisserHintergrund));

							exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), person
									.getPersonalnumber()
									+ " ",
									styles.getNormalLeftGrayStyle(weisserHintergrund));

						} else if (xmlRessource.getName() != null) {
							exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), xmlRessource
									.getName(), styles
									.getNormalLeftGrayStyle(weisserHintergrund));

							exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
									.getNormalLeftGrayStyle(weisserHintergrund));

							exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
									.getNormalLeftGrayStyle(weisserHintergrund));

						} else {
							exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
									.getNormalLeftGrayStyle(weisserHintergrund));

							exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
									.getNormalLeftGrayStyle(weisserHintergrund));

							exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
									.getNormalLeftGrayStyle(weisserHintergrund));
						}

						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
								.getNormalLeftStyle(weisserHintergrund));

						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
								.getNormalCenterStyle(weisserHintergrund));

						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), entry
								.getKey(), styles
								.getNormalLeftStyle(weisserHintergrund));

						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
								.getNormalLeftStyle(weisserHintergrund));
						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
								.getNormalLeftStyle(weisserHintergrund));
						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
								.getNormalLeftStyle(weisserHintergrund));
						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
								.getNormalLeftStyle(weisserHintergrund));
						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
								.getNormalLeftStyle(weisserHintergrund));
						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
								.getNormalLeftStyle(weisserHintergrund));
						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), entry
								.getValue(), styles
								.getStundenStyle(weisserHintergrund));
						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
								.getNormalLeftStyle(weisserHintergrund));
						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
								.getNormalLeftStyle(weisserHintergrund));
						exportToExcelMaker.writeCell(exportToExcelMaker.insertCell(), "", styles
								.getNormalLeftStyle(weisserHintergrund));

					}
					// Groups exactly the rows just added for this resource. With 3 entries the
					// range runs from the current row minus 2 to the current row, so the resource
					// row above stays outside the group.
					exportToExcelMaker.gruppiereZeilen(exportToExcelMaker
							.getSelectedRow()
							- xmlRessource.getMinutensummeProLeistungsart()
									.size() + 1, exportToExcelMaker
							.getSelectedRow());
				}
			}
		}
	}

	/**
	 * Appends the subtotal row below the last data row. It must run after fillDocument, because
	 * the formulas read zeilenanzahl, and that field only holds the final row count once every
	 * Leistungsart row has been added.
	 */
	private void setzeTeilergebnis(
			final XmlExportToExcelMaker exportToExcelMaker, XmlToObjectsArbeitspakete xmlToObjectsArbeitspakete) {
		final String[] spalten;
		if (xmlToObjectsArbeitspakete.isLeistungsart()) {
			// The summed columns are the hour columns: J to O (6 columns) without Leistungsart and
			// K to Q (7 columns) with it. F-Grad, the last column, is never summed.
			spalten = new String[] { "K", "L", "M", "N", "O", "P", "Q" };
		} else {
			spalten = new String[] { "J", "K", "L", "M", "N", "O" };
		}

		exportToExcelMaker.insertRow();

		// leere Zellen bis zur ersten Summenspalte
		if (xmlToObjectsArbeitspakete.isLeistungsart()) {
			exportToExcelMaker.insertCell();
		}

		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();
		exportToExcelMaker.insertCell();

		for (short i = 0; i < spalten.length; i++) {
			final HSSFCell zelle = exportToExcelMaker.insertCell();
			zelle.setCellStyle(StylesArbeitspakete.getInstance()
					.getBoldRightStyle());
			// Function 9 of SUBTOTAL sums while leaving out rows hidden by the AutoFilter, so the
			// totals follow the active filter. For example, 3 packages with 2 resources each give
			// zeilenanzahl 11: data fills rows 2 to 10, the subtotal sits in row 11, and the
			// formula reads SUBTOTAL(9,J2:J10).
			zelle.setCellFormula("SUBTOTAL(9," + spalten[i] + "2:" + spalten[i] + (zeilenanzahl - 1) + ")");
		}
	}

	/**
	 * Schreibt das Dokument und oeffnet es in Excel
	 */
	private void openDocument(final XmlExportToExcelMaker exportToExcelMaker, XmlToObjectsArbeitspakete xmlToObjectsArbeitspakete)
			throws Exception {

		// Called before writeDocument, because only what the maker holds when the file is written
		// ends up in it. Everything after writeDocument goes through the running Excel instance
		// instead.
		exportToExcelMaker.createFreezePane(0, 1);

		// The file must exist on disk before the Open call below.
		exportToExcelMaker.writeDocument();

		// JACOB drives Excel through COM here, so this step needs Windows with Excel installed.
		ActiveXComponent excel = new ActiveXComponent("Excel.Application");
		Dispatch workbooks = excel.getProperty("Workbooks").toDispatch();

		// The path is the working directory plus the maker's file name, so that name must be
		// relative to the working directory.
		Dispatch work = Dispatch.call(workbooks, "Open",
				new Object[] { System.getProperty("user.dir")
						+ File.separator + exportToExcelMaker.getDateiname() })
				.toDispatch();
		Dispatch sheet = Dispatch.get(work, "ActiveSheet").toDispatch();

		// Repeats the caption row on every printed page. Column index 2 is the
		// "AP-Name\nRessourcen" column, counting from 0 as the border calls do.
		exportToExcelMaker.setPrintTitleRows(sheet, 1);
		exportToExcelMaker.setCellBreite(sheet, 2, 70);
		// The AutoFilter spans every column from 0 to spaltenanzahl - 1. Filtering through it
		// changes what the SUBTOTAL formulas add up.
		exportToExcelMaker.setAutoFilter(sheet, 0, spaltenanzahl - 1);

		exportToExcelMaker.setAutoSizeForColumn(sheet);

		// Rows 0 to zeilenanzahl - 2 cover the caption row and all data rows but leave out the
		// subtotal row. The inner and outer borders use the same range.
		exportToExcelMaker.setBorderOnZellen(sheet, 0, 0, spaltenanzahl - 1,
				zeilenanzahl - 2, 2);
		exportToExcelMaker.setBorderOnZellenAußen(sheet, 0, 0,
				spaltenanzahl - 1, zeilenanzahl - 2,
				3);
		if (xmlToObjectsArbeitspakete.isLeistungsart()) {
			// Only the summed cells of the subtotal row get a border. With Leistungsart that is
			// column 10 (K) to spaltenanzahl - 2 (Q), and without it 9 (J) to O. This matches the
			// letters in setzeTeilergebnis.
			exportToExcelMaker.setBorderOnZellen(sheet, 10,
					zeilenanzahl - 1, spaltenanzahl - 2, zeilenanzahl - 1,
					3);
		} else {
			exportToExcelMaker.setBorderOnZellen(sheet, 9,
					zeilenanzahl - 1, spaltenanzahl - 2, zeilenanzahl - 1,
					3);
		}

		// Saves the formatting applied through COM into the same file, then makes the Excel window
		// visible.
		Dispatch.call(work, "Save");
		excel.setProperty("Visible", new Variant(true));

		// Runs last, after Save and Visible, so releasing the COM handles does not undo either of
		// them.
		exportToExcelMaker.releaseExcel();
	}

}
