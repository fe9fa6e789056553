/*
 * Exports the example file the way the program start does and reads the resulting .xls back. It
 * checks the header texts, the package and resource rows, the texts shown for no plan, no
 * responsible person and overbooking, and the sum row. A second test runs two exports in a row.
 */
package excel.arbeitspakete;

import static org.junit.Assert.assertEquals;

import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/**
 * Exportiert das Beispiel wie der Start und liest die .xls zurueck.
 */
public class ExcelArbeitspaketeTest {

	@Test
	public void exportiertBeispiel() throws Exception {
		new ExcelArbeitspakete("example/arbeitspakete.xml");

		HSSFSheet sheet = new HSSFWorkbook(new FileInputStream("example/arbeitspakete.xls")).getSheetAt(0);
		HSSFRow kopf = sheet.getRow(0);
		assertEquals("Projekt-Nr.,\nAP-Nr.", kopf.getCell(0).getStringCellValue());
		assertEquals("Projektart", kopf.getCell(1).getStringCellValue());
		assertEquals("F-Grad\n(%)", kopf.getCell(15).getStringCellValue());

		HSSFRow paket = sheet.getRow(1);
		// The project number and work package number are joined by a dot, and the responsible
		// person is shown as surname, comma, forename.
		assertEquals("4711.01", paket.getCell(0).getStringCellValue());
		assertEquals("Berger, Anna", paket.getCell(3).getStringCellValue());
		assertEquals(120.0, paket.getCell(9).getNumericCellValue(), 0);
		assertEquals(67.08, paket.getCell(15).getNumericCellValue(), 0);

		HSSFRow ressource = sheet.getRow(2);
		assertEquals("Jonas Keller", ressource.getCell(2).getStringCellValue());
		// The personal number is expected with a trailing space.
		assertEquals("1002 ", ressource.getCell(4).getStringCellValue());
		assertEquals(80.0, ressource.getCell(12).getNumericCellValue(), 0);
		assertEquals("Testlabor", sheet.getRow(3).getCell(2).getStringCellValue());

		HSSFRow ohnePlan = sheet.getRow(4);
		assertEquals("-", ohnePlan.getCell(3).getStringCellValue());
		assertEquals("ohne Plan", ohnePlan.getCell(11).getStringCellValue());
		assertEquals("ohne Plan", ohnePlan.getCell(15).getStringCellValue());
		assertEquals("überbucht", sheet.getRow(5).getCell(15).getStringCellValue());

		HSSFRow summe = sheet.getRow(6);
		assertEquals("SUBTOTAL(9,J2:J6)", summe.getCell(9).getCellFormula());
		assertEquals("SUBTOTAL(9,O2:O6)", summe.getCell(14).getCellFormula());
		// getLastCellNum is the last cell index plus one, so 15 means the sum row ends at column O
		// (index 14), one column before the header's last column P.
		assertEquals(15, summe.getLastCellNum());
	}

	@Test
	public void zweiterExportBautStylesImNeuenWorkbook() throws Exception {
		new ExcelArbeitspakete("example/arbeitspakete.xml");
		new ExcelArbeitspakete("example/arbeitspakete.xml");

		HSSFSheet sheet = new HSSFWorkbook(new FileInputStream("example/arbeitspakete.xls")).getSheetAt(0);
		// Font height 8 is found only if the second export built its styles in its own workbook,
		// the one written to the file.
		assertEquals(8, sheet.getRow(1).getCell(0).getCellStyle().getFont(sheet.getWorkbook()).getFontHeightInPoints());
	}
}
