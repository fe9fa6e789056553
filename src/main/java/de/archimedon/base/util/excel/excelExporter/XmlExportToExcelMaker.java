package de.archimedon.base.util.excel.excelExporter;

import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.CellReference;

/**
 * Baut ein Sheet eines HSSFWorkbook Zeile fuer Zeile und Zelle fuer Zelle an der aktuellen
 * Position auf, schreibt es in getDateiname() und formatiert das in Excel geoeffnete Sheet ueber
 * Jacob. Zeilen und Spalten zaehlen ab 0.
 */
public class XmlExportToExcelMaker {

	private final String dateiname;
	private final HSSFWorkbook workbook;
	private final HSSFSheet sheet;

	private HSSFRow selectedRow;
	private int zeile = -1;
	private int spalte;

	/**
	 * spaltenanzahl und zeilenanzahl nennen die Groesse, die der Aufrufer schreibt; Zellen werden
	 * trotzdem an der aktuellen Position angehaengt. Das Workbook wird an styles uebergeben.
	 */
	public XmlExportToExcelMaker(String dateiname, String sheetName, int spaltenanzahl, int zeilenanzahl, AbstractExcelStyles styles, boolean querformat) {
		this.dateiname = dateiname;
		this.workbook = new HSSFWorkbook();
		this.sheet = workbook.createSheet(sheetName);
		sheet.getPrintSetup().setLandscape(querformat);
		styles.setWorkbook(workbook);
	}

	public HSSFHeader getHeader() {
		return sheet.getHeader();
	}

	/**
	 * Haengt eine Zeile an und waehlt sie aus; die naechste Zelle ist die erste der Zeile.
	 */
	public void insertRow() {
		selectedRow = sheet.createRow(++zeile);
		spalte = 0;
	}

	public HSSFCell insertCell() {
		return selectedRow.createCell(spalte++);
	}

	public int getSelectedRow() {
		return zeile;
	}

	public HSSFSheet getSelectedSheet() {
		return sheet;
	}

	/**
	 * Schreibt Text, Zahl oder Datum mit dem Style in die Zelle. Bei null bleibt die Zelle leer.
	 */
	public void writeCell(HSSFCell cell, Object wert, HSSFCellStyle style) {
		cell.setCellStyle(style);
		if (wert instanceof Double) {
			cell.setCellValue((Double) wert);
		} else if (wert instanceof Date) {
			cell.setCellValue((Date) wert);
		} else if (wert instanceof HSSFRichTextString) {
			cell.setCellValue((HSSFRichTextString) wert);
		} else if (wert != null) {
			cell.setCellValue(wert.toString());
		}
	}

	public void writeNewCell(String wert, HSSFCellStyle style) {
		writeCell(insertCell(), wert, style);
	}

	public void gruppiereZeilen(int von, int bis) {
		sheet.groupRow(von, bis);
	}

	/**
	 * format erhaelt die Seitenzahl und die Anzahl der Seiten, z. B. "Seite %1s von %2s".
	 */
	public void setStandardFooter(HSSFSheet sheet, String format) {
		sheet.getFooter().setCenter(String.format(format, HSSFFooter.page(), HSSFFooter.numPages()));
	}

	public void createFreezePane(int spalte, int zeile) {
		sheet.createFreezePane(spalte, zeile);
	}

	public void writeDocument() throws IOException {
		FileOutputStream out = new FileOutputStream(dateiname);
		try {
			workbook.write(out);
		} finally {
			out.close();
		}
	}

	public String getDateiname() {
		return dateiname;
	}

	/**
	 * Wiederholt die ersten zeilen Zeilen auf jeder gedruckten Seite.
	 */
	public void setPrintTitleRows(Dispatch sheet, int zeilen) {
		Dispatch.put(Dispatch.get(sheet, "PageSetup").toDispatch(), "PrintTitleRows", "$1:$" + zeilen);
	}

	public void setCellBreite(Dispatch sheet, int spalte, int breite) {
		String buchstabe = CellReference.convertNumToColString(spalte);
		Dispatch.put(getBereich(sheet, buchstabe + ":" + buchstabe), "ColumnWidth", breite);
	}

	/**
	 * Setzt den Autofilter auf die Kopfzeile von ersteSpalte bis letzteSpalte.
	 */
	public void setAutoFilter(Dispatch sheet, int ersteSpalte, int letzteSpalte) {
		Dispatch.call(getBereich(sheet, new CellRangeAddress(0, 0, ersteSpalte, letzteSpalte).formatAsString()), "AutoFilter");
	}

	public void setAutoSizeForColumn(Dispatch sheet) {
		Dispatch.call(Dispatch.get(sheet, "Columns").toDispatch(), "AutoFit");
	}

	/**
	 * Rahmen um jede Zelle des Bereichs.
	 */
	public void setBorderOnZellen(Dispatch sheet, int spalte1, int zeile1, int spalte2, int zeile2, int staerke) {
		Dispatch bereich = getBereich(sheet, new CellRangeAddress(zeile1, zeile2, spalte1, spalte2).formatAsString());
		Dispatch.put(Dispatch.get(bereich, "Borders").toDispatch(), "Weight", staerke);
	}

	/**
	 * Rahmen nur um die aeusseren Kanten des Bereichs (Linienart 1, durchgezogen).
	 */
	public void setBorderOnZellenAußen(Dispatch sheet, int spalte1, int zeile1, int spalte2, int zeile2, int staerke) {
		Dispatch.call(getBereich(sheet, new CellRangeAddress(zeile1, zeile2, spalte1, spalte2).formatAsString()), "BorderAround", 1, staerke);
	}

	public void releaseExcel() {
		ComThread.Release();
	}

	private Dispatch getBereich(Dispatch sheet, String adresse) {
		return Dispatch.call(sheet, "Range", adresse).toDispatch();
	}
}
