package de.archimedon.base.util.excel.excelExporter;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Basis der Styles eines Exports. Styles und Fonts werden im gesetzten Workbook erzeugt.
 */
public abstract class AbstractExcelStyles {

	private HSSFWorkbook workbook;

	public AbstractExcelStyles(HSSFWorkbook workbook) {
		this.workbook = workbook;
	}

	public void setWorkbook(HSSFWorkbook workbook) {
		this.workbook = workbook;
	}

	public HSSFCellStyle createCellStyle() {
		return workbook.createCellStyle();
	}

	/**
	 * Arial in der angegebenen Groesse in Punkt.
	 */
	public HSSFFont createNormalFont(int punkte) {
		HSSFFont font = workbook.createFont();
		font.setFontName("Arial");
		font.setFontHeightInPoints((short) punkte);
		return font;
	}

	public HSSFFont createBoldNormalFont(int punkte) {
		HSSFFont font = createNormalFont(punkte);
		font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		return font;
	}

	/**
	 * Das eingebaute kurze Datumsformat; Excel zeigt es im Format des Gebietsschemas.
	 */
	public short getDateFormat() {
		return HSSFDataFormat.getBuiltinFormat("m/d/yy");
	}

	/**
	 * Zahl mit zwei Nachkommastellen.
	 */
	public short getDoubleFormat() {
		return HSSFDataFormat.getBuiltinFormat("0.00");
	}
}
